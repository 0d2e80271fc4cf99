package com.obrario.kw9665sdk.h5.account;

import android.view.View;

/**
 * Routes the OK button to the fragment's back handling.
 */
class BackClickListener3 implements View.OnClickListener {
	final RealNameSuccessFragment owner;

	BackClickListener3(RealNameSuccessFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}
}
