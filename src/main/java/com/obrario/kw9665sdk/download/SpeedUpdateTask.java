/*
 * Runnable that stores on the owner's task how many bytes arrived since the previous run.
 */
package com.obrario.kw9665sdk.download;

/**
 * 根据已下载字节数的增量更新下载速度
 */
class SpeedUpdateTask implements Runnable {

    final DownloadRequestCallback owner;
    private final long currentBytes;

    SpeedUpdateTask(DownloadRequestCallback owner, long currentBytes) {
        this.owner = owner;
        this.currentBytes = currentBytes;
    }

    @Override
    public void run() {
        // For example, lastBytes 1000 and currentBytes 4000 store a speed of 3000, and the next
        // run measures from 4000.
        long speed = currentBytes - owner.lastBytes;
        owner.lastBytes = currentBytes;
        owner.downloadTask.setDownloadSpeed(speed);
    }
}
