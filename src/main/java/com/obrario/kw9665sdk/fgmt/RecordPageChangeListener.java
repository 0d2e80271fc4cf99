package com.obrario.kw9665sdk.fgmt;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * 切换item
 */
class RecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final RecordActivity activity;

    RecordPageChangeListener(RecordActivity activity1) {
        activity = activity1;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageSelected(int position) {
        ((RadioButton) activity.tabGroup.getChildAt(position)).setChecked(true);
    }

}
