/*
 * Clickable span for the update text; it opens the fragment's updateUrl in a browser and draws the
 * text red and underlined.
 */
package com.obrario.kw9665sdk.fragment;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obrario.kw9665sdk.util.ActionUtils;

class UrlClickableSpan extends ClickableSpan {

	final UpdateFragment outer;

	UrlClickableSpan(UpdateFragment upd) {
		outer = upd;
	}

	@Override
	public void onClick(View view) {
		ActionUtils.openBrowser(outer.that, outer.updateUrl);
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		textPaint.setColor(Color.RED);
		textPaint.setUnderlineText(true);

	}
}
