/*
 * Default download listener that does nothing while waiting, starting, progressing or on cancel,
 * and shows a long toast when a download succeeds or fails.
 */
package com.obrario.kw9665sdk.download;

import android.widget.Toast;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.x;

public class ToastDownloadCallback extends DownloadCallback {

    public ToastDownloadCallback(DownloadTask downloadTask) {
        super(downloadTask);
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(long total, long current) {
    }


    @Override
    public void onSuccess(File result) {
        // Uses x.app(), the application context, so the toast needs no Activity; the downloaded
        // file itself is not used.
        Toast.makeText(x.app(), "下载完成", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(x.app(), "下载失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

}
