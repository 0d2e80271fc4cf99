package com.obrario.kw9665sdk.notice;

/**
 * Called when a notice has been closed.
 */
public interface OnFinishListener {
    /**
     * Called once for each dismissal of the notice, whatever closed it.
     */
    void onFinish();
}
