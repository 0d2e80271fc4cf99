/*
 * Shows a contact-customer-service dialog filled from the service info stored in UserPrefs. The
 * one-argument constructor applies the FloatDlg theme and then builds the views. When no info is
 * stored, only the no-service text shows. Otherwise each of the phone, QQ and WeChat buttons is
 * hidden when its field is empty and labelled with its value when not. onClick sends each contact
 * button to its ActionUtils action and dismisses the dialog, while the copy button copies a
 * message built by UserPrefs and leaves the dialog open.
 */
package com.obrario.kw9665sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.KeFuInfo;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.UserPrefs;

public class CustomerServiceDialog extends Dialog implements View.OnClickListener {
    private ImageView closeButton;
    private TextView copyRoleButton;
    private Button callButton;
    private Button qqButton;
    private Button weixinButton;
    private KeFuInfo serviceInfo;

    /**
     * Only this constructor builds the views; the theme-only constructor leaves the dialog without
     * content or listeners.
     */
    public CustomerServiceDialog(Activity activity) {
        this(activity, R.style.FloatDlg);
        initViews(activity);
    }

    public CustomerServiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initViews(Activity activity) {
        Window window = getWindow();
        window.setContentView(R.layout.kw9665_lay_kefu);
        ((TextView) window.findViewById(R.id.tv_htwd_title)).setText("联系客服");
        this.closeButton = (ImageView) window.findViewById(R.id.iv_htwd_delete);
        TextView noServeText = (TextView) window.findViewById(R.id.tv_no_person_serve);
        LinearLayout haveServeLayout = (LinearLayout) window.findViewById(R.id.ll_have_person_serve);
        this.callButton = (Button) window.findViewById(R.id.bt_dcs_call);
        this.qqButton = (Button) window.findViewById(R.id.bt_dcs_qq);
        this.weixinButton = (Button) window.findViewById(R.id.bt_dcs_weixin);
        this.copyRoleButton = (TextView) window.findViewById(R.id.tv_dcs_copy_role);
        // The close and copy listeners are set before the null check, so both still work when no
        // service info is stored.
        this.closeButton.setOnClickListener(this);
        this.copyRoleButton.setOnClickListener(this);
        this.serviceInfo = UserPrefs.getKeFuInfo(activity);
        // Returning here means the three contact buttons never get listeners, so onClick cannot
        // reach the branches that read serviceInfo while it is null.
        if (this.serviceInfo == null) {
            noServeText.setVisibility(View.VISIBLE);
            haveServeLayout.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(this.serviceInfo.getPhone())) {
            this.callButton.setVisibility(View.GONE);
        } else {
            this.callButton.setText("客服电话：" + this.serviceInfo.getPhone());
        }
        if (TextUtils.isEmpty(this.serviceInfo.getQq_key())) {
            this.qqButton.setVisibility(View.GONE);
        } else {
            this.qqButton.setText("客服QQ：" + this.serviceInfo.getQq());
        }
        if (TextUtils.isEmpty(this.serviceInfo.getWeixin())) {
            this.weixinButton.setVisibility(View.GONE);
        } else {
            this.weixinButton.setText("微信公众号：" + this.serviceInfo.getWeixin());
        }
        // All three get listeners, including hidden ones, which receive no clicks while GONE.
        this.callButton.setOnClickListener(this);
        this.qqButton.setOnClickListener(this);
        this.weixinButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == this.closeButton) {
            dismiss();
        } else if (view == this.callButton) {
            ActionUtils.dialPhone(getContext(), this.serviceInfo.getPhone());
            dismiss();
        } else if (view == this.qqButton) {
            // Type 1 passes the QQ key and any other type passes the personal QQ number; the same
            // type is handed on to openQqChat.
            int type = this.serviceInfo.getType();
            ActionUtils.openQqChat(getContext(), 1 == type ? this.serviceInfo.getQq_key() : this.serviceInfo.getPerson_qq(), type);
            dismiss();
        } else if (view == this.weixinButton) {
            ActionUtils.openWeChat(getContext(), this.serviceInfo.getWeixin());
            dismiss();
        } else if (view == this.copyRoleButton) {
            // Unlike the contact buttons, copying does not dismiss, so the dialog stays open after
            // the toast.
            String message = UserPrefs.buildServiceMessage(getContext());
            ActionUtils.copyToClipboard(getContext(), message);
            ActionUtils.showLongToast("已复制到剪切板！");
        }
    }
}
