/*
 * Holds the login notice as plain strings. The seven-argument constructor and toArray share one
 * fixed order: title, content, g_url, type, url, ustatus, jumpType. So a notice can be flattened
 * to a String[] and rebuilt with the array constructor. res is outside that order and no
 * constructor sets it, so a rebuilt notice has res null.
 */
package com.obrario.kw9665sdk.bean;

/**
 * The login notice: type "2" shows only the picture, ustatus "2" leaves only the exit button, and
 * jumpType "2" opens the url in the SDK's own web page.
 */
public class NoticeInfo {
    private String res;
    private String title;
    private String content;
    private String g_url;
    private String type;
    private String url;
    private String ustatus;
    private String jumpType;

    public NoticeInfo() {
    }

    public NoticeInfo(String title, String content, String g_url, String type, String url, String ustatus,
                      String jumpType) {
        this.title = title;
        this.content = content;
        this.g_url = g_url;
        this.type = type;
        this.url = url;
        this.ustatus = ustatus;
        this.jumpType = jumpType;
    }

    /**
     * The reverse of toArray.
     */
    public NoticeInfo(String[] values) {
        // values needs at least seven entries or this throws ArrayIndexOutOfBoundsException; extra
        // entries are ignored and null entries pass through as null fields.
        this(values[0], values[1], values[2], values[3], values[4], values[5], values[6]);
    }

    public String[] toArray() {
        // Index 0 is title and index 6 is jumpType; changing this order means changing the array
        // constructor to match.
        return new String[]{title, content, g_url, type, url, ustatus, jumpType};
    }

    public String getRes() {
        return this.res;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getG_url() {
        return this.g_url;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUstatus() {
        return this.ustatus;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    @Override
    public String toString() {
        return "NoticeInfo [res=" + this.res + ", title=" + this.title + ", type=" + this.type + ", url="
                + this.url + ", ustatus=" + this.ustatus + ", jumpType=" + this.jumpType + "]";
    }
}
