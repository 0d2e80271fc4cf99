/*
 * Holds five URL strings and an int result. Each URL starts as the text 暂未开通 (not yet available),
 * so its getter returns that text rather than null until its setter runs; result has no
 * initializer and reads 0 until set.
 */
package com.obrario.kw9665sdk.bean;

public class KfAndActionResInfo {
    private String curl = "暂未开通";
    private String gurl = "暂未开通";
    private String hurl = "暂未开通";
    private String kurl = "暂未开通";
    private String lurl = "暂未开通";
    private int result;

    public String getCurl() {
        return this.curl;
    }

    public String getGurl() {
        return this.gurl;
    }

    public String getHurl() {
        return this.hurl;
    }

    public String getKurl() {
        return this.kurl;
    }

    public String getLurl() {
        return this.lurl;
    }

    public int getResult() {
        return this.result;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public void setGurl(String gurl) {
        this.gurl = gurl;
    }

    public void setHurl(String hurl) {
        this.hurl = hurl;
    }

    public void setKurl(String kurl) {
        this.kurl = kurl;
    }

    public void setLurl(String lurl) {
        this.lurl = lurl;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
