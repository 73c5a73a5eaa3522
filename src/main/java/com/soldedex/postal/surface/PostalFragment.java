/*
 * Hosts a two-page ViewPager with the tabs "Posts" (ArticleFragment) and "Following"
 * (FollowFragment), plus a status bar showing upload and watermark progress. loadData builds the
 * fragment and title lists and the adapter, and registers with EventBus. initView finds the views,
 * and bindView wires the tabs, pager and listeners together. bindView uses everything the two
 * earlier steps create, so both must run first. EventBus messages drive the status bar and page
 * switches. Opening the last page without a login token starts LoginActivity and moves back to the
 * first page.
 */
package com.soldedex.postal.surface;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletro.playercore.utility.EmptyUtils;
import com.cyletro.playercore.utility.LoggerUtils;
import com.soldedex.R;
import com.soldedex.adapter.FragmentAdapter;
import com.soldedex.common.UserInfo;
import com.soldedex.common.AbstractFragment;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.EventMessage;
import com.soldedex.login.LoginActivity;
import com.soldedex.postal.entity.PublishRes;
import com.soldedex.postal.mvp.PublishStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostalFragment extends AbstractFragment implements TabLayout.BaseOnTabSelectedListener,ViewPager.OnPageChangeListener{

    private static final String TAG= PostalFragment.class.getSimpleName();

    @Override
    protected AbstractPresenter initPresenter() {
        // Like PostalActivity, this host of the two tabs works without a presenter.
        return null;
    }

    private TabLayout postalTabLayoutTl;

    private ViewPager postalContainerVp;

    private ProgressBar postalStatusCpb;

    private TextView postalStatusText;

    private LinearLayout postalStatusLayout;

    /**
     * Index order must match titleList: index 0 is Posts and index 1 is Following. onPageSelected
     * treats the last index as the page that needs a login.
     */
    private List<Fragment> fragmentList;
    private List<CharSequence> titleList;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected boolean doDispatcher() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.postal_fragment_postal;
    }

    @Override
    public void loadData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new ArticleFragment());
        fragmentList.add(new FollowFragment());

        titleList = new ArrayList<>();
        titleList.add("Posts");
        titleList.add("Following");

        // The child fragment manager nests the two pages inside this fragment's lifecycle.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager());

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        postalTabLayoutTl = (TabLayout) findViewById(R.id.postal_tabLayout_tl);
        postalContainerVp = (ViewPager) findViewById(R.id.postal_container_vp);
        postalStatusText = (TextView) findViewById(R.id.postal_status_text);
        postalStatusCpb = (ProgressBar) findViewById(R.id.postal_status_pb);
        postalStatusLayout = (LinearLayout) findViewById(R.id.postal_status_layout);
    }

    @Override
    public void bindView() {
        for (int i = 0; i < titleList.size(); i++) {
            postalTabLayoutTl.addTab(postalTabLayoutTl.newTab().setText(titleList.get(i)));
        }

        fragmentAdapter.setTitleList(titleList);
        fragmentAdapter.setFragmentList(fragmentList);
        postalContainerVp.setAdapter(fragmentAdapter);
        // With a limit equal to the page count (2), both pages stay alive, so switching tabs does
        // not recreate them.
        postalContainerVp.setOffscreenPageLimit(fragmentList.size());

        postalTabLayoutTl.setupWithViewPager(postalContainerVp);
        postalTabLayoutTl.setTabsFromPagerAdapter(fragmentAdapter);
        // Keeps tab selection in step with swipes.
        postalContainerVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                postalTabLayoutTl));
        postalTabLayoutTl.addOnTabSelectedListener(this);
        postalContainerVp.addOnPageChangeListener(this);

        // This fragment is added as a tab listener only after tab 0 is already selected, so it
        // gets no callback for that tab; the styled view is set here by hand.
        TabLayout.Tab tab = postalTabLayoutTl.getTabAt(0);
        if (!EmptyUtils.isEmpty(tab)) {
            setTabCustomView(tab);
        }
    }

    @Override
    public String getViewTag() {
        return PostalFragment.class.getSimpleName();
    }

    /***
     * 切换至文章
     */
    public void switchArticle(){
        // Page 0 is set 150 ms later on the calling thread's looper rather than at once. A call
        // from onPageSelected therefore does not change pages inside that same page-change
        // callback.
        new Handler().postDelayed(
                ()-> postalContainerVp.setCurrentItem(0),150);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTabCustomView(tab);
    }

    private void setTabCustomView(TabLayout.Tab tab) {
        TextView textView = new TextView(getActivity());
        // Converting 18 from PX to PX returns 18 unchanged, and that number is applied in sp, so
        // the tab text is 18sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        textView.setTextColor(Color.parseColor("#383F43"));
        textView.getPaint().setFakeBoldText(true);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tab.getText());
        // Only the selected tab carries this bold custom view; onTabUnselected removes it again.
        tab.setCustomView(textView);

        // Matched against the displayed title, so the event is logged each time Following is
        // selected or reselected. Renaming the title in loadData would stop the event.
        if (tab.getText().toString().equals("Following")){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ClickVSHOWFollowingBtn");
            FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setCustomView(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        tab.setCustomView(null);
        // Clearing first means a fresh styled view replaces the old one.
        setTabCustomView(tab);
    }


    /**
     * MAIN thread mode lets the handler touch views directly, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventMessage eventMessage){
        switch (eventMessage.getMsgId()){
            case "followSwitchPassage":
                LoggerUtils.logger(TAG,"goto postal");
                switchArticle();
                break;
            //接收更新进度
            case "postalUpdateProgress":
                // The bar is shown first; a failure hides it again just below.
                postalStatusLayout.setVisibility(View.VISIBLE);
                PublishRes publishRes = (PublishRes) eventMessage.getMsgData();
                //判断上传状态(成功或失败)
                if (publishRes.getPublishStatus() == PublishStatus.FAILURE){
                    postalStatusLayout.setVisibility(View.GONE);
                    showMessage(publishRes.getRetStr());
                }else {
                    // Float arithmetic truncated to int: 512 of 2048 bytes gives 25. A content
                    // length of 0 yields a non-finite float rather than an exception.
                    int progress = (int) (publishRes.getCurrentBytes() * 100F /
                            publishRes.getContentLength());

                    LoggerUtils.logger(TAG, String.format("%d%%",progress));
                    postalStatusText.setText(String.format("%d%% Uploading",progress));
                    postalStatusText.setVisibility(View.VISIBLE);
                    if (publishRes.getPublishStatus() == PublishStatus.SUCCESS){
                        showMessage(publishRes.getRetStr());
                    }
                    // SUCCESS hides the bar; any other non-failure status keeps it showing.
                    postalStatusLayout.setVisibility((publishRes.getPublishStatus() == PublishStatus.SUCCESS)? View.GONE:View.VISIBLE);
                }
                break;
            case "postalWatermarkProgress":
                // msgData must be an Integer here; anything else fails the cast.
                int progress = (Integer) eventMessage.getMsgData();
                LoggerUtils.logger(TAG,eventMessage.getMsgId() + ":" + progress);
                postalStatusText.setText(String.format("%d%% Watermark",progress));
                // The bar hides only at exactly 100.
                postalStatusLayout.setVisibility(progress==100?View.GONE:View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解注册EventBus
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last page (Following) needs a non-empty token. Without one, the login screen opens
        // and the pager moves back to Posts.
        if (position == fragmentList.size() - 1 && EmptyUtils.isEmpty(UserInfo.getInstance().token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            switchArticle();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
