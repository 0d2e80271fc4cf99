package com.obrario.gamesdk.interf;

import org.xutils.common.Callback;

import java.io.File;

/**
 * A file download's progress callback; subclasses override the events they need.
 */
public abstract class GameDownloadCallback implements Callback.ProgressCallback<File> {
    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(File result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
