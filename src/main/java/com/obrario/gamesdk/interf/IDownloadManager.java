package com.obrario.gamesdk.interf;

public interface IDownloadManager {
    void stopAllDownload();
}
