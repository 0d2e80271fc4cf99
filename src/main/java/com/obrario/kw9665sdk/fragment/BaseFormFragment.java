/*
 * Helpers for form screens: a title bar whose back image calls onBackPressed, a customer-service
 * row filled from UserPrefs.getKeFuInfo, and a scrolling one-line notice from
 * UserPrefs.getOneLineNotice. Each helper looks its views up with findViewById, so subclasses call
 * them only after their layout exists. Every resume runs FgmtFactory.centerWindow and
 * restoreOrientation on the host activity before the superclass resume.
 */
package com.obrario.kw9665sdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.KeFuInfo;
import com.obrario.kw9665sdk.util.UserPrefs;
import com.obrario.kw9665sdk.widget.MarqueeTextView;

public abstract class BaseFormFragment extends KWSdkFragment {

    protected void setupServiceInfo() {
        KeFuInfo keFuInfo = UserPrefs.getKeFuInfo(that);
        TextView phoneServe = (TextView) findViewById(R.id.tv_pw_phone_serve);
        TextView qqServe = (TextView) findViewById(R.id.tv_pw_weixin_serve);
        // With no stored KeFuInfo both contact rows are hidden; otherwise each row is shown or
        // hidden on its own.
        if (null == keFuInfo) {
            phoneServe.setVisibility(View.GONE);
            qqServe.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(keFuInfo.getPhone())) {
                phoneServe.setVisibility(View.GONE);
            } else {
                phoneServe.setText("客服电话:" + keFuInfo.getPhone());
                phoneServe.setOnClickListener(new ServicePhoneListener(this, keFuInfo));
            }
            // The QQ row depends on getQq_key, the value its click handler uses, while its label
            // shows getQq.
            if (TextUtils.isEmpty(keFuInfo.getQq_key())) {
                qqServe.setVisibility(View.GONE);
            } else {
                qqServe.setText("QQ:" + keFuInfo.getQq());
                qqServe.setOnClickListener(new ServiceQqListener(this, keFuInfo));
            }
        }
    }

    protected void setupTitleBar(String formName) {
        View backImg = findViewById(R.id.iv_htwb_back);
        backImg.setOnClickListener(new FormBackListener(this));
        TextView titleView = (TextView) findViewById(R.id.tv_htwb_title);
        titleView.setText(formName);
    }

    protected void setupNotice() {
        MarqueeTextView mtv = (MarqueeTextView) findViewById(R.id.mtv_foln);
        String[] oneLineNotice = UserPrefs.getOneLineNotice(that);
        // Index 0 is the notice text and index 1 the link opened on click, so the array must hold
        // at least two entries; an empty link leaves the notice unclickable.
        if (!TextUtils.isEmpty(oneLineNotice[0])) mtv.setText(oneLineNotice[0]);
        if (!TextUtils.isEmpty(oneLineNotice[1]))
            mtv.setOnClickListener(new NoticeListener(this, oneLineNotice));
    }

    @Override
    public void onResume() {
        FgmtFactory.centerWindow(that);
        FgmtFactory.restoreOrientation(that);
        super.onResume();
    }

}
