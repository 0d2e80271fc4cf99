/*
 * One download row as xUtils maps it: each annotated field is a column and id is the key. The
 * table is created with a unique index on label plus fileSavePath, so no two rows share both.
 * equals and hashCode use the id alone, which is how DownloadRequestCallback matches a view
 * callback to its task. downloadSpeed has no column and exists only in memory.
 */
package com.obrario.kw9665sdk.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 下载任务, 存于"download"数据库的download表.
 */
@Table(name = "download", onCreated = "CREATE UNIQUE INDEX index_name ON download(label,fileSavePath)")
public class DownloadTask {

    @Column(name = "id", isId = true)
    private long id;

    @Column(name = "state")
    private DownloadState state = DownloadState.STOPPED;

    @Column(name = "url")
    private String url;

    @Column(name = "label")
    private String label;

    @Column(name = "fileSavePath")
    private String fileSavePath;

    //已下载字节数
    @Column(name = "progress")
    private long progress;

    /**
     * The total size in bytes; it stays 0 until a loading event or a finished download sets it.
     */
    @Column(name = "fileLength")
    private long fileLength;

    //安装后的包名
    @Column(name = "packageName")
    private String packageName;

    //下载速度(字节/秒), 不存库
    private long downloadSpeed;

    public DownloadTask() {
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadTask)) return false;
        // Only the id is compared, so two unsaved tasks that both have id 0 count as equal.
        return id == ((DownloadTask) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of the id into the low ones, as Long.hashCode does; id 5 hashes
        // to 5.
        return (int) (id ^ (id >>> 32));
    }
}
