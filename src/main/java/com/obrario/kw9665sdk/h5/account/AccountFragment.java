package com.obrario.kw9665sdk.h5.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.fgmt.security.SecurityButtons;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.UserPrefs;

public class AccountFragment extends BaseFragment implements View.OnClickListener {
    private Button changeAccountButton;
    private SecurityButtons securityButtons;
    private boolean securityFlag;

    public int getLayoutResId() {
        return R.layout.k9h5_lay_account;
    }

    public void initView() {
        this.setupTitleBar("", false);
        TextView accountView = (TextView) findViewById(R.id.tv_acs_h5_current_account);
        this.securityButtons = new SecurityButtons(this, this);
        this.changeAccountButton = (Button) findViewById(R.id.bt_acs_change_account);
        TextView versionView = (TextView) findViewById(R.id.tv_acs_sdk_version);
        String username = UserPrefs.getString2(this.that, "username");
        accountView.setText("" + username);
        versionView.setText("");
        this.changeAccountButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        this.that.finish();
    }

    @Override
    public void onClick(View view) {
        this.securityButtons.startTargetActivity(this, view, this.securityFlag ? 400 : 410, 380, 390);
        if (view == this.changeAccountButton) {
            this.that.finish();
            KWSdk.getInstance().switchAccount();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.securityFlag = this.securityButtons.refreshButtons(this.that);
    }
}
