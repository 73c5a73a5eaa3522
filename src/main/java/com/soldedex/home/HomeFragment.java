/*
 * Builds the home screen: a top bar with marketplace, search, deal-request, layout and lottery
 * buttons, a tab strip tied to a four-page ViewPager of deal lists, and two countdown banners
 * chosen by marketplace domain. onCreateView inflates the view once and wires everything,
 * onActivityCreated registers for EventBus messages and asks the HomeFragPresenter for lottery and
 * red-dot status, and onResume asks it for banner data for the current UserInfo domain. Presenter
 * results come back through callBackDoSuccess and callBackDoError, which update views on the UI
 * thread and may start a one-second Handler countdown that requests the banner again when it runs
 * out. The tab strip and ViewPager drive each other through tabHelpRightSel and onPageSelected,
 * and both lead into onSelectIndex. A guide popup under the deal-request icon is shown or removed
 * by EventBus messages, onResume and onPause, with isDismissGuidePopWin deciding whether leaving
 * the screen closes it.
 */
package com.soldedex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.google.android.material.tabs.TabLayout;
import com.cyletro.playercore.utility.EmptyUtils;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.soldedex.R;
import com.soldedex.adapter.TabAdapter;
import com.soldedex.category.SearchActivity;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SourceManager;
import com.soldedex.common.SystemUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.login.JoinInActivity;
import com.soldedex.postal.surface.PostalActivity;
import com.soldedex.profile.DealRequestsActivity;
import com.soldedex.profile.MarketplaceActivity;
import com.soldedex.subscribe.LoginMsg4RegSweepstake;
import com.soldedex.subscribe.MessageType;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * model:主页
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, IHomeFragment {

    private static final String TAG = "HomeFragment";

    /**
     * Tab strip kept in step with mViewPager; a tab at a position past the last page opens
     * PostalActivity instead of paging, as tabHelpRightSel decides.
     */
    public TabLayout tl_tab_help;
    private ViewPager mViewPager;
    private TextView otherIndex;
    private ImageView mImgView_leftMenu;
    private ImageView mImgView_coupon;
    public ViewGroup mView_search;
    /**
     * The four page fragments, created once in initContent; their list order fixes the page
     * indices 0 to 3 that getVisibleViews, reloadMarketData and onSelectIndex rely on.
     */
    private FeaturedTabFragment mFeaturedTabFragment;
    private InstantTabFragment mInstantTabFragment;
    private UpcomingTabFragment mUpcomingTabFragment;
    private NewestTabFragment mNewestTabFragment;
    /**
     * Inflated once and kept; later onCreateView calls return this same tree after detaching it
     * from its old parent.
     */
    public View mView;
    private Context context;

    /**
     * Index of the page last reported by onPageSelected; it starts at 0, so the first page is the
     * one selected on creation.
     */
    private int pageIndex;
    private List<Fragment> tabFragments;
    private int layoutStyle = 1; // 显示图片的样式,1代表list,2代表waterfall
    private ImageView mIvHomeLogo;
    private ImageView mIvLayout;

    /**
     * Banner rows: the europe row is used for domains in mBlack5EuropeDomains and the usa row for
     * the .com domain; both hide for other domains, for a type 999 reply, for a missing banner
     * map, or when the countdown runs below zero.
     */
    private LinearLayout ll_europe_black_friday, ll_usa_black_friday;
    private TextView tv_europe_days, tv_europe_hours, tv_europe_mins, tv_europe_secs;
    private TextView tv_black5_europe_title, tv_black5_usa_title;
    private TextView tv_usa_days, tv_usa_hours, tv_usa_mins, tv_usa_secs;

    /**
     * Domains that get the europe banner; filled by getBlack5Domains during onCreateView, before
     * onResume first reads it.
     */
    private List<String> mBlack5EuropeDomains;

    /**
     * Seconds left in the banner countdown, parsed from the server timestamp and lowered by one on
     * each one-second tick; going below zero ends the countdown.
     */
    private long mTimestamp;
    /**
     * Banner type kept as the raw string from the response, which is why it is compared against
     * both integer and double forms such as "-1" and "-1.0".
     */
    private String mType;
    /**
     * Banner link from the response; while it is empty a banner click only sends the click report.
     */
    private String mUrl;
    /**
     * Marketplace domain read from UserInfo in onResume and used by the banner request, the click
     * handling and the new request made when the countdown ends.
     */
    private String domain;
    /**
     * Countdown timer state: a null mHandler means no countdown is running, which startTimer
     * checks before creating one and which every stop path restores.
     */
    private Runnable mRunnable;
    private Handler mHandler;
    /**
     * Chooses which countdown views tick: "1" uses the usa views, "2" or the empty default the
     * europe views, and any other value leaves the runnable ticking without calling
     * liveDescCountTime, so mTimestamp does not change.
     */
    private String mDomainType = "";
    private ImageView mIvLotteryEntry;
    /**
     * Lottery dialog, built on first use and reused afterwards.
     */
    private AlertDialog mAlertDialog;
    private HomeFragPresenter mHomeFragPresenter;

    /**
     * Guide popup under the deal-request icon, created lazily by showDealRequestedGuide and
     * reused.
     */
    private PopupWindow mDealReqGuidePop;
    /**
     * 18dp in pixels, set in onActivityCreated; together with mScreenWidth and mDealPopupWidth it
     * places the popup's right edge.
     */
    private int mImgViewCouponPadding;
    private int mDealPopupWidth;
    private int mScreenWidth;

    /**
     * When true, onPause dismisses the guide popup; onClick and the lottery join button set it to
     * false so the next onPause keeps the popup, and setDismissGuidePopWin lets other code set it
     * back.
     */
    private boolean isDismissGuidePopWin = true;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 外部设置标记
     *
     * @param dismissGuidePopWin 标记
     */
    public void setDismissGuidePopWin(boolean dismissGuidePopWin) {
        isDismissGuidePopWin = dismissGuidePopWin;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public ImageView getImgView_coupon() {
        return mImgView_coupon;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built only once per fragment instance; a reused view must be detached first
        // because a view that still has a parent cannot be added to a new container, and returning
        // early skips all the wiring, initContent and presenter creation below.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }
        mView = inflater.inflate(R.layout.home_fragment, container, false);
        if (getActivity() != null) {
            // setStatusBarColor lets the content draw under the status bar, so ll_top is pushed
            // down by the status bar height to stay below the system icons; a height of 0 leaves
            // the layout's own margin.
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
            setStatusBarColor(getActivity());
            LinearLayout ll_top = mView.findViewById(R.id.ll_top);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_top.getLayoutParams();
            if (statusBarHeight > 0) {
                layoutParams.topMargin = statusBarHeight;
            }
            ll_top.setLayoutParams(layoutParams);
        }
        mImgView_leftMenu = mView.findViewById(R.id.imgview_leftMenu);
        mImgView_coupon = mView.findViewById(R.id.imgView_coupon);

        mView_search = mView.findViewById(R.id.view_search);
        tl_tab_help = mView.findViewById(R.id.tl_tab_help);
        mViewPager = mView.findViewById(R.id.home_viewpager);
        otherIndex = mView.findViewById(R.id.tv_other_index);
        mIvHomeLogo = mView.findViewById(R.id.iv_home_logo);
        mIvLayout = mView.findViewById(R.id.iv_layout);

        ll_europe_black_friday = mView.findViewById(R.id.ll_europe_black_friday);
        ll_usa_black_friday = mView.findViewById(R.id.ll_usa_black_friday);
        tv_europe_days = mView.findViewById(R.id.tv_europe_days);
        tv_europe_hours = mView.findViewById(R.id.tv_europe_hours);
        tv_europe_mins = mView.findViewById(R.id.tv_europe_mins);
        tv_europe_secs = mView.findViewById(R.id.tv_europe_secs);
        tv_black5_europe_title = mView.findViewById(R.id.tv_black5_europe_title);
        tv_black5_usa_title = mView.findViewById(R.id.tv_black5_usa_title);
        tv_usa_days = mView.findViewById(R.id.tv_usa_days);
        tv_usa_hours = mView.findViewById(R.id.tv_usa_hours);
        tv_usa_mins = mView.findViewById(R.id.tv_usa_mins);
        tv_usa_secs = mView.findViewById(R.id.tv_usa_secs);
        mIvLotteryEntry = mView.findViewById(R.id.iv_lottery_entry);

        // Tab taps reach tabHelpRightSel through this listener.
        tl_tab_help.addOnTabSelectedListener(new TabHelpSelListener());

        mImgView_leftMenu.setOnClickListener(this);
        mView_search.setOnClickListener(this);
        mImgView_coupon.setOnClickListener(this);
        mIvLayout.setOnClickListener(this);
        mIvHomeLogo.setOnClickListener(this);

        ll_europe_black_friday.setOnClickListener(this);
        ll_usa_black_friday.setOnClickListener(this);
        mIvLotteryEntry.setOnClickListener(this);

        otherIndex.setOnClickListener(this);

        // initContent needs mViewPager and tl_tab_help, found above; the presenter is created
        // after it, and getBlack5Domains must run before onResume reads the domain list.
        initContent();

        mHomeFragPresenter = new HomeFragPresenter(this);
        getBlack5Domains();

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because EventBus rejects registering the same subscriber twice, which would
        // happen if this callback ran again; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (UserInfo.getInstance().token.length() == 0) {
            //只在未登录的情况下请求是否弹出活动窗口
            mHomeFragPresenter.doGetAllowShowSweepstakeWindow();
        }
        // Asked whether logged in or not; a reply with is_read_request of 0 switches the coupon
        // icon to the red-dot image.
        mHomeFragPresenter.doGetDealRedPointStatus();

        if (getActivity() != null) {
            // Both values feed the guide popup position in showDealRequestedGuide.
            mImgViewCouponPadding = ScreenUtils.dip2px(getActivity(), 18);
            mScreenWidth = ScreenUtils.getScreenWidth(getActivity());
        }
    }

    /**
     * 设置PopupWindow属性
     */
    private void setOutsideTouchUnable(PopupWindow window) {
        // The popup takes touches on its own content but is not focusable and does not react to
        // outside touches, so taps elsewhere do not close it; it closes through its close button,
        // onPause, a coupon click or the remove-guide message.
        window.setTouchable(true);
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        window.setBackgroundDrawable(null);
    }

    /**
     * 抽奖活动登录成功以后，不显示抽奖活动入口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginMsg4RegSweepstake msg) {
        // Only a later allow-lottery reply in callBackDoSuccess makes the entry visible again.
        mIvLotteryEntry.setVisibility(View.GONE);
    }

    /**
     * 1. msg_remove_deal_requested_guide: 首页有Deal Requested消息，但是不需要显示引导框
     * 2. msg_show_deal_requested_guide: 首页有Deal Requested消息并且需要显示引导框
     * 3. msg_remove_deal_requested_point: Deal Requested红点引导移除
     * 4. msg_show_deal_requested_point: Deal Requested红点引导显示
     * 5. msg_request_deal_red_point_status: 用户登录成功以后重新请求红点显示接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(MessageType event) {
        // Events with a null name and names not listed below are ignored.
        if (event.getName() != null) {
            switch (event.getName()) {
                case "msg_show_deal_requested_point":  //Deal Requested红点引导显示
                    mImgView_coupon.setImageResource(R.mipmap.deal_wd);
                    break;
                case "msg_remove_deal_requested_point":    //Deal Requested红点引导移除
                    mImgView_coupon.setImageResource(R.mipmap.my_deal);
                    break;
                case "msg_show_deal_requested_guide":  //首页有Deal Requested消息并且需要显示引导框
                    showDealRequestedGuide();
                    break;
                case "msg_remove_deal_requested_guide":    //首页有Deal Requested消息，但是不需要显示引导框
                    if (mDealReqGuidePop != null && mDealReqGuidePop.isShowing()) {
                        mDealReqGuidePop.dismiss();
                    }
                    break;
                case "msg_request_deal_red_point_status":  //用户登录成功以后重新请求红点显示接口
                    mHomeFragPresenter.doGetDealRedPointStatus();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated; the countdown is stopped too, so its
        // runnable no longer reposts itself once the fragment is gone.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
    }

    /**
     * A domain in this list requests banner info, shows the europe row, and opens its banner
     * clicks inside WebViewActivity.
     */
    private void getBlack5Domains() {
        mBlack5EuropeDomains = new ArrayList<String>();
        mBlack5EuropeDomains.add("www.amazon.co.uk");
        mBlack5EuropeDomains.add("www.amazon.it");
        mBlack5EuropeDomains.add("www.amazon.de");
        mBlack5EuropeDomains.add("www.amazon.es");
        mBlack5EuropeDomains.add("www.amazon.fr");
        mBlack5EuropeDomains.add("www.amazon.ca");
    }

    private void setStatusBarColor(FragmentActivity activity) {
        // With LAYOUT_FULLSCREEN the content draws under the status bar; dark mode fills the bar
        // with home_bg, while light mode makes it transparent and adds LIGHT_STATUS_BAR so the
        // system icons are drawn dark over the light content.
        Window window = activity.getWindow();
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (DarkModeUtils.isDarkMode()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.home_bg, null));
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //设置本地图片
        int drawableId = SourceManager.countryImageResId(UserInfo.getInstance().country);
        mImgView_leftMenu.setImageResource(drawableId);

        domain = UserInfo.getInstance().domain;
        // Only europe-list domains and the .com domain request banner data, and the reply later
        // decides which row shows; any other domain hides both rows at once.
        if (mBlack5EuropeDomains.contains(domain)) {
            mHomeFragPresenter.doGetBlack5BannerInfo(domain);
        } else if ("www.amazon.com".equals(domain)) {
            mHomeFragPresenter.doGetBlack5BannerInfo(domain);
        } else {
            ll_europe_black_friday.setVisibility(View.GONE);
            ll_usa_black_friday.setVisibility(View.GONE);
        }

        // A logged-in user sees the guide on each resume until it is closed, which stores false
        // through setDealReqGuidePopStatus.
        if (UserInfo.getInstance().token.length() != 0 && UserInfo.getDealReqGuidePopStatus()) {
            showDealRequestedGuide();
        }

    }

    /**
     * 显示Deal Requested引导弹窗
     */
    private void showDealRequestedGuide() {
        // Built once; measure(0, 0) passes UNSPECIFIED specs so the wrap-content width is known
        // before the first show, since the x position needs it.
        if (mDealReqGuidePop == null) {
            View pop = getLayoutInflater().inflate(R.layout.pop_home_deal_req_guide, null);
            pop.findViewById(R.id.iv_close).setOnClickListener(v -> {
                //点击关闭以后将不再显示
                mDealReqGuidePop.dismiss();
                UserInfo.setDealReqGuidePopStatus(false);
            });
            mDealReqGuidePop = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setOutsideTouchUnable(mDealReqGuidePop);

            pop.measure(0, 0);
            mDealPopupWidth = pop.getMeasuredWidth();
        }

        try {

            // Skipped while already showing, so repeated show messages or resumes do not stack
            // shows.
            if (!mDealReqGuidePop.isShowing()) {
                // post defers the placement until the icon is laid out, so its screen location and
                // height are real. The popup's right edge sits mImgViewCouponPadding from the
                // screen edge and its top at the icon's bottom: with a 1080 px screen, a 600 px
                // popup and 54 px of padding, x is 1080 - 600 - 54 = 426.
                mImgView_coupon.post(() -> {
                    int[] location = new int[2];
                    mImgView_coupon.getLocationOnScreen(location);

                    // The fragment can lose its activity between post and run, and showing a
                    // window on a finishing activity can throw, so it returns instead.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    mDealReqGuidePop.showAtLocation(mImgView_coupon, Gravity.NO_GRAVITY, mScreenWidth - mDealPopupWidth - mImgViewCouponPadding
                            , location[1] + mImgView_coupon.getHeight());
                });

            }
        } catch (Exception e) {
            XLogger.d(TAG, "Deal Requested引导框弹出异常");
        }
    }

    /**
     * 切换到其他fragment页面的时候隐藏掉Deal requested弹窗指引框
     */
    @Override
    public void onPause() {
        super.onPause();
        // Skipped when the last action was a click in this fragment or the lottery join, both of
        // which set the flag to false.
        if (isDismissGuidePopWin && mDealReqGuidePop != null) {
            mDealReqGuidePop.dismiss();
        }
    }

    @Override
    public void callBackDoSuccess(String apiName, Map<String, Object> data) {
        // Results arrive keyed by API name; numbers in the maps are compared as strings in both
        // "1" and "1.0" forms, because a number held as a double prints as "1.0".
        if (apiName.equals("doGetBlack5BannerInfo")) {
            // The banner map sits under data.activityPassportBannerInfo; when it is missing, both
            // rows are hidden by the else branch below.
            Map dataSecond = (Map) ((Map) data.get("data")).get("activityPassportBannerInfo");
            if (dataSecond != null) {
                if (dataSecond.get("type") != null) {
                    mType = dataSecond.get("type").toString();
                    // Type 999 hides both rows and stops any running countdown.
                    if ("999.0".equals(mType) || "999".equals(mType)) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                ll_europe_black_friday.setVisibility(View.GONE);
                                ll_usa_black_friday.setVisibility(View.GONE);
                                if (mHandler != null) {
                                    mHandler.removeCallbacks(mRunnable);
                                    mHandler = null;
                                }

                            });
                        }

                    } else if ("-1.0".equals(mType) || "-1".equals(mType)) {
                        if (dataSecond.get("change_timestamp") != null) {
                            String change_timestamp = dataSecond.get("change_timestamp").toString();
                            // ".0" is stripped before parsing so a double-printed value parses as
                            // a long: "3600.0" becomes "3600".
                            if (change_timestamp.contains(".0")) {
                                change_timestamp = change_timestamp.replace(".0", "");
                            }
                            mTimestamp = Long.parseLong(change_timestamp);
                            startTimer();
                        }
                    } else if ("0".equals(mType) || "0.0".equals(mType) || "1.0".equals(mType) || "1".equals(mType)) {
                        if (dataSecond.get("title") != null) {
                            String title = dataSecond.get("title").toString();

                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    tv_black5_europe_title.setText(title);
                                    tv_black5_usa_title.setText(title);
                                });

                            }
                        }
                        // Kept for the timer runnable, which reads it on every tick to pick the
                        // usa or europe views.
                        if (dataSecond.get("domain_type") != null) {
                            String domain_type = dataSecond.get("domain_type").toString();
                            if (domain_type.contains(".0")) {
                                domain_type = domain_type.replace(".0", "");
                            }
                            mDomainType = domain_type;
                        }

                        if (dataSecond.get("timestamp") != null) {
                            String timestamp = dataSecond.get("timestamp").toString();
                            if (timestamp.contains(".0")) {
                                timestamp = timestamp.replace(".0", "");
                            }
                            mTimestamp = Long.parseLong(timestamp);
                            // startTimer does nothing while a countdown is running, so a new
                            // timestamp simply replaces the value that the running ticks count
                            // down from.
                            startTimer();
                        }
                        if (dataSecond.get("url") != null) {
                            mUrl = dataSecond.get("url").toString();
                        }
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                if (mBlack5EuropeDomains.contains(domain)) {
                                    ll_europe_black_friday.setVisibility(View.VISIBLE);
                                    ll_usa_black_friday.setVisibility(View.GONE);
                                } else if ("www.amazon.com".equals(domain)) {
                                    ll_europe_black_friday.setVisibility(View.GONE);
                                    ll_usa_black_friday.setVisibility(View.VISIBLE);
                                }
                            });

                        }

                    }
                }

            } else {
                ll_europe_black_friday.setVisibility(View.GONE);
                ll_usa_black_friday.setVisibility(View.GONE);
            }
        } else if ("doGetAllowShowSweepstakeWindow".equals(apiName)) {
            try {
                // Only is_allow_lottery of 1 shows the entry; a map of an unexpected type is
                // logged and ignored.
                Map activityMp = (Map) data.get("data");
                if (activityMp != null) {
                    String str = activityMp.get("is_allow_lottery").toString();
                    if (("1".equals(str) || "1.0".equals(str)) && getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            mIvLotteryEntry.setVisibility(View.VISIBLE);
                            XLogger.d("HOMEFra", "弹出窗口");
                        });
                    }
                }
            } catch (ClassCastException e) {
                XLogger.d(TAG, e.getMessage());
            }
        } else if ("doGetDealRedPointStatus".equals(apiName)) { // 获取DealMine消息点状态，如果有消息则展示小红点
            try {
                Map dealRedPointStatus = (Map) data.get("data");
                if (dealRedPointStatus != null) {
                    // A value of 0 swaps in the deal_wd image, the same one the show-point message
                    // uses; any other value leaves the icon unchanged.
                    String str = dealRedPointStatus.get("is_read_request").toString();

                    if (("0".equals(str) || "0.0".equals(str)) && getActivity() != null) {
                        getActivity().runOnUiThread(() -> mImgView_coupon.setImageResource(R.mipmap.deal_wd));
                    }
                }
            } catch (ClassCastException e) {
                XLogger.d(TAG, e.getMessage());
            }

        }
    }

    /**
     * Starts the one-second countdown on the UI thread if none is running. The runnable reposts
     * itself before updating and stops only when removeCallbacks runs, from onDestroy, from the
     * type 999 reply, or from liveDescCountTime going below zero.
     */
    public void startTimer() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (mHandler == null) {
                    mHandler = new Handler();
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mHandler.postDelayed(this, 1000);
                            if ("1".equals(mDomainType)) {
                                liveDescCountTime(tv_usa_days, tv_usa_hours, tv_usa_mins, tv_usa_secs);
                            } else if ("2".equals(mDomainType)) {
                                liveDescCountTime(tv_europe_days, tv_europe_hours, tv_europe_mins, tv_europe_secs);
                            } else if ("".equals(mDomainType)) {
                                liveDescCountTime(tv_europe_days, tv_europe_hours, tv_europe_mins, tv_europe_secs);
                            }
                        }
                    };
                    mHandler.post(mRunnable);
                }
            });

        }
    }

    /**
     * Called once per second: lowers mTimestamp and, for types other than -1, shows it split into
     * days, hours, minutes and seconds. Example: 90062 becomes 90061, which gives s = 1, m = 1501
     * % 60 = 1, h = 25 % 24 = 1, d = 1, shown as 01 01 01 01.
     */
    public void liveDescCountTime(TextView tvdays, TextView tvhour, TextView tvminute, TextView tvSecond) {
        mTimestamp--;
        // Below zero the countdown is over: both rows hide, the timer stops and the banner is
        // requested again, and that reply may start a new countdown.
        if (mTimestamp < 0) {
            ll_usa_black_friday.setVisibility(View.GONE);
            ll_europe_black_friday.setVisibility(View.GONE);
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
                mHandler = null;
            }
            mHomeFragPresenter.doGetBlack5BannerInfo(domain);
        } else {
            if ("-1.0".equals(mType) || "-1".equals(mType)) {
                return;
            } else {
                long s = mTimestamp % 60;
                long m = (mTimestamp / 60) % 60;
                long h = (mTimestamp / 60 / 60) % 24;
                long d = (mTimestamp / 60 / 60 / 24);

                // Values above 9 print as they are, 1 to 9 get a leading 0, and 0 prints 00.
                tvdays.setText(d > 0 ? d > 9 ? "" + d : d > 0 ? "0" + d : "" + "00" : "00");
                tvhour.setText(h > 0 ? h > 9 ? "" + h : h > 0 ? "0" + h : "" + "00" : "00");
                tvminute.setText(m > 9 ? "" + m : m > 0 ? "0" + m : "" + "00");
                tvSecond.setText(s > 9 ? "" + s : s > 0 ? "0" + s : "" + "00");
            }
        }

    }

    /**
     * Scroll callbacks are unused; only onPageSelected matters for this screen.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void callBackDoError(String apiName, String err, Map<String, Object> input) {
        // Only banner errors reach the user, as a toast; errors from the other APIs are ignored
        // here.
        if (apiName.equals("doGetBlack5BannerInfo")) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> MyToast.showError(getContext(), err));
            }
        }
    }

    @Override
    public void callBackRequestFailure(String apiName, IOException e) {

    }

    private void getVisibleViews() {
        // Forwards to the current page's getVisibleViews; it returns while the tab list is missing
        // or holds fewer than four pages, and the casts rely on the order set in initContent.
        if (tabFragments == null || tabFragments.size() <= 3) {
            return;
        }
        switch (pageIndex) {
            case 0:
                FeaturedTabFragment featuredTabFragment = (FeaturedTabFragment) tabFragments.get(0);
                featuredTabFragment.getVisibleViews();
                break;

            case 1:
                InstantTabFragment instantTabFragment = (InstantTabFragment) tabFragments.get(1);
                instantTabFragment.getVisibleViews();
                break;

            case 2:
                UpcomingTabFragment upcomingTabFragment = (UpcomingTabFragment) tabFragments.get(2);
                upcomingTabFragment.getVisibleViews();
                break;

            case 3:
                NewestTabFragment newestTabFragment = (NewestTabFragment) tabFragments.get(3);
                newestTabFragment.getVisibleViews();
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When a parent marks this fragment visible, the current page's visible views are
        // refreshed.
        if (isVisibleToUser) {

            getVisibleViews();

        }
    }

    private void initContent() {
        // List order fixes the page indices 0 to 3. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        // only the page on screen is resumed, and an offscreen limit equal to the page count keeps
        // all four pages created.
        tabFragments = new ArrayList<Fragment>();
        mFeaturedTabFragment = new FeaturedTabFragment();
        mInstantTabFragment = new InstantTabFragment();
        mUpcomingTabFragment = new UpcomingTabFragment();
        mNewestTabFragment = new NewestTabFragment();
        tabFragments.add(mFeaturedTabFragment);
        tabFragments.add(mInstantTabFragment);
        tabFragments.add(mUpcomingTabFragment);
        tabFragments.add(mNewestTabFragment);
        TabAdapter tabAdapter = new TabAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        tabAdapter.setFragmentList(tabFragments);
        mViewPager.setAdapter(tabAdapter);
        // Runs before the page listener is added, so the first page's reload and event log come
        // from here rather than from onPageSelected.
        onSelectIndex(pageIndex);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(tabFragments.size());
    }

    @Override
    public void onClick(View view) {
        // Any click here clears the flag, so the onPause that follows a click leaves the guide
        // popup as it is.
        isDismissGuidePopWin = false;
        if (view == mIvHomeLogo) {
            // 点击Logo不做处理
        } else if (view == mImgView_leftMenu) {
            BuryingPointHelper.logEvent("6_selectCountry", "选择站点");
            startActivity(new Intent(getActivity(), MarketplaceActivity.class));
        } else if (view == mView_search) {
            clickSearch();
        } else if (view == mImgView_coupon) {
            // A coupon tap closes the guide for good by storing false, whether or not the user is
            // logged in.
            if (mDealReqGuidePop != null) {
                mDealReqGuidePop.dismiss();
                UserInfo.setDealReqGuidePopStatus(false);
            }
            // Only when checkLogin returns true does the request list open and
            // OtherUtils.sendDealReqNoPointMsg run.
            boolean bol = UserInfo.checkLogin(getContext());
            if (bol) {
                BuryingPointHelper.logEvent("8_dealRequest", "Home点击DealReauest");
                Intent intent = new Intent(getContext(), DealRequestsActivity.class);
                startActivity(intent);
                OtherUtils.sendDealReqNoPointMsg();
            }


        } else if (view == mIvLayout) {
            // Toggles between list (1) and waterfall (2), changing the icon each time; all four
            // pages then get the new style along with the current page index.
            if (layoutStyle == 1) {
                BuryingPointHelper.logEventWithType("13_layoutSwitch", "Home卡片切换", "waterfall");
                layoutStyle = 2;
                mIvLayout.setImageResource(R.mipmap.icon_layout1);
            } else {
                BuryingPointHelper.logEventWithType("13_layoutSwitch", "Home卡片切换", "list");
                layoutStyle = 1;
                mIvLayout.setImageResource(R.mipmap.icon_layout2);
            }
            mFeaturedTabFragment.changeLayout(layoutStyle, pageIndex);
            mInstantTabFragment.changeLayout(layoutStyle, pageIndex);
            mUpcomingTabFragment.changeLayout(layoutStyle, pageIndex);
            mNewestTabFragment.changeLayout(layoutStyle, pageIndex);

        } else if (view == ll_europe_black_friday || view == ll_usa_black_friday) {
            // The click is reported even when no link is set. The .com domain opens the link in an
            // outside app with source and token query parameters, while europe domains open it in
            // WebViewActivity with the token and, when a context exists, the app version name
            // appended after "**".
            mHomeFragPresenter.doClickBlack5Banner(domain, mType);
            if (!TextUtils.isEmpty(mUrl)) {
                if ("www.amazon.com".equals(domain)) {
                    String token = UserInfo.getInstance().token;
                    // Example: link L with token abc becomes L?source=2&token=abc.
                    String url = mUrl + "?" + "source=2&token=" + token;
                    Uri uri = null;
                    try {
                        uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (getActivity() != null) {
                            getActivity().startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Parse or launch failures, such as no app to handle the link, are only
                        // logged.
                        Log.e(TAG, e.toString());
                    }
                }
                if (mBlack5EuropeDomains.contains(domain)) {
                    String token = UserInfo.getInstance().token;

                    String url;
                    if (getContext() != null) {
                        url = mUrl + token + "**" + SystemUtils.getVersionName(getContext());
                    } else {
                        url = mUrl + token + "**";
                    }

                    // Built with the application context returned by FacebookSdk; the launch still
                    // goes through this fragment's startActivity.
                    Intent intent = new Intent(FacebookSdk.getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("title", "Soldedex Mystery Box Giveaway");
                    intent.putExtra("Url", url);
                    startActivity(intent);

                }

            }

        } else if (view == mIvLotteryEntry) {
            XLogger.d(TAG, "view == mIvLotteryEntry showSweepstakeWindow");
            //弹出抽奖活动窗口
            showSweepstakeWindow();
        } else if (view.getId() == R.id.tv_other_index) {
            startActivity(new Intent(getContext(), PostalActivity.class));
            BuryingPointHelper.logEvent("AN_222_navOtherClick", "Other入口");
        }
    }


    /**
     * 弹出抽奖活动窗口
     */
    private void showSweepstakeWindow() {
        // An activity is needed for the emulator check, the dialog and the show.
        if (getActivity() == null) {
            return;
        }
        // Checked on every call, but the join button listener keeps the value from the call that
        // built the dialog.
        boolean isEmulator = EmulatorDetectUtil.isEmulator(getActivity());
        if (mAlertDialog == null) {

            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.window_register_lottery, null);
            // Not cancelable, so back and outside taps leave it open; only the close and join
            // images dismiss it.
            mAlertDialog = new AlertDialog.Builder(getActivity())
                    .setView(layout)
                    .setCancelable(false)
                    .create();

            //关闭的点击事件
            ImageView ivClose = layout.findViewById(R.id.iv_sweepstakes_close);
            //Join Vipon的点击事件
            ImageView btn = layout.findViewById(R.id.iv_sweepstakes_join_now);


            ivClose.setOnClickListener(v -> mAlertDialog.dismiss());

            btn.setOnClickListener(v -> {
                isDismissGuidePopWin = false;
                mHomeFragPresenter.buryPoint4SweepstakeWinShowed(isEmulator, "2");
                mAlertDialog.dismiss();
                Intent intent = new Intent(getActivity(), JoinInActivity.class);
                intent.putExtra("from_register_sweepstake", true);
                startActivity(intent);
            });


            Window window = mAlertDialog.getWindow();
            // Without a window the dialog is kept but this first call returns before showing it;
            // later calls skip the builder and show it.
            if (EmptyUtils.isEmpty(window)) return;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        // Not shown over a finishing activity; each show is recorded in UserInfo and reported with
        // "1", while the join tap reports "2".
        if (!getActivity().isFinishing()) {
            mAlertDialog.show();
            UserInfo.setShowingSweepstakeWin(true);
            mHomeFragPresenter.buryPoint4SweepstakeWinShowed(isEmulator, "1");
        }


    }

    private void clickSearch() {
        BuryingPointHelper.logEvent("7_search", "Home搜索框");
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }


    /**
     * Marketplace选择后回来，刷新数据
     */
    public void reloadMarketData() {

        // Reloads only the page on screen; the instant and newest pages first get
        // setmNextPageEqual1(true) before reloading.
        if (pageIndex == 0) {
            if (mFeaturedTabFragment != null) {
                mFeaturedTabFragment.reloadData();
            }
        } else if (pageIndex == 1) {
            if (mInstantTabFragment != null) {
                mInstantTabFragment.setmNextPageEqual1(true);
                mInstantTabFragment.reloadData();
            }
        } else if (pageIndex == 2) {
            if (mUpcomingTabFragment != null) {
                mUpcomingTabFragment.reloadData();
            }

        } else if (pageIndex == 3) {
            if (mNewestTabFragment != null) {
                mNewestTabFragment.setmNextPageEqual1(true);
                mNewestTabFragment.reloadData();
            }

        }

    }

    public void onSelectIndex(int index) {
        // For indices 0 to 3 this lets the page reload if needed, refreshes its visible views and
        // logs a tab event; it then selects the matching tab, which goes through tabHelpRightSel
        // to setCurrentItem for the same page. An index with no tab skips the selection.
        if (index == 0) {
            if (mFeaturedTabFragment != null) {
                mFeaturedTabFragment.reloadDataIfNeed();
                mFeaturedTabFragment.getVisibleViews();
            }
            BuryingPointHelper.logEvent("9_featured", "Home点击Featured");
        } else if (index == 1) {
            if (mInstantTabFragment != null) {
                mInstantTabFragment.reloadDataIfNeed();
                mInstantTabFragment.getVisibleViews();
            }
            BuryingPointHelper.logEvent("10_deals", "Home点击Deals");
        } else if (index == 2) {
            if (mUpcomingTabFragment != null) {
                mUpcomingTabFragment.reloadDataIfNeed();
                mUpcomingTabFragment.getVisibleViews();
            }
            BuryingPointHelper.logEvent("11_upcoming", "Home点击Upcoming");
        } else if (index == 3) {
            if (mNewestTabFragment != null) {
                mNewestTabFragment.reloadDataIfNeed();
                mNewestTabFragment.getVisibleViews();
            }
            BuryingPointHelper.logEvent("12_newest", "Home点击Newest");
        }
        TabLayout.Tab tab = tl_tab_help.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before onSelectIndex runs, since getVisibleViews, reloadMarketData and the layout
        // toggle read pageIndex.
        pageIndex = position;
        onSelectIndex(position);
    }

    public void tabHelpRightSel(TabLayout.Tab tab) {
        // Tabs inside the page range move the pager; a tab at or past the page count, such as
        // position 4 with four pages, opens PostalActivity and logs the same event as the
        // other-index text.
        int position = tab.getPosition();
        if (position < tabFragments.size()) {
            mViewPager.setCurrentItem(position);
        } else {
            startActivity(new Intent(getContext(), PostalActivity.class));
            BuryingPointHelper.logEvent("AN_222_navOtherClick", "Other入口");
        }
    }

    /**
     * Selection and reselection both go to tabHelpRightSel, so tapping the current tab again sets
     * the same page once more, and reselecting a tab past the pages opens PostalActivity again.
     */
    class TabHelpSelListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabHelpRightSel(tab);
        }

        @Override

        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            tabHelpRightSel(tab);
        }
    }


}
