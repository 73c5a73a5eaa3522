/*
 * Supplies a ViewPager's pages from a fragment list that is set after construction, passing the
 * FragmentPagerAdapter behavior flag straight through.
 */
package com.soldedex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/*
配置 ViewPager 的 PagerAdapter
 */
public class TabAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragmentList;

    public TabAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Until setFragmentList is called, getCount returns 0, so the pager has no position to
        // request here.
        if (fragmentList == null) return null;
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

}
