/*
 * Runs the coupon-claim flow for one screen. getCoupon asks CouponEventPresenter for a voucher,
 * and the presenter answers through callBackDoSuccess, callBackDoError or callBackRequestFailure,
 * which pass the result by tag string to private handlers. A granted coupon, whether direct or
 * after a math verification dialog, goes to guideJudgement. guideJudgement uses a stored
 * first-time flag to pick the guide dialog or the regular dialog, and fetches that flag from the
 * user's profile when none is stored. The regular dialog is built once, kept in alertDialog2, and
 * can offer a mystery box whose prize comes from the latest prize code. The setters must be called
 * before getCoupon, because the type, type id and search position are read again by later
 * requests.
 */
package com.soldedex.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.common.BallView;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.ClearEditText;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.EventMessage;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.RegexUtil;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.login.VerifyEmailActivity;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CouponEventHolder {
    private static final String TAG = "CouponEventHolder";
    /**
     * Values kept under the first_list_get_coupon key: 1 means the next list coupon still gets the
     * guide dialog, and guideJudgement writes 0 as soon as it uses that value.
     */
    private static final int IS_FIRST_LIST_GET_COUPON = 1; // 首次拿到该商品卷码
    private static final int NOT_FIRST_LIST_GET_COUPON = 0;

    /**
     * Source tag set by the caller. Every analytics switch and the choice between the two dialog
     * layouts branch on it, and a value with no case logs nothing.
     */
    public String mInSource = ""; // 推广位来源
    private String mSearchPostion;
    /**
     * Screen points for the ball animation in addGetCouponRedPoint; if either one is null, the
     * animation is skipped.
     */
    public Point mStartPoint, mEndPoint;
    /**
     * Sent unchanged with the product id to the coupon request, the verify-code check and the
     * Amazon statistics call.
     */
    private String mType, mTypeID;
    private final Activity mActivity;
    private final BorderTitleView mBtv;
    private String mProductId;
    private final String mToken;
    /**
     * Created by doGetVerifyCodeSuccess and dismissed by both verify-code callbacks, so those
     * callbacks depend on a verification dialog having been built first.
     */
    private VerifyView verifyView;
    private final CouponEventPresenter mPresenter;
    /**
     * Voucher and link held while doGetMyInfo runs, so that doGetMyInfoSuccess can open the right
     * dialog once the first-time flag arrives.
     */
    private String mVoucher4FirGetCoupon;
    private String mAmzLink4FirGetCoupon;
    /**
     * Prize code of the latest response, reduced to a plain digit string. getCoupon clears it, so
     * a prize from an earlier product never carries over to a new one.
     */
    private String mPrizeCodeStr; //盲盒那个格值
    private LinearLayout ll_claim_success, ll_enter_paypal_claim, ll_claim_integral;
    private ImageView iv_mysterious_box;
    /**
     * Set when the box is opened. It tells doBlack5ClaimPrizeSuccess which claim panel, PayPal or
     * points, to hide.
     */
    private boolean isClaimCash; // 是否领取的是现金
    /**
     * Once true, closing the claim panel keeps the box hidden, so the same prize can't be offered
     * twice.
     */
    private boolean isHasClaimed;//判断当前盲盒是否领取过
    /**
     * Prize text chosen when the box is opened and shown again as the success amount; it starts
     * empty.
     */
    private String amount = "";
    private TextView tv_amount, tv_paste_hint;
    /**
     * Only stored and returned by this class.
     */
    private String getCouponModuleNum;
    /**
     * Dialog built by handleVoucher on its first call and reused afterward. Its close listeners
     * dismiss it rather than discard it.
     */
    private AlertDialog alertDialog2;

    /**
     * The presenter gets this holder, so its request results come back through the callBack
     * methods at the end. The token passed here is used only for the coupon request; the
     * statistics and verification calls read the current UserInfo token.
     */
    public CouponEventHolder(Activity activity, String token, BorderTitleView btv) {
        this.mActivity = activity;
        this.mToken = token;
        this.mBtv = btv;
        mPresenter = new CouponEventPresenter(this);
    }

    public void setStartPoint(Point startPoint) {
        this.mStartPoint = startPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.mEndPoint = endPoint;
    }

    public String getGetCouponModuleNum() {
        return getCouponModuleNum;
    }

    public void setGetCouponModuleNum(String getCouponModuleNum) {
        this.getCouponModuleNum = getCouponModuleNum;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setmTypeID(String mTypeID) {
        this.mTypeID = mTypeID;
    }

    public void setmSearchPostion(String mSearchPostion) {
        this.mSearchPostion = mSearchPostion;
    }

    /**
     * Starts a claim for one product. Nothing happens when UserInfo.checkLogin returns false.
     * Otherwise the button is set to the (false, true) state, which the callbacks set back to
     * (true, false), and the request goes out.
     */
    public void getCoupon(String productId) {
        mProductId = productId;
        mPrizeCodeStr = null;
        if (UserInfo.checkLogin(mActivity)) {
            mBtv.setStates(false, true);
            mPresenter.doGetCoupon(mToken, mProductId, mType, mTypeID, mSearchPostion);
        }
    }

    private void goAmazon(String url) {
        try {
            // 这是为了转换Amazon的链接形式
            String schemeUrl = "com.amazon.mobile.shopping.web://" + url.substring(url.indexOf("//") + 2);
            Intent localIntent = new Intent();
            localIntent.setData(Uri.parse(schemeUrl));
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(localIntent);
        } catch (Exception e1) {
            // Reached when the app intent can't start, for example when nothing handles that
            // scheme. It then tries a plain ACTION_VIEW of the original URL, and a failure there
            // is only logged.
            Log.e("go Amazon", e1.toString());
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            } catch (Exception e2) {
                Log.e("go Amazon web", e2.toString());
            }
        }
        // start. Amazon 搜索统计
        mPresenter.doSearchStatics2Amazon(UserInfo.getInstance().token, mProductId, mType, mTypeID, mSearchPostion);
        // end. Amazon 搜索统计
    }

    // 新手引导
    private void handleVoucher4Guide(String voucher, String amzLink) {
        // Guide version of the coupon dialog, used for the first list coupon. It logs a per-source
        // event, copies the voucher and posts the claim message. Each call builds a new dialog
        // held in a local variable, separate from the alertDialog2 field. A source with no case,
        // such as Browsing, logs nothing here.
        switch (mInSource) {
            case "Newest":
                BuryingPointHelper.logEvent("28_newestGetCoupon", "Newest领码");
                break;
            case "Search":
                BuryingPointHelper.logEvent("87_searchGetCoupon", "搜索页领码");
                break;
            case "FD":
                BuryingPointHelper.logEvent("15_featuredGetCoupon", "FD 领码");
                break;
            case "Deals":
                BuryingPointHelper.logEvent("22_dealsGetCoupon", "Deals领码");
                break;
            case "Favorite":
                BuryingPointHelper.logEvent("147_meFavoriteGetCoupon", "个人中心Favorites列表中的Get Coupon");
                break;
            default:
        }

        // The voucher goes to the clipboard before any dialog appears, so it can still be pasted
        // at checkout after the dialog is closed.
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", voucher);
        cmb.setPrimaryClip(clipData);

        Context ctx = mActivity;
        if (ctx == null) {
            ctx = SoldedexApplication.getContext();
        }

        // 发通知AddContinueGetCouponCount
        EventMessage msg = new EventMessage();
        // Posted on the default EventBus every time a voucher dialog is prepared; subscribers
        // match it by this message id.
        msg.setMsgId("AddContinueGetCouponCount");
        EventBus.getDefault().post(msg);

        LayoutInflater inflater = LayoutInflater.from(ctx);
        View layout = inflater.inflate(R.layout.dialog_buy_now_guide, null, false);
        TextView tv_paste_hint = layout.findViewById(R.id.tv_paste_hint);
        // With an empty voucher the hint keeps its layout text. Otherwise the voucher is bolded
        // and colored inside the sentence. For SAVE10, the text before it (Simply paste, a space
        // and a quote) is 14 characters, so the spans cover 14 to 20.
        if (!TextUtils.isEmpty(voucher)) {
            String content = "Simply paste \"" + voucher + "\" into the promo code box at checkout";
            int index = content.indexOf(voucher);
            int end = index + voucher.length();
            SpannableString spannable = new SpannableString(content);
            try {
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The highlight color follows dark mode, so the code stays readable on either
                // background.
                if (DarkModeUtils.isDarkMode()) {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#CFCFD1")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // A span failure is only logged; the hint text is still set, possibly without
                // styling.
                XLogger.d(TAG, e.getMessage());
            }
            tv_paste_hint.setText(spannable);
        }

        // Not cancelable, so back presses and outside taps can't close it; only the close icon
        // dismisses it.
        AlertDialog alertDialog2 = new AlertDialog.Builder(ctx).setView(layout).setCancelable(false).create();
        // Buy now opens Amazon and leaves the dialog open. Only Newest, FD and Deals log a buy
        // event.
        layout.findViewById(R.id.tv_buy_now).setOnClickListener(v -> {
            goAmazon(amzLink);

            switch (mInSource) {
                case "Newest":
                    BuryingPointHelper.logEvent("103_homeNewestBuyNow", "Newest领码去购买");
                    break;
                case "FD":
                    BuryingPointHelper.logEvent("99_homeFeaturedBuyNow", "FD领码去购买");
                    break;
                case "Deals":
                    BuryingPointHelper.logEvent("101_homeDealsBuyNow", "Deals领码去购买");
                    break;
            }
        });
        // Closing logs per source, dismisses the dialog, and then animates the ball if both points
        // are set.
        layout.findViewById(R.id.iv_close_win).setOnClickListener(v -> {
            switch (mInSource) {
                case "Newest":
                    BuryingPointHelper.logEvent("104_homeNewestClose", "Newest领码关闭去购买弹窗");
                    break;
                case "FD":
                    BuryingPointHelper.logEvent("100_homeFeaturedClose", "FD领码关闭去购买弹窗");
                    break;
                case "Deals":
                    BuryingPointHelper.logEvent("102_homeDealsClose", "Deals领码关闭去购买弹窗");
                    break;
            }
            alertDialog2.dismiss();

            addGetCouponRedPoint();
        });
        // The transparent window background lets the layout draw its own shape. This dialog is
        // centered, unlike the bottom-anchored regular one.
        Window dialogWindow = alertDialog2.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
            wlp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(wlp);
        }
        // Not shown while the activity is finishing, so no window is attached to an activity that
        // is going away.
        if (!mActivity.isFinishing()) {
            alertDialog2.show();
        }
    }


    /**
     * Regular coupon dialog. On its first call it inflates layout_mysterious_box and wires its
     * listeners. It uses the full mystery-box and prize-claim layout, or, for Favorite and
     * Browsing, only the paste hint and buy controls. Every call then sets the box visibility from
     * mPrizeCodeStr and refreshes the paste hint before showing the dialog.
     */
    private void handleVoucher(String voucher, String amzLink) {
        switch (mInSource) {
            case "Newest":
                BuryingPointHelper.logEvent("28_newestGetCoupon", "Newest领码");
                break;
            case "Search":
                BuryingPointHelper.logEvent("87_searchGetCoupon", "搜索页领码");
                break;
            case "FD":
                BuryingPointHelper.logEvent("15_featuredGetCoupon", "FD 领码");
                break;
            case "Deals":
                BuryingPointHelper.logEvent("22_dealsGetCoupon", "Deals领码");
                break;
            case "Favorite":
                BuryingPointHelper.logEvent("147_meFavoriteGetCoupon", "个人中心Favorites列表中的Get Coupon");
                break;
            default:
        }

        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", voucher);
        cmb.setPrimaryClip(clipData);

        Context ctx = mActivity;
        if (ctx == null) {
            ctx = SoldedexApplication.getContext();
        }

        // 发通知AddContinueGetCouponCount
        EventMessage msg = new EventMessage();
        msg.setMsgId("AddContinueGetCouponCount");
        EventBus.getDefault().post(msg);

        // Built once: later calls skip this block and reuse the dialog with the listeners it
        // already has.
        if (alertDialog2 == null) {
            // The Favorite and Browsing branch never assigns iv_mysterious_box. When that branch
            // builds the dialog, the box block further down is skipped.
            if (!"Favorite".equals(mInSource) && !"Browsing".equals(mInSource)) {
                LayoutInflater inflater = LayoutInflater.from(ctx);
                View layout = inflater.inflate(R.layout.layout_mysterious_box, null);
                iv_mysterious_box = layout.findViewById(R.id.iv_mysterious_box);
                //领取奖品布局
                LinearLayout ll_claim_prize = layout.findViewById(R.id.ll_claim_prize);
                //关闭领取布局
                ImageView iv_close_claim = layout.findViewById(R.id.iv_close_claim);
                //Paypal邮箱账号
                ClearEditText et_claim_account = layout.findViewById(R.id.et_claim_account);
                //输入paypal领取布局
                ll_enter_paypal_claim = layout.findViewById(R.id.ll_enter_paypal_claim);
                //领取成功布局
                ll_claim_success = layout.findViewById(R.id.ll_claim_success);
                // Kept in fields because doBlack5ClaimPrizeSuccess switches these panels to the
                // success state after the claim request returns.
                ll_claim_integral = layout.findViewById(R.id.ll_claim_integral);
                tv_amount = layout.findViewById(R.id.tv_amount);
                TextView tv_cash_value = layout.findViewById(R.id.tv_cash_value);
                TextView tv_amount_integral = layout.findViewById(R.id.tv_amount_integral);
                //粘贴提示布局
                RelativeLayout rl_paste_hint = layout.findViewById(R.id.rl_paste_hint);
                // Assigned to the field, not a local, so later calls can refresh the hint on the
                // reused dialog.
                tv_paste_hint = layout.findViewById(R.id.tv_paste_hint);


                //去购买
                layout.findViewById(R.id.tv_buy_now).setOnClickListener(v -> {
                    // Same buy handling as in the guide dialog: Amazon opens, and only Newest, FD
                    // and Deals are logged.
                    goAmazon(amzLink);
                    switch (mInSource) {
                        case "Newest":
                            BuryingPointHelper.logEvent("103_homeNewestBuyNow", "Newest领码去购买");
                            break;
                        case "FD":
                            BuryingPointHelper.logEvent("99_homeFeaturedBuyNow", "FD领码去购买");
                            break;
                        case "Deals":
                            BuryingPointHelper.logEvent("101_homeDealsBuyNow", "Deals领码去购买");
                            break;
                    }
                });
                //关闭去购买提示
                layout.findViewById(R.id.iv_close_win).setOnClickListener(v -> {
                    // Dismisses the cached dialog without clearing the field, so the next coupon
                    // shows this same instance.
                    alertDialog2.dismiss();
                    switch (mInSource) {
                        case "Newest":
                            BuryingPointHelper.logEvent("104_homeNewestClose", "Newest领码关闭去购买弹窗");
                            break;
                        case "FD":
                            BuryingPointHelper.logEvent("100_homeFeaturedClose", "FD领码关闭去购买弹窗");
                            break;
                        case "Deals":
                            BuryingPointHelper.logEvent("102_homeDealsClose", "Deals领码关闭去购买弹窗");
                            break;
                    }
                    addGetCouponRedPoint();
                });
                // Opening the box hides it and the paste hint and shows the claim panel. Codes 1
                // to 3 are cash prizes of $50, $30 and $20, claimed with a PayPal account. Codes 4
                // to 6 are 50, 20 and 10 points. For example, code 2 sets amount to " $30" and
                // isClaimCash to true. The opened prize code is then passed to doMailNotification.
                iv_mysterious_box.setOnClickListener(view -> {
                    view.setVisibility(View.INVISIBLE);
                    //隐藏粘贴提示
                    rl_paste_hint.setVisibility(View.GONE);
                    ll_claim_prize.setVisibility(View.VISIBLE);
                    if ("1".equals(mPrizeCodeStr) || "2".equals(mPrizeCodeStr) ||
                            "3".equals(mPrizeCodeStr)) {
                        ll_enter_paypal_claim.setVisibility(View.VISIBLE);
                        isClaimCash = true;
                        switch (mPrizeCodeStr) {
                            case "1":
                                amount = " $50";
                                break;
                            case "2":
                                amount = " $30";
                                break;
                            case "3":
                                amount = " $20";
                                break;
                        }
                        tv_cash_value.setText(amount);
                        ll_claim_integral.setVisibility(View.GONE);
                    } else if ("4".equals(mPrizeCodeStr) || "5".equals(mPrizeCodeStr) ||
                            "6".equals(mPrizeCodeStr)) {
                        ll_enter_paypal_claim.setVisibility(View.GONE);
                        ll_claim_integral.setVisibility(View.VISIBLE);
                        isClaimCash = false;
                        switch (mPrizeCodeStr) {
                            case "4":
                                amount = "50 Points";
                                break;
                            case "5":
                                amount = "20 Points";
                                break;
                            case "6":
                                amount = "10 Points";
                                break;
                        }
                        tv_amount_integral.setText(amount);
                    }
                    iv_close_claim.setVisibility(View.VISIBLE);
                    //盲盒领取通知
                    mPresenter.doMailNotification(mPrizeCodeStr);
                });

                // 领取弹框关闭按钮监听，重置相关组件状态
                layout.findViewById(R.id.iv_close_claim).setOnClickListener(v -> {
                    // A claimed prize keeps the box hidden; an unclaimed one brings the box back
                    // so it can be reopened.
                    if (isHasClaimed) {
                        iv_mysterious_box.setVisibility(View.INVISIBLE);
                    } else {
                        iv_mysterious_box.setVisibility(View.VISIBLE);
                    }
                    ll_claim_prize.setVisibility(View.GONE);
                    iv_close_claim.setVisibility(View.GONE);
                    //显示粘贴提示
                    rl_paste_hint.setVisibility(View.VISIBLE);
                });

                //现金领取按钮监听，成功后更换显示领取成功布局
                layout.findViewById(R.id.btn_claim_prize).setOnClickListener(v -> {
                    // An empty or blank account only shows the enter-PayPal toast. A trimmed,
                    // non-empty value is sent as the claim account.
                    if (et_claim_account.getText() != null) {
                        String accountStr = et_claim_account.getText().toString().trim();
                        if (TextUtils.isEmpty(accountStr)) {
                            String mGetContextEnterPaypal = SoldedexApplication.getContext().getResources().getString(R.string.enter_paypal);
                            MyToast.showMessage(SoldedexApplication.getContext(), mGetContextEnterPaypal);
                        } else {
                            mPresenter.doBlack5ClaimPrize(accountStr);
                        }
                    }
                });

                //积分领取按钮监听，成功后更换显示领取成功布局
                layout.findViewById(R.id.btn_claim_prize_integral).setOnClickListener(v -> {
                    // The points claim needs no account, so it is sent with an empty string.
                    mPresenter.doBlack5ClaimPrize("");
                });
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setView(layout);
                builder.setCancelable(false);
                //创建AlertDialog
                alertDialog2 = builder.create();
                Window window = alertDialog2.getWindow();
                // Without a window, the dialog stays in alertDialog2 but is neither styled nor
                // shown on this call.
                if (EmptyUtils.isEmpty(window)) {
                    return;
                }
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Anchored to the bottom of the screen over a transparent background.
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
                // Posted so it runs after layout, when getHeight is known. The top margin centers
                // the hint vertically: with a 1920 px screen and a 400 px hint, 960 minus 200
                // gives 760. Each side gets 27 dp. The cast requires the hint's parent to be a
                // LinearLayout.
                rl_paste_hint.post(new Runnable() {
                    @Override
                    public void run() {
                        int screenHeight = ScreenUtils.getScreenHeight(mActivity);
                        int height = rl_paste_hint.getHeight();
                        int halfHeight = height / 2;
                        int halfScreenHeight = screenHeight / 2;
                        int result = halfScreenHeight - halfHeight;
                        ((LinearLayout.LayoutParams) rl_paste_hint.getLayoutParams()).setMargins(ScreenUtils.dip2px(mActivity, 27), result, ScreenUtils.dip2px(mActivity, 27), 0);
                        rl_paste_hint.requestLayout();
                    }
                });
            } else {
                LayoutInflater inflater = LayoutInflater.from(ctx);
                View layout = inflater.inflate(R.layout.layout_mysterious_box, null);
                // Reduced setup for Favorite and Browsing: only the paste hint, buy and close
                // controls are wired, and the claim views are left untouched.
                RelativeLayout rl_paste_hint = layout.findViewById(R.id.rl_paste_hint);
                tv_paste_hint = layout.findViewById(R.id.tv_paste_hint);

                //去购买
                layout.findViewById(R.id.tv_buy_now).setOnClickListener(v -> {
                    goAmazon(amzLink);
                    switch (mInSource) {
                        case "Newest":
                            BuryingPointHelper.logEvent("103_homeNewestBuyNow", "Newest领码去购买");
                            break;
                        case "FD":
                            BuryingPointHelper.logEvent("99_homeFeaturedBuyNow", "FD领码去购买");
                            break;
                        case "Deals":
                            BuryingPointHelper.logEvent("101_homeDealsBuyNow", "Deals领码去购买");
                            break;
                    }
                });

                //关闭去购买提示
                layout.findViewById(R.id.iv_close_win).setOnClickListener(v -> {
                    // Same close handling as in the full layout: dismiss, log per source, then the
                    // ball animation.
                    alertDialog2.dismiss();
                    switch (mInSource) {
                        case "Newest":
                            BuryingPointHelper.logEvent("104_homeNewestClose", "Newest领码关闭去购买弹窗");
                            break;
                        case "FD":
                            BuryingPointHelper.logEvent("100_homeFeaturedClose", "FD领码关闭去购买弹窗");
                            break;
                        case "Deals":
                            BuryingPointHelper.logEvent("102_homeDealsClose", "Deals领码关闭去购买弹窗");
                            break;
                    }
                    addGetCouponRedPoint();
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setView(layout);
                builder.setCancelable(false);
                //创建AlertDialog
                alertDialog2 = builder.create();
                Window window = alertDialog2.getWindow();
                if (EmptyUtils.isEmpty(window)) {
                    return;
                }
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
                // Same vertical centering of the paste hint as in the full layout.
                rl_paste_hint.post(new Runnable() {
                    @Override
                    public void run() {
                        int screenHeight = ScreenUtils.getScreenHeight(mActivity);
                        int height = rl_paste_hint.getHeight();
                        int halfHeight = height / 2;
                        int halfScreenHeight = screenHeight / 2;
                        int result = halfScreenHeight - halfHeight;
                        ((LinearLayout.LayoutParams) rl_paste_hint.getLayoutParams()).setMargins(ScreenUtils.dip2px(mActivity, 27), result, ScreenUtils.dip2px(mActivity, 27), 0);
                        rl_paste_hint.requestLayout();
                    }
                });
            }
        }

        //判断是否获取盲盒
        if (iv_mysterious_box != null) {
            // The box shows only for prize codes 1 through 6. A null, empty or other code hides
            // it, so a reused dialog never shows a box left from an earlier prize.
            if (!TextUtils.isEmpty(mPrizeCodeStr)) {
                if ("1".equals(mPrizeCodeStr) || "2".equals(mPrizeCodeStr) ||
                        "3".equals(mPrizeCodeStr) || "4".equals(mPrizeCodeStr) ||
                        "5".equals(mPrizeCodeStr) || "6".equals(mPrizeCodeStr)) {
                    iv_mysterious_box.setVisibility(View.VISIBLE);
                } else {
                    iv_mysterious_box.setVisibility(View.INVISIBLE);
                }
            } else {
                iv_mysterious_box.setVisibility(View.INVISIBLE);
            }
        }

        // Rebuilt on every call, so the reused dialog shows the current voucher. The span indices
        // are computed as in handleVoucher4Guide.
        if (tv_paste_hint != null && voucher != null) {
            String content = "Simply paste \"" + voucher + "\" into the promo code box at checkout";
            int index = content.indexOf(voucher);
            int end = index + voucher.length();
            SpannableString spannable = new SpannableString(content);
            try {
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (DarkModeUtils.isDarkMode()) {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#CFCFD1")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                XLogger.d(TAG, e.getMessage());
            }
            tv_paste_hint.setText(spannable);
        }

        // alertDialog2 is never null here, because both build branches assign it before any early
        // return.
        if (!mActivity.isFinishing()) {
            alertDialog2.show();
        }
    }

    /**
     * Starts the BallView animation between the two points and adds the view to the activity's
     * decor view, so it draws over all content. Does nothing if either point is null.
     */
    private void addGetCouponRedPoint() {
        if (mStartPoint != null && mEndPoint != null) {
            BallView ballView = new BallView(mActivity);
            ballView.startAnimation(mStartPoint, mEndPoint);
            ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
            viewGroup.addView(ballView);
        }
    }

    /**
     * Reads voucher, amz_link and prize_code from the response. The prize code may arrive as a
     * number: 3.0 prints as "3.0" and becomes "3" once ".0" is removed. A missing code leaves
     * mPrizeCodeStr as getCoupon cleared it. The UI steps then run on the main thread.
     */
    private void doGetCouponSuccess(final Map<String, Object> map) {
        final String voucher = (String) map.get("voucher");
        final String amzLink = (String) map.get("amz_link");
        Object prizeCode = map.get("prize_code");
        if (prizeCode != null) {
            mPrizeCodeStr = prizeCode.toString();
            //判断字符串是否包含.0
            if (mPrizeCodeStr.contains(".0")) {
                //去掉.0
                mPrizeCodeStr = mPrizeCodeStr.replace(".0", "");
            }
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Favorite、Search需求
                if ("Favorite".equals(mInSource) || "Browsing".equals(mInSource) || "Search".equals(mInSource)) {
                    OtherUtils.sendDealReqHasPointMsg(); // Favorite、Search在DealRequest中弹出气泡提示信息
                }

                // Returns the button to the state that getCoupon changed.
                mBtv.setStates(true, false);

                // 进行Today-Deal_request气泡提示
                if (!UserInfo.getDealReqGuidePopShowed()) {
                    // The Deal Request guide runs at most once. Favorite, Browsing and Search only
                    // record a status flag, other sources send the guide message, and the shown
                    // flag is set in either case.
                    if ("Favorite".equals(mInSource) || "Browsing".equals(mInSource) || "Search".equals(mInSource)) {
                        UserInfo.setDealReqGuidePopStatus(true);
                    } else {
                        OtherUtils.sendDealReqHasGuideMsg();
                    }
                    UserInfo.setDealReqGuidePopShowed(true);
                }

                // Continues to the first-time check, which picks the dialog.
                guideJudgement(voucher, amzLink);
            }
        });
    }

    /**
     * The code is compared as both Integer and String, since the map may hold either. 302 asks for
     * a verification puzzle, 113 opens email verification, and 700 carries a voucher and goes on
     * to the dialog choice. Because the 302 check sits outside the if/else chain, a 302 also
     * reaches the final branch.
     */
    private void doGetCouponError(final String msg, final Map<String, Object> map) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtv.setStates(true, false);

                final Object code = map.get("code");
                if (code != null) {
                    if (code.equals(302) || code.equals("302")) {
                        //弹出验证码
                        mPresenter.doGetVerifyCode(UserInfo.getInstance().token, "4256");
                    }
                    if (code.equals(113) || code.equals("113")) {
                        //弹出邮件验证页面
                        Intent intent = new Intent(mActivity, VerifyEmailActivity.class);
                        intent.putExtra("email", UserInfo.getInstance().email);
                        mActivity.startActivity(intent);
                    } else if (code.equals(700) || code.equals("700")) {
                        // 进入引导页面
                        final String voucher = (String) map.get("voucher");
                        final String amzLink = (String) map.get("amz_link");
                        guideJudgement(voucher, amzLink);
                    } else if (!"Please put in check code.".equals(msg)) {
                        MyToast.showError(mActivity, msg);
                    }

                } else if (!"Please put in check code.".equals(msg)) {
                    // A response without a code follows the same toast rule.
                    MyToast.showError(mActivity, msg);
                }
            }
        });
    }

    /**
     * 弹出验证码
     **/
    private void doGetVerifyCodeSuccess(final Map<String, Object> map) {
        // 拿到验证码
        final Map<String, Object> data = (Map<String, Object>) map.get("data");
        // The data map must be present, because it is read without a null check. Two operands come
        // from one and two, each passed through RegexUtil.numberString, and the operator comes
        // from math.
        final String one = RegexUtil.numberString(String.valueOf(data.get("one")));
        final String two = RegexUtil.numberString(String.valueOf(data.get("two")));
        final String math = (String) data.get("math");

        // Built here and shown on the UI thread below. On submit it sets the dialog's button to
        // (false, true) and sends the typed answer with the current product, type, type id and
        // search position.
        verifyView = new VerifyView(mActivity);
        verifyView.setContent(one, math, two, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyView.btv.setStates(false, true);
                String result = verifyView.et.getText().toString();
                mPresenter.doCheckVerifyCode(UserInfo.getInstance().token, mProductId, result, mType, mTypeID,mSearchPostion);
            }
        });

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                verifyView.show();
            }
        });
    }

    private void doGetVerifyCodeError(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a toast; no verification dialog exists yet at this point.
                MyToast.showError(mActivity, msg);
            }
        });
    }

    /**
     * 验证码校验返回成功后，弹出获取优惠券弹窗
     **/
    private void doCheckVerifyCodeSuccess(final Map<String, Object> map) {
        // Same parsing and guide-popup handling as doGetCouponSuccess. The main button is not
        // reset here, and the verification dialog is dismissed before the coupon dialog is chosen.
        final String voucher = (String) map.get("voucher");
        final String amzLink = (String) map.get("amz_link");
        Object prizeCode = map.get("prize_code");
        if (prizeCode != null) {
            mPrizeCodeStr = prizeCode.toString();
            //判断字符串是否包含.0
            if (mPrizeCodeStr.contains(".0")) {
                //去掉.0
                mPrizeCodeStr = mPrizeCodeStr.replace(".0", "");
            }
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Favorite、Search需求
                if ("Favorite".equals(mInSource) || "Browsing".equals(mInSource) || "Search".equals(mInSource)) {
                    OtherUtils.sendDealReqHasPointMsg(); // Favorite、Search在DealRequest中弹出气泡提示信息
                }

                // 进行Today-Deal_request气泡提示
                if (!UserInfo.getDealReqGuidePopShowed()) {
                    if ("Favorite".equals(mInSource) || "Browsing".equals(mInSource) || "Search".equals(mInSource)) {
                        UserInfo.setDealReqGuidePopStatus(true);
                    } else {
                        OtherUtils.sendDealReqHasGuideMsg();
                    }
                    UserInfo.setDealReqGuidePopShowed(true);
                }

                // Dismissed first, so the coupon dialog doesn't open on top of the verification
                // dialog.
                verifyView.dismiss();
                guideJudgement(voucher, amzLink);
            }
        });
    }

    /**
     * Picks the dialog for a new voucher. If the first_list_get_coupon key is stored, value 1
     * marks the first time: the value is set to 0 and the guide dialog shows, so the guide appears
     * only once. Any other value gives the regular dialog. With no key yet, the voucher and link
     * are stashed and the profile is fetched, and doGetMyInfoSuccess finishes the choice.
     */
    private void guideJudgement(String voucher, String amzLink) {
        if (UserInfo.isContainsKey(SoldedexApplication.getContext(), "first_list_get_coupon")) {
            if (UserInfo.getFirListGetCouponVal(SoldedexApplication.getContext()) == IS_FIRST_LIST_GET_COUPON) {
                UserInfo.setFirstListGetCoupon(SoldedexApplication.getContext(), NOT_FIRST_LIST_GET_COUPON);
                handleVoucher4Guide(voucher, amzLink);
            } else {
                handleVoucher(voucher, amzLink);
            }
        } else {
            mVoucher4FirGetCoupon = voucher;
            mAmzLink4FirGetCoupon = amzLink;
            mPresenter.doGetMyInfo();
        }
    }

    /**
     * Marks the box claimed, then hides the panel chosen by isClaimCash and shows the success
     * panel with the amount picked when the box opened. It uses fields that only the full layout
     * assigns, since only that layout has the claim buttons.
     */
    private void doBlack5ClaimPrizeSuccess(Map<String, Object> map) {
        isHasClaimed = true;
        mActivity.runOnUiThread(() -> {
            if (isClaimCash) {
                ll_enter_paypal_claim.setVisibility(View.GONE);
            } else {
                ll_claim_integral.setVisibility(View.GONE);
            }
            ll_claim_success.setVisibility(View.VISIBLE);
            tv_amount.setText(amount);
            iv_mysterious_box.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * 弹出验证码页面，校验验证码结果反馈
     **/
    private void doCheckVerifyCodeError(final String error, final Map<String, Object> map) {
        // String.valueOf makes Integer 113 and "113" match alike, and turns a missing code into
        // "null", which falls through to the toast. The verification dialog is dismissed in every
        // case.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                verifyView.dismiss();

                String code = String.valueOf(map.get("code"));
                if (code.equals("113")) {
                    Intent intent = new Intent(mActivity, VerifyEmailActivity.class);
                    intent.putExtra("email", UserInfo.getInstance().email);
                    mActivity.startActivity(intent);
                } else if (code.equals("700")) {
                    // 进入引导页面
                    final String voucher = (String) map.get("voucher");
                    final String amzLink = (String) map.get("amz_link");
                    guideJudgement(voucher, amzLink);
                } else {
                    MyToast.showError(mActivity, error);
                }
            }
        });
    }

    private void doBlack5ClaimPrizeError(final String error) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Claim failure only shows the error; the claim panel stays open so the claim can
                // be retried.
                MyToast.showError(mActivity, error);
            }
        });
    }

    /**
     * Reads two first-time flags from profile data. Each may arrive as a decimal such as 1.0: the
     * last two characters are cut, giving "1", and a value that doesn't parse counts as 0. The
     * list flag decides which dialog shows the stashed voucher. Only a value of 1 stores 0
     * locally, so after any other value the next list coupon fetches the profile again. Without
     * data or a list flag, no dialog is shown.
     */
    private void doGetMyInfoSuccess(final Map<String, Object> map) {
        if (map.get("data") != null) {
            final Map<String, Object> data = (Map<String, Object>) map.get("data");
            Object isFirstAppListGetCode = data.get("is_first_app_list_get_code");// 首页列表点“Get Coupon”获取到的
            if (isFirstAppListGetCode != null) {
                String firAppListGetCoupon = data.get("is_first_app_list_get_code").toString();
                if (firAppListGetCoupon.contains(".")) {
                    firAppListGetCoupon = firAppListGetCoupon.substring(0, firAppListGetCoupon.length() - 2).replace(".", "");
                }
                int todayListGetCouponCode = 0;
                try {
                    todayListGetCouponCode = Integer.parseInt(firAppListGetCoupon);
                } catch (NumberFormatException e) {
                    XLogger.d(TAG, e.getMessage());
                }
                if (todayListGetCouponCode == 1) { // 为1的话才是第一次获得优惠券
                    UserInfo.setFirstListGetCoupon(SoldedexApplication.getContext(), NOT_FIRST_LIST_GET_COUPON);
                    mActivity.runOnUiThread(() -> handleVoucher4Guide(mVoucher4FirGetCoupon, mAmzLink4FirGetCoupon));
                } else {
                    mActivity.runOnUiThread(() -> handleVoucher(mVoucher4FirGetCoupon, mAmzLink4FirGetCoupon));
                }
            }

            Object isFirstAppDetailGetCode = data.get("is_first_app_detail_get_code");
            if (isFirstAppDetailGetCode != null) {
                String firAppDetailGetCoupon = data.get("is_first_app_detail_get_code").toString();
                if (firAppDetailGetCoupon.contains(".")) {
                    firAppDetailGetCoupon = firAppDetailGetCoupon.substring(0, firAppDetailGetCoupon.length() - 2).replace(".", "");
                }
                int todayDetailGetCouponCode = 0;
                try {
                    todayDetailGetCouponCode = Integer.parseInt(firAppDetailGetCoupon);
                } catch (NumberFormatException e) {
                    XLogger.d(TAG, e.getMessage());
                }
                // The detail flag is stored as parsed, and is 0 when parsing failed.
                UserInfo.setFirstDetailGetCoupon(SoldedexApplication.getContext(), todayDetailGetCouponCode);
            }
        }
    }

    /**
     * Entry point for the presenter's successful responses, routed by request tag. Tags with no
     * branch are ignored.
     */
    public void callBackDoSuccess(String tag, final Map<String, Object> map) {
        if (tag.equals("doGetCoupon")) {
            doGetCouponSuccess(map);
        } else if (tag.equals("doGetVerifyCode")) {
            doGetVerifyCodeSuccess(map);
        } else if (tag.equals("doCheckVerifyCode")) {
            doCheckVerifyCodeSuccess(map);
        } else if (tag.equals("doBlack5ClaimPrize")) {
            doBlack5ClaimPrizeSuccess(map);
        } else if (tag.equals("doGetMyInfo")) {
            doGetMyInfoSuccess(map);
        }
    }

    /**
     * Error routing by tag. doGetMyInfo has no branch, so a failed profile fetch shows nothing and
     * leaves the stashed voucher unused.
     */
    public void callBackDoError(String tag, final String msg, final Map<String, Object> map) {
        if (tag.equals("doGetCoupon")) {
            doGetCouponError(msg, map);
        } else if (tag.equals("doGetVerifyCode")) {
            doGetVerifyCodeError(msg);
        } else if (tag.equals("doCheckVerifyCode")) {
            doCheckVerifyCodeError(msg, map);
        } else if (tag.equals("doBlack5ClaimPrize")) {
            doBlack5ClaimPrizeError(msg);
        }
    }

    /**
     * Transport failure of any request: restores the button and shows the shared network-error
     * text, whichever call failed.
     */
    public void callBackRequestFailure(final IOException e) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtv.setStates(true, false);
                MyToast.showError(mActivity, UserInfo.strNetError());
            }
        });
    }

}
