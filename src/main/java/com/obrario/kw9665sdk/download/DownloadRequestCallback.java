/*
 * Sits between an xUtils download and a DownloadCallback. Each xUtils event first writes the new
 * state and progress into the DownloadTask and saves it through DownloadManager, then passes the
 * event to the view callback if that callback is still bound to the same task. The view callback
 * is held weakly and can be swapped with switchViewHolder, so a closed screen does not keep it
 * alive and a new screen can take over. Switching and the final events lock on the class object,
 * so every instance shares one lock.
 */
package com.obrario.kw9665sdk.download;

import android.os.SystemClock;

import java.io.File;
import java.lang.ref.WeakReference;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

/**
 * 一个下载请求的回调: 更新任务的状态和进度并存库, 再转发给当前的视图回调.
 */
class DownloadRequestCallback implements Callback.CommonCallback<File>,
        Callback.ProgressCallback<File>,
        Callback.Cancelable {

    DownloadTask downloadTask;
    long lastBytes;//上次计算速度时的已下载字节数
    private long lastSpeedTime;
    private WeakReference<DownloadCallback> callbackRef;
    private DownloadManager downloadManager;
    private boolean cancelled = false;
    private Callback.Cancelable cancelable;

    DownloadRequestCallback(DownloadCallback callback) {
        this.switchViewHolder(callback);
    }

    //切换视图回调, 任务已停止时返回false
    boolean switchViewHolder(DownloadCallback callback) {
        if (callback == null) return false;
        // The lock is the class object, shared by every download, so a switch cannot interleave
        // with the success, error or cancel of any task.
        synchronized (DownloadRequestCallback.class) {
            if (downloadTask != null) {
                // A task that is cancelled or past STARTED refuses a new view callback. On the
                // first bind downloadTask is still null, so the check is skipped.
                if (this.isStopped()) {
                    return false;
                }
            }
            // The task comes from the callback, so the callback has to be bound to a task before
            // it is passed in.
            this.downloadTask = callback.task;
            this.callbackRef = new WeakReference<>(callback);
        }
        return true;
    }

    void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    //视图回调仍绑定本任务时才返回
    private DownloadCallback getViewHolder() {
        if (callbackRef == null) return null;
        DownloadCallback callback = callbackRef.get();
        // DownloadTask.equals compares ids, so a view callback rebound to another task stops
        // getting this request's events.
        if (callback != null && downloadTask != null && downloadTask.equals(callback.task)) {
            return callback;
        }
        return null;
    }

    private void saveState(DownloadState state) {
        try {
            downloadTask.setState(state);
            // setDownloadManager has to be called before the first event arrives.
            downloadManager.updateDownloadInfo(downloadTask);
        } catch (DbException ex) {
            // A failed database write is only logged; the in-memory state has already changed and
            // the event is still forwarded.
            LogUtil.e(ex.getMessage(), ex);
        }
    }

    @Override
    public void onWaiting() {
        saveState(DownloadState.WAITING);
        DownloadCallback callback = this.getViewHolder();
        if (callback != null) {
            callback.onWaiting();
        }
    }

    @Override
    public void onStarted() {
        // The speed baseline starts from the bytes already downloaded, so on a resumed download
        // the old bytes are not counted as new speed.
        lastBytes = downloadTask.getProgress();
        lastSpeedTime = SystemClock.uptimeMillis();
        saveState(DownloadState.STARTED);
        DownloadCallback callback = this.getViewHolder();
        if (callback != null) {
            callback.onStarted();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        if (isDownloading) {
            downloadTask.setFileLength(total);
            downloadTask.setProgress(current);
            //约每秒更新一次速度
            long now = SystemClock.uptimeMillis();
            // For example, with the last update at 0 ms, events at 400 ms and 900 ms skip the
            // speed step and one at 1100 ms runs it and moves the mark to 1100.
            if (now - lastSpeedTime >= 1000) {
                lastSpeedTime = now;
                // run is called in place, so the speed step happens on the callback's own thread
                // before the state is saved.
                new SpeedUpdateTask(this, current).run();
            }
            // The state is saved on every loading event, not only on the speed ticks.
            saveState(DownloadState.STARTED);
            DownloadCallback callback = this.getViewHolder();
            if (callback != null) {
                callback.onLoading(total, current);
            }
        }
    }

    @Override
    public void onSuccess(File result) {
        synchronized (DownloadRequestCallback.class) {
            // Length and progress both come from the finished file, so the saved task reads as
            // complete even when the last loading event reported fewer bytes.
            downloadTask.setFileLength(result.length());
            downloadTask.setProgress(result.length());
            saveState(DownloadState.FINISHED);
            DownloadCallback callback = this.getViewHolder();
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        synchronized (DownloadRequestCallback.class) {
            saveState(DownloadState.ERROR);
            DownloadCallback callback = this.getViewHolder();
            if (callback != null) {
                callback.onError(ex, isOnCallback);
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        synchronized (DownloadRequestCallback.class) {
            saveState(DownloadState.STOPPED);
            DownloadCallback callback = this.getViewHolder();
            if (callback != null) {
                callback.onCancelled(cex);
            }
        }
    }

    @Override
    public void onFinished() {
        // Clearing the flag lets the request be reused, while the saved STOPPED state still makes
        // switchViewHolder refuse after a cancel.
        cancelled = false;
        DownloadCallback callback = this.getViewHolder();
        if (callback != null) {
            callback.onFinished();
        }
    }

    private boolean isStopped() {
        DownloadState state = downloadTask.getState();
        // This compares values, so FINISHED (2), STOPPED (3) and ERROR (4) count as stopped, and
        // WAITING and STARTED do not.
        return isCancelled() || state.getValue() > DownloadState.STARTED.getValue();
    }

    @Override
    public void cancel() {
        // The flag is set first, so isCancelled reports true even when no xUtils Cancelable has
        // been set yet.
        cancelled = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
