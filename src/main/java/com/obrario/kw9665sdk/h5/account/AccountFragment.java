/*
 * Shows the logged-in username on an account page and routes taps either to SecurityButtons or to
 * an account switch. The request codes passed along depend on KWSdk's isSimpleSdk flag and on
 * securityFlag, which is refreshed on each resume.
 */
package com.obrario.kw9665sdk.h5.account;

import android.content.Intent;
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
    /**
     * Set from refreshButtons in onResume, so onClick sees the value from the latest resume; false
     * before the first resume.
     */
    private boolean securityFlag;

    public int getLayoutResId() {
        return R.layout.k9h5_lay_account;
    }

    public void initView() {
        // The back icon is made visible only outside simple mode.
        this.setupTitleBar("", !KWSdk.getInstance().isSimpleSdk);
        TextView accountView = (TextView) findViewById(R.id.tv_acs_h5_current_account);
        this.securityButtons = new SecurityButtons(this, this);
        this.changeAccountButton = (Button) findViewById(R.id.bt_acs_change_account);
        TextView versionView = (TextView) findViewById(R.id.tv_acs_sdk_version);
        String username = UserPrefs.getString(this.that, "username");
        // String concatenation shows a null username as the word null instead of throwing.
        accountView.setText("" + username);
        versionView.setText("");
        this.changeAccountButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (KWSdk.getInstance().isSimpleSdk) {
            this.that.finish();
        } else {        //普通模式的账号安全（200）返回用户中心
            this.startActivity(240, new Intent().putExtra("whichPage", 1));
        }
    }

    @Override
    public void onClick(View view) {
        boolean simple = KWSdk.getInstance().isSimpleSdk;
        // Every tap, including one on the change-account button, is first handed to
        // SecurityButtons, with the first code picked by securityFlag and the other two by the
        // simple-mode flag.
        this.securityButtons.startTargetActivity(this, view, this.securityFlag ? 400 : 410, simple ? 380 : 210, simple ? 390 : 220);
        if (view == this.changeAccountButton) {
            // The host activity is finished before switchAccount is called.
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
