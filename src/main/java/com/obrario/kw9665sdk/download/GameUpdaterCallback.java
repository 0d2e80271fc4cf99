/*
 * Logs the outcome of a background download and tells no screen about it; it keeps a reference to
 * the GameUpdater that created it.
 */
package com.obrario.kw9665sdk.download;

import com.obrario.gamesdk.interf.GameDownloadCallback;

import java.io.File;

import org.xutils.common.util.LogUtil;

/**
 * 后台静默下载的回调, 只记日志.
 */
class GameUpdaterCallback extends GameDownloadCallback {

    final GameUpdater updater;

    GameUpdaterCallback(GameUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(File result) {
        LogUtil.i("backGroundDownFly success: " + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.e("backGroundDownFly error", ex);
    }
}
