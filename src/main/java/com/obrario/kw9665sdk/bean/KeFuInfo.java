/*
 * Holds a set of contact strings (person_qq, person_qq1, phone, qq with its qq_key, weixin) and an
 * int type. It can be built empty and filled through setters, or built whole through the
 * seven-argument constructor.
 */
package com.obrario.kw9665sdk.bean;

public class KeFuInfo {
    private String person_qq;
    private String person_qq1;
    private String phone;
    private String qq;
    private String qq_key;
    private String weixin;
    /**
     * The default 1 survives only on the no-arg path; the seven-argument constructor always
     * overwrites it with its type argument.
     */
    private int type = 1;

    /**
     * The parameters list person_qq1 before person_qq, the reverse of the field order. Both are
     * String, so passing them swapped still compiles and silently stores them in the wrong fields.
     */
    public KeFuInfo(String person_qq1, String person_qq, String phone, String qq, String qq_key, String weixin, int type) {
        this.person_qq1 = person_qq1;
        this.person_qq = person_qq;
        this.phone = phone;
        this.qq = qq;
        this.qq_key = qq_key;
        this.weixin = weixin;
        this.type = type;
    }

    /**
     * Leaves every string field null and type at 1 until setters run.
     */
    public KeFuInfo() {
    }

    public String getPerson_qq() {
        return this.person_qq;
    }

    public String getPerson_qq1() {
        return this.person_qq1;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getQq() {
        return this.qq;
    }

    public String getQq_key() {
        return this.qq_key;
    }

    public int getType() {
        return this.type;
    }

    public String getWeixin() {
        return this.weixin;
    }

    public void setPerson_qq(String person_qq) {
        this.person_qq = person_qq;
    }

    public void setPerson_qq1(String person_qq1) {
        this.person_qq1 = person_qq1;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQq_key(String qq_key) {
        this.qq_key = qq_key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    @Override
    public String toString() {
        return "KeFuInfo [person_qq1=" + this.person_qq1 + ", person_qq=" + this.person_qq + ", phone=" + this.phone + ", qq=" + this.qq + ", qq_key=" + this.qq_key + ", weixin=" + this.weixin + ", type=" + this.type + "]";
    }
}
