/*
 * Back-arrow listener for the recommended-games screen; it calls startActivity(240), the same call
 * the fragment's back press makes.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final RecommendGameFragment outer;

	CloseClickListener(RecommendGameFragment frm) {
		outer = frm;
	}
	@Override
	public void onClick(View v) {
		outer.startActivity(240);
	}
}
