/*
 * A notice dialog built in code. It holds a KW9665WebView loading a fixed page, a close icon in
 * the top-right corner and a label in the bottom-right corner, and it is sized as a square from
 * the display. The web view is made with the attribute constructor, so it carries the kw9665sdk
 * script bridge and the full settings. dismiss tears the web view down before closing, and only
 * the one-argument constructor builds any of this.
 */
package com.obrario.kw9665sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;

public class WebViewNoticeDlg extends Dialog {

    private WebView webView;

    public WebViewNoticeDlg(Context context) {
        this(context, R.style.FloatDlg);
        initView(context);
    }

    public WebViewNoticeDlg(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(Context context) {
        // Orientation is read from the resources to decide which display side bounds the square.
        final Configuration mConfiguration = context.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        Window dialogWindow = this.getWindow();

        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Passing null attributes selects the constructor that registers the bridge, the client
        // and the settings.
        webView = new KW9665WebView(context, null);
        relativeLayout.addView(webView);

        ImageView closeView = new ImageView(context);
        // This padding, and the padding and margins below, are raw pixels, not dp.
        closeView.setPadding(10, 10, 10, 10);
        closeView.setImageResource(R.drawable.kw9665_img_delete);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeView.setLayoutParams(layoutParams);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        relativeLayout.addView(closeView);

        TextView detailView = new TextView(context);
        detailView.setText("查看详情");
        detailView.setPadding(10, 10, 10, 10);
        detailView.setBackgroundColor(Color.DKGRAY);
        detailView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams dParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dParams.setMargins(0, 0, 10, 10);
        detailView.setLayoutParams(dParams);
        relativeLayout.addView(detailView);
        dialogWindow.setContentView(relativeLayout);


        Point point = new Point();
        dialogWindow.getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The square uses the shorter display side minus 40 px, so a 1920x1080 display gives
        // 1040x1040 in either orientation.
        if (Configuration.ORIENTATION_LANDSCAPE == ori) {
            lp.width = height - 40;
            lp.height = height - 40;
        } else {
            lp.width = width - 40;
            lp.height = width - 40;
        }

        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);
        webView.loadUrl("http://m.game-portal.example/huodong/352.html");
    }

    @Override
    public void dismiss() {
        if (webView != null) {
            // Loading an empty page stops the current one before the history is cleared. The view
            // is then removed from its parent, since a WebView should be destroyed only after it
            // is detached.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes a second dismiss skip the teardown and only close the
            // dialog.
            webView = null;
        }
        super.dismiss();
    }
}
