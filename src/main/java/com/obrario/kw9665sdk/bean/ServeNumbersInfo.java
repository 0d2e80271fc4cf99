/*
 * Holds contact and notice settings as eight strings and three int flags, each with a getter and
 * setter. The five-argument constructor fills only the first five strings; url, the two one_
 * strings and the flags can only be set through setters. Unset strings stay null and unset ints
 * stay 0.
 */
package com.obrario.kw9665sdk.bean;

public class ServeNumbersInfo {

	private String qq;
	private String weixin;
	private String tel;
	private String showqq;
	private String type;
	
	private String url;
	
	private String one_notice;
	private String one_url;
	/**
	 * The int flags default to 0, so a flag whose setter never ran reads the same as one that was
	 * set to 0.
	 */
	private int realname_status;
	private int realname_type;
	private int yhxy_status;
	

	public String getOne_notice() {
		return one_notice;
	}

	public void setOne_notice(String one_notice) {
		this.one_notice = one_notice;
	}

	public String getOne_url() {
		return one_url;
	}

	public void setOne_url(String one_url) {
		this.one_url = one_url;
	}

	public int getRealname_status() {
		return realname_status;
	}

	public void setRealname_status(int realname_status) {
		this.realname_status = realname_status;
	}

	public int getYhxy_status() {
		return yhxy_status;
	}

	public void setYhxy_status(int yhxy_status) {
		this.yhxy_status = yhxy_status;
	}

	public int getRealname_type() {
		return realname_type;
	}

	public void setRealname_type(int realname_type) {
		this.realname_type = realname_type;
	}

	/**
	 * Leaves all eleven fields at their defaults, null for the strings and 0 for the ints.
	 */
	public ServeNumbersInfo() {
		super();
	}

	/**
	 * Fields not listed here keep their defaults, so url, one_notice, one_url and the three flags
	 * must be set afterwards if they are needed.
	 */
	public ServeNumbersInfo(String qq, String weixin, String tel, String showqq, String type) {
		super();
		this.qq = qq;
		this.weixin = weixin;
		this.tel = tel;
		this.showqq = showqq;
		this.type = type;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getShowqq() {
		return showqq;
	}

	public void setShowqq(String showqq) {
		this.showqq = showqq;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Prints all eleven fields, but not in the order they are declared: the one_ strings and
		// the flags come between weixin and tel.
		return "ServeNumbersInfo [qq=" + qq + ", weixin=" + weixin + ", one_notice=" + one_notice + ", one_url="
				+ one_url + ", realname_status=" + realname_status + ", realname_type=" + realname_type
				+ ", yhxy_status=" + yhxy_status + ", tel=" + tel + ", url=" + url + ", showqq=" + showqq + ", type="
				+ type + "]";
	}

	
	
}
