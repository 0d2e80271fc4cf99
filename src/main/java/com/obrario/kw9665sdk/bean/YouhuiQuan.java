/*
 * Holds one element of the yhq list in KwbAndYhqInfo: an id, a userid, money and limit_money as
 * strings, a long activetime, int status and type, and a chooseFlag boolean.
 */
package com.obrario.kw9665sdk.bean;

public class YouhuiQuan {
    /**
     * activetime is a long, so it can be compared directly as a number, while money and
     * limit_money are strings and must be parsed before any comparison or sum.
     */
    private long activetime;
    private String id;
    private String limit_money;
    private String money;
    private int status;
    private int type;
    private String userid;
    /**
     * chooseFlag has no initializer and starts false. A deserializer fills only keys present in
     * its input, so the flag stays false unless setChooseFlag runs.
     */
    private boolean chooseFlag;

    public long getActivetime() {
        return this.activetime;
    }

    public String getId() {
        return this.id;
    }

    public String getLimit_money() {
        return this.limit_money;
    }

    public String getMoney() {
        return this.money;
    }

    public int getStatus() {
        return this.status;
    }

    public int getType() {
        return this.type;
    }

    public String getUserid() {
        return this.userid;
    }

    public boolean isChooseFlag() {
        return this.chooseFlag;
    }

    public void setActivetime(long activetime) {
        this.activetime = activetime;
    }

    public void setChooseFlag(boolean chooseFlag) {
        this.chooseFlag = chooseFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimit_money(String limit_money) {
        this.limit_money = limit_money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints limit_money and money before id, which is not declaration order.
        return "YouhuiQuan [activetime=" + this.activetime + ", limit_money=" + this.limit_money + ", money=" + this.money + ", id=" + this.id + ", status=" + this.status + ", type=" + this.type + ", userid=" + this.userid + ", chooseFlag=" + this.chooseFlag + "]";
    }
}
