/*
 * Singleton that tracks file downloads made with xUtils, keeping each task in an xUtils database
 * named download and in an in-memory map keyed by URL. On first use it loads stored tasks and
 * marks unfinished ones as stopped. startDownload finds or saves a task by label and save path,
 * and reuses a running request when that request accepts the new listener. Otherwise it starts a
 * resumable GET on a shared executor and records the request callback in activeTasks.
 * cancelDownload and stopAllDownload cancel through those recorded callbacks.
 */
package com.obrario.kw9665sdk.download;

import com.obrario.gamesdk.interf.IDownloadManager;
import com.obrario.kw9665sdk.interf.KWSdkNotProgurd;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.common.util.LogUtil;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载管理器用于管理下载任务.
 */
@KWSdkNotProgurd
public final class DownloadManager implements IDownloadManager {

    //单例模式(一定要volatile)
    private static volatile DownloadManager instance;

    /**
     * Null if opening the database in the constructor failed; updateDownloadInfo and startDownload
     * then throw NullPointerException.
     */
    private DbManager db;
    /**
     * Every request started here runs on this one pool, passed through setExecutor.
     */
    private final Executor executor = new PriorityExecutor(2, true);//实例化线程池
    /**
     * Keyed by URL; a later task put under the same URL replaces the earlier entry, and
     * stopAllDownload only walks tasks listed here.
     */
    private final Map<String, DownloadTask> downloadInfoMap = new HashMap<>();
    /**
     * Links a task to the request callback of the download it is running. Lookups rely on
     * DownloadTask's equals and hashCode.
     */
    private final ConcurrentHashMap<DownloadTask, DownloadRequestCallback> activeTasks = new ConcurrentHashMap<>(5);

    //注册下载状态的列转换器
    static {
        // Done in a static block so DownloadState columns can be read before the constructor runs
        // its first query.
        ColumnConverterFactory.registerColumnConverter(DownloadState.class, new DownloadStateConverter());
    }

    //构造函数，查询DOWNLOAD数据，未完成的标记为停止，并放进map
    private DownloadManager() {
        try {
            db = x.getDb(new DbManager.DaoConfig().setDbName("download").setDbVersion(1));
            List<DownloadTask> downloadTaskList = db.selector(DownloadTask.class).findAll();
            if (downloadTaskList != null) {
                for (DownloadTask task : downloadTaskList) {
                    // A task below FINISHED cannot still be running after the process starts, so
                    // it is marked STOPPED. The change is made only in memory and is not written
                    // back to the database.
                    if (task.getState().getValue() < DownloadState.FINISHED.getValue()) {
                        task.setState(DownloadState.STOPPED);
                    }
                    downloadInfoMap.put(task.getUrl(), task);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, leaving whatever tasks were loaded so far.
            LogUtil.e(e.getMessage(), e);
        }
    }

    //单例
    @KWSdkNotProgurd
    public static DownloadManager getInstance() {
        // The lock is taken only while instance is null, and the second check stops two threads
        // that both passed the first check from each building one.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    //获得下载信息
    public DownloadTask getDownloadInfo(String url) {
        return downloadInfoMap.get(url);
    }

    //更新下载信息
    public void updateDownloadInfo(DownloadTask downloadTask) throws DbException {
        db.update(downloadTask);
    }

    //设置回调 开始下载
    public synchronized void startDownload(String url, String label, String fileSavePath, DownloadCallback callback) throws DbException {

        // Matching is by label and save path, not URL. A call with a new URL but the same label
        // and path reuses the stored row, whose URL stays unchanged.
        DownloadTask task = db.selector(DownloadTask.class)
                .where("label", "=", label)
                .and("fileSavePath", "=", fileSavePath)
                .findFirst(); //查找下载信息

        if (task != null) {
            // If this task already has a running request, try to hand that request the new
            // listener instead of starting a second download.
            DownloadRequestCallback requestCallback = activeTasks.get(task);//获得正在进行的下载回调
            if (requestCallback != null) {
                if (callback == null) {
                    callback = new ToastDownloadCallback(task);//创建回调函数在这里
                }
                // When switchViewHolder accepts, the running download continues and nothing else
                // happens. When it refuses, the old request is cancelled and a fresh one is
                // started below.
                if (requestCallback.switchViewHolder(callback)) {
                    return;
                } else {
                    requestCallback.cancel();
                }
            }
        }

        if (task == null) {
            task = new DownloadTask();
            task.setUrl(url);
            task.setLabel(label);
            task.setFileSavePath(fileSavePath);
            // Inserts the row and binds the generated id onto task, so later updates reach this
            // row.
            db.saveBindingId(task);
        }

        if (callback == null) {
            callback = new ToastDownloadCallback(task);
        } else {
            // A caller-supplied callback is bound to the found or new task, so its reports refer
            // to that row.
            callback.setDownloadTask(task);
        }

        DownloadRequestCallback downLoadRequestCallback = new DownloadRequestCallback(callback);
        downLoadRequestCallback.setDownloadManager(this);
        downLoadRequestCallback.switchViewHolder(callback);

        RequestParams params = new RequestParams(url);
        params.setUseCookie(false);
        // With auto-resume on and auto-rename off, an existing partial file at the save path is
        // continued under the same name.
        params.setAutoResume(true);//设置是否断点续传
        params.setAutoRename(false);
        params.setSaveFilePath(task.getFileSavePath());
        params.setExecutor(executor);
        params.setCancelFast(true);

        Callback.Cancelable cancelable = x.http().get(params, downLoadRequestCallback);
        downLoadRequestCallback.setCancelable(cancelable);
        // Recorded after the request is issued so the cancel methods can find it. The URL entry is
        // refreshed so getDownloadInfo(url) returns this task.
        activeTasks.put(task, downLoadRequestCallback);
        downloadInfoMap.put(url, task);
    }

    //取消下载
    public void cancelDownload(DownloadTask downloadTask) {
        // Does nothing when no running request is recorded for the task.
        Callback.Cancelable cancelable = activeTasks.get(downloadTask);
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    //取消所有下载
    @KWSdkNotProgurd
    public void stopAllDownload() {
        // Tasks loaded at start-up with no entry in activeTasks are passed over, and FINISHED
        // tasks are never cancelled.
        Collection<DownloadTask> downloadInfoList = downloadInfoMap.values();
        for (DownloadTask task : downloadInfoList) {
            Callback.Cancelable cancelable = activeTasks.get(task);
            if (task.getState() != DownloadState.FINISHED) {
                if (cancelable != null) {
                    cancelable.cancel();
                }
            }
        }
    }
}
