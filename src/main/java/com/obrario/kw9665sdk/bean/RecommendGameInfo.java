/*
 * Describes one recommended game as seven strings, with a getter and setter for each and a
 * toString that prints all of them on one line. Every field starts as null and stays null until it
 * is set.
 */
package com.obrario.kw9665sdk.bean;

public class RecommendGameInfo {

	/**
	 * Declared apart from the other fields, but listed first in toString.
	 */
	private String specialid;
	
	private String downurl;
	private String gametype;
	/**
	 * The size is kept as the given text, with no unit or number conversion.
	 */
	private String size;
	private String sthumb;
	private String summary;
	private String title;
	
	
	public String getDownurl() {
		return downurl;
	}
	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
	public String getGametype() {
		return gametype;
	}
	public void setGametype(String gametype) {
		this.gametype = gametype;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getSthumb() {
		return sthumb;
	}
	public void setSthumb(String sthumb) {
		this.sthumb = sthumb;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSpecialid() {
		return specialid;
	}
	public void setSpecialid(String specialid) {
		this.specialid = specialid;
	}
	@Override
	public String toString() {
		return "RecommendGameInfo [specialid=" + specialid + ", downurl=" + downurl + ", gametype=" + gametype
				+ ", size=" + size + ", sthumb=" + sthumb + ", summary=" + summary + ", title=" + title + "]";
	}
	
	
	
}
