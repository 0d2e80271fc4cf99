/*
 * Picasso callback for the notice picture: it hides the spinner once the image loads, and leaves
 * the spinner visible if loading fails.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

import com.squareup.picasso.Callback;

class NoticeImageCallback implements Callback {

	final NoticeFragment outer;

	NoticeImageCallback(NoticeFragment frm) {
		outer = frm;
	}
	@Override
	public void onSuccess() {
		outer.imageLoadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onError() {
	}
}
