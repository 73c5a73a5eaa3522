/*
 * Runs the profile tab: it shows the cached user data at once, then asks ProfilePresenter for
 * fresh country, account and red-dot data, and the presenter reports back through
 * callBackDoSuccess and callBackDoError, which route each result by method name to a handler that
 * updates UserInfo and the views. A successful account load also triggers an unread-message
 * request, whose result drives the messenger badge and an "action.badge" broadcast to the host
 * activity. Two one-off guide popups point at the Deal Requested and Favorites icons; their
 * shown/pending flags live in UserInfo, and EventBus messages can dismiss them or toggle the
 * icons' red dots. Clicks funnel through one onClick that lets login, register and survey through
 * freely and sends every other target through UserInfo.checkLogin first.
 */
package com.soldedex.profile;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.common.SoldedexPreferences;
import com.soldedex.common.WebViewActivity;
import com.soldedex.login.LoginActivity;
import com.soldedex.postal.surface.FollowActivity;
import com.soldedex.postal.surface.MyPostedActivity;
import com.soldedex.subscribe.MessageType;
import com.soldedex.survey.SurveyActivity;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick serves every clickable view registered in onCreateView, telling them apart by object
 * identity for the login/register labels and by view id for the rest.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ProfileFragment";
    /**
     * Preference key holding the time, in milliseconds, when the share badge was first shown; 0
     * means it has never been shown.
     */
    private static final String SHOW_SHARE_TIME = "show_share_time";
    private ImageView mIvMessage;
    private ImageView mIvHead, mIvIsVip;
    private ImageView mIvEdit;
    private ImageView mIvSetting;
    private ImageView mIvDealRequested, mIvFavorites;
    private TextView mTvAccount, mTvPoint, mTvEmail;
    private TextView mTvLogin, mTvReg;
    private LinearLayout mVgDeal, mVgFavorite, mVgBrowsing;
    private ViewGroup mVgHelpCenter, mVgPoint, mVgRefer, mVgComment, mVgMessenger, mVgFeedback;
    private TextView mTvRSUnreadCount;
    private ProfilePresenter mPresenter;
    private AlertDialog mShareAppDialog;

    private Map<String, Object> mUserInfoMap;

    /**
     * Messenger credentials taken from the account-info response; goMessenger does nothing until
     * rs_token is non-empty.
     */
    private String rs_autograph = "";
    private String rs_token = "";
    /**
     * Kept as the raw server string; "0" hides the messenger badge in setupBadge, and
     * setupUserInfo resets it to "0" when logged out.
     */
    private String rs_unreadCount = "0";
    private ViewGroup profilePostLayout;
    private ViewGroup profileFollowLayout;
    private ViewGroup profileFansLayout;
    private TextView tvFollow;
    private TextView tvFollower;

    /**
     * Lazily built guide popups, reused across resumes; popupWindow is the Favorites guide and can
     * be created by either show method.
     */
    private PopupWindow mDealReqGuidePop;
    private PopupWindow popupWindow;

    /**
     * Natural size of the Deal Requested guide, measured once so it can be centred over its icon.
     */
    private int popupHeight;
    private int popupWidth;
    /**
     * Natural size of the Favorites guide, measured once so it can be centred under its icon.
     */
    private int mFavPopupHeight;
    private int mFavPopupWidth;
    /**
     * When true, onPause dismisses both guide popups; onClick and the share buttons set it to
     * false so the guides survive a pause caused by our own navigation.
     */
    private boolean isDismissGuidePopWin = true;
    private TextView shareTipsView;

    /**
     * Only this public setter sets the flag back to true once a click has cleared it.
     */
    public void setDismissGuidePopWin(boolean dismissGuidePopWin) {
        isDismissGuidePopWin = dismissGuidePopWin;
    }

    /**
     * Root view cached across onCreateView calls, so the widgets and presenter are built only once
     * per fragment instance.
     */
    public View mView;
    private View view_top_bg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view already exists it is detached from its old parent before being returned,
        // because Android refuses to add a view that still has a parent to a new container.
        if (mView != null) {
            ViewGroup p = (ViewGroup) mView.getParent();
            if (p != null) p.removeView(mView);
            return mView;
        }
        mView = inflater.inflate(R.layout.profile_fragment, container, false);
        mIvMessage = mView.findViewById(R.id.iv_message);
        mIvHead = mView.findViewById(R.id.iv_head);
        mIvHead.setOnClickListener(this);
        mIvIsVip = mView.findViewById(R.id.iv_is_vip);
        mTvAccount = mView.findViewById(R.id.tv_account);
        mTvEmail = mView.findViewById(R.id.tv_email);
        mVgPoint = mView.findViewById(R.id.vg_point);
        mTvPoint = mView.findViewById(R.id.tv_point);
        mVgDeal = mView.findViewById(R.id.ll_deal);
        mVgRefer = mView.findViewById(R.id.vg_refer);
        mVgFavorite = mView.findViewById(R.id.ll_favorites);
        mVgComment = mView.findViewById(R.id.vg_comment);
        mVgMessenger = mView.findViewById(R.id.vg_messenger);
        mVgFeedback = mView.findViewById(R.id.vg_feedback);
        mVgBrowsing = mView.findViewById(R.id.ll_browsing_history);
        profilePostLayout = mView.findViewById(R.id.profile_post_ll);
        tvFollow = mView.findViewById(R.id.tv_follow);
        profileFollowLayout = mView.findViewById(R.id.vg_follow);
        tvFollower = mView.findViewById(R.id.tv_fans);
        profileFansLayout = mView.findViewById(R.id.vg_fans);
        mIvEdit = mView.findViewById(R.id.iv_edit);
        mIvSetting = mView.findViewById(R.id.iv_setting);
        mTvLogin = mView.findViewById(R.id.tv_login);
        mTvReg = mView.findViewById(R.id.tv_sign);
        mTvRSUnreadCount = mView.findViewById(R.id.tv_unread_count);
        mVgHelpCenter = mView.findViewById(R.id.vg_help_center);
        mIvDealRequested = mView.findViewById(R.id.iv_deal_requested);
        mIvFavorites = mView.findViewById(R.id.iv_favorites);
        view_top_bg = mView.findViewById(R.id.view_top_bg);

        // The top background image is applied only in light mode; dark mode keeps whatever the
        // layout defines.
        boolean isDarkMode= DarkModeUtils.isDarkMode();
        if (!isDarkMode){
            view_top_bg.setBackgroundResource(R.mipmap.bg);
        }
        mVgHelpCenter.setOnClickListener(this);

        mPresenter = new ProfilePresenter(this);
        mIvMessage.setOnClickListener(this);
        mVgPoint.setOnClickListener(this);
        mVgDeal.setOnClickListener(this);
        mVgRefer.setOnClickListener(this);
        mVgFavorite.setOnClickListener(this);
        mVgComment.setOnClickListener(this);
        mVgMessenger.setOnClickListener(this);
        mVgFeedback.setOnClickListener(this);
        mVgBrowsing.setOnClickListener(this);
        mIvEdit.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvReg.setOnClickListener(this);
        profilePostLayout.setOnClickListener(this);
        profileFansLayout.setOnClickListener(this);
        profileFollowLayout.setOnClickListener(this);
        // The survey entry is wired here instead of through a field, and onClick matches it by id
        // before the login check, so guests can open it too.
        View layout = mView.findViewById(R.id.profile_survey_layout);
        layout.setOnClickListener(this);

        shareTipsView = mView.findViewById(R.id.profile_share_value);
        // Runs on every fresh view creation so the badge follows the 30-day window without needing
        // a click.
        setShareBadgeVisible();
        return mView;
    }

    private void setShareBadgeVisible() {
        // Shows the share badge for the first 30 whole days after it was first shown, counted with
        // integer division. For example, 30.9 days gives 30, which stays visible, while 31 days
        // hides it. The first call stores the current time, and later calls never overwrite it, so
        // tapping the share row does not restart the window.
        long lastTime = SoldedexPreferences.getInstance(getContext()).getLong(SHOW_SHARE_TIME, 0);
        if (lastTime > 0) {
            long time = System.currentTimeMillis() - lastTime;
            time = time / (1000L * 60 * 60 * 24);
            XLogger.d(TAG + "-setShareBadgeVisible-224-" + time);
            shareTipsView.setVisibility(time > 30 ? View.GONE : View.VISIBLE);
        } else {
            shareTipsView.setVisibility(View.VISIBLE);
            SoldedexPreferences.getInstance(getContext()).putLong(SHOW_SHARE_TIME, System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        // The cached UserInfo is painted first, so the screen is filled before the network refresh
        // answers. The guides are then shown only for a logged-in user whose matching status flag
        // in UserInfo is still set.
        super.onResume();
        //加载用户信息并显示
        setupUserInfo(UserInfo.getInstance());
        //刷新用户信息
        refreshUserInfo();
        // 个人中心 Deal Requested 引导弹窗
        if (UserInfo.getInstance().token.length() != 0 && UserInfo.getMeDealGuidePopStatus()) {
            showDealRequestedGuidePopWin();
        }
        // 个人中心 Favorites 引导弹窗
        if (UserInfo.getInstance().token.length() != 0 && UserInfo.getMeFavGuidePopShowStatus()) {
            showFavouritesGuidePopWin();
        }
    }

    /**
     * Touchable but not focusable, with outside touches not accepted, so the guide stays up until
     * its close button or code dismisses it, while touches reach the screen underneath.
     */
    private void setOutsideTouchUnable(PopupWindow popupWindow) {
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
    }

    /**
     * 显示Deal Requested引导弹窗
     */
    private void showDealRequestedGuidePopWin() {
        // Built only once; the measured size is reused for every later show, so layout changes to
        // the popup need a new fragment instance to take effect.
        if (mDealReqGuidePop == null) {
            View popView = getLayoutInflater().inflate(R.layout.pop_me_deal_req_guide, null);

            // Closing the Deal guide hands over to the Favorites guide. If it has never been
            // shown, it is built here when needed, placed under the Favorites icon, and marked as
            // shown and pending, so it appears once and onResume re-shows it until closed.
            popView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                mDealReqGuidePop.dismiss();
                UserInfo.setMeDealGuidePopStatus(false);

                if (!UserInfo.getMeFavGuidePopShowed()) {
                    if (popupWindow == null) {
                        View popupView1 = getLayoutInflater().inflate(R.layout.pop_me_favourites_guide, null);

                        popupView1.findViewById(R.id.iv_close).setOnClickListener(v1 -> {
                            popupWindow.dismiss();
                            UserInfo.setMeFavGuidePopShowStatus(false);
                        });

                        popupWindow = new PopupWindow(popupView1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        setOutsideTouchUnable(popupWindow);

                        // Measuring with UNSPECIFIED gives the content's natural size, which is
                        // needed for centring before the popup has ever been laid out.
                        popupView1.measure(View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED);

                        mFavPopupHeight = popupView1.getMeasuredHeight();
                        mFavPopupWidth = popupView1.getMeasuredWidth();
                    }

                    int[] favouritesLocation = new int[2];
                    mIvFavorites.getLocationOnScreen(favouritesLocation);

                    // x centres the popup on the icon and nudges it 10px left; y puts its top at
                    // the icon's bottom edge, so it hangs below the icon.
                    popupWindow.showAtLocation(mIvFavorites, Gravity.NO_GRAVITY,
                            favouritesLocation[0] + mIvFavorites.getWidth() / 2 - mFavPopupWidth / 2 - 10,
                            favouritesLocation[1] + mIvFavorites.getHeight());

                    UserInfo.setMeFavGuidePopShowed(true);
                    UserInfo.setMeFavGuidePopShowStatus(true);
                }
            });

            mDealReqGuidePop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setOutsideTouchUnable(mDealReqGuidePop);

            popView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);

            popupHeight = popView.getMeasuredHeight();
            popupWidth = popView.getMeasuredWidth();
        }

        try {
            if (!mDealReqGuidePop.isShowing()) {
                // Posting to the icon delays reading its screen position until after the pending
                // layout pass, because on a first resume the icon may not yet have a position.
                mIvDealRequested.post(() -> {
                    int[] dealLocation = new int[2];
                    mIvDealRequested.getLocationOnScreen(dealLocation);
                    // Places the guide above the icon, centred and nudged 10px right. For example,
                    // an icon at x=100 and 60px wide, with a 200px popup, gives x = 100 + 30 - 100
                    // + 10 = 40, and y is the icon's top minus the popup height.
                    mDealReqGuidePop.showAtLocation(mIvDealRequested, Gravity.NO_GRAVITY,
                            dealLocation[0] + mIvDealRequested.getWidth() / 2 - popupWidth / 2 + 10,
                            dealLocation[1] - popupHeight);
                });
            }
        } catch (Exception e) {
            XLogger.d(TAG, "Deal Requested引导框弹出异常");
        }
    }

    /**
     * 显示Favourites引导弹窗
     */
    private void showFavouritesGuidePopWin() {
        // Mirrors the Deal guide: built and measured once, then shown below the Favorites icon
        // after layout. It shares the popupWindow field with the hand-off in
        // showDealRequestedGuidePopWin, so whichever runs first creates it.
        if (popupWindow == null) {
            View popView = getLayoutInflater().inflate(R.layout.pop_me_favourites_guide, null);

            popView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                popupWindow.dismiss();
                UserInfo.setMeFavGuidePopShowStatus(false);
            });

            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setOutsideTouchUnable(popupWindow);

            popView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);

            mFavPopupHeight = popView.getMeasuredHeight();
            mFavPopupWidth = popView.getMeasuredWidth();
        }

        try {
            if (!popupWindow.isShowing()) {
                // The isShowing check stops a second show call when the guide is already up, for
                // example after the Deal guide's close handler.
                mIvFavorites.post(() -> {
                    int[] favouritesLocation = new int[2];
                    mIvFavorites.getLocationOnScreen(favouritesLocation);
                    popupWindow.showAtLocation(mIvFavorites, Gravity.NO_GRAVITY,
                            favouritesLocation[0] + mIvFavorites.getWidth() / 2 - mFavPopupWidth / 2 - 10,
                            favouritesLocation[1] + mIvFavorites.getHeight());
                });
            }
        } catch (Exception e) {
            XLogger.d(TAG, "Favourites引导框弹出异常");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only dismisses; the status flags stay set, so onResume shows the guides again when the
        // user returns.
        if (isDismissGuidePopWin) {
            if (mDealReqGuidePop != null) {
                mDealReqGuidePop.dismiss();
            }

            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered guard avoids registering twice when this callback runs again for the
        // same instance; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //检查Deal Requested和Favorites红点
        mPresenter.doGetDealRedPointStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(MessageType messageType) {
        // Messages without a name are ignored, and names outside these cases fall through without
        // effect.
        if (messageType.getName() == null) {
            return;
        }
        // These names let other screens ask for a fresh red-dot check, dismiss a guide, or switch
        // an icon between its plain and red-dot images.
        switch (messageType.getName()) {
            case "msg_request_deal_red_point_status":
                mPresenter.doGetDealRedPointStatus();
                break;
            case "msg_remove_me_deal_guide":
                if (mDealReqGuidePop != null) {
                    mDealReqGuidePop.dismiss();
                }
                break;
            case "msg_remove_me_favourite_guide":
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case "msg_remove_deal_requested_point":
                mIvDealRequested.setImageResource(R.mipmap.me_my_deal);
                break;
            case "msg_remove_favourites_point":
                mIvFavorites.setImageResource(R.mipmap.me_favorites);
                break;
            case "msg_show_deal_requested_point":
                mIvDealRequested.setImageResource(R.mipmap.me_my_deal_point);
                break;
            case "msg_show_favourites_point":
                mIvFavorites.setImageResource(R.mipmap.me_favorites_point);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onActivityCreated, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void setupUserInfo(UserInfo userInfo) {
        // An empty token means logged out. The guest layout shows login and register, hides
        // account controls, restores the default avatar and zeroes the unread count so setupBadge
        // hides the badge.
        if (userInfo.token.length() == 0) {
            mIvSetting.setVisibility(View.GONE);
            mTvAccount.setVisibility(View.GONE);
            mTvEmail.setVisibility(View.GONE);
            mIvEdit.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.VISIBLE);
            mTvReg.setVisibility(View.VISIBLE);
            mIvHead.setImageResource(R.mipmap.tx_img);
            mIvMessage.setVisibility(View.GONE);
            rs_unreadCount = "0";
            mTvPoint.setText(userInfo.point);
        } else {
            mIvMessage.setVisibility(View.VISIBLE);
            mIvSetting.setVisibility(View.VISIBLE);
            mTvAccount.setVisibility(View.VISIBLE);
            mTvEmail.setVisibility(View.VISIBLE);
            mIvEdit.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.GONE);
            mTvReg.setVisibility(View.GONE);
            // Logged-in state is announced to the host activity through an "action.userName"
            // broadcast.
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.setAction("action.userName");
                getActivity().sendBroadcast(intent);
            }
        }
        mTvEmail.setText(userInfo.email);
        mTvAccount.setText(userInfo.userName);

        // Blank counts show as "0" rather than an empty label.
        tvFollow.setText(EmptyUtils.isEmpty(userInfo.followCount) ? "0" : userInfo.followCount);
        tvFollower.setText(EmptyUtils.isEmpty(userInfo.followerCount) ? "0" : userInfo.followerCount);
        // The badge is recomputed last, after rs_unreadCount may have been reset above.
        setupBadge();
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Both requests need a token, so a guest triggers no network calls. Results arrive later
        // through callBackDoSuccess or callBackDoError.
        UserInfo userInfo = UserInfo.getInstance();
        if (userInfo.token.length() != 0) {
            mPresenter.doLoadUserCountry(userInfo.token, userInfo.country);
            mPresenter.doGetAccountInfo(userInfo.token);
        }
    }

    private void setupBadge() {
        Intent intent = new Intent();
        intent.setAction("action.badge");
        // The badge is hidden whenever the count is "0" or the user is logged out, and the host
        // activity receives the same true/false decision in the "badge" extra.
        if (rs_unreadCount.equals("0") || UserInfo.getInstance().token.length() == 0) {
            mTvRSUnreadCount.setVisibility(View.GONE);
            intent.putExtra("badge", false);
        } else {
            mTvRSUnreadCount.setVisibility(View.VISIBLE);
            // The spaces pad the count inside its badge background; for example, "3" becomes "  3
            // ".
            mTvRSUnreadCount.setText("  " + rs_unreadCount + "  ");
            intent.putExtra("badge", true);
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click clears the flag before navigation, so the pause caused by opening another
        // screen leaves the guide popups in place.
        isDismissGuidePopWin = false;

        // Login and register skip the login check. The tapped label's text is passed as the "from
        // text" extra for LoginActivity.
        if (v == mTvReg || v == mTvLogin) {
            if (v == mTvLogin) {
                BuryingPointHelper.logEvent("105_login","点击登录");
            }else {
                //点击注册
                BuryingPointHelper.logEvent("106_register","点击注册");
            }

            Intent intent = new Intent(getContext(), LoginActivity.class);
            TextView textView = (TextView) v;
            intent.putExtra("from text", textView.getText());
            getContext().startActivity(intent);
            return;
        }
        // The survey opens for any user, with showSkip set to false.
        if (v.getId() == R.id.profile_survey_layout) {
            Intent intent = new Intent(getContext(), SurveyActivity.class);
            intent.putExtra("showSkip",false);
            startActivity(intent);
            return;
        }
        // checkLogin decides whether the remaining targets may open; when it returns false the
        // click ends here.
        if (!UserInfo.checkLogin(getContext())) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_message:     //进入消息中心
                goMessageBox();
                break;
            case R.id.iv_head:    //进入编辑个人资料页面
            case R.id.iv_edit:    //进入编辑个人资料页面
                goEditInfo();
                break;
            case R.id.ll_deal:  //进入Deal Requested
                goDealRequested();
                break;
            case R.id.vg_refer:
                goRefer();
                break;
            case R.id.ll_favorites: //进入我的收藏
                goFavorite();
                break;
            case R.id.vg_comment:   //进入我的评论
                goComments();
                break;
            case R.id.ll_browsing_history:  //进入浏览记录
                goBrowsing();
                break;
            case R.id.iv_setting:   //进入设置
                goSetting();
                break;
            case R.id.vg_messenger: //进入站内信
                goMessenger();
                break;
            case R.id.vg_feedback:  //进入意见反馈
                goFeedback();
                break;
            case R.id.profile_post_ll://my posts
                gotoPost();
                break;
            case R.id.vg_follow://following
                gotoFollow();
                break;
            case R.id.vg_fans://followers
                gotoFans();
                break;

            case R.id.vg_help_center://help center
                gotoFaq();
                break;
        }
    }

    private void gotoFaq() {
        // Returns before logging or navigating if the fragment is already detached from its
        // activity.
        if (getActivity() == null) return;
        BuryingPointHelper.logEvent("136_meHelpCenter","个人中心的Help Center");
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("Url","https://help.shopdeals.example");
        startActivity(intent);
    }

    private void gotoFans() {
        BuryingPointHelper.logEvent("130_meFollowers","个人中心的Followers");
        Intent intent = new Intent(getContext(), FollowActivity.class);
        // FollowActivity is opened with classify 1 and the title "Followers".
        intent.putExtra("classify", 1);
        intent.putExtra("titleText", "Followers");
        startActivity(intent);
    }

    private void gotoFollow() {
        BuryingPointHelper.logEvent("129_meFollowing","个人中心的Following");
        Intent intent = new Intent(getContext(), MyFollowingActivity.class);
        startActivity(intent);
    }

    private void gotoPost() {
        BuryingPointHelper.logEvent("138_meMyPosts","个人中心的My Posts");
        // setMyPostFirst(true) is written before MyPostedActivity starts.
        SoldedexPreferences.getInstance(getContext()).setMyPostFirst(true);
        Intent intent = new Intent(getContext(), MyPostedActivity.class);
        startActivity(intent);
    }

    private void goLogin() {
        SoldedexPreferences.getInstance(getContext()).setMyPostFirst(true);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    private void goMessageBox() {
        BuryingPointHelper.logEvent("127_meNotifications","个人中心的Notifications消息提示按钮");
        Intent intent = new Intent(getContext(), MyNotificationsActivity.class);
        startActivity(intent);
    }

    private void goEditInfo() {
        Bundle bundle1 = new Bundle();
        bundle1.putString("item_name", "GoInProfileEditProfilePage");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);

        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        // The account map from the last successful account-info response is passed as a
        // SerializableMap, and is left out when it has not loaded yet.
        if (mUserInfoMap != null) {
            SerializableMap serializableMap = new SerializableMap(mUserInfoMap);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfoMap", serializableMap);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goDealRequested() {
        // Tapping Deal Requested while its guide is up counts as acknowledging it. The Favorites
        // guide is queued, as shown and pending, so the next onResume displays it, and the Deal
        // guide is dismissed and cleared.
        if (mDealReqGuidePop != null && mDealReqGuidePop.isShowing()) {
            if (!UserInfo.getMeFavGuidePopShowed()) {
                UserInfo.setMeFavGuidePopShowed(true);
                UserInfo.setMeFavGuidePopShowStatus(true);
            }
            mDealReqGuidePop.dismiss();
            UserInfo.setMeDealGuidePopStatus(false);
        }
        BuryingPointHelper.logEvent("131_meDealRequested","个人中心的Deal Requested");
        Intent intent = new Intent(getContext(), DealRequestsActivity.class);
        startActivity(intent);
        OtherUtils.sendDealReqNoPointMsg();
    }

    private void goRefer() {
        // Calling this here only affects badge visibility; the stored first-show time is kept.
        setShareBadgeVisible();
        SoldedexPreferences.getInstance(getContext()).putBoolean("show_first_share", true);
        BuryingPointHelper.logEvent("134_me_click_SharethisApp","个人中心的Share this App");
        if (getActivity() == null) return;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_profile_share_app, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvFacebook = view.findViewById(R.id.tv_facebook);
        TextView tvWhatsapp = view.findViewById(R.id.tv_whatsapp);
        TextView tvTwitter = view.findViewById(R.id.tv_twitter);
        TextView tvCopy = view.findViewById(R.id.tv_copy);
        TextView tvLink = view.findViewById(R.id.tv_link);

        TextView dialog_hint = view.findViewById(R.id.dialog_hint);
        // The spans below use fixed character offsets into this text (207 to 210 and 231 to 240),
        // so any edit to the wording shifts what gets coloured and bolded.
        String hintText="Do you like getting top Amazon products with a big discount? Your friends will love it too!\n" +
                "Just invite your friends using your custom link below.\n" +
                "Whoever gets the most sign-ups during the week will win the $50 - and you can enter EACH WEEK.\n" +
                "The winners will be announced on our Facebook Group: Amazon Deals and Coupons - ShopDeals";
        SpannableString spannableString=new SpannableString(hintText);
        // highlight "$50"
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getColor(R.color.category_left_item_text));
        spannableString.setSpan(foregroundColorSpan,207,210, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan,207,210,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // highlight "EACH WEEK"
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getContext().getColor(R.color.category_left_item_text));
        spannableString.setSpan(foregroundColorSpan1,231,240, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan1,231,240,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        dialog_hint.setText(spannableString);
        dialog_hint.setMovementMethod(LinkMovementMethod.getInstance());

        // mShareAppDialog is assigned further down before the dialog can be shown, so this handler
        // dismisses the dialog built in this same call.
        tvCancel.setOnClickListener(v -> {
            mShareAppDialog.dismiss();
        });

        // Copy takes whatever tvLink shows, which is the dynamic link set by createShareLink,
        // while the share buttons send the plain invite URL from shareApp.
        tvCopy.setOnClickListener(v -> copyShareLink(tvLink));
        tvFacebook.setOnClickListener(v -> {
            isDismissGuidePopWin = false;
            BuryingPointHelper.logEvent("143_meReferEarnPointsFacebook","个人中心Refer& Earn Points的Facebook");
            shareApp();
        });
        tvWhatsapp.setOnClickListener(v -> {
            isDismissGuidePopWin = false;
            BuryingPointHelper.logEvent("144_meReferEarnPointsWhatsapp","个人中心Refer& Earn Points的Whatsapp");
            shareApp();
        });
        tvTwitter.setOnClickListener(v -> {
            isDismissGuidePopWin = false;
            BuryingPointHelper.logEvent("145_meReferEarnPointsTwitter","个人中心Refer& Earn Points的Twitter");
            shareApp();
        });
        // The link is filled in before the dialog is shown, so tvLink already holds it when the
        // dialog appears.
        createShareLink(tvLink);

        // A new dialog is built unless one is already on screen. The dialog is not cancelable, so
        // only the cancel button closes it.
        if (mShareAppDialog == null || !mShareAppDialog.isShowing()) {
            mShareAppDialog = new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .setCancelable(false)
                    .create();
            Window window = mShareAppDialog.getWindow();
            // Without a window there is nothing to style, so the method returns without showing
            // anything.
            if (EmptyUtils.isEmpty(window)) return;
            // Zero padding, a transparent background, bottom gravity and full width make the
            // dialog sit like a bottom sheet.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // Showing a dialog on a finishing activity would fail, so the show is skipped then.
        if (!getActivity().isFinishing()) {
            mShareAppDialog.show();
        }
    }

    private void shareApp() {
        // The invite URL is the server base plus "downLoad?inviteCode=" plus the user id; for
        // example, id 42 gives base + "downLoad?inviteCode=42". The system chooser lets the user
        // pick the target app.
        String shareText = MyOkHttpHelper.getUrlAddr()+"downLoad?inviteCode="+UserInfo.getInstance().getUserId();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    private void copyShareLink(TextView tvLink) {
        if (getActivity() != null) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard receives the text currently in tvLink, and a "Copied" toast confirms
            // it.
            ClipData clip = ClipData.newPlainText("Label", tvLink.getText());
            clipboard.setPrimaryClip(clip);
            MyToast.showMessage(getActivity(), "Copied");
        }
    }

    private void createShareLink(TextView tvLink) {
        String shareText = MyOkHttpHelper.getUrlAddr()+"downLoad?inviteCode="+UserInfo.getInstance().getUserId();
        Uri link = Uri.parse(shareText);
        // buildDynamicLink assembles the long-form link on the device, without a network call. It
        // wraps the invite URL with Android and iOS app parameters so the link can open the app on
        // either platform.
        Uri dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(link)
                .setDomainUriPrefix("https://links.shopdeals.example")
                // Open links with this app on Android
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters
                                .Builder("com.soldedex")
                                .build())
                // Open links with this app on iOS
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("com.soldedex.www")
                                .setAppStoreId("YOUR_APP_STORE_ID")
                                .build())
                .buildDynamicLink()
                .getUri();
        tvLink.setText(dynamicLink.toString());
    }

    private void goFavorite() {
        // Opening Favorites dismisses its guide for good and clears the red-dot image right away.
        if (popupWindow != null) {
            popupWindow.dismiss();
            UserInfo.setMeFavGuidePopShowStatus(false);
        }
        mIvFavorites.setImageResource(R.mipmap.me_favorites);
        BuryingPointHelper.logEvent("132_meFavorites","个人中心的Favorites");
        Intent intent = new Intent(getContext(), FavoriteActivity.class);
        startActivity(intent);
    }

    private void goComments() {
        BuryingPointHelper.logEvent("135_meComments","个人中心的Comments");
        Intent intent = new Intent(getContext(), MyCommentsActivity.class);
        startActivity(intent);
    }

    private void goBrowsing() {
        BuryingPointHelper.logEvent("133_meBrowsingHistory","个人中心的Browsing History");
        Intent intent = new Intent(getContext(), BrowsingHistoryActivity.class);
        startActivity(intent);
    }

    private void goSetting() {
        Bundle bundle1 = new Bundle();
        bundle1.putString("item_name", "GoInProfileSettingPage");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);

        Intent intent = new Intent(getContext(), SettingActivity.class);
        startActivity(intent);
    }

    private void goMessenger() {
        // The messenger opens only after the account-info response has provided rs_token; until
        // then this click has no effect.
        if (rs_token != null && rs_token.length() != 0) {
            Intent intent = new Intent(getContext(), MessengerActivity.class);
            intent.putExtra("rs_token", rs_token);
            intent.putExtra("rs_autograph", rs_autograph);
            startActivity(intent);
        }
    }

    private void goFeedback() {
        BuryingPointHelper.logEvent("137_meFeedback","个人中心的Feedback");
        Intent intent = new Intent(getContext(), FeedbackActivity.class);
        startActivity(intent);
    }

    private void doLoadCountrySuccess(Map<String, Object> map) {
        // The response must contain a data map with balance, integral and a non-empty save list; a
        // missing one throws here, before any state is changed.
        Map<String, Object> data = (Map<String, Object>) map.get("data");

        UserInfo userInfo = UserInfo.getInstance();

        // Balance is formatted to two decimals; for example, 3.5 becomes "3.50".
        String balance = String.format("%.2f", data.get("balance"));
        // JSON numbers arrive as doubles, so removing ".0" turns 120.0 into "120".
        String point = data.get("integral").toString().replace(".0", "");
        List<?> saveList = (List<?>) data.get("save");
        Map<String, Object> saveMap = (Map<String, Object>) saveList.get(0);

        DecimalFormat df = new DecimalFormat("#0.00");
        // The first save entry supplies the saving amount and its currency prefix; for example,
        // "$" and 12.3 give "$12.30".
        String savingString = "" + df.format(Double.valueOf("" + saveMap.get("saving").toString()));
        String saving = "" + saveMap.get("currency_show") + savingString;

        // The raw Double balance is stored in account, next to the formatted string in balance.
        if (data.containsKey("balance")) {
            userInfo.account = ((Double) data.get("balance"));
        }
        userInfo.point = point;
        userInfo.balance = balance;
        userInfo.saving = saving;
        // View changes go through runOnUiThread so they run on the main thread whatever thread
        // delivers the callback. They are skipped once the fragment is detached, although UserInfo
        // has already been updated.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                setupUserInfo(userInfo);
                mTvPoint.setText(point);
            });
        }
    }

    private void doLoadCountryError(String msg) {
        Log.i("LoadCountryError", msg);
    }

    private void doGetAccountInfoSuccess(Map<String, Object> map) {
        // The whole data map is kept for goEditInfo.
        mUserInfoMap = (Map<String, Object>) map.get("data");
        // is_read, reviews_info and is_v are required, while counts, integral, rs_token and
        // autograph may be missing.
        String is_read = mUserInfoMap.get("is_read").toString();
        Map<String, Object> reviewsInfo = (Map<String, Object>) mUserInfoMap.get("reviews_info");

        // is_v is cast to a Java double and stored as text, so 1 from JSON is saved as "1.0".
        double is_v=(double)mUserInfoMap.get("is_v");
        String reviewer_name = (String) reviewsInfo.get("reviewer_name");
        String thumb_img = (String) reviewsInfo.get("thumb_img");
        String reviewer_id = (String) reviewsInfo.get("reviewer_id");

        UserInfo.getInstance().setUserId(reviewer_id);
        UserInfo.getInstance().setUserName(reviewer_name);
        UserInfo.getInstance().setIs_vip(is_v+"");

        // Missing or empty counts become "0", matching the fallback in setupUserInfo.
        String followCount = EmptyUtils.isEmpty(mUserInfoMap.get("follow_count")) ? "0" : mUserInfoMap.get("follow_count").toString();
        String fansCount = EmptyUtils.isEmpty(mUserInfoMap.get("fans_count")) ? "0" : mUserInfoMap.get("fans_count").toString();

        // Points stay "0" on screen when integral is absent, but UserInfo.point keeps its previous
        // value in that case.
        String point = "0";
        if (mUserInfoMap.get("integral") != null) {
            point = mUserInfoMap.get("integral").toString().replace(".0", "");
            UserInfo.getInstance().point = point;
        }

        UserInfo.getInstance().followCount = followCount;
        UserInfo.getInstance().followerCount = fansCount;

        if (getActivity() != null) {
            String finalPoint = point;
            String finalFollowCount = followCount;
            String finalFansCount = fansCount;
            getActivity().runOnUiThread(() -> {
                mTvAccount.setText(reviewer_name);
                if (thumb_img != null && thumb_img.length() != 0) {
                    GlideLoadUtils.getInstance().glideLoad(getContext(), thumb_img, mIvHead, R.mipmap.tx_img);
                }
                // The value may arrive as "1" or, as a parsed double, "1.0"; both switch the
                // message icon to its red variant.
                if (is_read.equals("1") || is_read.equals("1.0")) {
                    mIvMessage.setImageResource(R.mipmap.info_icon_red);
                } else {
                    mIvMessage.setImageResource(R.mipmap.info_icon_normal);
                }
                mTvPoint.setText(finalPoint);
                tvFollow.setText(finalFollowCount);
                tvFollower.setText(finalFansCount);
            });
        }
        // A present rs_token chains the unread-count request, whose answer goes to
        // doGetUnreadCountSuccess. An earlier autograph is kept when the new response has none.
        String rsTokenValue = mUserInfoMap.get("rs_token") == null ? null : mUserInfoMap.get("rs_token").toString();
        if (rsTokenValue != null) {
            rs_token = rsTokenValue;
            String autography = mUserInfoMap.get("autograph") == null ? null : mUserInfoMap.get("autograph").toString();
            if (autography != null) {
                rs_autograph = autography;
            }
            mPresenter.doGetUnreadCount(rs_token, rs_autograph);
        }
    }

    private void doGetAccountInfoError(String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> MyToast.showError(getContext(), msg));
        }
    }

    private void doGetUnreadCountSuccess(Map<String, Object> map) {
        // Stored as the server's string form, which setupBadge compares against "0".
        rs_unreadCount = map.get("unread_count").toString();
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::setupBadge);
        }
    }

    /**
     * Results are routed by the presenter's method name, so these strings must match the names
     * ProfilePresenter passes. Unknown names are ignored.
     */
    public void callBackDoSuccess(String method, Map<String, Object> map) {
        if (method.equals("doLoadUserCountry")) {
            doLoadCountrySuccess(map);
        } else if (method.equals("doGetAccountInfo")) {
            doGetAccountInfoSuccess(map);
        } else if (method.equals("doGetUnreadCount")) {
            doGetUnreadCountSuccess(map);
        } else if (method.equals("doGetDealRedPointStatus")) {
            try {
                Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                if (dataMap != null) {
                    // "0" or "0.0" means not yet read, which shows the red-dot icon. Other values
                    // leave the icon as it is, since clearing happens through the EventBus
                    // messages.
                    String is_read_request = dataMap.get("is_read_request").toString();
                    String is_read_collect = dataMap.get("is_read_collect").toString();
                    if ("0".equals(is_read_request) || "0.0".equals(is_read_request)) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> mIvDealRequested.setImageResource(R.mipmap.me_my_deal_point));
                        }
                    }
                    if ("0".equals(is_read_collect) || "0.0".equals(is_read_collect)) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> mIvFavorites.setImageResource(R.mipmap.me_favorites_point));
                        }
                    }
                }
            } catch (ClassCastException e) {
                // A response of the wrong shape is only logged, and the icons stay unchanged.
                XLogger.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * The error code is what gets logged or shown as the message; failures of other methods are
     * dropped.
     */
    public void callBackDoError(String method, String code, Map<String, Object> initialMap) {
        if (method.equals("doLoadUserCountry")) {
            doLoadCountryError(code);
        } else if (method.equals("doGetAccountInfo")) {
            doGetAccountInfoError(code);
        } else if (method.equals("doGetUnreadCount")) {
            // unread count errors are ignored
        }
    }

    public void callBackRequestFailure(IOException e) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {

        });
    }

}
