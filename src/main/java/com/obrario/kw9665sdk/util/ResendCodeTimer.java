/*
 * Counts down sixty seconds in one-second ticks on a resend-code TextView, disabling it and
 * showing the seconds left, then re-enabling it. CountDownTimer.start() must be called to begin.
 */
package com.obrario.kw9665sdk.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;

public class ResendCodeTimer extends CountDownTimer {

	private TextView textView;
	
	public ResendCodeTimer(TextView textView) {
		// 60000 ms in total, with a tick every 1000 ms.
		super(60000, 1000);
		this.textView = textView;
	}
	
	@Override
	public void onFinish() {
		if(textView!=null){
			textView.setText("重新获取");
			textView.setClickable(true);;
			textView.setBackgroundResource(R.drawable.kw9665_dr_bt_green_n);
			textView.setTextSize(13f);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(textView!=null){
			textView.setBackgroundColor(Color.parseColor("#ed5565"));
			textView.setClickable(false);
			// Integer division truncates, so 45300 ms left shows 45.
			textView.setText(millisUntilFinished/1000+"秒后重新发送");
			textView.setTextSize(12f);
		}
	}

}
