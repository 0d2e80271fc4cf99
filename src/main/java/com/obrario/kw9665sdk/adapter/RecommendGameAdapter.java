/*
 * Lists recommended games and links each row to a task in the DownloadManager from
 * KWSdkDownloadService, looked up by the game's download URL. getView builds or reuses a
 * RecommendGameHolder, binds it to the row, and restarts any unfinished task so the row keeps
 * receiving callbacks. The holder calls back into this adapter to start downloads, either directly
 * or through the mobile-data warning dialog. That dialog's ConfirmDownloadListener then calls
 * addGameDownload or addDownload. A download that fails to start is reported with a long toast.
 */
package com.obrario.kw9665sdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrario.gamesdk.plugin.Utils;
import com.obrario.gamesdk.service.KWSdkDownloadService;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.RecommendGameInfoRes;
import com.obrario.kw9665sdk.download.DownloadManager;
import com.obrario.kw9665sdk.download.DownloadState;
import com.obrario.kw9665sdk.download.DownloadTask;
import com.obrario.kw9665sdk.util.ActionUtils;

import java.util.List;

import org.xutils.x;

public class RecommendGameAdapter extends BaseAdapter {

    Activity activity;
    List<RecommendGameInfoRes.RecommendGame> games;
    Drawable placeholderDrawable;
    private String sdkVersion;

    // 下载管理
    DownloadManager downloadManager = (DownloadManager) KWSdkDownloadService.getDownloadManager();

    public RecommendGameAdapter(Activity activity, List<RecommendGameInfoRes.RecommendGame> games) {
        this.activity = activity;
        this.games = games;
        placeholderDrawable = ContextCompat.getDrawable(activity, R.drawable.kw9665_img_gray_game);

        // Read once here and used in every new download's file name in addGameDownload.
        sdkVersion = Utils.SpUtl.getSdkGameVersion(x.app());
    }

    /**
     * 显示wifi网络警告对话框
     * @param caseNum 用于区分点击下载还是继续下载，0为点击下载，1为继续下载
     */
    final void showWifiWarningDialog(int caseNum, final LinearLayout container,
                                     final RelativeLayout detailLayout,
                                     final RecommendGameInfoRes.RecommendGame game, final DownloadTask task, final RecommendGameHolder holder) {
        // The dialog is shown first and then gets its custom layout. Because it is not cancelable,
        // it closes only through its two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(this.activity, R.style.FloatDlg).show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.kw9665_lay_tishi);
        TextView msgText = (TextView) window.findViewById(R.id.tv_dt_content);
        msgText.setText("检测到当前非wifi环境，继续下载会产生流量费用！");

        Button cancelButton = (Button) window.findViewById(R.id.bt_dt_cancel);
        cancelButton.setText("取消");
        Button confirmButton = (Button) window.findViewById(R.id.bt_dt_sure);
        confirmButton.setText("继续下载");

        cancelButton.setOnClickListener(new CancelDialogListener(dialog));
        // Case 0 needs container, detailLayout and game, while case 1 needs task; callers pass
        // null for whatever their case does not use.
        confirmButton.setOnClickListener(new ConfirmDownloadListener(this, dialog, caseNum, container, detailLayout, game, holder, task));
    }

    /**
     * Starts a new download keyed by the game's id and saved as <game dir>/<gid>_<sdkVersion>.apk.
     * For example, gid "12" with version "3" is written as 12_3.apk. The holder receives this
     * download's callbacks.
     */
    void addGameDownload(RecommendGameInfoRes.RecommendGame game, RecommendGameHolder holder) {
        try {
            downloadManager.startDownload(game.getA_url(), game.getGid(),
                    ActionUtils.getGameDir()+"/"+game.getGid()+"_"+sdkVersion+".apk", holder);
        } catch (Exception e) {
            Toast.makeText(x.app(), "添加下载失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restarts an existing task with its own URL, label and save path, so it writes to the same
     * file as before.
     */
    void addDownload(DownloadTask task, RecommendGameHolder holder) {
        try {
            downloadManager.startDownload(task.getUrl(), task.getLabel(), task.getFileSavePath(), holder);
        } catch (Exception e) {
            Toast.makeText(x.app(), "添加下载失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the index of the first game whose title equals the given one, or -1 when none
     * matches or the list is null or empty.
     */
    public int findPositionByTitle(String title) {
        int position = -1;
        if (games == null || games.size() <= 0) return position;
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).getTitle().equals(title)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecommendGameHolder holder = null;
        // The task is looked up before the view is created or reused so the holder gets this row's
        // task. It is null for a game that was never downloaded.
        DownloadTask task = downloadManager.getDownloadInfo(games.get(position).getA_url()); // 根据url查询任务

        //利用ViewHolder创建新的crview
        if (convertView == null) {
            holder = new RecommendGameHolder(this, task);
            convertView = View.inflate(activity, R.layout.kw9665_lay_item_rec_game, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_irg_icon);

            //游戏详情
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_irg_title);
            holder.descLayout = (LinearLayout) convertView.findViewById(R.id.ll_irg_game_des);
            holder.typeSizeText = (TextView) convertView.findViewById(R.id.tv_irg_type_and_size);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_irg_des);

            //游戏下载详情
            holder.downloadLayout = (RelativeLayout) convertView.findViewById(R.id.rl_irg_download);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_irg_progress);
            holder.currentSizeText = (TextView) convertView.findViewById(R.id.tv_irg_cur_size);
            holder.totalSizeText = (TextView) convertView.findViewById(R.id.tv_irg_total_size);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_irg_download_state);
            holder.actionButton = (Button) convertView.findViewById(R.id.bt_irg_download);

            convertView.setTag(holder);
            // refreshView uses the views assigned above, so it can only run after they are looked
            // up.
            holder.refreshView();
        } else {
            holder = (RecommendGameHolder) convertView.getTag();
            // A recycled holder may still show another game, so onAdded swaps in this row's task
            // and redraws.
            holder.onAdded(task); //绑定task
        }

        // bind runs after the task is set so it can choose between the description and download
        // layouts.
        holder.bind(position);

        // 恢复下载状态
        //如果当前状态为等待 或 正在下载, 需要继续下载.
        if (task != null && task.getState().getValue() < DownloadState.FINISHED.getValue()) {
            // A task whose state value is below FINISHED's is started again with this holder as
            // its callback, so the reused row resumes showing its progress.
            try {
                downloadManager.startDownload(task.getUrl(), task.getLabel(), task.getFileSavePath(), holder);
            } catch (Exception e) {
                Toast.makeText(x.app(), "添加下载失败", Toast.LENGTH_LONG).show();
            }
        }
        return convertView;
    }
}
