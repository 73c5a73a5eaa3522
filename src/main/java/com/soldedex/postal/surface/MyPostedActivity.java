/*
 * Shows a screen with one "Posts" tab and a pager holding its page, with a back button in the
 * header. loadData builds the page list, the title list and the adapter, and bindView then wires
 * them into the pager and tab strip, so loadData must run first. The selected tab is drawn with a
 * custom bold, accent-coloured TextView, and other tabs fall back to the default tab look.
 * Permission results received here are passed on to each page fragment.
 */
package com.soldedex.postal.surface;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.adapter.FragmentAdapter;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.pick.MyVShowsFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPostedActivity extends AbstractActivity implements TabLayout.BaseOnTabSelectedListener, View.OnClickListener {

    private ImageView commonHeaderBackIv;
    private TabLayout postalTabLayoutTl;
    private ViewPager postalContainerVp;

    private FragmentAdapter fragmentAdapter;
    /**
     * Parallel lists: the title at index i labels the page at index i, so both must grow together.
     */
    private List<Fragment> fragmentList;
    private List<CharSequence> titleList;

    @Override
    public int getLayoutId() {
        return R.layout.postal_activity_profile;
    }

    @Override
    protected AbstractPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {
        // Creates the pages, titles and adapter; bindView dereferences all three, so calling it
        // before this method would throw.
        fragmentList = new ArrayList<>();
        fragmentList.add(new MyVShowsFragment());
        titleList = new ArrayList<>();
        titleList.add("Posts");

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
    }

    @Override
    public void initView() {
        commonHeaderBackIv = findViewById(R.id.common_header_back_iv);
        postalTabLayoutTl = findViewById(R.id.postal_tabLayout_tl);
        postalContainerVp = findViewById(R.id.postal_container_vp);
    }

    @Override
    public void bindView() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderBackIv.setOnClickListener(this);
        // These hand-added tabs only last until setupWithViewPager below, which rebuilds the tab
        // strip from the adapter.
        for (int index = 0; index < titleList.size(); index++) {
            postalTabLayoutTl.addTab(postalTabLayoutTl.newTab().setText(titleList.get(index)));
        }
        fragmentAdapter.setTitleList(titleList);
        fragmentAdapter.setFragmentList(fragmentList);

        postalContainerVp.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps every page alive when it is off screen; with the
        // single page here the limit is 1.
        postalContainerVp.setOffscreenPageLimit(fragmentList.size());
        postalTabLayoutTl.setupWithViewPager(postalContainerVp);
        postalTabLayoutTl.setTabsFromPagerAdapter(fragmentAdapter);
        postalContainerVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(postalTabLayoutTl));
        postalTabLayoutTl.addOnTabSelectedListener(this);

        // Tab 0 is already selected before this class registers as listener, so onTabSelected
        // never fires for it and it is styled directly.
        TabLayout.Tab tab = postalTabLayoutTl.getTabAt(0);
        if (!EmptyUtils.isEmpty(tab)) {
            setTabCustomView(tab);
        }
    }

    @Override
    public String getViewTag() {
        return "MyPostedActivity";
    }

    private void setTabCustomView(TabLayout.Tab tab) {
        TextView textView = new TextView(getContext());
        // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so 18 goes in and the
        // text ends up 18sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        textView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        textView.getPaint().setFakeBoldText(true);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tab.getText());
        tab.setCustomView(textView);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTabCustomView(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Removing the custom view restores the default tab text, so only the selected tab keeps
        // the accent bold style.
        tab.setCustomView(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Clears the current view before building a new one so the tab never holds a stale custom
        // view.
        tab.setCustomView(null);
        setTabCustomView(tab);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to every page fragment so a page that asked for a permission sees the
        // answer.
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
        }
    }
}
