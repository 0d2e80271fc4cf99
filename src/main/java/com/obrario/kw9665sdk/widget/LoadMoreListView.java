/*
 * A ListView that asks its OnLoadMoreListener for more rows when scrolling stops with the footer
 * row on screen. The loading flag blocks repeat requests until the caller runs resetFooter after
 * the data arrives. showNoMoreData ends automatic loading by removing the scroll listener and
 * disabling the footer text.
 */
package com.obrario.kw9665sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private boolean loading = false;
    private TextView footerText;
    View footerProgress;
    OnLoadMoreListener listener;
    /**
     * The latest count from onScroll; it includes the footer row.
     */
    private int totalItemCount;


    public LoadMoreListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        View footer = LayoutInflater.from(context).inflate(R.layout.kw9665_lay_footer_loading, null);
        footerProgress = footer.findViewById(R.id.footer_sgv_loading);
        footerText = (TextView) footer.findViewById(R.id.footer_tv_loading);
        footerText.setOnClickListener(new LoadMoreClickListener(this));
        footerText.setText("加载中...");
        addFooterView(footer);
        setOnScrollListener(this);
    }

    public void resetFooter() {
        loading = false;
        footerProgress.setVisibility(GONE);
        footerText.setText("点击加载更多");
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void showNoMoreData() {
        footerProgress.setVisibility(GONE);
        footerText.setText("没有更多了~");
        footerText.setEnabled(false);
        setOnScrollListener(null);
    }

    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastVisibleItem = view.getLastVisiblePosition();
        if (!loading) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // The last index belongs to the footer. With 20 data rows the count is 21, so
                // loading starts once position 20 is visible.
                if (lastVisibleItem == totalItemCount - 1) {
                    loading = true;
                    footerProgress.setVisibility(VISIBLE);
                    footerText.setText("加载中...");
                    if (listener != null) {
                        // With no listener set, the footer stays in its loading state until
                        // resetFooter is called.
                        listener.onLoadMore();
                    }
                }
            }
        }
    }
}
