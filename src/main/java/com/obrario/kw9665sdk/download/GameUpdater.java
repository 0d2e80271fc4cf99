/*
 * Starts resumable HTTP GET downloads with xUtils and hands back a Cancelable to stop them.
 * backGroundDownFly is a preset that saves to bfly9665 in ActionUtils' game directory and reports
 * to a GameUpdaterCallback bound to this updater.
 */
package com.obrario.kw9665sdk.download;

import com.obrario.gamesdk.interf.GameDownloadCallback;
import com.obrario.gamesdk.interf.IGameUpdater;
import com.obrario.kw9665sdk.interf.KWSdkNotProgurd;
import com.obrario.kw9665sdk.util.ActionUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@KWSdkNotProgurd
public class GameUpdater implements IGameUpdater {

    @KWSdkNotProgurd
    public void backGroundDownFly(String url) {
        downloading(ActionUtils.getGameDir() + "/bfly9665", url, new GameUpdaterCallback(this));
    }

    //下载
    @Override
    @KWSdkNotProgurd
    public Callback.Cancelable downloading(String fileSavePath, String url, GameDownloadCallback callback) {

        RequestParams params = new RequestParams(url);//创建请求
        params.setUseCookie(false);//设置是否使用cooike
        params.setAutoResume(true);//设置是否支持断点续传
        params.setAutoRename(false);//设置是否自动重命名
        params.setCancelFast(true);//是否可以被立即停止.
        params.setSaveFilePath(fileSavePath);//设置存储路径

        // No executor is set and nothing is recorded, so the request is tracked only through the
        // returned Cancelable and the callback.
        return x.http().get(params, callback);//发起GET请求
    }
}
