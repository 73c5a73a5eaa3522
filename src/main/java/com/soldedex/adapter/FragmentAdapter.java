/*
 * Pager adapter backed by a fragment list and an optional title list. Page count and pages come
 * from the fragment list, and an empty or missing list yields zero pages.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible fragment, while the others stay
 * at STARTED.
 */
package com.soldedex.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyletro.playercore.utility.EmptyUtils;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<CharSequence> titleList;
    private List<Fragment> fragmentList;

    public FragmentAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public FragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    public FragmentAdapter(@NonNull FragmentManager fm, List<CharSequence> titleList, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    public List<CharSequence> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<CharSequence> titleList) {
        this.titleList = titleList;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the pager to pick
     * up the new list.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // The null branch is reached only if the pager asks for a page while getCount reports
        // zero.
        return EmptyUtils.isEmpty(fragmentList) ? null : fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return EmptyUtils.isEmpty(fragmentList) ? 0 : fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles it falls back to PagerAdapter's default, which returns null.
        return EmptyUtils.isEmpty(titleList) ? super.getPageTitle(position) : titleList.get(position);
    }
}
