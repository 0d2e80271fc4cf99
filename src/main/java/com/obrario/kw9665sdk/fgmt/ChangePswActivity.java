/*
 * Password-change screen that checks three password fields locally and sends them to
 * GameApi.changePassword. initView shows the account name from UserPrefs and posts a warning that
 * a changed password needs a fresh login. Back always goes to page code 200.
 */
package com.obrario.kw9665sdk.fgmt;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.fragment.BaseActivity;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.UserPrefs;

public class ChangePswActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPswEdit;
    private EditText newPswEdit;
    private EditText surePswEdit;
    private Button submitButton;

    @Override
    public int getContentLayoutId() {
        return R.layout.kw9665_lay_change_psw;
    }

    @Override
    public void initView() {
        super.initView();
        setupTitle("修改密码");

        TextView accountText = (TextView) findViewById(R.id.tv_acp_account);
        oldPswEdit = (EditText) findViewById(R.id.et_acp_old_psw);
        newPswEdit = (EditText) findViewById(R.id.et_acp_new_psw);
        surePswEdit = (EditText) findViewById(R.id.et_acp_sure_psw);
        submitButton = (Button) findViewById(R.id.bt_acp_submit);


        String username = UserPrefs.getString(that, "username");

        accountText.setText("账户:" + username);
        submitButton.setOnClickListener(this);
        // The warning is posted 300 ms later through a Handler on the current thread's Looper,
        // after initView has returned.
        new Handler().postDelayed(new ChangePswHintRunnable(this), 300);
    }

    @Override
    public void onBackPressed() {
        startActivity(200);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            submitChangePsw();
        }
    }

    /**
     * The checks run in order, and the first failure shows its toast and ends the method. Each
     * length is counted after trim and must be 6 to 20 inclusive, so "abc12" (5) is rejected and a
     * 20-character value is accepted.
     */
    private void submitChangePsw() {
        String oldPsw = oldPswEdit.getText().toString().trim();
        // newPsw and surePsw are assigned inside the else-if conditions, so each field is read
        // only once the checks before it pass; a later branch can use the value because it is
        // reached only after that assignment.
        String newPsw, surePsw;
        if (TextUtils.isEmpty(oldPsw)) {
            ActionUtils.showShortToast("请输入旧密码!");
        } else if (oldPsw.length() < 6 || oldPsw.length() > 20) {
            ActionUtils.showShortToast("旧密码为6~20个字符!");
        } else if (TextUtils.isEmpty((newPsw = newPswEdit.getText().toString().trim()))) {
            ActionUtils.showShortToast("请输入新密码!");
        } else if (newPsw.length() < 6 || newPsw.length() > 20) {
            ActionUtils.showShortToast("新密码为6~20个字符!");
        }else if (TextUtils.isEmpty((surePsw = surePswEdit.getText().toString().trim()))) {
            ActionUtils.showShortToast("请输入确认密码!");
        }else if (surePsw.length() < 6 || surePsw.length() > 20) {
            ActionUtils.showShortToast("确认密码为6~20个字符!");
        }else if(!newPsw.equals(surePsw)){
            ActionUtils.showShortToast("新密码与确认密码不一致!");
        } else {
            //修改密码，提交服务器
            GameApi.changePassword(that, oldPsw, newPsw, surePsw);
        }
    }

}
