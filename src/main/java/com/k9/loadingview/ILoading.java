package com.k9.loadingview;

public interface ILoading {
    void show();

    void dismiss();

    boolean isShowing();

    void setLoadingMsg(String msg);
}
