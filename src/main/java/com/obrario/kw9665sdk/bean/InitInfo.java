/*
 * Holds one bundle of settings: three int settings plus nested objects for the exit ad, one-line
 * notice, kefu contacts, notice, pay status and update info, and a string article_list. It has
 * getters and setters and no logic of its own; InitRes carries one of these as its data field.
 */
package com.obrario.kw9665sdk.bean;

public class InitInfo {
    private ExitGameAdInfo logout_info;
    private String article_list;
    /**
     * These initializers (0, 1, 2) hold until a setter runs, or until a reflection-based reader
     * that calls the no-arg constructor writes a value. Only is_realname and is_show_regist_rule
     * differ from what an unset int would give.
     */
    private int is_simple = 0;
    private int is_realname = 1;
    private int is_show_regist_rule = 2;
    private OnelLineNoticeInfo one_notice;
    private KeFuInfo kefu;
    private NoticeInfo notice_info;
    private PayShowStatus pay_status;
    /**
     * The field and its accessors are spelled updata; any mapping keyed on field names has to use
     * that exact spelling.
     */
    private UpdateInfo updata;

    public String getArticle_list() {
        return this.article_list;
    }

    public int getIs_realname() {
        return this.is_realname;
    }

    public int getIs_show_regist_rule() {
        return this.is_show_regist_rule;
    }

    public int getIs_simple() {
        return this.is_simple;
    }

    public KeFuInfo getKefu() {
        return this.kefu;
    }

    public ExitGameAdInfo getLogout_info() {
        return this.logout_info;
    }

    public NoticeInfo getNotice_info() {
        return this.notice_info;
    }

    public OnelLineNoticeInfo getOne_notice() {
        return this.one_notice;
    }

    public PayShowStatus getPay_status() {
        return this.pay_status;
    }

    public UpdateInfo getUpdata() {
        return this.updata;
    }

    public void setArticle_list(String article_list) {
        this.article_list = article_list;
    }

    public void setIs_realname(int is_realname) {
        this.is_realname = is_realname;
    }

    public void setIs_show_regist_rule(int is_show_regist_rule) {
        this.is_show_regist_rule = is_show_regist_rule;
    }

    public void setIs_simple(int is_simple) {
        this.is_simple = is_simple;
    }

    public void setKefu(KeFuInfo kefu) {
        this.kefu = kefu;
    }

    public void setLogout_info(ExitGameAdInfo logout_info) {
        this.logout_info = logout_info;
    }

    public void setNotice_info(NoticeInfo notice_info) {
        this.notice_info = notice_info;
    }

    public void setOne_notice(OnelLineNoticeInfo one_notice) {
        this.one_notice = one_notice;
    }

    public void setPay_status(PayShowStatus pay_status) {
        this.pay_status = pay_status;
    }

    public void setUpdata(UpdateInfo updata) {
        this.updata = updata;
    }

    @Override
    public String toString() {
        // article_list and is_simple are left out of this text; nested objects print through their
        // own toString, or as null when unset.
        return "InitInfo [is_realname=" + this.is_realname + ", is_show_regist_rule=" + this.is_show_regist_rule + ", kefu=" + this.kefu + ", logout_info=" + this.logout_info + ", notice_info=" + this.notice_info + ", one_notice=" + this.one_notice + ", pay_status=" + this.pay_status + ", updata=" + this.updata + "]";
    }
}
