/*
 * Onboarding pager that shows one TractionFragment for each entry of the traction_step_names array
 * and then leads into NavigateActivity. loadData builds the fragments and the adapter. bindView
 * attaches the adapter and adds one indicator dot per step. onPageSelected keeps the shared index
 * field, the dots and the button labels in step with the visible page. The skip view, and the
 * option view on page 1, both open NavigateActivity with the display extra set to true and finish
 * this screen; on any other page the option view moves ahead one page.
 */
package com.soldedex.traction;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.adapter.FragmentAdapter;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TractionActivity extends AbstractActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private LinearLayout linearLayout;
    private TextView skipping, optioned;

    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    /**
     * Current page, written by onPageSelected. It starts at 0, which matches the first dot that
     * bindView draws as focused.
     */
    private int index;

    /**
     * Both are built with the same 7dp size and 14dp left margin, so a focused dot differs only by
     * its solid background.
     */
    private LinearLayout.LayoutParams focusedLayoutParams, unfocusedLayoutParams;
    private String[] stepNames;

    @Override
    public void loadData(){
        fragmentList = new ArrayList<>();
        stepNames = getResources().getStringArray(R.array.traction_step_names);
        for (int i = 0; i < stepNames.length; i++) {
            fragmentList.add(TractionFragment.getInstance(i, stepNames[i]));
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
                fragmentList);
    }

    @Override
    public void initView(){
        viewPager = findViewById(R.id.traction_viewpager_vp);
        linearLayout = findViewById(R.id.traction_indicator_layout);
        skipping = findViewById(R.id.traction_skipping_tv);
        optioned = findViewById(R.id.traction_option_tv);
    }

    @Override
    public void bindView(){
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(this);

        focusedLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(getContext(),7), ScreenUtils.dip2px(getContext(),7));
        focusedLayoutParams.leftMargin = ScreenUtils.dip2px(getContext(),14);
        unfocusedLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(getContext(),7), ScreenUtils.dip2px(getContext(),7));
        unfocusedLayoutParams.leftMargin = ScreenUtils.dip2px(getContext(),14);

        // stepNames must already be loaded by loadData: the dot count comes from its length and
        // has to match the page count that onPageSelected walks.
        for (int i = 0; i < stepNames.length; i++) {
            View view = new View(getContext());
            if (i == 0) {
                view.setLayoutParams(focusedLayoutParams);
                view.setBackgroundResource(R.drawable.common_shape_circle_white_solid);
            } else {
                view.setLayoutParams(unfocusedLayoutParams);
                view.setBackgroundResource(R.drawable.common_shape_circle_white_empty);
            }
            linearLayout.addView(view);
        }

        skipping.setOnClickListener(this);
        optioned.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        // Every dot is reset, not just the old and new ones, so the dots stay right even after a
        // jump of several pages.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view = linearLayout.getChildAt(i);
            if (i == position) {
                view.setLayoutParams(focusedLayoutParams);
                view.setBackgroundResource(R.drawable.common_shape_circle_white_solid);
            } else {
                view.setLayoutParams(unfocusedLayoutParams);
                view.setBackgroundResource(R.drawable.common_shape_circle_white_empty);
            }
        }

        // The last page is found from the dot count. With three steps, position 2 gets "Start
        // Shopping" and positions 0 and 1 get "Next".
        if (position == linearLayout.getChildCount() - 1) {
            optioned.setText("Start Shopping");
        }else{
            optioned.setText("Next");
        }

        // Skip is hidden only on page 1. INVISIBLE keeps its layout space, so the other views do
        // not shift.
        skipping.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.traction_skipping_tv) {
            Intent intent = new Intent(getContext(), NavigateActivity.class);
            intent.putExtra("display", true);
            startActivity(intent);
            finish();
        }else if (v.getId() == R.id.traction_option_tv) {
            // The option view leaves the pager only when index is 1; with two step names that is
            // the last page. Otherwise setCurrentItem moves ahead, and onPageSelected updates
            // index.
            if (index == 1) {
                /** Finish此界面，进入下一界面 */
                Intent intent = new Intent(getContext(), NavigateActivity.class);
                intent.putExtra("display", true);
                startActivity(intent);
                finish();
            }else{
                viewPager.setCurrentItem(index+1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.traction_activity;
    }

    @Override
    public String getViewTag() {
        return null;
    }

    @Override
    protected AbstractPresenter initPresenter() {
        return null;
    }
}
