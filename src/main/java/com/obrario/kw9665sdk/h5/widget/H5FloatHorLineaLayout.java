/*
 * Builds the floating menu's row of four items (account, gift, guide, customer service) in code,
 * on a rounded dark background. Each item is tagged with its index. onClick turns that tag back
 * into a position for the H5FloatItemClickListener; with no listener set, taps are ignored. Only
 * the account item can show its badge.
 */
package com.obrario.kw9665sdk.h5.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.k9.abstractsdk.util.DisplayUtil;
import com.obrario.gamesdk.plugin.Utils;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.util.UserPrefs;

public class H5FloatHorLineaLayout extends LinearLayout implements View.OnClickListener {
	
	private H5FloatItemClickListener itemClickListener;

	public H5FloatHorLineaLayout(Context context) {
		this(context, null);
	}

	public H5FloatHorLineaLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public H5FloatHorLineaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initItems(context);
	}
	
	private void initItems(Context context) {
        // The context is cast to Activity, so building this layout from any other Context fails
        // the cast.
        Activity activity = (Activity) context;
		setOrientation(HORIZONTAL);
		setPadding(10, 0, 10, 0);
		
		int corners = DisplayUtil.dip2px(context, 3);
		GradientDrawable gd = new GradientDrawable();
	    gd.setColor(Color.parseColor("#e0000000"));
	    gd.setCornerRadius(corners);
	    
		setBackgroundDrawable(gd);
		
		// drawables, tipVisible and texts are parallel arrays; the loop runs over texts.length, so
		// all three must keep the same length and order.
		Drawable[] drawables = new Drawable[] {
			    Utils.ResUtl.getPluginDrawable(R.drawable.k9h5_img_account),
			    Utils.ResUtl.getPluginDrawable(R.drawable.k9h5_img_gift),
			    Utils.ResUtl.getPluginDrawable(R.drawable.k9h5_img_gonglue),
			    Utils.ResUtl.getPluginDrawable(R.drawable.k9h5_img_kefu),
		};
		boolean[] tipVisible = new boolean[] {true, false, false, false};
		String[] texts = new String[] {"账户", "礼包", "攻略", "客服"};

        // 未绑定手机时在"账户"项上显示提示红点
        tipVisible[0] = TextUtils.isEmpty(UserPrefs.getString(activity, "mobile"));
		for (int i = 0, n = texts.length; i < n; i++) {
			H5FloatItemLineaLayout layout = new H5FloatItemLineaLayout(context);
			int visible = tipVisible[i] ? View.VISIBLE : View.INVISIBLE;
			layout.setItem(drawables[i], visible, texts[i]);
			// The tag is the array index, so position 0 in onItemClick is the account item and 3
			// is customer service.
			layout.setTag(i);
			layout.setOnClickListener(this);
			addView(layout);
		}
	}

	public void setItemClickListener(H5FloatItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
	}
}
