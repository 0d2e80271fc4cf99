/*
 * An account's last game and login time, fixed by the constructor and only read back through
 * getters; loginTime is kept as whatever string was passed, with no format check.
 */
package com.obrario.kw9665sdk.bean;

/**
 * The last game an account logged in to, and when.
 */
public class LoginGameInfo {
    private final String userName;
    private final String gameName;
    private final String loginTime;

    public LoginGameInfo(String userName, String gameName, String loginTime) {
        this.userName = userName;
        this.gameName = gameName;
        this.loginTime = loginTime;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getGameName() {
        return this.gameName;
    }

    public String getLoginTime() {
        return this.loginTime;
    }
}
