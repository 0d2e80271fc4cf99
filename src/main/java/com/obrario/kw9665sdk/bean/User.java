/*
 * Mutable holder for an account kept on the device. The two-argument constructor sets username and
 * password together, and gamename and logintime are filled later through setters. logintime is a
 * string, so it must be parsed, for example with Long.parseLong, before times can be compared.
 */
package com.obrario.kw9665sdk.bean;

/**
 * An account kept on the device; logintime is milliseconds since the epoch.
 */
public class User {
    private String username;
    private String password;
    private String gamename;
    private String logintime;

    public User() {
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGamename() {
        return this.gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getLogintime() {
        return this.logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }
}
