/*
 * Carries one login or registration request's input to LoginRegistManager. Its type selects the
 * endpoint, the history-save flag and what happens after success.
 */
package com.obrario.kw9665sdk.fgmt.login;

public class LoginInfo {
	private int type=0;// 0登录，1常规注册，2短信注册
	private String username;
	private String password;
	private String mobile;
	private String authCode;

	/**
	 * Leaves type at 0, so a request built this way goes to the login endpoint unless setType is
	 * called.
	 */
	public LoginInfo() {
		super();
	}

	public LoginInfo(int type, String username, String password) {
		super();
		this.type = type;
		this.username = username;
		this.password = password;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUsername() {
		return username;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getAuthCode() {
		return authCode;
	}

	@Override
	public String toString() {
		return "UserLoginInfo [type=" + type + ", username=" + username + ""
				+ password + ", mobile=" + mobile + ", authCode=" + authCode
				+ "]";
	}

}
