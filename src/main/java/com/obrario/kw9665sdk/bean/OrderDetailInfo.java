/*
 * Holds one order record as eleven strings, each with a plain getter and setter and no checks or
 * conversion. There is only the default constructor, so every field is null until its setter runs.
 */
package com.obrario.kw9665sdk.bean;

public class OrderDetailInfo {

	/**
	 * The amount is kept as text exactly as set; parsing it into a number is left to callers.
	 */
	private String money;
	private String payment;
	/**
	 * The accessors keep the field's underscore (setTrade_sn, getTrade_sn), so the property name
	 * matches the field name.
	 */
	private String trade_sn;
	private String userid;
	private String username;
	private String status;
	private String pay_id;
	private String pay_type;
	private String pay_value;
	/**
	 * The add time is stored in whatever text form it is given; nothing here parses or formats it.
	 */
	private String addtime;
	private String contactname;
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setContactname(String contactname) {
		this.contactname = contactname;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public void setPay_value(String pay_value) {
		this.pay_value = pay_value;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTrade_sn(String trade_sn) {
		this.trade_sn = trade_sn;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getContactname() {
		return contactname;
	}
	public String getMoney() {
		return money;
	}
	public String getPay_id() {
		return pay_id;
	}
	public String getPay_type() {
		return pay_type;
	}
	public String getPay_value() {
		return pay_value;
	}
	public String getPayment() {
		return payment;
	}
	public String getStatus() {
		return status;
	}
	public String getTrade_sn() {
		return trade_sn;
	}
	public String getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
}
