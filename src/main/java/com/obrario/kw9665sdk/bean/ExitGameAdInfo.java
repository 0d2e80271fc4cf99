/*
 * Holds the exit-game ad. The empty constructor leaves res at 0 and every string null, while the
 * four-string constructor marks the ad present by setting res to 1. Only getters are offered, so
 * the values never change after construction.
 */
package com.obrario.kw9665sdk.bean;

/**
 * The exit-game ad of the startup answer; res 1 means there is one.
 */
public class ExitGameAdInfo {
    private int res;
    private String title;
    private String pic_url;
    private String pic_link;
    private String down_link;

    public ExitGameAdInfo() {
    }

    /**
     * The parameter order differs from the field order: down_link comes first, then pic_url,
     * pic_link and title.
     */
    public ExitGameAdInfo(String down_link, String pic_url, String pic_link, String title) {
        this.res = 1;
        this.down_link = down_link;
        this.pic_url = pic_url;
        this.pic_link = pic_link;
        this.title = title;
    }

    public int getRes() {
        return this.res;
    }

    public String getTitle() {
        return this.title;
    }

    public String getPic_url() {
        return this.pic_url;
    }

    public String getPic_link() {
        return this.pic_link;
    }

    public String getDown_link() {
        return this.down_link;
    }

    @Override
    public String toString() {
        return "ExitGameAdInfo [res=" + this.res + ", title=" + this.title + ", pic_url=" + this.pic_url
                + ", pic_link=" + this.pic_link + ", down_link=" + this.down_link + "]";
    }
}
