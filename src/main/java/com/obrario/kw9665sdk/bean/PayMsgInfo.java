/*
 * Holds payment settings as six strings: three status values, an id and two URLs, each with a
 * getter and setter, plus a toString that lists all six. The default constructor keeps the field
 * initializers, so the statuses start as "1", the URLs as empty strings and jh_id as null. The
 * three-argument constructor replaces only the three statuses.
 */
package com.obrario.kw9665sdk.bean;

public class PayMsgInfo {

	private String alipay_status = "1";
	private String jh_id;
	private String jh_weixin_status = "1";
	private String jh_yinglian_status = "1";
	/**
	 * The URLs start empty rather than null, so reading one before its setter runs gives an empty
	 * string.
	 */
	private String notice_url ="";
	private String sign_url ="";
	public PayMsgInfo() {
		super();
	}
	public PayMsgInfo(String alipay_status, String jh_weixin_status,
			String jh_yinglian_status) {
		super();
		// Passing null here replaces the "1" initializer with null, so callers get exactly what
		// they pass.
		this.alipay_status = alipay_status;
		this.jh_weixin_status = jh_weixin_status;
		this.jh_yinglian_status = jh_yinglian_status;
	}
	public String getAlipay_status() {
		return alipay_status;
	}
	public void setAlipay_status(String alipay_status) {
		this.alipay_status = alipay_status;
	}
	public String getJh_id() {
		return jh_id;
	}
	public void setJh_id(String jh_id) {
		this.jh_id = jh_id;
	}
	public String getJh_weixin_status() {
		return jh_weixin_status;
	}
	public void setJh_weixin_status(String jh_weixin_status) {
		this.jh_weixin_status = jh_weixin_status;
	}
	public String getJh_yinglian_status() {
		return jh_yinglian_status;
	}
	public void setJh_yinglian_status(String jh_yinglian_status) {
		this.jh_yinglian_status = jh_yinglian_status;
	}
	public String getNotice_url() {
		return notice_url;
	}
	public void setNotice_url(String notice_url) {
		this.notice_url = notice_url;
	}
	
	public String getSign_url() {
		return sign_url;
	}
	public void setSign_url(String sign_url) {
		this.sign_url = sign_url;
	}
	@Override
	public String toString() {
		// String concatenation prints unset fields as the word null, so a fresh object shows
		// jh_id=null.
		return "PayMsgInfo [alipay_status=" + alipay_status + ", jh_id="
				+ jh_id + ", jh_weixin_status=" + jh_weixin_status
				+ ", jh_yinglian_status=" + jh_yinglian_status + ", notice_url="
				+ notice_url + ", sign_url=" + sign_url + "]";
	}
	
}
