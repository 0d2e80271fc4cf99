/*
 * Update notice driven by the intent's "updateInfo" string array: index 0 is the update type, 1
 * the HTML description, and 2 and 3 the game name and download URL that UpdateSureListener uses.
 * The description is shown in a KW9665WebView, the cancel button's label and action depend on the
 * type, and back presses are ignored so one of the two buttons must be chosen.
 */
package com.obrario.kw9665sdk.fragment;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.widget.KW9665WebView;

public class UpdateNoticeFragment extends KWSdkFragment {

    private WebView webView;

    public int getLayoutResId() {
        return R.layout.kw9665_lay_notice_update;
    }

    public void initView() {
        Intent intent = getIntent();
        String[] updateInfo = intent.getStringArrayExtra("updateInfo");
        // type "2" lets the user postpone the update, any other type only offers to quit
        String cancelStr = "2".equals(updateInfo[0])
                ? "下次再说"
                : "退\t出";
        TextView titleView = (TextView) findViewById(R.id.tv_dt_title);
        titleView.setText("升级提示");
        ViewGroup fl = (ViewGroup) findViewById(R.id.fl_wv_dt_content);
        webView = new KW9665WebView(that);
        fl.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Four non-breaking spaces indent the first line of the description, and a fixed base URL
        // is supplied so relative links in it can resolve.
        webView.loadDataWithBaseURL(null, "&nbsp;&nbsp;&nbsp;&nbsp;" + updateInfo[1], "text/html", "UTF-8", "http://www.portal.example");
        Button cancelBtn = (Button) findViewById(R.id.bt_dt_cancel);
        cancelBtn.setText(cancelStr);
        Button sureBtn = (Button) findViewById(R.id.bt_dt_sure);
        sureBtn.setText("立即升级");
        cancelBtn.setOnClickListener(new UpdateCancelListener(this, updateInfo));
        sureBtn.setOnClickListener(new UpdateSureListener(this, updateInfo));
    }

    @Override
    public void onResume() {
        FgmtFactory.centerWindow(that);
        FgmtFactory.restoreOrientation(that);
        super.onResume();
    }

    /**
     * Back is swallowed so the notice can be left only through its two buttons.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        if (null != webView) {
            // Blank the page, clear history and detach from the parent before destroy, so the web
            // view is out of the view tree first.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
