/*
 * Click handler for a load-more list footer. It shows the footer's progress view first and then
 * calls the list's load-more listener; the progress view shows even when no listener is set.
 */
package com.obrario.kw9665sdk.widget;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final LoadMoreListView loadMoreListView;

    LoadMoreClickListener(LoadMoreListView loadMoreListView) {
        this.loadMoreListView = loadMoreListView;
    }

    @Override
    public void onClick(View v) {
        loadMoreListView.footerProgress.setVisibility(View.VISIBLE);
        if (loadMoreListView.listener != null) {
            loadMoreListView.listener.onLoadMore();
        }
    }

}
