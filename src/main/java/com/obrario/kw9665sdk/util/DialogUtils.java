/*
 * Builds the SDK's modal prompts: real-name, payment exit and success, game exit, gift code,
 * warning and non-Wi-Fi update dialogs, plus a loading dialog. Each AlertDialog is shown with the
 * FloatDlg style, its window content is then replaced by a custom layout, and its buttons get
 * small listener classes that hold the dialog and, where needed, the activity. The two-button
 * prompts share setupConfirmDialog, which makes the dialog non-cancelable and wires a left and a
 * right button. Most builders return the dialog so a caller can dismiss it; the gift and Wi-Fi
 * warning builders do not.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.ExitGameAdInfo;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;

public class DialogUtils {

    public static Dialog showRealNameDialog(Activity activity) {

        // The dialog is shown before its window content is set because AlertDialog installs its
        // own layout when first shown, which would replace a layout set earlier.
        final AlertDialog builder = new AlertDialog.Builder(activity,R.style.FloatDlg)
                .show();

        // The left "确认退出" button finishes the activity and ends the payment; the right "继续认证"
        // button only closes the prompt.
        setupConfirmDialog(activity, builder, null
                , "实名认证尚未完成，将无法支付？", "确认退出",
                "继续认证",
                new AuthExitListener(builder, activity),
                new AuthExitDismissListener(builder));

        return builder;
    }

    public static Dialog showPaySuccessDialog(final Activity activity, String isPay, String orderId) {

        final AlertDialog builder = new AlertDialog.Builder(activity,R.style.FloatDlg)
                .show();

        // Non-cancelable, so back presses and outside taps cannot bypass the confirm button and
        // its statistics report.
        builder.setCancelable(false);

        Window window = builder.getWindow();

        //设置显示的布局文件
        window.setContentView(R.layout.kw9665_lay_pay_success);

        // orderId and isPay go to PayConfirmListener, which reports them and then finishes the
        // activity.
        window.findViewById(R.id.bt_dkps_sure).setOnClickListener(new PayConfirmListener(activity, orderId, isPay, builder));
        return builder;
    }

    public static Dialog showPayExitDialog(final Activity activity, final boolean isPay, final int id) {

        final AlertDialog builder = new AlertDialog.Builder(activity,R.style.FloatDlg)
                .show();

        // isPay decides whether leaving also cancels the payment, and id picks a follow-up page,
        // with -1 meaning none; PayExitClickListener handles both.
        setupConfirmDialog(activity, builder, null
                , "支付尚未完成，是否结束支付？", "确认退出",
                "继续支付",
                new PayExitClickListener(isPay, builder, id, activity),
                new PayContinueDismissListener(builder));
        return builder;
    }

    public static DefaultLoadingDlg showLoadingDialog(final Activity activity, String message) {

        // The dialog is returned already shown, so the caller is responsible for dismissing it.
        final DefaultLoadingDlg mDialog = new DefaultLoadingDlg(activity);
        mDialog.setLoadingMsg(message);
        mDialog.show();

        return mDialog;
    }

    private static void setupConfirmDialog(Activity activity,
                                           AlertDialog builder,
                                           String title,
                                           String content,
                                           String confirm_left,
                                           String confirm_right,
                                           View.OnClickListener leftListener,
                                           View.OnClickListener rightListener) {
        builder.setCancelable(false);

        final Window window = builder.getWindow();

        //设置显示的布局文件
        window.setContentView(R.layout.kw9665_lay_tishi);

        // A null title leaves whatever the layout's title view already shows.
        if (null != title){
            ((TextView)window.findViewById(R.id.tv_dt_title)).setText(title);
        }

        ((TextView) window.findViewById(R.id.tv_dt_content)).setText(content);

        // bt_dt_cancel is the left button and bt_dt_sure the right one. The callers here pass the
        // closing or leaving action as leftListener.
        Button btLeft = (Button) window.findViewById(R.id.bt_dt_cancel);
        btLeft.setText(confirm_left);
        Button btRight = (Button) window.findViewById(R.id.bt_dt_sure);
        btRight.setText(confirm_right);
        btLeft.setOnClickListener(leftListener);

        btRight.setOnClickListener(rightListener);
    }

    public static void showGiftDialog(Activity activity, String cdkeyMsg, int state) {

        final AlertDialog builder = new AlertDialog.Builder(activity,R.style.FloatDlg)
                .show();

        // A state of 0 means the gift was just claimed. Any other value shows the already-claimed
        // title, and the code is shown in both cases.
        boolean isSuc = 0 == state;

        setupConfirmDialog(activity, builder,
                isSuc ? "领取成功" : "您已领过该礼包",
                "礼包码：" + cdkeyMsg,
                "关闭",
                "复制礼包码",
                new GiftCloseListener(builder),
                new CopyClickListener(activity, cdkeyMsg, builder));
    }

    public static Dialog showGameExitDialog(Activity activity) {

       final AlertDialog builder = new AlertDialog.Builder(activity,R.style.FloatDlg)
                .show();
        // The exit ad of the startup answer, when there is one, gives the prompt its title.
        ExitGameAdInfo exitAd = UserPrefs.getExitGameAd(activity);

        setupConfirmDialog(activity, builder, null == exitAd ? null : exitAd.getTitle()
                , "实名认证尚未完成，确认退出游戏？", "确认退出",
                "继续认证",
                new GameExitListener(builder, activity),
                new GameExitDismissListener(builder));

       return builder;
    }

    public static Dialog showWarnDialog(Activity activity, String title) {
        final AlertDialog builder = new AlertDialog.Builder(activity,R.style.FloatDlg)
                .show();
        builder.setCancelable(false);

        final Window window = builder.getWindow();

        // The title argument fills the content text view. This layout's single button only
        // dismisses the dialog.
        window.setContentView(R.layout.kw9665_lay_simple_warn);
        ((TextView) window.findViewById(R.id.tv_swdt_content)).setText(title);
        window.findViewById(R.id.tv_swdt_know).setOnClickListener(new KnowDismissListener(builder));
        return builder;
    }

    public static void showWifiWarnDialog(Activity activity, String name, String url) {

        final AlertDialog builder = new AlertDialog.Builder(activity,R.style.FloatDlg)
                .show();

        // The right "继续更新" button hands name and url to UpdateDialogClickListener; the left button
        // only dismisses the dialog.
        setupConfirmDialog(activity, builder, null
                , "检测到当前非wifi环境，继续更新会产生流量费用！", "取\t消",
                "继续更新",
                new DismissClickListener(builder),
                new UpdateDialogClickListener(builder, name, url, activity));
    }
}
