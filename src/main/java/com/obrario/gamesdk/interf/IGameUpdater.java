package com.obrario.gamesdk.interf;

import org.xutils.common.Callback;

public interface IGameUpdater {
    Callback.Cancelable downloading(String fileSavePath, String url, GameDownloadCallback callback);
}
