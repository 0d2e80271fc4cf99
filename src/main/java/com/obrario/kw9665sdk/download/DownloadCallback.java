/*
 * Base for screens that follow one download. The task field marks which task this callback belongs
 * to, and DownloadRequestCallback forwards events only while that task equals its own. Subclasses
 * must handle start, success, error and cancel, and the other events do nothing by default.
 */
package com.obrario.kw9665sdk.download;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 下载状态的视图回调, 由DownloadRequestCallback转发下载事件.
 */
public abstract class DownloadCallback {

    protected DownloadTask task;

    public DownloadCallback(DownloadTask task) {
        this.task = task;
    }

    //开始下载时绑定任务
    public void setDownloadTask(DownloadTask task) {
        // This goes through onAdded, so a subclass that overrides onAdded also sees every
        // rebinding.
        onAdded(task);
    }

    //绑定任务
    public void onAdded(DownloadTask task) {
        this.task = task;
    }

    public void onWaiting() {
    }

    public abstract void onStarted();

    //下载中, 默认转给onProgress
    public void onLoading(long total, long current) {
        onProgress(total, current);
    }

    public void onProgress(long total, long current) {
    }

    public abstract void onSuccess(File result);

    public abstract void onError(Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(Callback.CancelledException cex);

    public void onFinished() {
    }
}
