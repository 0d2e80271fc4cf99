/*
 * Sends a tap on the success screen's OK button to its onBackPressed, so OK and back leave alike.
 */
package com.obrario.kw9665sdk.h5.account;

import android.view.View;

class RealNameOkClickListener implements View.OnClickListener {
	final RealNameSuccessFragment owner;

	RealNameOkClickListener(RealNameSuccessFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}
}
