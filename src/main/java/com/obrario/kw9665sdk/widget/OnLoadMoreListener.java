/*
 * Callback that LoadMoreClickListener calls after showing the footer's progress view.
 */
package com.obrario.kw9665sdk.widget;

public interface OnLoadMoreListener {
    void onLoadMore();
}
