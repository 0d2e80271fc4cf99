/*
 * Holds one recommended-game row's views and, as the download callback for that row's task,
 * redraws them through refreshView on each callback event. The task is the inherited field, set by
 * the constructor or by onAdded. bind takes the game from the adapter's list and shows either the
 * description or the progress layout. As the action button's listener, it moves the task between
 * states: start, pause, resume, install the finished APK, or open the installed app. On a phone
 * data connection, a warning dialog comes before any download.
 */
package com.obrario.kw9665sdk.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.k9.abstractsdk.util.NetworkUtil;
import com.obrario.gamesdk.plugin.ApkInstaller8;
import com.obrario.kw9665sdk.app.AppInstallUtil;
import com.obrario.kw9665sdk.bean.RecommendGameInfoRes;
import com.obrario.kw9665sdk.bean.RoundTransform;
import com.obrario.kw9665sdk.download.DownloadCallback;
import com.obrario.kw9665sdk.download.DownloadState;
import com.obrario.kw9665sdk.download.DownloadTask;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.xutils.common.Callback;

//推荐游戏下载状态转视图Holder
public class RecommendGameHolder extends DownloadCallback implements View.OnClickListener {

    ImageView icon;
    TextView titleText, typeSizeText, descText; //游戏标题, 游戏type, 游戏固定大小和游戏描述
    TextView currentSizeText, totalSizeText, stateText; //下载信息
    Button actionButton;

    LinearLayout descLayout;
    RelativeLayout downloadLayout;
    ProgressBar progressBar;

    private RecommendGameInfoRes.RecommendGame game;
    final RecommendGameAdapter adapter;

    public RecommendGameHolder(RecommendGameAdapter adapter, DownloadTask task) {
        super(task);
        this.adapter = adapter;
    }

    /**
     * Only the label changes; a click still acts on the task's state and stored package name, not
     * on this text.
     */
    public void showOpenLabel (){
        actionButton.setText("打开");
    }

    // 绑定 game 数据
    public void bind(int position) {
        // Expects a valid index into adapter.games; the game kept here is what a later click
        // downloads.
        game = adapter.games.get(position);

        descLayout.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.GONE);

        // A row that has a task shows download progress instead of the description.
        if (task != null) {
            descLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
        }

        //设置 游戏icon & game info
        Picasso.with(adapter.activity).load(game.getThumb()).transform(new RoundTransform()).placeholder(adapter.placeholderDrawable).error(adapter.placeholderDrawable).into(icon);
        titleText.setText(game.getTitle());
        // The size is shown as stored plus an MB suffix, so 35 becomes 35MB.
        typeSizeText.setText(game.getSize() + "MB");
        descText.setText(game.getSummary());

        //点击下载\打开事件监听器
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onLoading(long total, long current) {
        // The arguments are unused because refreshView reads progress and length from the task
        // itself.
        refreshView();
    }

    @Override
    public void onAdded(DownloadTask task) {
        // The super call comes first so that refreshView draws the newly attached task.
        super.onAdded(task);
        refreshView();
    }

    @Override
    public void onSuccess(File result) {
        refreshView();
    }

    /**
     * Stores the app's package name on the task and saves it through the download manager, so
     * later clicks and refreshes can detect the installed app. Without a task it does nothing, and
     * save failures are only printed.
     */
    public void updatePackageName(String pkgName){
        if(task!=null){
            task.setPackageName(pkgName);
            try {
                adapter.downloadManager.updateDownloadInfo(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        refreshView();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        refreshView();
    }

    @Override
    public void onStarted() {
        refreshView();
    }

    @Override
    public void onFinished() {
        refreshView();
    }

    //刷新试图
    public void refreshView() {
        // Without a task only the button label is reset; the progress views keep whatever they
        // showed before.
        if (task == null) {
            actionButton.setText("下载");
            return;
        }
        long totalSize = task.getFileLength();

        // Progress and sizes are skipped while the total length is zero or negative, which also
        // avoids dividing by zero; the state switch below still runs.
        if (totalSize > 0) {
            //设置进度
            long currentSize = task.getProgress();
            // Multiplying before dividing keeps whole percents: 512 of 2048 bytes gives 51200 /
            // 2048 = 25.
            int percent = (int) (currentSize * 100 / totalSize);

            progressBar.setProgress(percent);

            //设置sizes信息
            String totalNumber = Formatter.formatFileSize(adapter.activity, totalSize);
            String currentNumber = Formatter.formatFileSize(adapter.activity, currentSize);

            long downloadSpeed = task.getDownloadSpeed();
            // Speeds under 1024 are shown as plain bytes, for example 800B/S; larger ones use
            // Android's size formatter followed by /S.
            if(downloadSpeed<1024){
                stateText.setText(downloadSpeed + "B/S");
            }else{
                stateText.setText(Formatter.formatFileSize(adapter.activity, downloadSpeed) + "/S");
            }

            // File.separator serves as the slash between the current and total sizes.
            currentSizeText.setText(currentNumber + File.separator);
            totalSizeText.setText(totalNumber);
        }

        //根据状态设置显示内容
        DownloadState state = task.getState();
        switch (state) {
            case WAITING:
                actionButton.setText("暂停");
                stateText.setText("等待...");
                break;
            case STARTED:
                // While downloading, the state text keeps the speed written above.
                actionButton.setText("暂停");
                break;
            case STOPPED:
                actionButton.setText("继续");
                stateText.setText("已暂停");
                break;
            case FINISHED:
                actionButton.setText("安装");
                stateText.setText("下载完成");

                // If the finished download's recorded package is installed, the button offers to
                // open it instead of installing.
                if(task.getPackageName()!=null){
                    if(AppInstallUtil.isAppInstalled(adapter.activity, task.getPackageName())){
                        actionButton.setText("打开");
                    }
                }
                break;
            case ERROR:
                stateText.setText("下载失败");
                actionButton.setText("重试");
                break;
            default:
                actionButton.setText("下载");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            // With no task this is a first download. On a phone data connection, the warning
            // dialog (case 0) decides; otherwise the row switches to progress view and starts at
            // once.
            if (task == null) {
                if (NetworkUtil.isPhoneConnected(adapter.activity)) {
                    //非wifi环境
                    adapter.showWifiWarningDialog(0, descLayout, downloadLayout, game, null, this);
                } else {
                    descLayout.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.VISIBLE);
                    adapter.addGameDownload(game, this);
                }
            } else {
                // 已安装则直接打开
                if(task.getPackageName() != null){
                    // An installed app is launched instead of acting on the download. If it is no
                    // longer installed, the stored name is cleared so the state handling below
                    // applies.
                    if(AppInstallUtil.isAppInstalled(adapter.activity, task.getPackageName())){
                        AppInstallUtil.launchApp(adapter.activity, task.getPackageName());
                        return;
                    }else{
                        task.setPackageName(null);
                    }
                }

                //当前状态逻辑处理
                DownloadState state = task.getState();
                switch (state) {
                    case WAITING:
                    case STARTED:
                        // Waiting or running tasks are cancelled, which is what the button's pause
                        // label offers.
                        adapter.downloadManager.cancelDownload(task);
                        break;
                    case FINISHED:
                        //安装应用
                        File file = new File(task.getFileSavePath());
                        // The APK is installed only if the saved file still exists; otherwise the
                        // same task downloads again to its saved path.
                        if (file.exists()) {
                            ApkInstaller8.installApk(task.getFileSavePath());
                        } else {
                            ActionUtils.showShortToast("安装包已被删除开始重新下载！");
                            adapter.addDownload(task, this);
                        }
                        break;
                    case STOPPED:
                    case ERROR:
                        // Resuming a stopped or failed task on a phone data connection also goes
                        // through the warning dialog, as case 1.
                        if (NetworkUtil.isPhoneConnected(adapter.activity)) {
                            //非wifi环境
                            adapter.showWifiWarningDialog(1, null, null, null, task, this);
                        } else {
                            adapter.addDownload(task, this);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
