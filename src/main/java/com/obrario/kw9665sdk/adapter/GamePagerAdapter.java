/*
 * Serves a list of PageItem fragments to a ViewPager, one page per item in list order; a null list
 * yields zero pages.
 */
package com.obrario.kw9665sdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrario.kw9665sdk.record.PageItem;

import java.util.List;

public class GamePagerAdapter extends FragmentPagerAdapter {

    private List<PageItem> pages;

    public GamePagerAdapter(FragmentManager fm, List<PageItem> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }
}
