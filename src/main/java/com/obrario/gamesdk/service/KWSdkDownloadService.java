package com.obrario.gamesdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obrario.gamesdk.interf.IDownloadManager;
import com.obrario.gamesdk.interf.IGameUpdater;
import com.obrario.kw9665sdk.download.DownloadManager;
import com.obrario.kw9665sdk.download.GameUpdater;

/**
 * Holds the SDK's downloads; stopping it stops them.
 */
public class KWSdkDownloadService extends Service {
    private static IGameUpdater gameUpdater;

    public static IGameUpdater getGameUpdater() {
        if (gameUpdater == null) {
            gameUpdater = new GameUpdater();
        }
        return gameUpdater;
    }

    public static IDownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        getDownloadManager().stopAllDownload();
        super.onDestroy();
    }
}
