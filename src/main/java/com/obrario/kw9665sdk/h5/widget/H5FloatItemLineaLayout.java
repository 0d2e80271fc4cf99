/*
 * One menu item built in code: a FrameLayout stacks an icon with a small red oval badge in its
 * top-right corner, above a white caption. The views are created in the constructor. setItem only
 * fills in the icon, the badge visibility and the text, so it can be called again to change them.
 */
package com.obrario.kw9665sdk.h5.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.k9.abstractsdk.util.DisplayUtil;

public class H5FloatItemLineaLayout extends LinearLayout {
	
	private ImageView iconView;
	private TextView titleText;
	private View badgeView;

	public H5FloatItemLineaLayout(Context context) {
		this(context, null);
	}

	public H5FloatItemLineaLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public H5FloatItemLineaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
        // All sizes come from dip2px values: with topMargin as the unit, the padding and badge are
        // 2 units and the icon 5. If dip2px(4) returns 8, that is 16 px padding, a 16 px badge and
        // a 40 px icon.
        int otherMargin = DisplayUtil.dip2px(context, 3);
	    int topMargin = DisplayUtil.dip2px(context, 4);
        int corners = DisplayUtil.dip2px(context, 5);
		
		setOrientation(VERTICAL);
		setPadding(topMargin * 2, topMargin * 2, topMargin * 2, topMargin * 2);
		setGravity(Gravity.CENTER);
		
		FrameLayout frameLayout = new FrameLayout(context);
		
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final int imgWidth = topMargin * 5;
		FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(
				imgWidth, imgWidth);
		// The icon's top and right margins leave a gap at the frame's top-right, so the badge
		// aligned there sits partly outside the icon.
		iconLayoutParams.setMargins(0, otherMargin, otherMargin, 0);
		iconView.setLayoutParams(iconLayoutParams);
		frameLayout.addView(iconView);
		
		badgeView = new View(context);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.RED);
		drawable.setShape(GradientDrawable.OVAL);
        drawable.setCornerRadius(corners);
		badgeView.setBackgroundDrawable(drawable);
		
		FrameLayout.LayoutParams badgeLayoutParams = new FrameLayout.LayoutParams(
                topMargin * 2, topMargin * 2);
		badgeLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
		badgeView.setLayoutParams(badgeLayoutParams);
		// Added after the icon, so it draws on top of it.
		frameLayout.addView(badgeView);
		
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		frameLayout.setLayoutParams(layoutParams);
		addView(frameLayout);
		
		titleText = new TextView(context);
		// setTextSize(float) takes sp units.
		titleText.setTextSize(10);
		titleText.setTextColor(Color.WHITE);
		LayoutParams textLayoutParams = new LayoutParams(
        	LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(0, otherMargin, 0, 0);
		titleText.setLayoutParams(textLayoutParams);
		
		addView(titleText);
		
	}

	public void setItem(Drawable drawable, int visible, String text) {
		iconView.setImageDrawable(drawable);
		// visible is a View visibility constant such as View.VISIBLE or View.INVISIBLE.
		badgeView.setVisibility(visible);
		titleText.setText(text);
	}
	
}
