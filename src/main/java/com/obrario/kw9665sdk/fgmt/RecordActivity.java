/*
 * Records screen that pairs a two-button RadioGroup with a two-page ViewPager. Tab changes set the
 * title and move the pager, and RecordPageChangeListener checks the matching tab when a page is
 * swiped. Back goes to page code 240 with whichPage 1.
 */
package com.obrario.kw9665sdk.fgmt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.fragment.BaseActivity;
import com.obrario.kw9665sdk.adapter.GamePagerAdapter;
import com.obrario.kw9665sdk.record.PageItem;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    RadioGroup tabGroup;
    private ViewPager viewPager;
    /**
     * Kept in a field so onDestroyView can remove the same instance that initView added.
     */
    private ViewPager.OnPageChangeListener pageListener = new RecordPageChangeListener(this);

    private List<PageItem> createPages() {
        List<PageItem> pages = new ArrayList<PageItem>();
        // Page 0 gets type "xiaofei" and page 1 gets "chongzhi", matching tab indexes 0 and 1 used
        // in onCheckedChanged.
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("type", i == 0 ? "xiaofei" : "chongzhi");
            pages.add(PageItem.newInstance(bundle));
        }
        return pages;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.kw9665_lay_record;
    }

    @Override
    public void initView() {
        super.initView();
        setupTitle(null);

        tabGroup = (RadioGroup) findViewById(R.id.rg_ar_record);

        viewPager = (ViewPager) findViewById(R.id.vp_ar_record);
        List<PageItem> pages = createPages();
        // The child fragment manager ties the page fragments to this screen's lifecycle.
        GamePagerAdapter adapter = new GamePagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(pageListener);
        // The listener is attached before tab 0 is checked, so that first check already sets the
        // title and the pager position.
        tabGroup.setOnCheckedChangeListener(this);
        //默认选中消费记录
        ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onBackPressed() {
        startActivity(240, new Intent().putExtra("whichPage", 1));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab's position in the group, not its view id, is used as the page index; index 0
        // shows the consumption title and any other index shows the recharge title.
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index == 0) {
            titleView.setText("消费记录");
        } else {
            titleView.setText("充值记录");
        }
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onDestroyView() {
        // The pager listener is detached before the base class tears down the view.
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        super.onDestroyView();
    }

}
