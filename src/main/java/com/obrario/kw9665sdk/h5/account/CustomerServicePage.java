/*
 * Shows a customer-service screen built from service info stored in UserPrefs. If none is stored,
 * a no-service message replaces the contact area; otherwise one button is shown per non-empty QQ
 * number. Tapping a QQ button opens a chat with that number and then finishes the host activity.
 * The copy text puts a message built by UserPrefs on the clipboard and shows a toast.
 */
package com.obrario.kw9665sdk.h5.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.KeFuInfo;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.UserPrefs;

public class CustomerServicePage extends BaseFragment implements View.OnClickListener {

    private KeFuInfo serviceInfo;
    private Button qqButton, qq1Button;
    private TextView copyRoleText;



    @Override
    public int getLayoutResId() {
        return R.layout.k9h5_lay_kefu;
    }

    @Override
    public void initView() {
        setupTitleBar("客服中心", false);
        TextView noPersonView = (TextView) findViewById(R.id.tv_no_person_serve);
        LinearLayout havePersonLayout = (LinearLayout) findViewById(R.id.ll_have_person_serve);
        qqButton = (Button) findViewById(R.id.bt_dcs_qq);
        qq1Button = (Button) findViewById(R.id.bt_dcs_qq1);
        copyRoleText = (TextView) findViewById(R.id.tv_dcs_copy_role);

        // The copy text gets its listener whether or not service info exists, so copying works
        // even on the no-service layout.
        copyRoleText.setOnClickListener(this);

        // Read once per initView. onClick dereferences this field for the QQ buttons, which only
        // get a listener in the non-null branch below.
        serviceInfo = UserPrefs.getKeFuInfo(that);
        if (serviceInfo == null) {
            noPersonView.setVisibility(View.VISIBLE);
            havePersonLayout.setVisibility(View.GONE);
        } else {
            // Each number is checked on its own, so one button can show while the other is hidden,
            // e.g. only the first label when person_qq1 is empty.
            if (TextUtils.isEmpty(serviceInfo.getPerson_qq())) {
                qqButton.setVisibility(View.GONE);
            } else {
                qqButton.setText("客服QQ1：" + serviceInfo.getPerson_qq());
            }
            if (TextUtils.isEmpty(serviceInfo.getPerson_qq1())) {
                qq1Button.setVisibility(View.GONE);
            } else {
                qq1Button.setText("客服QQ2：" + serviceInfo.getPerson_qq1());
            }
            qqButton.setOnClickListener(this);
            qq1Button.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        that.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == qqButton) {
            ActionUtils.openQqChat(that, serviceInfo.getPerson_qq(), 0);
            that.finish();
        } else if (v == qq1Button) {
            ActionUtils.openQqChat(that, serviceInfo.getPerson_qq1(), 0);
            that.finish();
        } else if (v == copyRoleText) {
            // Unlike the QQ branches, copying keeps the screen open.
            String serviceMessage = UserPrefs.buildServiceMessage(that);
            ActionUtils.copyToClipboard(that, serviceMessage);
            ActionUtils.showLongToast("已复制到剪切板！");
        }
    }
}
