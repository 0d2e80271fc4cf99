/*
 * Holds one account record: session id, user id, username, zsusername, sfnum, mobile, password,
 * kwb, djq and h5_url, all as strings. kwb and djq start as "0" and h5_url as an empty string, so
 * those three read non-null until set otherwise; the other seven start null.
 */
package com.obrario.kw9665sdk.bean;

public class UserInfo {
    private String sessionid;
    /**
     * kwb is a String, not a number, so any arithmetic on it needs parsing first; djq is stored
     * the same way.
     */
    private String kwb = "0";
    private String userid;
    private String username;
    private String zsusername;
    private String sfnum;
    private String djq = "0";
    private String mobile;
    private String password;
    private String h5_url = "";

    public String getDjq() {
        return this.djq;
    }

    public String getH5_url() {
        return this.h5_url;
    }

    public String getKwb() {
        return this.kwb;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getPassword() {
        return this.password;
    }

    public String getSessionid() {
        return this.sessionid;
    }

    public String getSfnum() {
        return this.sfnum;
    }

    public String getUserid() {
        return this.userid;
    }

    public String getUsername() {
        return this.username;
    }

    public String getZsusername() {
        return this.zsusername;
    }

    public void setDjq(String djq) {
        this.djq = djq;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setKwb(String kwb) {
        this.kwb = kwb;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSfnum(String sfnum) {
        this.sfnum = sfnum;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setZsusername(String zsusername) {
        this.zsusername = zsusername;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order, password included, in plain text.
        return "UserInfo [sessionid=" + this.sessionid + ", kwb=" + this.kwb + ", userid=" + this.userid + ", username=" + this.username + ", zsusername=" + this.zsusername + ", sfnum=" + this.sfnum + ", djq=" + this.djq + ", mobile=" + this.mobile + ", password=" + this.password + ", h5_url=" + this.h5_url + "]";
    }
}
