/*
 * Holds three int settings, wx, yl and zfb, each starting at 1, so an object with nothing set
 * reports 1 for all three.
 */
package com.obrario.kw9665sdk.bean;

public class PayShowStatus {
    private int wx = 1;
    private int yl = 1;
    private int zfb = 1;

    public int getWx() {
        return this.wx;
    }

    public int getYl() {
        return this.yl;
    }

    public int getZfb() {
        return this.zfb;
    }

    public void setWx(int wx) {
        this.wx = wx;
    }

    public void setYl(int yl) {
        this.yl = yl;
    }

    public void setZfb(int zfb) {
        this.zfb = zfb;
    }

    @Override
    public String toString() {
        return "PayShowStatus [wx=" + this.wx + ", yl=" + this.yl + ", zfb=" + this.zfb + "]";
    }
}
