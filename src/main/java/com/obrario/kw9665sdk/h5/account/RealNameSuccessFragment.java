/*
 * Shows the real name and ID number held in UserPrefs, read from elements 1 and 2 of
 * getRealNameInfo; element 0 is not shown. The OK button goes through onBackPressed, so both ways
 * out end in startActivity(370).
 */
package com.obrario.kw9665sdk.h5.account;

import android.widget.Button;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.util.UserPrefs;

public class RealNameSuccessFragment extends BaseFragment {

	public int getLayoutResId() {
		return R.layout.k9h5_lay_smrz_success;
	}

	public void initView() {
		setupTitleBar("实名认证", true);
		
		TextView nameText = (TextView) findViewById(R.id.tv_smrz_success_name);
		TextView idText = (TextView) findViewById(R.id.tv_smrz_success_id);
		Button okButton = (Button) findViewById(R.id.bt_smrz_success_ok);
		
		String[] realNameInfo = UserPrefs.getRealNameInfo(that);
		nameText.setText("姓名\t\t" + realNameInfo[1]);
		idText.setText("身份证号码\t\t" + realNameInfo[2]);
		
		okButton.setOnClickListener(new RealNameOkClickListener(this));
	}

	@Override
	public void onBackPressed() {
		startActivity(370);
	}

}
