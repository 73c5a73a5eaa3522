/*
 * Hosts a two-page screen of post lists (Posts and Following) under a tab strip, with a post
 * button and a status bar for background publishing. loadData must run before bindView, because it
 * creates the fragment list that bindView fills and hands to the pager adapter. The post button
 * leads to the login screen or to RecorderActivity, depending on the login token and runtime
 * permissions. Upload and watermark progress arrive as EventBus messages and drive the status bar.
 * The bus registration made in loadData is released in onDestroy.
 */
package com.soldedex.postal.surface;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.adapter.FragmentAdapter;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.EventMessage;
import com.soldedex.common.UserInfo;
import com.soldedex.login.LoginActivity;
import com.soldedex.postal.entity.PublishRes;
import com.soldedex.postal.mvp.PublishStatus;
import com.yumore.logger.XLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class PostalActivity extends AbstractActivity<AbstractPresenter> implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "PostalActivity";

    /**
     * Request code passed to requestPermissions from the post button; the grant outcome is handled
     * in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x101;

    private TabLayout postalTabLayoutTl;
    private ViewPager postalContainerVp;

    /**
     * Created empty in loadData and filled in bindView with exactly two pages; onPageSelected uses
     * its size to find the last page.
     */
    private List<Fragment> fragmentList;

    private ImageView headerBack;

    /**
     * The text and its container show upload or watermark percentages; the container is hidden
     * once an operation ends.
     */
    private TextView postalStatusText;
    private LinearLayout postalStatusLayout;
    @Override
    protected AbstractPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {
        fragmentList = new ArrayList<>();
        // Registration here is paired with the unregister call in onDestroy, so events stop
        // reaching the activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        headerBack = findViewById(R.id.header_back);
        postalTabLayoutTl = findViewById(R.id.postal_tabLayout_tl);
        postalContainerVp = findViewById(R.id.postal_container_vp);
        postalStatusText = findViewById(R.id.postal_status_text);
        postalStatusLayout = findViewById(R.id.postal_status_layout);
        headerBack.setOnClickListener(l -> finish());

        // Without a login token the tap opens login. Otherwise it opens the recorder only when
        // every required permission is already granted, and asks for the missing ones if not.
        findViewById(R.id.iv_post).setOnClickListener(l -> {
            if (EmptyUtils.isEmpty(UserInfo.getInstance().token)) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                boolean state;
                String[] vals;
                // On API 33 and later the granular media permission is checked instead of the
                // external storage permissions used below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    vals = new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO};
                    boolean hasVideoPermission = PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_VIDEO);
                    boolean hasAudioPermission = PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_AUDIO);
                    boolean hasCameraPermission = PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                    boolean hasRecordAudioPermission = PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
                    XLogger.d(TAG + "-initView-" + 102 + "-", hasVideoPermission, hasAudioPermission, hasCameraPermission, hasRecordAudioPermission);
                    // the audio media permission is logged but not required
                    state = hasVideoPermission && hasCameraPermission && hasRecordAudioPermission;
                } else {
                    vals = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                    // The && chain short-circuits, so checking stops at the first permission that
                    // is not granted.
                    state = PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            && PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                            && PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
                }

                if (state) {
                    startActivity(new Intent(getContext(), RecorderActivity.class));
                } else {
                    // The answer comes back through onRequestPermissionsResult, which re-checks
                    // the grants before opening the recorder.
                    ActivityCompat.requestPermissions(PostalActivity.this
                            , vals, REQUEST_CODE_PERMISSION);
                }
            }
            // Logged on every tap, whether the tap led to login, the recorder or a permission
            // prompt.
            BuryingPointHelper.logEvent("3_post", "POST导航");
        });
    }

    @Override
    public void bindView() {
        // Page order must match the title order below: index 0 is Posts and index 1 is Following,
        // which onPageSelected treats as the last page.
        fragmentList.add(new ArticleFragment());
        fragmentList.add(new FollowFragment());
        List<CharSequence> titles = new ArrayList<>();
        titles.add("Posts");
        titles.add("Following");
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < titles.size(); i++) {
            postalTabLayoutTl.addTab(postalTabLayoutTl.newTab().setText(titles.get(i)));
        }
        adapter.setTitleList(titles);
        adapter.setFragmentList(fragmentList);
        postalContainerVp.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both fragments alive while the user swipes
        // between them.
        postalContainerVp.setOffscreenPageLimit(fragmentList.size());
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the tabs added in the
        // loop above are replaced by tabs tied to the pager.
        postalTabLayoutTl.setupWithViewPager(postalContainerVp);
        postalTabLayoutTl.setTabsFromPagerAdapter(adapter);
        postalContainerVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(postalTabLayoutTl));
        postalTabLayoutTl.addOnTabSelectedListener(this);
        postalContainerVp.addOnPageChangeListener(this);

        // This activity's tab listener is added only after the first tab is already selected, so
        // onTabSelected never styles that tab; it is styled here by hand.
        TabLayout.Tab tab = postalTabLayoutTl.getTabAt(0);
        if (!EmptyUtils.isEmpty(tab)) {
            setTabCustomView(tab);
        }
    }

    public void switchArticle() {
        // switchArticle is reached from the main-thread event handler, so the current looper is
        // the main one; the 150 ms delay defers the page change rather than switching inside the
        // event delivery.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            postalContainerVp.setCurrentItem(0);
        }, 150);
    }

    @Override
    public int getLayoutId() {
        return R.layout.postal_activity_postal;
    }

    @Override
    public String getViewTag() {
        return "PostalActivity";
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTabCustomView(tab);
    }

    private void setTabCustomView(TabLayout.Tab tab) {
        TextView textView = new TextView(getContext());
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the text size works
        // out to 18 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        textView.setTextColor(getResources().getColor(R.color.other_post_select_tab_code, null));
        textView.getPaint().setFakeBoldText(true);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tab.getText());
        tab.setCustomView(textView);
        // Analytics fire only for a selected tab with a matching title; because onTabReselected
        // also calls this method, tapping the current tab again logs the event again.
        if (tab.isSelected() && "Following".equals(tab.getText().toString())) {
            BuryingPointHelper.logEvent("31_vShowFollowing", "V-Show点击Following");
        } else if (tab.isSelected() && "Posts".equals(tab.getText().toString())) {
            BuryingPointHelper.logEvent("30_vShowPosts", "V-Show点击Posts");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Dropping the custom view returns an unselected tab to the TabLayout's default look.
        tab.setCustomView(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The old custom view is cleared before a fresh one is built and attached for the same
        // tab.
        tab.setCustomView(null);
        setTabCustomView(tab);
    }

    /**
     * Delivered on the main thread, so the handler updates views directly. The message id chooses
     * the action, and ids not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventMessage<?> event) {
        switch (event.getMsgId()) {
            case "followSwitchPassage":
                XLogger.d(TAG, "goto postal");
                this.switchArticle();
                break;

            case "postalUpdateProgress":
                // The status bar is shown first; a failure hides it again and shows only the
                // returned message.
                postalStatusLayout.setVisibility(View.VISIBLE);
                PublishRes res = ((PublishRes) event.getMsgData());
                if (res.getPublishStatus() == PublishStatus.FAILURE) {
                    postalStatusLayout.setVisibility(View.GONE);
                    showMessage(res.getRetStr());
                    break;
                }
                // Percentage of bytes sent so far: for example, 2,500,000 of 10,000,000 bytes
                // gives 25.0, which is shown as "25% Uploading".
                float progress = res.getCurrentBytes() * 100f / res.getContentLength();
                XLogger.d(TAG, String.format("%d%%", (int) progress));
                postalStatusText.setText(String.format("%d%% Uploading", (int) progress));
                postalStatusText.setVisibility(View.VISIBLE);
                if (res.getPublishStatus() == PublishStatus.SUCCESS) {
                    showMessage(res.getRetStr());
                }
                // The bar is hidden once the publish status is SUCCESS and stays visible while the
                // upload is still in progress.
                postalStatusLayout.setVisibility(res.getPublishStatus() == PublishStatus.SUCCESS ?
                        View.GONE : View.VISIBLE);
                break;

            case "postalWatermarkProgress":
                // The message data is an int percentage, and the bar is hidden only when it equals
                // exactly 100.
                int value = ((int) event.getMsgData());
                XLogger.d(TAG, event.getMsgId() + ":" + value);
                postalStatusText.setText(String.format("%d%% Watermark", value));
                postalStatusLayout.setVisibility(value == 100 ? View.GONE : View.VISIBLE);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Landing on the last page (index 1, Following) without a login token opens login with
        // request code 111, which onActivityResult checks.
        if (position == fragmentList.size() - 1 && EmptyUtils.isEmpty(UserInfo.getInstance().token)) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivityForResult(intent, 111);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the login started from the Following page returns result code 112, the pager moves
        // back to the Posts page.
        if (requestCode == 111 && resultCode == 112)
            postalContainerVp.setCurrentItem(0);

    }

    /**
     * Decides from the current grant state rather than from grantResults, using the same per-API
     * rules as the post button. The recorder opens only when every required permission is held;
     * otherwise the result goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XLogger.d(TAG + "-onRequestPermissionsResult-" + 274 + "-" + permissions);
        boolean state;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean hasVideoPermission = PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_VIDEO);
            boolean hasAudioPermission = PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_AUDIO);
            boolean hasCameraPermission = PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            boolean hasRecordAudioPermission = PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
            XLogger.d(TAG + "-onRequestPermissionsResult-" + 281 + "-", hasVideoPermission, hasAudioPermission, hasCameraPermission, hasRecordAudioPermission);
            state = hasVideoPermission && hasCameraPermission && hasRecordAudioPermission;
        } else {
            state = PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    && PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        }
        if (state) {
            startActivity(new Intent(getContext(), RecorderActivity.class));
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
