package com.obrario.gamesdk.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.obrario.gamesdk.interf.IDownloadManager;
import com.obrario.gamesdk.interf.IGameUpdater;
import com.obrario.gamesdk.receiver.AppChangeReciver;
import com.obrario.kw9665sdk.download.DownloadManager;
import com.obrario.kw9665sdk.download.GameUpdater;

/**
 * Holds the SDK's downloads; stopping it stops them. While it runs it hears of installed games
 * (Android 8+ no longer delivers PACKAGE_ADDED to the manifest's receiver).
 */
public class KWSdkDownloadService extends Service {
    private static IGameUpdater gameUpdater;
    private final AppChangeReciver appChangeReciver = new AppChangeReciver();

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
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(appChangeReciver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(appChangeReciver);
        getDownloadManager().stopAllDownload();
        super.onDestroy();
    }
}
