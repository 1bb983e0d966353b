/*
 * Supplies the two pages of a NoScrollViewPager: the progress fragment at position 0 and the data
 * fragment at position 1. Both fragments receive the same pager reference.
 */
package com.drametro.miyamibao.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drametro.miyamibao.app.ui.fragment.MoreRecordingDataFragment;
import com.drametro.miyamibao.app.ui.fragment.MoreRecordingProgressFragment;
import com.drametro.miyamibao.app.ui.view.NoScrollViewPager;

public class MoreRecordingProgressFragmentAdapter extends FragmentStatePagerAdapter {

    private NoScrollViewPager mScrollViewPager;

    public MoreRecordingProgressFragmentAdapter(FragmentManager fm, NoScrollViewPager viewPager) {
        super(fm);
        mScrollViewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;
        // A new fragment is built on each call. Any position other than 0 or 1 returns null, and
        // getCount of 2 keeps the pager from asking for one.
        if (position == 0) {
            mFragment = new MoreRecordingProgressFragment(mScrollViewPager);
        }
        if (position == 1) {
            mFragment = new MoreRecordingDataFragment(mScrollViewPager);
        }
        return mFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
