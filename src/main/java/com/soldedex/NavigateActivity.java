/*
 * Hosts the app's main tabbed screen: a pager of fragments that cannot be swiped, driven by a
 * bottom bar of four tab entries whose taps either switch pages or open other screens. Besides
 * taps, the screen reacts to in-app broadcasts, EventBus messages and network-type changes, and it
 * handles presenter replies by a flag string, which drive the update prompt, the
 * recommended-products dialog, the limited-campaign icon and the EP status. State is shared
 * through the UserInfo singleton and SoldedexPreferences rather than passed between methods.
 * onCreate has to build things in a set order: the fragments and the presenter before the tab bar,
 * and the tab bar before anything reads the badge preference.
 */
package com.soldedex;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.cyletro.playercore.utility.EmptyUtils;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.user.IUserManager;
import com.onesignal.user.state.IUserStateObserver;
import com.soldedex.adapter.FragmentAdapter;
import com.soldedex.adapter.RecommendProductsAdapter;
import com.soldedex.category.CategoryFragment;
import com.soldedex.common.AskShareActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.CustomPopupWindow;
import com.soldedex.common.CustomViewPager;
import com.soldedex.common.EventMessage;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.HomeLimitedCampaign;
import com.soldedex.common.LocalVariable;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.SystemUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.SoldedexPreferences;
import com.soldedex.home.BannerSaleActivity;
import com.soldedex.home.HomeFragment;
import com.soldedex.network.NetworkReceiver;
import com.soldedex.network.NetworkType;
import com.soldedex.network.OnNetworkListener;
import com.soldedex.pick.EPFragment;
import com.soldedex.pick.PickFragment;
import com.soldedex.postal.surface.RecorderActivity;
import com.soldedex.postal.widget.ItemDecoration;
import com.soldedex.profile.FeedbackActivity;
import com.soldedex.profile.ProfileFragment;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single instance serves as the click listener for every tab, as the pager listener and as the
 * network observer, so each of these callbacks works on the same fields.
 */
public class NavigateActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OnNetworkListener {
    private static final String TAG = NavigateActivity.class.getSimpleName();

    /**
     * Boolean extra read in onCreate. When it is true, the first onResume requests recommended
     * products, and the reply opens the recommendation dialog.
     */
    public static final String EXTRA_INTENT_DISPLAY = "display";
    /**
     * Int extra naming the tab to open first, 0 when absent. Positions follow the order of the tab
     * lists: 0 home, 1 category, 2 V-show, 3 profile.
     */
    public static final String EXTRA_INTENT_INDEX = "index";

    /**
     * Preference key that becomes true once the profile tab has been opened. While it is false,
     * the profile badge navigateStatusTv2 stays visible.
     */
    private static final String SHOW_FIRST_ME = "show_firsh_me";

    /**
     * Request code matched in onRequestPermissionsResult to open the recorder screen.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x101;
    /**
     * Position of the V-show entry, which is index 2 of the tab lists. The event-bus handler and
     * switchPageByView both branch on it.
     */
    private static final int POSITION_VSHOW = 2;
    private static final int DISMISS_POPUP_WINDOW = 0x101;

    /**
     * Swiping is turned off in onCreate, so the page changes only through switchPageByView.
     */
    private CustomViewPager navigateViewPagerVp;
    /**
     * The three tab lists are parallel and share one index order: home, category, V-show, profile.
     * onClick turns a tapped layout into that index, and switchPageByView uses the same index for
     * text, icon and pager item.
     */
    private List<LinearLayout> linearLayoutList;
    private List<TextView> textViewList;
    private List<ImageView> imageViewList;
    /**
     * Filled in onCreate before initNavigate reads its size for the offscreen page limit.
     */
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;

    /**
     * Created in onCreate before initNavigate because switchPageByView and onClick call this
     * fragment and the profile one without null checks.
     */
    private HomeFragment mHomeFragment; // Home
    private CategoryFragment mCategoryFragment; // category
    private EPFragment mEPFragment;
    private PickFragment mPickFragment; //pick
    private ProfileFragment mProfileFragment; // profile

    /**
     * Time of the last back press, read by onKeyDown. It is seeded with the creation time.
     */
    private long exitTime;

    private TextView navigateStatusTv, navigateStatusTv2;
    /**
     * Cleared by showRecommendDialog, so the recommendation dialog opens at most once for each
     * launch extra.
     */
    private boolean showJoinDialog;

    private NavigatePresenter mPresenter;

    /**
     * Kept in a field so that the close button's listener, created before the dialog is shown, can
     * dismiss it.
     */
    private AlertDialog alertDialog2;//更新弹框
    /**
     * Set only when Google Play services report SUCCESS. goToDownloadSoldedex uses it to choose
     * between the store app link and the web link.
     */
    private boolean isGoogleServiceAvailable;

    private CustomPopupWindow customPopupWindow;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private CustomReceiver mBroadcastReceiver;

    /**
     * mapList holds every recommended product from the presenter reply. subList is the page
     * currently shown, a List.subList view backed by mapList.
     */
    private List<Map<String, Object>> mapList;
    private List<Map<String, Object>> subList;

    /**
     * Main-looper handler on which mainRunnable polls.
     */
    private Handler mainHandler;
    /**
     * Set by showPopupWindow. mainRunnable measures its five seconds from this moment.
     */
    private long startTime;
    /**
     * Inclusive start of the recommendation page shown. It is stepped by 4 together with toIndex.
     */
    private int fromIndex = 0;
    private RecommendProductsAdapter recommendProductsAdapter;

    /**
     * Raw campaign flag from the limited-icon reply. onClick treats "1" or "1.0" as an active
     * campaign.
     */
    private String has_activity;
    /**
     * Filled from the same reply and passed to BannerSaleActivity as an extra when the campaign is
     * active.
     */
    private HomeLimitedCampaign mHomeLimitedCampaign;
    private ImageView navigate_postal_iv, iv_limited;
    private TextView navigate_postal_tv;
    private LinearLayout mNavigatePostal;

    /**
     * Each later step leans on an earlier one: the fragments exist before initNavigate, because
     * switchPageByView calls them; the presenter exists before setMallEntryVisibility and
     * checkEPStatus, which may call it; initNavigate runs before the badge preference is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStateBar();
        setContentView(R.layout.activity_navigate);
        // 首页 V-Show 市场
        index = getIntent().getIntExtra(EXTRA_INTENT_INDEX, 0);
        // Since this is the creation time, a back press within two seconds of the screen opening
        // already counts as the second press in onKeyDown.
        exitTime = System.currentTimeMillis();
        showJoinDialog = getIntent().getBooleanExtra(EXTRA_INTENT_DISPLAY, false);

        fragmentList = new ArrayList<>();

        // layout
        navigateViewPagerVp = findViewById(R.id.navigate_viewPager_vp);
        // Tab taps are now the only way to change the page.
        navigateViewPagerVp.setScrollEnable(false);

        // Only the home and profile fragments are kept in fields. The category page is reachable
        // only through the list.
        mHomeFragment = new HomeFragment();
        mProfileFragment = new ProfileFragment();
        fragmentList.add(mHomeFragment);
        fragmentList.add(new CategoryFragment());
        fragmentList.add(mProfileFragment);

        // Pages are handed to the pager by this adapter. The adapter is attached to the pager
        // later, inside initNavigate.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragmentList(fragmentList);

        // initTipView decides whether this tip is shown. A tap on it only hides it (see onClick).
        mIvTip = findViewById(R.id.iv_tip);
        mIvTip.setOnClickListener(this);
        initTipView();

        // Receiver
        mBroadcastReceiver = new CustomReceiver();
        // Each action added here is matched by a case in CustomReceiver.onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.refreshUserInfo");
        filter.addAction("action.changeCountry");
        filter.addAction("action.userName");
        filter.addAction("action.upgrade");
        filter.addAction("action.showAddReview");
        filter.addAction("action.badge");
        // With RECEIVER_NOT_EXPORTED, broadcasts from other apps are not delivered to this
        // receiver.
        registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        navigate_postal_iv = findViewById(R.id.navigate_postal_iv);
        navigate_postal_tv = findViewById(R.id.navigate_postal_tv);
        iv_limited = findViewById(R.id.iv_limited);
        mNavigatePostal = findViewById(R.id.navigate_postal_ll);
        mNavigatePostal.setOnClickListener(this);
        // Must be created before setMallEntryVisibility on the next line, which may ask it for the
        // limited icon.
        mPresenter = new NavigatePresenter(this);
        setMallEntryVisibility(mNavigatePostal);

        // switchPageByView hides this Me badge when the start tab is Me (index 3).
        navigateStatusTv2 = findViewById(R.id.navigate_status_tv2);
        // init navigate
        initNavigate();

        navigateStatusTv = findViewById(R.id.navigate_status_tv);
        // Runs only after the presenter exists, since it may request the last EP id.
        checkEPStatus();
        // Read after initNavigate has run. If the start tab was profile, switchPageByView has
        // already stored true, so the badge stays hidden here as well.
        boolean show = SoldedexPreferences.getInstance(SoldedexApplication.getContext()).getBoolean(SHOW_FIRST_ME, false);
        navigateStatusTv2.setVisibility(show ? View.GONE : View.VISIBLE);

        //--- timer task ---
        mainHandler = new Handler(Looper.getMainLooper());
        // Registers this screen for onConnected and onDisconnect. Both this registration and the
        // EventBus one are undone in onDestroy.
        NetworkReceiver.registerObserver(this);
        EventBus.getDefault().register(this);

        initView();

        // The result decides which store link goToDownloadSoldedex opens.
        int googlePlayServicesFlag = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SoldedexApplication.getContext());
        if (googlePlayServicesFlag == ConnectionResult.SUCCESS) {
            isGoogleServiceAvailable = true;
            XLogger.d(TAG, "GooglePlayServicesAvailable");
        }

        //firebaseDynamicLink
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, pendingDynamicLinkData -> {
            if (pendingDynamicLinkData != null) {
                Uri uri = pendingDynamicLinkData.getLink();
                String deeplink = uri.toString();
                XLogger.d(TAG, "deep link is " + deeplink + " and " + deeplink.contains("inviteCode"));
                if (deeplink.contains("inviteCode")) {
                    // Takes everything from "inviteCode" onward and removes the "inviteCode="
                    // prefix: "...?inviteCode=AB12" yields "AB12". Text after the code, such as
                    // "&x=1", stays in the result.
                    String inviteCode = deeplink.substring(deeplink.indexOf("inviteCode")).replace("inviteCode=", "");
                    XLogger.d(TAG, "inviteCode=" + inviteCode);
                    UserInfo.getInstance().setParentId(inviteCode);
                }
                // When UserInfo.environmental does not contain "product", the whole link is also
                // shown as a toast, posted to the UI thread.
                if (!UserInfo.getInstance().environmental.contains("product")) {
                    String tmp = uri.toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XLogger.d(TAG, "deep link is " + tmp);
                            MyToast.showMessage(SoldedexApplication.getContext(), tmp);
                        }
                    });
                }
            }
        }).addOnFailureListener(this, e -> XLogger.d(TAG, "deep link error is " + e));
        /**
         * 啟動後單次請求
         */
        mPresenter.doShowUpdateTips();
    }

    /**
     * The mall entry is visible only when the user's domain equals one fixed domain string, and
     * only then is the limited-campaign icon requested. A null view is ignored. The method is
     * called at creation and again on each changeCountry broadcast.
     */
    private void setMallEntryVisibility(LinearLayout view) {
        if (view != null) {
            if ("www.amazon.com".equals(UserInfo.getInstance().domain)) {
                view.setVisibility(View.VISIBLE);
                mPresenter.doGetHomeLimitedIcon();
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the support action bar if one exists. The light-status-bar flag makes the status bar
     * use dark icons.
     */
    private void initStateBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Gathers the tab layouts, texts and icons into the three parallel lists, wires the pager and
     * selects the start tab. It must run after fragmentList and the two fragment fields are set.
     */
    private void initNavigate() {
        linearLayoutList = new ArrayList<>();
        LinearLayout homeLinearLayout = findViewById(R.id.navigate_home_ll);
        LinearLayout navigate_vshow_ll = findViewById(R.id.navigate_vshow_ll);
        LinearLayout categoryLinearLayout = findViewById(R.id.navigate_category_ll);
        LinearLayout profileLinearLayout = findViewById(R.id.navigate_profile_ll);

        homeLinearLayout.setOnClickListener(this);
        navigate_vshow_ll.setOnClickListener(this);
        categoryLinearLayout.setOnClickListener(this);
        profileLinearLayout.setOnClickListener(this);

        // The order of adding, not the layout order, sets the positions. V-show is added third, so
        // it sits at POSITION_VSHOW.
        linearLayoutList.add(homeLinearLayout);
        linearLayoutList.add(categoryLinearLayout);
        linearLayoutList.add(navigate_vshow_ll);
        linearLayoutList.add(profileLinearLayout);

        textViewList = new ArrayList<>();
        TextView navigate_home_tv = findViewById(R.id.navigate_home_tv);
        TextView navigate_vshow_tv = findViewById(R.id.navigate_vshow_tv);
        TextView navigate_category_tv = findViewById(R.id.navigate_category_tv);
        TextView navigate_profile_tv = findViewById(R.id.navigate_profile_tv);
        textViewList.add(navigate_home_tv);
        textViewList.add(navigate_category_tv);
        textViewList.add(navigate_vshow_tv);
        textViewList.add(navigate_profile_tv);

        imageViewList = new ArrayList<>();
        ImageView navigate_home_iv = findViewById(R.id.navigate_home_iv);
        ImageView navigate_vshow_iv = findViewById(R.id.navigate_vshow_iv);
        ImageView navigate_category_iv = findViewById(R.id.navigate_category_iv);
        ImageView navigate_profile_iv = findViewById(R.id.navigate_profile_iv);
        imageViewList.add(navigate_home_iv);
        imageViewList.add(navigate_category_iv);
        imageViewList.add(navigate_vshow_iv);
        imageViewList.add(navigate_profile_iv);

        // The limit equals the page count, three, so every fragment page is kept alive rather than
        // rebuilt when tabs change.
        navigateViewPagerVp.setOffscreenPageLimit(fragmentList.size());
        navigateViewPagerVp.addOnPageChangeListener(this);
        // The adapter is set before switchPageByView, so setCurrentItem has pages to select.
        navigateViewPagerVp.setAdapter(fragmentAdapter);
        switchPageByView(index);
    }

    /**
     * The firstTime guard makes the rest of this method run only on the first resume. Later
     * resumes, for example after returning from another screen, return at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!firstTime) {
            return;
        }
        firstTime = false;
        if (showJoinDialog) {
            UserInfo userInfo = UserInfo.getInstance();
            mPresenter.doGetRecommendProducts(userInfo.token, userInfo.domain);
        }
        // Asked only once for each screen instance, because the firstTime guard above skips later
        // resumes.
        checkOneSignalPermission();
    }

    /**
     * Does nothing unless the OneSignal SDK is initialized. When notification permission is
     * already granted it stops there; otherwise it asks once, with the settings fallback off and a
     * continuation that ignores the result.
     */
    private void checkOneSignalPermission() {
        if (!OneSignal.isInitialized()) {
            return;
        }
        Boolean permission = OneSignal.getNotifications().getPermission();
        XLogger.d(TAG, "checkOneSignalPermission::" + permission, OneSignal.getNotifications().getCanRequestPermission(),
                OneSignal.isInitialized()
        );
        // The Boolean from getPermission is unboxed here.
        if (permission) {
            return;
        }
        OneSignal.getNotifications().requestPermission(false, Continue.none());
    }

    /**
     * Shows one page of recommended products in a dialog that cannot be cancelled. It needs
     * mapList and subList to be set first, which the doGetRecommendProducts reply does before
     * calling it.
     */
    private void showRecommendDialog() {
        // Cleared first, so the dialog is not requested again for this launch.
        showJoinDialog = false;
        View join_dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_recommend_products, null, false);
        AlertDialog shareDialog = new AlertDialog.Builder(this)
                .setView(join_dialog_view)
                .setCancelable(false)
                .create();
        Window window = shareDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp;
            // The decor padding is removed, the background made transparent and the width set to
            // match parent, so the layout's own card fills the screen width, centred.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.transparent);
            lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER; //设置对话框位置
            window.setAttributes(lp);
        }
        // Showing a dialog on a finishing activity is skipped. The views below are still wired
        // either way.
        if (!isFinishing()) {
            shareDialog.show();
        }
        RecyclerView rv_recommend_products = join_dialog_view.findViewById(R.id.rv_recommend_products);
        // 10 dp between grid cells, converted to pixels, in a two-column grid.
        int space = OtherUtils.dpToPx(this, 10);
        rv_recommend_products.addItemDecoration(new ItemDecoration(space, false, 1));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_recommend_products.setLayoutManager(gridLayoutManager);
        // The adapter receives the dialog so it can dismiss it.
        recommendProductsAdapter = new RecommendProductsAdapter(this, subList, shareDialog);
        rv_recommend_products.setAdapter(recommendProductsAdapter);
        BorderTitleView bv_change = join_dialog_view.findViewById(R.id.bv_change);
        // The button offers paging only when more products exist than one page of four holds.
        if (mapList.size() > 4) {
            bv_change.setTitleText(getResources().getString(R.string.change));
        } else {
            bv_change.setTitleText(getResources().getString(R.string.see_more));
        }

        join_dialog_view.findViewById(R.id.iv_recommend_close).setOnClickListener(v -> {
            shareDialog.dismiss();
        });
        bv_change.setOnClickListener(v -> {
            // The title is compared with the literal "Change", so the paging branch runs only when
            // R.string.change holds that exact text. Otherwise the tap dismisses the dialog.
            if ("Change".equals(bv_change.getTitleText())) {
                if (mapList.size() > 4 && toIndex != mapList.size()) {
                    // Example with 10 products: the first tap moves 0..4 to 4..8, and the second
                    // moves to 8..12, clamped to 8..10 with the title switched to see more. After
                    // that, a tap dismisses.
                    fromIndex = fromIndex + 4;
                    toIndex = toIndex + 4;
                    if (toIndex > mapList.size()) {
                        toIndex = mapList.size();
                        bv_change.setTitleText(getResources().getString(R.string.see_more));
                    }
                    List<Map<String, Object>> newList = mapList.subList(fromIndex, toIndex);
                    recommendProductsAdapter.setNewList(newList);
                }
                // Also switches the title when a step lands exactly on the end, as 0..4 to 4..8
                // does with 8 products.
                if (toIndex == mapList.size()) {
                    bv_change.setTitleText(getResources().getString(R.string.see_more));
                }
            } else {
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Handles the app-internal actions registered in onCreate. Both user-refresh and
     * country-change reload the home market data, and the other actions update the prompts and
     * badges of this screen.
     */
    private class CustomReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            XLogger.d(TAG, "CustomReceiver", action);
            // A broadcast without an action is ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action.refreshUserInfo":
                    if (null != mHomeFragment) {
                        mHomeFragment.reloadMarketData();
                    }
                    uploadOnesignalSetting();
                    break;
                case "action.changeCountry":
                    if (null != mHomeFragment) {
                        mHomeFragment.reloadMarketData();
                    }
                    UserInfo userinfo = UserInfo.getInstance();
                    setMallEntryVisibility(mNavigatePostal);
                    // The changed domain is sent to the server only when a login token exists. An
                    // empty token skips the upload.
                    if (userinfo.token.length() != 0) {
                        mPresenter.doUploadChangedDomain(userinfo.token, userinfo.domain);
                    }
                    break;
                case "action.userName":
                    break;
                case "action.upgrade":
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // The upgrade extra is a SerializableMap whose "desc" text becomes the
                        // message and whose "must" text decides whether the alert can be
                        // cancelled.
                        SerializableMap serializableMap = (SerializableMap) extras.get("newVersionInfo");
                        if (serializableMap != null) {
                            Map<String, Object> newVersionInfo = serializableMap.getMap();
                            String desc = (String) newVersionInfo.get("desc");
                            String must = (String) newVersionInfo.get("must");
                            showUploadAlert(desc, must);
                        }
                    }
                    break;
                case "action.showAddReview":
                    showAddReview();
                    break;
                case "action.badge":
                    boolean badge = intent.getBooleanExtra("badge", false);
                    // The sender decides the badge: a true "badge" extra shows it, and false or a
                    // missing extra hides it.
                    navigateStatusTv2.setVisibility(badge ? View.VISIBLE : View.GONE);
                    break;
                default:
                    XLogger.d(TAG, action);
                    break;
            }
        }
    }

    /**
     * Runs on each refreshUserInfo broadcast. It logs in to OneSignal with the user's email every
     * time, but the state observer is added only once.
     */
    private void uploadOnesignalSetting() {
        if (!OneSignal.isInitialized()) {
            return;
        }
        UserInfo userInfo = UserInfo.getInstance();
        OneSignal.login(userInfo.email);
        // The observer runs on each later user-state change and re-saves the OneSignal id with the
        // server every time. It is added once and removed when the screen is destroyed.
        if (mUserStateObserver != null) {
            return;
        }
        mUserStateObserver = state -> {
            XLogger.d("onesignal:::NavigateActivity-onOSSubscriptionChanged-775-", state.toJSONObject());
            IUserManager userManager = OneSignal.getUser();
            userManager.addEmail(userInfo.email);
            String playerId = userManager.getOnesignalId();
            userInfo.setPlayerId(playerId);
            XLogger.d("onesignal:::NavigateActivity-uploadOnesignalSetting-769-", playerId,
                    userManager.getOnesignalId(), userManager.getExternalId());
            // The player id just read is saved on the server together with the current token and
            // domain.
            mPresenter.doSavePlayerId(userInfo.token, userInfo.domain, userInfo.playerId);
            userManager.addEmail(userInfo.email);
            userManager.addAlias("userId", userInfo.email);
            userManager.addTag("userId", userInfo.getUserId());
        };
        OneSignal.getUser().addObserver(mUserStateObserver);
    }

    /**
     * Each call here undoes a registration from onCreate or uploadOnesignalSetting. The foreground
     * and background times in UserInfo are also reset to 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserInfo.setEnterForegroundTime(0);
        UserInfo.setEnterBackgroundTime(0);
        unregisterReceiver(mBroadcastReceiver);
        NetworkReceiver.unregisterObserver(this);
        if (mUserStateObserver != null) {
            OneSignal.getUser().removeObserver(mUserStateObserver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers on the main thread, so the page can be switched directly. Both listed ids
     * open V-show, and any other id is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventMessage evt) {
        XLogger.d(TAG, "event message id is : " + evt.getMsgId());
        switch (evt.getMsgId()) {
            case "AddContinueGetCouponCount":
                addContinueGetCouponCount();
                break;
            case "postalPublishSwitch":
            case "GoVShow":
                switchPageByView(POSITION_VSHOW);
                break;
        }
    }

    /**
     * continueCount holds "count_yyyyMMdd". When it is empty, this first coupon day starts the
     * streak at 1.
     */
    public void addContinueGetCouponCount() {
        // The date is formatted with the device's default locale, and the stored value uses the
        // same "yyyyMMdd" pattern so the two compare as strings.
        UserInfo userInfo = UserInfo.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String continueCount = userInfo.continueCount;
        String date = sdf.format(new Date());
        if (continueCount.length() == 0) {
            userInfo.setContinueCount(1 + "_" + date);
        } else {
            // The streak count is the part before "_" and the day of the last coupon the part
            // after it.
            int count = Integer.valueOf(continueCount.split("_")[0]);
            String last_date = continueCount.split("_")[1];
            // 0 is the same day and 1 the day before, found on the calendar so that ...0131 to
            // ...0201 counts too. 0 returns early, and any other day starts the streak again at 1.
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            int dateInterval = date.equals(last_date) ? 0 : sdf.format(yesterday.getTime()).equals(last_date) ? 1 : 2;
            if (0 == dateInterval) {
                return;
            } else if (1 == dateInterval) {
                // The streak runs 1, 2, 3 and then starts over. A consecutive day after count 3
                // resets it to 0 before the increment. Example: a stored "2_<yesterday>" becomes
                // "3_<today>" and may open the share prompt, while "3_<yesterday>" becomes
                // "1_<today>".
                if (3 == count) {
                    count = 0;
                }
                count = ++count;
                userInfo.setContinueCount(count + "_" + date);
                // Because of short-circuit evaluation, the monthly limit is checked, and its
                // counter advanced, only when the streak reaches 3.
                if (3 == count && inShareAppTimesLimit()) {
                    showShareAppAlert();
                }
            } else {
                userInfo.setContinueCount(1 + "_" + date);
            }
        }
    }

    /**
     * Both checks the limit and records a use in "count_yyyyMM" form. The first call in a month
     * stores "1_<month>" and returns true, a second stores "2_<month>" and returns true, and a
     * third finds count 2 and returns false. A new month starts again at 1.
     */
    private Boolean inShareAppTimesLimit() {
        UserInfo userInfo = UserInfo.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.getDefault());

        String shareAppCount = userInfo.shareAppCount;
        if (shareAppCount.length() != 0) {
            int count = Integer.valueOf(shareAppCount.split("_")[0]);
            String yearMonth = sdf.format(new Date());
            String old_yearMonth = shareAppCount.split("_")[1];
            if (old_yearMonth.equals(yearMonth)) {
                if (2 == count) {
                    return false;
                }
                count = ++count;
                userInfo.setShareAppCount(count + "_" + yearMonth);
            } else {
                userInfo.setShareAppCount(1 + "_" + yearMonth);
            }
        } else {
            String yearMonth = sdf.format(new Date());
            userInfo.setShareAppCount(1 + "_" + yearMonth);
        }
        return true;
    }

    /**
     * Opens the share prompt as a separate screen built from the application context.
     */
    public void showShareAppAlert() {
        Intent intent = new Intent(getApplicationContext(), AskShareActivity.class);
        startActivity(intent);
    }

    /**
     * Reuses the home fragment found under its tag, or adds a new one to main_frame_layout. It
     * then hides every known fragment and shows home in one transaction. commitAllowingStateLoss
     * avoids an exception when state has already been saved.
     */
    private void initHomeFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("FragmentTag_Home");
        if (null == mHomeFragment) {
            mHomeFragment = new HomeFragment();
            beginTransaction.add(R.id.main_frame_layout, mHomeFragment, "FragmentTag_Home");
        }
        hideFragment(beginTransaction);
        beginTransaction.show(mHomeFragment);
        beginTransaction.commitAllowingStateLoss();
    }

    private void initCategoryFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        mCategoryFragment = (CategoryFragment) getSupportFragmentManager().findFragmentByTag("FragmentTag_Category");
        if (null == mCategoryFragment) {
            mCategoryFragment = new CategoryFragment();
            beginTransaction.add(R.id.main_frame_layout, mCategoryFragment, "FragmentTag_Category");
        }
        hideFragment(beginTransaction);
        beginTransaction.show(mCategoryFragment);
        beginTransaction.commitAllowingStateLoss();
    }

    private void initEPFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        mEPFragment = (EPFragment) getSupportFragmentManager().findFragmentByTag("FragmentTag_EP");
        if (null == mEPFragment) {
            mEPFragment = new EPFragment();
            beginTransaction.add(R.id.main_frame_layout, mEPFragment, "FragmentTag_EP");
        }
        hideFragment(beginTransaction);
        beginTransaction.show(mEPFragment);
        beginTransaction.commitAllowingStateLoss();
        UserInfo userInfo = UserInfo.getInstance();
        if (!userInfo.ep_status.contains("_1")) {
            userInfo.setEp_status(userInfo.ep_status + "_1");
            navigateStatusTv.setVisibility(View.GONE);
        } else {
            navigateStatusTv.setVisibility(View.VISIBLE);
        }
    }

    private void initPickFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        mPickFragment = (PickFragment) getSupportFragmentManager().findFragmentByTag("FragmentTag_Pick");
        if (null == mPickFragment) {
            mPickFragment = new PickFragment();
            beginTransaction.add(R.id.main_frame_layout, mPickFragment, "FragmentTag_Pick");
        }
        hideFragment(beginTransaction);
        beginTransaction.show(mPickFragment);
        beginTransaction.commitAllowingStateLoss();
        UserInfo userInfo = UserInfo.getInstance();
        if (!userInfo.ep_status.contains("_1")) {
            userInfo.setEp_status(userInfo.ep_status + "_1");
            navigateStatusTv.setVisibility(View.GONE);
        } else {
            navigateStatusTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A profile fragment already present is refreshed before it is shown. A new one is added under
     * its tag instead.
     */
    public void initProfileFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        mProfileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("FragmentTag_Profile");
        if (null == mProfileFragment) {
            mProfileFragment = new ProfileFragment();
            beginTransaction.add(R.id.main_frame_layout, mProfileFragment, "FragmentTag_Profile");
        } else {
            mProfileFragment.refreshUserInfo();
        }
        hideFragment(beginTransaction);
        beginTransaction.show(mProfileFragment);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Public entry to the home-page transaction for callers outside this class.
     */
    public void goHomeFragment() {
        initHomeFragment();
    }

    /**
     * Adds a hide step for each fragment field that is set. Null fields are skipped, so only
     * fragments that exist are hidden.
     */
    private void hideFragment(FragmentTransaction beginTransaction) {
        if (null != mHomeFragment) {
            beginTransaction.hide(mHomeFragment);
        }
        if (null != mCategoryFragment) {
            beginTransaction.hide(mCategoryFragment);
        }
        if (null != mPickFragment) {
            beginTransaction.hide(mPickFragment);
        }
        if (null != mProfileFragment) {
            beginTransaction.hide(mProfileFragment);
        }
        if (null != mEPFragment) {
            beginTransaction.hide(mEPFragment);
        }
    }

    /**
     * The tip is shown only when the app's version name equals one hard-coded version. It appears
     * the first time and is then marked as seen.
     */
    private void initTipView() {
        String versionName = OtherUtils.getLocalVersionName(this);
        if (versionName.equals("4.0.8")) {
            UserInfo userInfo = UserInfo.getInstance();
            String tip_status = userInfo.tip_status;
            String new_status = versionName + "_1";
            // A null or different tip_status means the tip has not been seen for this version.
            // Storing "<version>_1" hides it on every later launch.
            if (tip_status == null || !tip_status.equals(new_status)) {
                mIvTip.setVisibility(View.VISIBLE);
                userInfo.setTip_status(new_status);
            } else {
                mIvTip.setVisibility(View.GONE);
            }
        } else {
            mIvTip.setVisibility(View.GONE);
        }
    }

    /**
     * The last EP id is requested only after the local ep_status has gained the "_1" mark.
     */
    public void checkEPStatus() {
        if (UserInfo.getInstance().ep_status.contains("_1")) {
            mPresenter.doGetLastEPId();
        }
    }

    /**
     * A must value of "true" makes the alert non-cancellable. The click listener is set on the
     * button after show(), which replaces the dialog's default dismiss-on-click, so the alert
     * closes only by the explicit dismiss, and only for an optional update.
     */
    public void showUploadAlert(String content, String must) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("New Soldedex Version").setMessage(content).setPositiveButton("Upgrade", null).setCancelable(!must.equals("true")).show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            Uri uri = Uri.parse("market://details?id=com.soldedex");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The store intent is limited to the Google Play package. If that app is missing, the
            // ActivityNotFoundException is logged and nothing opens.
            intent.setPackage("com.android.vending");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                XLogger.d(TAG, e.getMessage());
            }
            if (!must.equals("true")) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * One button opens the Play Store listing, the other opens the feedback screen. A missing
     * store app is only logged.
     */
    public void showAddReview() {
        new AlertDialog.Builder(this).setTitle("Enjoying Soldedex?").setMessage("Tap a star to rate it on the Google Play").setPositiveButton("Like Soldedex? Leave a Rating", (dialog, which) -> {
            Uri uri = Uri.parse("market://details?id=com.soldedex");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                XLogger.d(TAG, e.getMessage());
            }
        }).setNegativeButton("Poor experience? Contact us", (dialog, which) -> {
            startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
        }).show();
    }

    /**
     * Presenter success callback. The flag names the request, and all handling runs inside
     * runOnUiThread, so views can be changed whatever thread the presenter calls from.
     */
    public void callBackDoSuccess(Map<String, Object> result, String flag) {
        Log.i(getClass().toString(), "callBackDoSuccess - " + result.toString());
        runOnUiThread(() -> {
            if (flag.equals("doGetLastEPId")) {
                Object object = result.get("data");
                String ep_status = object.toString();
                if (ep_status != null && ep_status.length() != 0) {
                    UserInfo userInfo = UserInfo.getInstance();
                    // The server value is stored only when the local string does not already
                    // contain it. A local "5_1" therefore survives a reply of "5", keeping the
                    // "_1" mark added on this device.
                    if (!userInfo.ep_status.contains(ep_status)) {
                        userInfo.setEp_status(ep_status);
                    }
                }
            } else if ("doShowUpdateTips".equals(flag)) {
                Object data = null;
                try {
                    // A data value that is not a Map throws ClassCastException here, which is
                    // logged and leaves data null, so the rest of the branch is skipped.
                    data = (Map<String, Object>) result.get("data");
                } catch (ClassCastException e) {
                    XLogger.d(TAG, e.getMessage());
                }
                if (data != null && ((Map<?, ?>) data).get("has_new") != null) {
                    String has_new = ((Map<?, ?>) data).get("has_new").toString();
                    // Both "1" and "1.0" count as a new version, since the flag may arrive as text
                    // or as a decimal number.
                    if ("1".equals(has_new) || "1.0".equals(has_new)) {
                        Object appVersion = null;
                        try {
                            appVersion = (Map<String, Object>) ((Map<?, ?>) data).get("app_up_info");
                        } catch (ClassCastException e) {
                            XLogger.d(TAG, e.getMessage());
                        }
                        if (appVersion != null && ((Map<?, ?>) appVersion).get("is_prompt") != null
                                && "1".equals(((Map<?, ?>) appVersion).get("is_prompt").toString())) {
                            if (((Map<?, ?>) appVersion).get("up_type") != null) {
                                String up_type = ((Map<?, ?>) appVersion).get("up_type").toString();
                                String app_ver = null;
                                if (((Map<?, ?>) appVersion).get("app_ver") != null) {
                                    app_ver = ((Map<?, ?>) appVersion).get("app_ver").toString();
                                }
                                String app_up_content = null;
                                if (((Map<?, ?>) appVersion).get("app_up_content") != null) {
                                    app_up_content = ((Map<?, ?>) appVersion).get("app_up_content").toString();
                                }
                                boolean isWifiConnected = OtherUtils.isWifiConnected(this);
                                // Optional update: before any update dialog has been closed, the
                                // tip shows whenever the local version differs from app_ver. After
                                // that, it shows only when app_ver differs from the version that
                                // was closed.
                                if ("0".equals(up_type)) {//选择性更新
                                    if (!UserInfo.getInstance().isShowedUpdateTips()) {//没有显示过升级提示框
                                        if (!TextUtils.isEmpty(app_ver)) {
                                            String localVer = OtherUtils.getLocalVersionName(SoldedexApplication.getContext());
                                            if (!TextUtils.isEmpty(localVer)) {
                                                if (!localVer.equals(app_ver)) {
                                                    showUpdateTips(app_ver, app_up_content, isWifiConnected, false);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(app_ver)) {
                                            if (!UserInfo.getInstance().getShowedUpdateVersion().equals(app_ver)) {
                                                showUpdateTips(app_ver, app_up_content, isWifiConnected, false);
                                            }
                                        }
                                    }
                                } else if ("1".equals(up_type)) {// 强制更新
                                    // Forced update: the tip shows whenever the local version name
                                    // differs from app_ver, with no memory of earlier prompts.
                                    if (!TextUtils.isEmpty(app_ver)) {
                                        String localVer = OtherUtils.getLocalVersionName(SoldedexApplication.getContext());
                                        if (!TextUtils.isEmpty(localVer)) {
                                            if (!localVer.equals(app_ver)) {
                                                showUpdateTips(app_ver, app_up_content, isWifiConnected, true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if ("doGetRecommendProducts".equals(flag)) {
                try {
                    // A reply whose data is not a List is logged and leaves mapList unchanged.
                    mapList = (List<Map<String, Object>>) result.get("data");
                } catch (ClassCastException e) {
                    XLogger.d(TAG, e.getMessage());
                }
                if (null != mapList && mapList.size() > 0) {
                    // More than three products take the first page 0..4. One to three take all of
                    // them, and an empty list opens no dialog.
                    if (mapList.size() > 3) {
                        subList = mapList.subList(fromIndex, toIndex);
                    } else {
                        subList = mapList.subList(fromIndex, mapList.size());
                    }
                    showRecommendDialog();
                }
            } else if ("doGetHomeLimitedIcon".equals(flag)) {
                // Reads the limited-campaign reply. An active campaign fills mHomeLimitedCampaign
                // and can replace the mall entry's icon and text with the campaign image.
                Object data = null;
                try {
                    data = (Map<String, Object>) result.get("data");
                    if (data != null && ((Map<?, ?>) data).get("has_activity") != null) {
                        has_activity = ((Map<?, ?>) data).get("has_activity").toString();
                        if ("1".equals(has_activity) || "1.0".equals(has_activity)) {
                            mHomeLimitedCampaign = new HomeLimitedCampaign();
                            if (((Map<?, ?>) data).get("activity_id") != null) {
                                // Removing ".0" turns a number parsed as a decimal, such as
                                // "12.0", back into "12". It removes every occurrence, not only a
                                // trailing one.
                                String activity_id = ((Map<?, ?>) data).get("activity_id").toString().replace(".0", "");
                                mHomeLimitedCampaign.setActivity_id(activity_id);
                            }
                            if (((Map<?, ?>) data).get("title") != null) {
                                String title = ((Map<?, ?>) data).get("title").toString();
                                mHomeLimitedCampaign.setTitle(title);
                            }
                            if (((Map<?, ?>) data).get("icon") != null) {
                                // A campaign icon hides the default mall icon and label and loads
                                // the remote image into iv_limited.
                                navigate_postal_iv.setVisibility(View.GONE);
                                navigate_postal_tv.setVisibility(View.GONE);
                                iv_limited.setVisibility(View.VISIBLE);
                                String icon = ((Map<?, ?>) data).get("icon").toString();
                                GlideLoadUtils.getInstance().glideLoad(this, icon, iv_limited);
                            }
                            if (((Map<?, ?>) data).get("f_list") != null) {
                                String f_list = ((Map<?, ?>) data).get("f_list").toString().replace(".0", "");
                                mHomeLimitedCampaign.setF_list(f_list);
                            }
                            if (((Map<?, ?>) data).get("f_detail") != null) {
                                String f_detail = ((Map<?, ?>) data).get("f_detail").toString().replace(".0", "");
                                mHomeLimitedCampaign.setF_detail(f_detail);
                            }
                        } else {
                            navigate_postal_iv.setVisibility(View.VISIBLE);
                            navigate_postal_tv.setVisibility(View.VISIBLE);
                            iv_limited.setVisibility(View.GONE);
                        }
                    }
                } catch (ClassCastException e) {
                    XLogger.d(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Failures are only logged. No prompt or dialog depends on them.
     */
    public void callBackDoError(String error, String fromAction) {
        Log.i(getClass().toString(), "callBackDoError - " + error);
    }

    public void callBackRequestFailure(IOException e, String fromAction) {
        Log.i(getClass().toString(), "callBackRequestFailure - " + e.toString());
    }

    /**
     * Builds the update dialog in its optional or forced form. In both forms the dialog cannot be
     * cancelled by touch, and in the forced form it offers no way to close.
     */
    private void showUpdateTips(String version, String content, boolean wifi, boolean must) {
        View updateTipsDialog = LayoutInflater.from(this).inflate(R.layout.update_tips, null);
        // In forced mode, releasing Back sends the app to the background instead of closing the
        // dialog. In optional mode the key is not consumed.
        alertDialog2 = new AlertDialog.Builder(this).setView(updateTipsDialog).setCancelable(false).setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (must) {
                    moveTaskToBack(true);
                    return true;
                }
            }
            return false;
        }).create();
        TextView mTvUpdateTips = updateTipsDialog.findViewById(R.id.tv_update_tips);
        TextView mTvVersion = updateTipsDialog.findViewById(R.id.tv_version);
        TextView mTvWhatsNew = updateTipsDialog.findViewById(R.id.tv_what_new);
        TextView mTvForceUpdateTips = updateTipsDialog.findViewById(R.id.tv_force_update_hint);
        TextView mTvWifiTips = updateTipsDialog.findViewById(R.id.tv_wifi_check);
        ImageView mIvClose = updateTipsDialog.findViewById(R.id.iv_close_claim);
        LinearLayout mLlOperationBottom = updateTipsDialog.findViewById(R.id.ll_operation_bottom);
        BorderTitleView mDownload = updateTipsDialog.findViewById(R.id.btv_update);
        BorderTitleView mBvUpdate = updateTipsDialog.findViewById(R.id.btv_update_force);
        BorderTitleView mBvCancel = updateTipsDialog.findViewById(R.id.btv_skip_force);
        // The Wi-Fi hint appears only when the device is off Wi-Fi and the update is optional.
        if (wifi) {
            mTvWifiTips.setVisibility(View.GONE);
        } else {
            if (!must) {
                mTvWifiTips.setVisibility(View.VISIBLE);
            } else {
                mTvWifiTips.setVisibility(View.GONE);
            }
        }

        // The forced form shows the force hint and the update/skip row and hides the plain
        // download button and the close icon. The optional form shows the reverse set.
        if (must) {
            mTvForceUpdateTips.setVisibility(View.VISIBLE);
            mLlOperationBottom.setVisibility(View.VISIBLE);
            mDownload.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);
        } else {
            mTvForceUpdateTips.setVisibility(View.GONE);
            mLlOperationBottom.setVisibility(View.GONE);
            mDownload.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
        }

        // Fill-and-stroke with a 1.2 stroke width makes these two texts look heavier.
        TextPaint tp = mTvWhatsNew.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(1.2f);
        TextPaint tp2 = mTvForceUpdateTips.getPaint();
        tp2.setStyle(Paint.Style.FILL_AND_STROKE);
        tp2.setStrokeWidth(1.2f);
        if (!TextUtils.isEmpty(version)) {
            mTvVersion.setText("（ Current Version：V" + version + " ）");
        } else {
            mTvVersion.setText("");
        }
        if (!TextUtils.isEmpty(content)) {
            mTvUpdateTips.setText(content);
        } else {
            mTvUpdateTips.setText("");
        }
        mDownload.setOnClickListener(view -> {
            goToDownloadSoldedex();
        });
        mBvUpdate.setOnClickListener(view -> {
            goToDownloadSoldedex();
        });
        mBvCancel.setOnClickListener(view -> {
            moveTaskToBack(true);
        });
        // Closing marks that a tip was shown and records its version. callBackDoSuccess uses both
        // values to decide whether an optional update is shown again.
        mIvClose.setOnClickListener(view -> {
            alertDialog2.dismiss();
            UserInfo.getInstance().setShowedUpdateTips(true);
            if (!TextUtils.isEmpty(version)) {
                UserInfo.getInstance().setShowedUpdateVersion(version);
            }
        });
        Window window = alertDialog2.getWindow();
        // Without a window the method returns before show(), so no dialog appears.
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER; //设置对话框位置
        window.setAttributes(lp);
        if (!isFinishing()) {
            alertDialog2.show();
        }
    }

    /**
     * Opens the store app link when Play services are present, and the store's web page otherwise.
     * FLAG_ACTIVITY_NEW_TASK is added to both intents.
     */
    private void goToDownloadSoldedex() {
        if (isGoogleServiceAvailable) {
            Uri uri = Uri.parse("market://details?id=com.soldedex");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.soldedex");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The tip, the V-show entry and the mall entry are handled by id. Any other view is matched
     * against the tab layouts to find its position.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_tip) {
            mIvTip.setVisibility(View.GONE);
        } else if (i == R.id.navigate_vshow_ll) {
            // The V-show entry opens an external web page and logs an event. It does not switch
            // the pager.
            Uri uri = Uri.parse("https://personalized.example");
            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            BuryingPointHelper.logEvent("AN_223_personalized", "PERSONALIZED入口");
        } else if (i == R.id.navigate_postal_ll) {
            // Before leaving, the profile guide popup flag is set to false and the home one to
            // true, and the category page is marked for refresh.
            mProfileFragment.setDismissGuidePopWin(false);
            mHomeFragment.setDismissGuidePopWin(true);
            LocalVariable.isCategoryFragRefresh = true;
            // With an active campaign the sale screen gets the campaign object plus one pair of
            // module numbers, and without one a different pair. Each branch logs its own event.
            if ("1".equals(has_activity) || "1.0".equals(has_activity)) {
                mPresenter.doClickLimitedIconBuryingPoint();
                Intent intent1 = new Intent(this, BannerSaleActivity.class);
                intent1.putExtra("key_home_limited_campaign", mHomeLimitedCampaign);
                intent1.putExtra("limited", true);
                intent1.putExtra("module", 13);
                intent1.putExtra("submodule", 42);
                startActivity(intent1);
                BuryingPointHelper.logEvent("An_220_hotClick", "有活动的状态");
            } else {
                Intent intent1 = new Intent(this, BannerSaleActivity.class);
                intent1.putExtra("limited", true);
                intent1.putExtra("module", 12);
                intent1.putExtra("submodule", 41);
                startActivity(intent1);
                BuryingPointHelper.logEvent("AN_222_navOtherClick", "HOT入口状态");
            }
        } else {
            // The loop index is the tab position, so a match both switches the page and logs the
            // tab event.
            for (int i1 = 0; i1 < linearLayoutList.size(); i1++) {
                if (linearLayoutList.get(i1).getId() == v.getId()) {
                    switchPageByView(i1);
                    updateEvent(i1);
                }
            }
        }
    }

    private void gotoJoinFacebook() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url;
        //判断是否安装了Facebook客户端
        if (SystemUtils.isPackageEnabled(SoldedexApplication.getContext())) {
            url = "fb://group/" + "100000000000001";
        } else {
            url = "https://www.facebook.com/groups/" + "100000000000001";
        }
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            XLogger.d(TAG, e.getMessage());
        }
    }

    /**
     * Logs one analytics event by tab position. Position 0 and any unlisted value fall to the
     * default case.
     */
    private void updateEvent(int i) {
        switch (i) {
            case 1:
                BuryingPointHelper.logEvent("2_vShow", "V-SHOW导航");
                break;
            case 2:
                BuryingPointHelper.logEvent("4_category", "CATEGORY导航");
                break;
            case 3:
                BuryingPointHelper.logEvent("5_me", "ME导航");
                break;
            default:
                BuryingPointHelper.logEvent("1_home", "HOME导航");
                break;
        }
    }

    /**
     * Records the start time and begins polling with mainRunnable on the main handler.
     */
    public void showPopupWindow() {
        startTime = System.currentTimeMillis();
        mainHandler.post(mainRunnable);
    }

    /**
     * Makes position the current page without animation and marks only that tab's text enabled and
     * its icon selected. On V-show it may open the first-time popup and adds the "_1" mark to
     * ep_status. On the last tab, profile, it stores the badge flag and hides the badge.
     */
    private void switchPageByView(int position) {
        LocalVariable.isCategoryFragRefresh = true;
        XLogger.d(TAG, "switch to " + position + " page");
        mProfileFragment.setDismissGuidePopWin(true);
        mHomeFragment.setDismissGuidePopWin(true);
        navigateViewPagerVp.setCurrentItem(position, false);
        for (int i = 0; i < textViewList.size(); i++) {
            if (position == POSITION_VSHOW) {
                boolean isFirst = SoldedexPreferences.getInstance(getApplicationContext()).getPostalFirst();
                boolean isEnable = SoldedexPreferences.getInstance(getApplicationContext()).getPostalEnable();
                // && binds tighter than ||, so this reads (no token and no popup already showing)
                // or (postal not yet first-shown and postal enabled).
                if (EmptyUtils.isEmpty(UserInfo.getInstance().token) && !SoldedexApplication.getInstance()
                        .isShowing() || !isFirst && isEnable) {
                    // After 100 ms the popup timer starts and the postal preferences plus the
                    // application's showing flag are updated, so the first alternative of the
                    // condition is false on later switches.
                    new Handler().postDelayed(() -> {
                        showPopupWindow();
                        SoldedexPreferences.getInstance(getApplicationContext()).setMyPostFirst(true);
                        SoldedexPreferences.getInstance(getApplicationContext()).setPostalEnable(false);
                        SoldedexApplication.getInstance().setShowing(true);
                    }, 100L);
                }
            }
            // Each tab is marked from its own index, so exactly one tab is marked when position is
            // in 0..3.
            textViewList.get(i).setEnabled(i == position ? true : false);
            imageViewList.get(i).setSelected(i == position ? true : false);
        }
        if (position == POSITION_VSHOW) {
            UserInfo userInfo = UserInfo.getInstance();
            // The "_1" mark is added only once. A repeat visit finds it already present.
            if (!userInfo.ep_status.contains("_1")) {
                userInfo.setEp_status(userInfo.ep_status + "_1");
            }
        }
        // textViewList.size() - 1 is 3, the profile tab.
        if (position == textViewList.size() - 1) {
            SoldedexPreferences.getInstance(SoldedexApplication.getContext()).putBoolean(SHOW_FIRST_ME, true);
            navigateStatusTv2.setVisibility(View.GONE);
        }
    }

    /**
     * Re-posts itself every 100 ms until 5000 ms have passed since startTime, then stores the
     * postal-first flag once and stops.
     */
    private final Runnable mainRunnable = new Runnable() {
        @Override
        public void run() {
            if ((System.currentTimeMillis() - startTime) >= 5000) {
                SoldedexPreferences.getInstance(getApplicationContext()).setPostalFirst(true);
            } else {
                mainHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * A second Back press within 2000 ms of the last one sends the task to the background instead
     * of closing the screen. Otherwise a toast is shown and the time is reset. The event is still
     * passed to the superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime <= 2000) {
                moveTaskToBack(true);
                return true;
            } else {
                Toast.makeText(this, "Press again back to exit.", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty on purpose within this class's logic: the back handling in onKeyDown never finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * For REQUEST_CODE_PERMISSION the recorder screen opens. Other codes go to the default
     * handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                Intent intent = new Intent(getApplicationContext(), RecorderActivity.class);
                startActivity(intent);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //custom alert dialog
    public void showDialog(CharSequence message, CharSequence text, DialogInterface.OnClickListener listener) {
        // Builds a cancellable dialog in the CustomDialog style and shows it before its window is
        // adjusted.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog).setMessage(message).setPositiveButton(text, listener).setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER; //设置对话框位置
        // The width is 75% of the screen in pixels: a 1080-pixel-wide screen gives 810.
        lp.width = (int) (ScreenUtils.getWidthPixel(SoldedexApplication.getContext()) * 0.75); //设置对话框宽度为屏幕的75%
        window.setAttributes(lp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onConnected(NetworkType networkType) {
        XLogger.d(TAG, "networkType = " + networkType.name());
        // The mobile-data flag is true only for these two network types. Every other type counts
        // as not mobile data.
        SoldedexApplication.getInstance().setMobileDataConnected(networkType == NetworkType.CMNET || networkType == NetworkType.CMWAP);
    }

    @Override
    public void onDisconnect() {

    }

    /**
     * Start tab from the launch intent, set in onCreate before initNavigate uses it.
     */
    private int index = 0;
    /**
     * Exclusive end of the recommendation page shown. It starts at 4, one page of four items, and
     * is clamped to mapList.size() when paging.
     */
    private int toIndex = 4;

    /**
     * True until the first onResume runs its one-time work.
     */
    private volatile boolean firstTime = true;
    private ImageView mIvTip;
    /**
     * Held so uploadOnesignalSetting can add it only once and onDestroy can remove it.
     */
    private IUserStateObserver mUserStateObserver;

    private void initView() {
        LinearLayout mainLayout = findViewById(R.id.navigate_root_layout);
    }


}
