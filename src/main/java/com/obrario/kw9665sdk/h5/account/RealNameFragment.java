/*
 * Collects a real name and ID number and submits them through GameApi.verifyRealName. initView
 * wires the submit button and, on the login and pay entry paths, the title bar's close icon.
 * onBackPressed picks the exit from the same intent extras, so those extras must be on the hosting
 * intent before the view is built.
 */
package com.obrario.kw9665sdk.h5.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.DialogUtils;
import com.obrario.kw9665sdk.util.GameApi;

public class RealNameFragment extends BaseFragment implements View.OnClickListener {
	
	private EditText nameEdit;
	private EditText idEdit;
	private Button submitButton;
	
    public int getLayoutResId() {
        return R.layout.k9h5_lay_smrz;
    }

    public void initView() {
    	setupTitleBar("实名认证", true);
    	// Opened as the real-name check of login or pay (180), close asks first, as back does.
    	if (getIntent().hasExtra("paySmrz") || 180 == getIntent().getIntExtra("from", 0)) {
    		findViewById(R.id.iv_kwh5_main_close).setOnClickListener(new BackClickListener(this));
    	}
    	
    	nameEdit = (EditText) findViewById(R.id.et_smrz_name);
    	idEdit = (EditText) findViewById(R.id.et_smrz_id);
    	submitButton = (Button) findViewById(R.id.bt_smrz_submit);
    	
    	submitButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
    	if (getIntent().hasExtra("paySmrz")) {
    		// Real-name check before pay (180): leaving cancels the pay.
    		DialogUtils.showRealNameDialog(that);
    	} else if (180 == getIntent().getIntExtra("from", 0)) {
    		// Real-name check after login (180): leaving exits the game.
    		DialogUtils.showGameExitDialog(that);
    	} else {
    	// Any other entry path leaves through startActivity(370) with no dialog.
    	startActivity(370);
    	}
    }

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
            // Both fields are trimmed first, so input of only spaces fails the empty check just
            // like an empty field.
            final String realName = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                ActionUtils.showShortToast("请输入姓名！");
                return;
            }
            final String id = idEdit.getText().toString().trim();
            if (TextUtils.isEmpty(id)) {
                ActionUtils.showShortToast("请输入身份证号码！");
                return;
            }
            // Reached only when both values are non-empty; the ID number gets no format check
            // here, so any non-blank text is sent on.
            GameApi.verifyRealName(that, realName, id, true);
		}
	}

}
