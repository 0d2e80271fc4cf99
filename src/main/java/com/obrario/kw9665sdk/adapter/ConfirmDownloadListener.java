/*
 * Handles the continue button of the mobile-data warning dialog by dismissing it and handing the
 * download back to RecommendGameAdapter. The position field carries the adapter's case number, not
 * a list position. The remaining fields are only needed by the case that uses them.
 */
package com.obrario.kw9665sdk.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrario.kw9665sdk.bean.RecommendGameInfoRes;
import com.obrario.kw9665sdk.download.DownloadTask;

//显示wifi网络警告对话框 继续下载监听器
class ConfirmDownloadListener implements View.OnClickListener {

    final RecommendGameAdapter adapter;
    private final AlertDialog dialog;
    private final int position;
    private final LinearLayout container;
    private final RelativeLayout detailLayout;
    private final RecommendGameInfoRes.RecommendGame game;
    private final DownloadTask task;
    private final RecommendGameHolder holder;

    ConfirmDownloadListener(RecommendGameAdapter adapter, AlertDialog dialog, int position, LinearLayout container,
                            RelativeLayout detailLayout, RecommendGameInfoRes.RecommendGame game,
                            RecommendGameHolder holder, DownloadTask task) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
        this.container = container;
        this.detailLayout = detailLayout;
        this.game = game;
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Case 0 is a first download, so the row switches from its description to its progress
        // layout before the game starts downloading. Case 1 resumes an existing task. Any other
        // value only closes the dialog.
        if (position == 0) {
            container.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            adapter.addGameDownload(game, holder);
        } else if (1 == position) {
            adapter.addDownload(task, holder);
        }
    }
}
