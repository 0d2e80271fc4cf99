/*
 * Keeps the record tabs in step with swipes: when the pager settles on a page, it checks the
 * RadioButton at the same index in the activity's tabGroup. That check triggers
 * RecordActivity.onCheckedChanged, which updates the title. Scroll callbacks do nothing.
 */
package com.obrario.kw9665sdk.fgmt;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * 切换item
 */
class RecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final RecordActivity activity;

    RecordPageChangeListener(RecordActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The tab group must have a RadioButton child at every page index; with two pages that means
     * children 0 and 1.
     */
    public void onPageSelected(int position) {
        ((RadioButton) activity.tabGroup.getChildAt(position)).setChecked(true);
    }

}
