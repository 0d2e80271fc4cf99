/*
 * Shows a game-rules web page in a dialog the size of the activity's window. The constructor sizes
 * the window, creates a web view in code, hooks a progress client to the progress bar and a close
 * button, then loads the page. Dismissing tears the web view down before the dialog closes.
 */
package com.obrario.kw9665sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obrario.kw9665sdk.R;

/**
 * 具有WebView的Dialog用于加载游戏对应的规则
 */

public class GameRuleDialog extends Dialog {

    /*页面元素*/
    private WebView webView;
    /*进度条*/
    ProgressBar progressBar;
    /*WebView监听进度变化*/
    private WebChromeClient chromeClient = new RuleProgressChromeClient(GameRuleDialog.this);

    /**
     * Chains to the themed constructor first so the window exists before it is sized and filled.
     */
    public GameRuleDialog(Activity activity) {
        this(activity, R.style.FloatDlg);

        //视图引用

        View region = activity.getWindow().getDecorView();
        // The size is read from the activity's decor view, so the dialog matches the current
        // window's dimensions.
        int width = region.getWidth();
        int height = region.getHeight();

        setupRuleView(activity, width, height);

    }

    public GameRuleDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 设置视图
     */
    private void setupRuleView(Context ctx, int width, int height) {
        Window window = this.getWindow();

        // The layout must be set before the findViewById calls below, or they find nothing.
        window.setContentView(R.layout.kw9665_lay_game_rule);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = width;
        attr.height = height;

        window.setAttributes(attr);

        ViewGroup container = (ViewGroup) findViewById(R.id.fl_wv_dsr_load_rule);

        // The web view is built in code and added to the layout's container, which lets dismiss
        // detach and destroy it.
        webView = new KW9665WebView(ctx);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = (ProgressBar) window.findViewById(R.id.pb_dsr_rule);

        View knowButton = window.findViewById(R.id.bt_dsr_know_rule);
        knowButton.setOnClickListener(new RuleCloseClickListener(GameRuleDialog.this));

        webView.loadUrl("http://www.gamesite.example/ad/ios.html");

        // The chrome client's progress updates depend on progressBar, which is looked up above.
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    public void dismiss() {
        // The null check makes a second dismiss skip teardown; the web view is cleared, removed
        // from its parent, then destroyed, in that order.
        if (null != webView) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.dismiss();
    }
}
