/*
 * Wires the three account-security buttons to one shared click listener, labels two of them from
 * stored real-name info, and maps a click back to the matching activity id.
 */
package com.obrario.kw9665sdk.fgmt.security;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import com.k9.abstractsdk.util.DisplayUtil;
import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.util.UserPrefs;

public class SecurityButtons {

	private  Button bindPhoneButton;
	private  Button changePswButton;
	private  Button smrzButton;
	
    /**
     * All three buttons must exist in the fragment's layout, because their click listeners are set
     * without null checks.
     */
    public SecurityButtons(KWSdkFragment fragment, View.OnClickListener listener) {
        changePswButton = (Button) fragment.findViewById(R.id.bt_acs_change_psw);
        bindPhoneButton = (Button) fragment.findViewById(R.id.bt_acs_bind_phone);
        smrzButton = (Button) fragment.findViewById(R.id.bt_acs_smrz);
        changePswButton.setOnClickListener(listener);
        bindPhoneButton.setOnClickListener(listener);
        smrzButton.setOnClickListener(listener);
    }

    /**
     * The index picks the hint text; characters 4 to 8 then get red colour and a 13dp size,
     * converted to pixels for this activity's density.
     */
    private void setHintText(Activity activity, Button bt, int index) {
        String hint = "";
        switch (index) {
            case 0:
                hint = "";
                break;
            case 1:
                hint = "";
                break;
            case 2:
                hint = "";
                break;
            case 3:
                hint = "";
                break;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DisplayUtil.dip2px(activity, 13));
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
        ssb.setSpan(ass, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(fcs, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bt.setText(ssb);
    }

    public void startTargetActivity(KWSdkFragment fgmt, View v, int smrzId, int csmId, int bpkId) {
        // Matches by view identity; a view that is none of the three buttons starts nothing.
        if (v == smrzButton) {
            fgmt.startActivity(smrzId);
        } else if (v == changePswButton) {
            fgmt.startActivity(csmId);
        } else if (v == bindPhoneButton) {
            fgmt.startActivity(bpkId);
        }
    }

    /**
     * The bind-phone button uses hint 0 when realNameInfo[0] is empty and hint 1 otherwise; the
     * smrz button uses hint 2 or 3 based on realNameInfo[1]. Returns true when realNameInfo[1] is
     * empty.
     */
    public boolean refreshButtons(Activity activity) {
        String[] realNameInfo = UserPrefs.getRealNameInfo(activity);
        setHintText(activity, bindPhoneButton,
                TextUtils.isEmpty(realNameInfo[0]) ? 0 : 1);
        setHintText(activity, smrzButton,
                TextUtils.isEmpty(realNameInfo[1]) ? 2 : 3);
        return TextUtils.isEmpty(realNameInfo[1]);
    }


}
