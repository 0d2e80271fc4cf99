/*
 * Holds update details: content text, a URL, a name, an int res and an int status that defaults to
 * 2. toString turns them into a multi-line Chinese summary.
 */
package com.obrario.kw9665sdk.bean;

public class UpdateInfo {
    private String content;
    private int res;
    private int status = 2;
    private String updata_name;
    private String url;

    public String getContent() {
        return this.content;
    }

    public int getRes() {
        return this.res;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUpdata_name() {
        return this.updata_name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdata_name(String updata_name) {
        this.updata_name = updata_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Only status 2 is labeled 非强更 (not forced); any other value, for example 0 or 1, is
        // labeled 强更 (forced). The default 2 therefore reads as not forced.
        String statusStr = 2 == this.status ? "非强更" : "强更";
        // res is not part of this text.
        return new StringBuilder(String.valueOf("UpdateInfo： 升级内容：" + this.content + "\n升级下载链接：" + this.url + "\n升级名称：" + this.updata_name + "\n升级类型：")).append(statusStr).toString();
    }
}
