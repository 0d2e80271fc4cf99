package com.obrario.kw9665sdk.bean;

/**
 * The one-line notice of the startup answer.
 */
public class OnelLineNoticeInfo {
    /**
     * Both fields are filled only by parsing; there are no setters.
     */
    private String title;
    private String url;

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }
}
