/*
 * The states of a download, each with the integer stored in the database; code compares these
 * values, so their order matters.
 */
package com.obrario.kw9665sdk.download;

/**
 * 下载状态, 小于FINISHED的为仍在进行中.
 */
public enum DownloadState {
    WAITING(0), STARTED(1), FINISHED(2), STOPPED(3), ERROR(4);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    //数据库中的值转为状态
    public static DownloadState valueOf(int value) {
        // Maps a stored integer back to a state. An unknown value such as 7 or -1 reads as
        // STOPPED, the same as a new DownloadTask's default.
        switch (value) {
            case 0:
                return WAITING;
            case 1:
                return STARTED;
            case 2:
                return FINISHED;
            case 3:
                return STOPPED;
            case 4:
                return ERROR;
            default:
                return STOPPED;
        }
    }
}
