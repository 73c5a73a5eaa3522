/*
 * Shows one product deal and lets the user vote, favourite, comment, report, share, chat, follow
 * the store and claim a coupon code. The product id comes from a deep link or intent extras, and
 * the screen asks DetailPresenter for the product detail, shop and media info, and the hot and
 * normal comments. The presenter answers through callBackDoSuccess, callBackDoError and
 * callBackRequestFailure, which pick a handler by request name; the handlers wrap view updates in
 * runOnUiThread. Claiming a coupon is a chain: clickGet requests it, an error code can lead to an
 * arithmetic check in VerifyView, and guideJudgement then shows either the first-time guide dialog
 * or the prize dialog. Fields such as mAllDetailInfo, mProductId, mCollected and
 * mOperationCommentCell carry state between these callbacks. The countdown handler, the broadcast
 * receiver and the EventBus subscription are released in onDestroy.
 */
package com.soldedex.home;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletro.playercore.utility.EmptyUtils;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.stx.xhb.androidx.XBanner;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.adapter.SpinerAdapter;
import com.soldedex.category.SearchActivity;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.ClearEditText;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.EventMessage;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.PhotoActivity;
import com.soldedex.common.RegexUtil;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.SpinerPopWindow;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.login.JoinInActivity;
import com.soldedex.login.VerifyEmailActivity;
import com.soldedex.profile.OnResultApi;
import com.soldedex.profile.ReportPopView;
import com.soldedex.profile.SimplePopView;
import com.soldedex.subscribe.LoginMsg4RegSweepstake;
import com.soldedex.widget.BlacklistPopupWindow;
import com.soldedex.widget.BlockType;
import com.yumore.logger.XLogger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivity extends BaseActivity implements View.OnClickListener, SpinerAdapter.IOnItemSelectListener, OnResultApi{
    private static final String TAG="DetailActivity";

    private XBanner mBannerMedia;
    private ScrollView mScrollView;
    private LinearLayout view_search;
    private ImageView mIvImage;
    /**
     * mTvNum1 to mTvNum4 are the bottom-bar counters filled by setupInfo: 1 is the comment count,
     * 2 the up votes, 3 the wish count and 4 the down votes; onClick reads mTvNum3 and mTvNum1
     * back as text.
     */
    private  TextView mTvDiscount, mTvNum1, mTvNum2, mTvNum3, mTvNum4,mTvExpires, mTvDays, mTvExpireTimeunit, mTvFinalPrice, mTvOldPrice, mTvOpen, mTView,mTvTile,mTvNote;
    /**
     * mUp and mDown keep the vote counts as text so the vote handlers can parse and bump them;
     * mPrizeCodeStr holds the prize code from the verify-check response; the two *4FirGetCoupon
     * fields hold a voucher and link while doGetMyInfo decides which dialog shows them.
     */
    private  String mUp, mDown,mPrizeCodeStr, mVoucher, mCommentNum, mWishNum, mAmazonLink, mVoucher4FirGetCoupon,mAmzLink4FirGetCoupon;
    /**
     * Favourite state as 0 or 1, read from "collected" in setupInfo; onClick flips it before the
     * server answers, and the wish handlers set it again on success.
     */
    private  double mCollected;
    /**
     * Hot comment cells in display order, so index i is the cell whose vote views carry tag 10 + i
     * from handleHotComment.
     */
    private final List mHotCommentCellList = new ArrayList<>();
    /**
     * Normal comment cells in display order, matching tag 20 + i from handleComment; both lists
     * are cleared and refilled on each load so the tags stay valid.
     */
    private final List mCommentCellList = new ArrayList<>();
    /**
     * The comment cell whose vote request was sent last; doCommentGoodSuccess and
     * doCommentBadSuccess update whichever cell is stored here when the answer arrives.
     */
    private CommentCell mOperationCommentCell;
    /**
     * The "data" map of the product detail response, holding "product", "amazon_link", the chat
     * keys and the seller fields; it stays null until the first detail response, and clickShare
     * and clickChat do nothing while it is null.
     */
    private Map<String,Object> mAllDetailInfo;
    private ViewGroup mLayoutComment;
    private ViewGroup mLayoutHotComment;
    private TextView mTvSeeMore,tv_product_detail,tv_product_content,mTvDescription, mTvTitleHotComment, mTvTitleComment,mTvShipping;
    private ImageView iv_up_bottom,iv_share_bottom,mIvShare, mIvUp, mIvDown, mIvCollected, mIvNote, mIvChat,iv_lottery_entry;
    private ViewGroup mVgComment,mVgGood, mVgLike, mVgBad, mVgNote, mVgChat, vg_note_all;

    private BorderTitleView mBtvGet, mBtvInput, btv_guide_get_coupon;
    private RelativeLayout rl_detailed_page_title;
    private LinearLayout ll_desc;
    private TextView tv_discount_include;
    private ImageView iv_express;
    private TextView tvNotExist;
    private ImageView iv_mysterious_box;
    private TextView tv_amount,tv_paste_hint;
    private LinearLayout ll_enter_paypal_claim, ll_claim_success,ll_claim_integral;
    private boolean isClaimCash;
    /**
     * Read from "is_rs" as a Double; a value of 1 makes setupRSInfo start the seller id lookup
     * that ends in the unread chat badge.
     */
    private double is_rs;
    private ViewGroup vgStore;
    private TextView tvStore;
    private BorderTitleView btvStoreFollow;
    /**
     * The "shop" map from setupOtherInfo; the store name click passes it to StoreDetailActivity
     * and clickFollowStore reads the seller "user_id" from it.
     */
    private Map<String, Object> mShopInfo;

    //banner indicators
    private List<ImageView> iv_indicators;
    /**
     * Holds one indicator view per banner image, added by showIndicators; iv_indicators stays null
     * until then, so changeIndicatorBackground returns early for a single image.
     */
    private LinearLayout ll_indicators;

    private RelativeLayout relativeLayout;
    /**
     * The option-type picker row, shown only when child_product_type is 2.
     */
    private LinearLayout select_spiner_layout;
    /**
     * Adapter over mListType for the option popup; a non-null value stops setupInfo from building
     * the popup again on a later refresh.
     */
    private SpinerAdapter mAdapter;
    /**
     * The option names of mSizeColorMap, in its key order; onItemClick turns a popup position back
     * into a name through this list.
     */
    private final List<String> mListType = new ArrayList<>();
    /**
     * Stays null unless the product has a type-2 option map, so showSpinWindow does nothing for
     * other products.
     */
    private SpinerPopWindow mSpinerPopWindow;

    /**
     * Shows the variation names of the current option as tags; its adapter is swapped when another
     * option is picked.
     */
    private TagFlowLayout fl_variations;
    private LinearLayout ll_variation;
    private View speratorline_above_variation;
    private View speratorline_above_desc;
    private View seperatorline_above_comment;
    private LinearLayout ll_about_product;
    /**
     * Option name to the list of variation names under it, cast from "child_product" when
     * child_product_type is 2.
     */
    private Map<String,List<String>> mSizeColorMap;
    /**
     * Built once in setupInfo; while it is non-null a refresh keeps the tags already shown, and
     * only onItemClick replaces it.
     */
    private TagAdapter<String> mTagAdapter;
    /**
     * The variation names now shown in fl_variations; for type 1 it is the whole "child_product"
     * list, for type 2 the list of the chosen option.
     */
    private List<String> variations;
    /**
     * 视频播放URL
     */
    private String mProductVideoLink = "";

    /**
     * Created before initInfo in onCreate, because initInfo already sends the detail request
     * through it.
     */
    private DetailPresenter mPresenter;
    /**
     * Created by the first startTimer call and reused; onDestroy removes mRunnable from it so the
     * countdown stops reposting.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * mProductId keys every request; mType, mTypeID and mSearchPostion are the search context from
     * the extras and are sent with detail, vote, wish and coupon requests; the rs_ and seller_
     * fields feed the chat button.
     */
    private String mProductId, mDesc, mType, mTypeID, mSearchPostion, mProductContent, image_large, rs_token, rs_myEmail, rs_unreadCount, seller_email, seller_id, seller_token,seller_name;
    /**
     * Prize text such as " $50" or "20 Points", set when the mystery box is opened and shown again
     * in the success panel.
     */
    private String amount = "";

    /**
     * The first-time coupon guide dialog; it cannot be cancelled by the user, so the coupon
     * success and error handlers and guideJudgement dismiss it.
     */
    private AlertDialog dialog;
    /**
     * The voucher and prize dialog, built once by handleVoucher and shown again on later claims.
     */
    private AlertDialog alertDialog2;
    /**
     * Values stored under the "first_detail_get_coupon" key: 1 means the guide has not been used
     * yet, 0 that it has.
     */
    private static final int IS_FIRST_DETAIL_GET_COUPON = 1;
    private static final int NOT_FIRST_DETAIL_GET_COUPON = 0;
    /**
     * The sweepstake window, built on the first showSweepstakeWindow call and reused after that.
     */
    private AlertDialog mAlertDialog;
    /**
     * Set once a prize claim succeeds, so closing the claim panel hides the mystery box instead of
     * showing it again.
     */
    private boolean isHasClaimed;
    /**
     * Read from the extras when no productInfo map is given; true makes showGetCouponGuide open
     * the guide at once, keeps goAmazon from sending the search statistic, and routes the next
     * coupon success to the guide dialog.
     */
    private boolean isFromRecommendDialog;
    /**
     * Passed unchanged from the extras to every coupon request and to the verify check.
     */
    private String mBuryPointModule;
    private LinearLayout ll_see_more,ll_see_less;
    private TextView tv_amount_integral;

    /**
     * Created anew for each check by doGetVerifyCodeSuccess; the check handlers dismiss it.
     */
    private VerifyView verifyView;


    /**
     * Registered in onCreate and unregistered in onDestroy; a "action.refreshCommentReply"
     * broadcast reloads the detail and both comment lists.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private Context mContext;

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY = 4098;

    /**
     * Request code for the storage permission, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_STORAGE = 4097;

    /**
     * Both the button label and a state marker: clickGet compares the button title with this text
     * to choose between copying the code and opening the shop link, or asking for a coupon.
     */
    private final String mStrBuyNow = "Buy Now (Code Copied)";

    private SimplePopView sharePopView;
    /**
     * A panel in the layout that collects a report reason and images; it calls back into onClick
     * for submit and into onResult when an image slot is tapped.
     */
    private ReportPopView reportView;
    /**
     * The report image slot that asked for a picture; onActivityResult hands the picked path to
     * that slot.
     */
    private int viewId;
    /**
     * Banner URLs in order: image_large first, then each non-video media file, then image_large
     * again as the last slot when a video exists; setupOtherInfo appends to it and the banner and
     * PhotoActivity read it.
     */
    private final ArrayList<String> mImages = new ArrayList<>();

    //评论点赞，tag 10起为热评，20起为普通评论
    private final View.OnClickListener commentDoGoodListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Voting needs a login; without one nothing is sent.
            if (UserInfo.checkLogin(mContext)) {
                // The tag was set by the cell through setDoGoodListener, so it is 10 + index for
                // hot comments and 20 + index for normal ones.
                int tag = (Integer) v.getTag();
                CommentCell cell;
                // Tags from 20 map into the normal list and lower ones into the hot list; for
                // example tag 22 picks mCommentCellList index 2 and tag 11 picks
                // mHotCommentCellList index 1.
                if (tag >= 20) {
                    cell = (CommentCell) mCommentCellList.get(tag - 20);
                } else {
                    cell = (CommentCell) mHotCommentCellList.get(tag - 10);
                }
                // Stored so that doCommentGoodSuccess can add the vote to this cell when the
                // answer comes back.
                mOperationCommentCell = cell;
                String commentId = (String) cell.mDataMap.get("comment_id");
                // The comment id is read from the cell's data map, the same map handleHotComment
                // or handleComment passed to setupData.
                mPresenter.doCommentGood(UserInfo.getInstance().token, commentId);
            }
        }
    };

    //评论点踩，tag 10起为热评，20起为普通评论
    private final View.OnClickListener commentDoBadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same tag scheme and login rule as the up-vote listener above, but for down votes.
            if (UserInfo.checkLogin(mContext)) {
                int tag = (Integer) v.getTag();
                CommentCell cell;
                if (tag >= 20) {
                    cell = (CommentCell) mCommentCellList.get(tag - 20);
                } else {
                    cell = (CommentCell) mHotCommentCellList.get(tag - 10);
                }
                // Kept for doCommentBadSuccess, which adds the down vote to this cell.
                mOperationCommentCell = cell;
                String commentId = (String) cell.mDataMap.get("comment_id");
                mPresenter.doCommentBad(UserInfo.getInstance().token, commentId);
            }
        }
    };

    /**
     * Opens the block and report menu for one comment. BLOCKED asks for confirmation first and
     * then reports with type 2; COMMENT reports the comment at once with type 1. The gravity comes
     * from the comment list: bottom for its last row, top for the others.
     */
    private void showPopupWindow(View view,String fromUid,String commentId,int gravity){
        BlacklistPopupWindow popupWindow = new BlacklistPopupWindow(mContext,true);
        popupWindow.setOnBlacklistEvent((v, blockType) -> {
            switch (blockType){
                case BLOCKED:
                    showBlockedDialog(blockType,fromUid,commentId);
                    break;
                case COMMENT:
                    blockUserOrReportComment(blockType,fromUid,commentId,1,1);
                    break;
            }
        });
        // Shifted 176dp to the left of the anchor and shown with the gravity chosen by the caller.
        PopupWindowCompat.showAsDropDown(popupWindow, view,-ScreenUtils.dip2px(mContext,176),0, gravity);
    }

    /**
     * 拉黑用户or举报评论
     */
    public void blockUserOrReportComment(BlockType type,String reviewerId,String commentId,int reportType,int brand){
        // Both operations go to the same endpoint, and the "action" field picks which one runs;
        // reportType is 1 from the menu and 2 from the confirm dialog, and both callers pass brand
        // 1.
        String action;
        if (type == BlockType.BLOCKED){
            action = "integral/report-reviewer";
        }else {
            action = "integral/report-comment";
        }
        // The server address comes from MyOkHttpHelper, so both actions follow whatever server it
        // is set to.
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String,Object> map = new HashMap<>();
        map.put("action",action);
        map.put("report_type",reportType);
        map.put("black_reviewer_id",reviewerId);
        map.put("comment_id",commentId);
        map.put("token", UserInfo.getInstance().token);
        map.put("brand",brand);
        String tag = "DetailActivity";
        // The listener can run off the main thread, so both outcomes post their toast with
        // runOnUiThread.
        new MyOkHttpHelper().requestPost(url, tag, map, new OnRequestListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                String message;
                // The message follows the block type chosen before the request, not anything in
                // the response.
                if (type == BlockType.BLOCKED){
                    message = "You will no longer see all this user‘s comments, replies or VShow/Other Deal posts";
                }else {
                    message = "Thank you for reporting.";
                }
                runOnUiThread(()->Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // On failure the server message is shown as it came.
                runOnUiThread(()->Toast.makeText(mContext,errorMessage,Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * Asks the user to confirm a block; Cancel only closes, and Confirm sends the block as report
     * type 2 and then closes the dialog.
     */
    private void showBlockedDialog(BlockType type,String userId,String commentId){
        View dialogView = getLayoutInflater().inflate(R.layout.layout_report_confrim_dialog,null);
        TextView tvCancel = dialogView.findViewById(R.id.report_cancel);
        TextView tvConfirm = dialogView.findViewById(R.id.report_confirm);
        android.app.AlertDialog alertDialog = new android.app.AlertDialog
                .Builder(mContext,R.style.CustomDialog)
                .setView(dialogView).show();
        tvCancel.setOnClickListener(v -> alertDialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            blockUserOrReportComment(type,userId,commentId,2,1);
            alertDialog.dismiss();
        });
    }

    /**
     * Shorthand for findViewById; the return type is taken from the field it is assigned to, so a
     * layout id of the wrong view type throws ClassCastException on that assignment.
     */
    private <T extends View> T f(int id) {
        return findViewById(id);
    }

    /**
     * Binds the views, then runs setup in a fixed order: the presenter must exist before initInfo
     * because initInfo sends the detail request; initInfo must run before initMediaBanner, which
     * reads image_large from the productInfo extra, before the shop request, which needs
     * mProductId, and before showGetCouponGuide, which reads isFromRecommendDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity_new);
        mContext = this;
        mScrollView = f(R.id.scroll_view);
        mTvDiscount = f(R.id.tv_discount);
        tv_discount_include = f(R.id.tv_discount_include);
        mIvImage = f(R.id.iv_image);
        mTvTile = f(R.id.tv_title);
        mTvExpires = f(R.id.tv_expires);
        mTvDays = f(R.id.tv_days);
        mTvExpireTimeunit = f(R.id.tv_expire_timeunit);
        mTvFinalPrice = f(R.id.tv_final_price);
        mTvOldPrice = f(R.id.tv_old_price);
        // ORs in the strike-through flag so the old price keeps its other paint flags.
        mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvShipping = f(R.id.tv_shipping);
        mTvOpen = f(R.id.tv_open);
        tv_product_detail = f(R.id.tv_product_detail);
        mTvDescription = f(R.id.tv_description);
        ll_desc=f(R.id.ll_desc);
        mTvSeeMore = f(R.id.tv_more);
        mVgComment = f(R.id.vg_comment);
        mVgGood = f(R.id.vg_good);
        iv_up_bottom=f(R.id.iv_up_bottom);
        mVgLike = f(R.id.vg_like);
        mVgBad = f(R.id.vg_bad);
        mIvCollected = f(R.id.iv_collected);
        mTvNum1 = f(R.id.tv_num1);
        mTvNum2 = f(R.id.tv_num2);
        mTvNum3 = f(R.id.tv_num3);
        mTvNum4 = f(R.id.tv_num4);
        mBtvGet = f(R.id.btv_get);
        mBtvInput = f(R.id.btv_input);
        mLayoutHotComment = f(R.id.hot_comment_layout);
        mLayoutComment = f(R.id.comment_layout);

        mIvShare = f(R.id.iv_share);
        iv_share_bottom=f(R.id.iv_share_bottom);

        mIvUp = f(R.id.iv_up);
        mIvDown = f(R.id.iv_down);
        mTvTitleHotComment = f(R.id.tv_title_hot_comment);
        mTvTitleComment = f(R.id.tv_title_comment);
        mVgNote = f(R.id.vg_note);
        mIvNote = f(R.id.iv_note);
        mTvNote = f(R.id.tv_note);
        vg_note_all=f(R.id.vg_note_all);
        mVgChat = f(R.id.vg_chat);
        mIvChat = f(R.id.iv_chat);
        reportView = f(R.id.report_view);
        sharePopView = f(R.id.share_pop_view);
        vgStore = f(R.id.vg_store);
        tvStore = f(R.id.tv_store_name);
        btvStoreFollow = f(R.id.btv_follow);
        iv_express = f(R.id.iv_express);
        tvNotExist = f(R.id.tv_not_exist);
        ll_indicators = f(R.id.ll_indicators);
        rl_detailed_page_title=f(R.id.rl_detailed_page_title);

        mTView = f(R.id.tv_value);
        relativeLayout  = f(R.id.relativelayout);

        fl_variations = f(R.id.fl_variations);
        ll_variation = f(R.id.ll_variation);
        select_spiner_layout = f(R.id.layout);
        speratorline_above_variation = f(R.id.speratorline_above_variation);
        speratorline_above_desc=f(R.id.speratorline_above_desc);
        seperatorline_above_comment=f(R.id.seperatorline_above_comment);
        ll_about_product=f(R.id.ll_about_product);
        tv_product_content=f(R.id.tv_product_content);
        ll_see_more=f(R.id.ll_see_more);
        ll_see_less=f(R.id.ll_see_less);
        iv_lottery_entry = f(R.id.iv_lottery_entry);
        // All these views share one listener, onClick, which tells them apart by identity or id.
        mTvOpen.setOnClickListener(this);
        mTvSeeMore.setOnClickListener(this);
        mBtvInput.setOnClickListener(this);
        mVgComment.setOnClickListener(this);
        mVgGood.setOnClickListener(this);
        iv_up_bottom.setOnClickListener(this);
        mVgBad.setOnClickListener(this);
        mVgLike.setOnClickListener(this);
        mBtvGet.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        iv_share_bottom.setOnClickListener(this);
        mVgChat.setOnClickListener(this);
        tvStore.setOnClickListener(this);
        btvStoreFollow.setOnClickListener(this);
        tvNotExist.setOnClickListener(this);
        view_search = f(R.id.view_search);
        view_search.setOnClickListener(this);

        // The report panel calls onClick for submit and onResult when it wants a picture from the
        // gallery.
        reportView.setSubmitListener(this);
        reportView.setOnResultApi(this);

        // The share panel's submit also goes to onClick, which tells it apart from the report
        // submit by comparing with sharePopView.btvSubmit.
        sharePopView.setSubmitListener(this);

        ll_see_less.setOnClickListener(this);
        ll_see_more.setOnClickListener(this);
        iv_lottery_entry.setOnClickListener(this);

        mPresenter = new DetailPresenter(this);

        // Reads the product id and search context from the deep link or extras and sends the first
        // detail request.
        initInfo();

        // Sets up the banner with the one image known so far; setupMediaBanner replaces the data
        // once the media list arrives.
        initMediaBanner();

        // Loads the shop, media and follow state; its answer reaches setupOtherInfo through
        // callBackDoSuccess.
        mPresenter.doGetShopAndOtherInfo(UserInfo.getInstance().token, mProductId);

        // Decides now whether the first-time coupon guide appears.
        showGetCouponGuide();

        // Reloads the page when a reply or comment elsewhere in the app sends
        // "action.refreshCommentReply".
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action.equals("action.refreshCommentReply")){
                    refreshData();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshCommentReply");
        // From API 33 a receiver must declare whether it is exported; RECEIVER_NOT_EXPORTED limits
        // it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }

        // Subscribes onMessageEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // An empty token means no user is logged in, and only then is the server asked whether the
        // sweepstake entry may be shown.
        if (UserInfo.getInstance().token.length() == 0) {
            mPresenter.doGetAllowShowSweepstakeWindow();
        }
    }

    //首次详情页获取优惠券新手引导
    private void showGetCouponGuide() {
        // From a recommendation dialog the guide opens at once; otherwise a cached
        // "first_detail_get_coupon" value of 1 opens it, and when no value is cached the profile
        // is fetched and doGetMyInfo4CreateActSuc decides.
        if (isFromRecommendDialog){
            initGetCouponGuideDialog();
        }else {
            if (UserInfo.isContainsKey(SoldedexApplication.getContext(),"first_detail_get_coupon")) {
                if (UserInfo.getFirDetailGetCouponVal(SoldedexApplication.getContext()) == IS_FIRST_DETAIL_GET_COUPON) {
                    initGetCouponGuideDialog();
                }
            } else {
                // The tag "doGetMyInfo4CreateAct" routes the answer to doGetMyInfo4CreateActSuc,
                // not to the coupon follow-up in doGetMyInfoSuccess.
                mPresenter.doGetMyInfo("doGetMyInfo4CreateAct");
            }
        }
    }

    //首次详情页获取优惠券对话框
    private void initGetCouponGuideDialog() {
        // Builds and shows the bottom guide dialog whose single button requests the coupon.
        View mDialogView = getLayoutInflater().inflate(R.layout.dialog_get_coupon_guide, null, false);
        btv_guide_get_coupon = mDialogView.findViewById(R.id.btv_guide_get_coupon);

        btv_guide_get_coupon.setOnClickListener(v -> {
            // setStates(false, true) is the state used while a request runs; the error handlers
            // restore setStates(true, false).
            btv_guide_get_coupon.setStates(false, true);

            BuryingPointHelper.logEvent("96_prodectDetailsGetCoupon","详情页领码");

            // Unlike clickGet, the guide sends null search type, id and position.
            mPresenter.doGetCoupon(UserInfo.getInstance().token,mProductId, null, null, null, mBuryPointModule);
        });

        // Cannot be cancelled, so it stays until a coupon callback or guideJudgement dismisses it.
        dialog=new AlertDialog.Builder(this).setView(mDialogView).setCancelable(false).create();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Zero padding, a transparent background, bottom gravity and full width make the
            // dialog sit along the bottom edge.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }

        // Showing a dialog on a finishing activity can fail with a bad window token, so it is
        // shown only while the activity is live.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Reloads both comment lists on every resume, so a comment posted in CommentSubmitActivity
     * appears on return; with no product id, as after a deep link without "pid", nothing is
     * requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mProductId)){
            UserInfo userInfo = UserInfo.getInstance();
            mPresenter.doGetHotComment(userInfo.token, mProductId);
            mPresenter.doGetComment(userInfo.token, mProductId);
        }
    }

    /***
     * 显示spinner列表
     */
    private void showSpinWindow(){
        // Opens the option list under the picker row at the row's width; mSpinerPopWindow is null
        // unless setupInfo found a type-2 option map.
        if(mSpinerPopWindow !=null){
            mSpinerPopWindow.setWidth(relativeLayout.getWidth());
            mSpinerPopWindow.showAsDropDown(relativeLayout);
        }

    }


    /***
     * 初始化视频及图片
     */
    private void initMediaBanner(){
        // Starts the banner with image_large only, which is set when the productInfo extra was
        // given; the full list replaces it in setupMediaBanner.
        mBannerMedia = (XBanner)findViewById(R.id.banner_media);
        ArrayList<String> imageList = new ArrayList<>();

        if (image_large != null) {
            imageList.add(image_large);
        }

        // The single product image view is hidden once the banner has an image, so the two do not
        // show the same picture.
        if (imageList != null && imageList.size() > 0){
            mIvImage.setVisibility(View.GONE);
        }
        mBannerMedia.setBannerData(R.layout.media_banner_item, imageList);
        // Binds each banner page; the play icon is shown on the last page when a video link
        // exists, because setupOtherInfo adds an extra last slot for the video.
        mBannerMedia.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = view.findViewById(R.id.iv_banner);
                ImageView videoView = view.findViewById(R.id.iv_play);

                videoView.setVisibility(View.GONE);

                // Compared with mImages, the list setupOtherInfo builds; the banner's own data is
                // a copy of it.
                if((position + 1) == mImages.size()){
                    if (ObjectUtil.getString(mProductVideoLink).length() != 0) {
                        videoView.setVisibility(View.VISIBLE);
                    }
                }

                String url = ObjectUtil.getString(model);

                // Uses the default image both while loading and when the load fails.
                Glide.with(mContext).load(url).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(imageView);
            }
        });

        mBannerMedia.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Opens the full-screen viewer at the tapped position; it gets image_large alone
                // until mImages is filled, then the whole list plus the video link.
                Intent intent = new Intent(mContext,PhotoActivity.class);
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(image_large);
                if(mImages.size() != 0){
                    imageList.clear();
                    imageList.addAll(mImages);
                }
                intent.putExtra("imageUrls",imageList);
                intent.putExtra("currentIndex",position);
                intent.putExtra("videoLink",mProductVideoLink);
                mContext.startActivity(intent);
                String itemName = "DealDetailTapPic";
                // A tap on the last slot of a product with a video is logged as a video play, any
                // other tap as a picture tap.
                if (mProductVideoLink.length() != 0 && position == imageList.size() - 1){
                    itemName = "DealDetailPlayVideo";
                }
                Bundle bundle = new Bundle();
                bundle.putString("item_name", itemName);
                FirebaseAnalytics.getInstance(mContext).logEvent("select_content", bundle);
            }
        });

        mBannerMedia.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String itemType = "DealDetailScrollPic";
                Bundle bundle = new Bundle();
                bundle.putString("item_name", itemType);
                FirebaseAnalytics.getInstance(mContext).logEvent("select_content", bundle);

                changeIndicatorBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Copies the list so later changes to mImages leave the banner data alone, turns off
     * auto-play, and shows indicators only for more than one image.
     */
    private void setupMediaBanner(ArrayList<String> imageArray,String videoLink){
        runOnUiThread(()->{
            ArrayList<String> imageList = new ArrayList<>(imageArray);
            if (imageList != null && imageList.size() > 0){
                mIvImage.setVisibility(View.GONE);
            }
            mBannerMedia.setAutoPlayAble(false);
            mBannerMedia.setBannerData(R.layout.media_banner_item, imageList);

            if (imageList.size() >1) {
                ll_indicators.setVisibility(View.VISIBLE);
                showIndicators(imageList);
            }
        });
    }

    /**
     * Adds one tappable indicator per image: the first is 18dp wide, the others 10dp, all 4dp high
     * with a 4dp left margin. Each view stores its index under R.id.indicator_pos, and a tap moves
     * the banner there.
     */
    private void showIndicators(ArrayList imageList) {
        iv_indicators = new ArrayList<>();
        int mLeftMargin = ScreenUtils.dip2px(this, 4);
        int mHeight = ScreenUtils.dip2px(this, 4);
        int mFirstImageViewWidth = ScreenUtils.dip2px(this, 18);
        int mOtherImageViewWidth = ScreenUtils.dip2px(this, 10);
        for (int i = 0; i < imageList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setTag(R.id.indicator_pos, i);
            imageView.setOnClickListener(v -> {
                Object tag = imageView.getTag(R.id.indicator_pos);
                // The tag was set above, so it is only null if something cleared it.
                if (tag != null) {
                    int position = (int) tag;
                    mBannerMedia.setBannerCurrentItem(position);
                    changeIndicatorBackground(position);
                }
            });
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params;
            if (i == 0) {
                params = new LinearLayout.LayoutParams(mFirstImageViewWidth, mHeight);
                params.leftMargin = mLeftMargin;
                imageView.setImageResource(R.drawable.first_indicator_bg_select);
            } else {
                params = new LinearLayout.LayoutParams(mOtherImageViewWidth, mHeight);
                params.leftMargin = mLeftMargin;
                imageView.setImageResource(R.drawable.indicator_bg);
            }
            ll_indicators.addView(imageView, params);
            iv_indicators.add(imageView);
        }
    }

    /**
     * The first indicator has its own wide drawables, so index 0 is handled apart. With four
     * indicators and currentIndex 2: indicator 0 gets first_indicator_bg, indicator 2
     * indicator_bg_select, and 1 and 3 indicator_bg.
     */
    private void changeIndicatorBackground(int currentIndex) {
        if (iv_indicators == null) {
            return;
        }
        if (currentIndex == 0) {
            for (int i = 0; i < iv_indicators.size(); i++) {
                if (i == 0) {
                    iv_indicators.get(i).setImageResource(R.drawable.first_indicator_bg_select);
                } else {
                    iv_indicators.get(i).setImageResource(R.drawable.indicator_bg);
                }
            }
        } else {
            for (int i = 0; i < iv_indicators.size(); i++) {
                if (i == 0) {
                    iv_indicators.get(i).setImageResource(R.drawable.first_indicator_bg);
                } else if (currentIndex == i) {
                    iv_indicators.get(i).setImageResource(R.drawable.indicator_bg_select);
                } else {
                    iv_indicators.get(i).setImageResource(R.drawable.indicator_bg);
                }
            }
        }
    }

    //首页抽奖
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginMsg4RegSweepstake msg) {
        // Hides the sweepstake entry when a LoginMsg4RegSweepstake event is posted;
        // ThreadMode.MAIN delivers it on the main thread, so the view can be changed directly.
        iv_lottery_entry.setVisibility(View.GONE);
    }

    /**
     * Releases what onCreate and startTimer set up; the countdown runnable reposts itself every
     * second and would go on updating the button without removeCallbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mBroadcastReceiver);
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Takes the product either from a deep link with scheme "pd", host "android.action", path
     * "/product_detail" and a "pid" query, or from the extras. In the deep-link case the search
     * context is still null when the detail request goes out.
     */
    public void initInfo(){
        Bundle bundle = this.getIntent().getExtras();
        boolean isJumpUrl = false;
        SerializableMap mProductInfoObj;
        String token ;
        UserInfo userInfo ;
        // A deep link is read with or without extras; a link from outside the app has none.
        if (bundle != null || getIntent().getData() != null) {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                if("pd".equals(scheme) && "android.action".equals(host)
                        && "/product_detail".equals(path) ){
                    // Set as soon as the URI matches, even without a "pid", so the extras below
                    // are then skipped.
                    isJumpUrl = true;
                    String productId = uri.getQueryParameter("pid");
                    if(productId != null){
                        mProductId =productId;
                        userInfo = UserInfo.getInstance();
                        token = userInfo.token;
                        mPresenter.doGetProductDetail(token,mProductId,mType,mTypeID,mSearchPostion);
                    }
                }
            }

            // A full productInfo map fills the screen at once through setupBaseInfo; otherwise
            // only the id and the recommendation flag come in and the screen waits for the detail
            // response.
            if(!isJumpUrl){
                mProductInfoObj = (SerializableMap)bundle.get("productInfo");
                if(mProductInfoObj != null){
                    Map<String, Object> info =mProductInfoObj.getMap();
                    setupBaseInfo(info);
                }else {
                    mProductId = (String)bundle.get("productId");
                    isFromRecommendDialog = bundle.getBoolean("isFromRecommendDialog", false);
                }

                // Search context and analytics module from the caller, sent with later requests.
                mType = bundle.getString("search_type");
                mTypeID =bundle.getString("search_type_id");
                mSearchPostion = bundle.getString("search_position");
                mBuryPointModule = bundle.getString("key_bury_point_module");
                userInfo = UserInfo.getInstance();
                token = userInfo.token;
                // Both extras branches send the same full detail request; its answer reaches
                // setupInfo.
                mPresenter.doGetProductDetail(token,mProductId,mType, mTypeID, mSearchPostion);
            }
        }
    }

    /**
     * 刷新详情及评论
     */
    private void refreshData(){
        // Reloads the detail and both comment lists; called by the broadcast receiver.
        UserInfo userInfo = UserInfo.getInstance();
        mPresenter.doGetProductDetail(userInfo.token,mProductId,mType, mTypeID, mSearchPostion);
        mPresenter.doGetHotComment(userInfo.token, mProductId);
        mPresenter.doGetComment(userInfo.token, mProductId);
    }

    /**
     * 设置产品基本信息
     */
    private void setupBaseInfo(Map<String, Object> map) {

        // Fills the header from a product map; it runs once for the productInfo extra and again
        // with the "product" map of the detail response, so later values overwrite earlier ones.
        if(map.containsKey("product_id")){
            mProductId = (String)map.get("product_id");
        }

        // "discount_display" is shown as given followed by "OFF"; without it the plain "discount"
        // number gets "% OFF", so a discount of 30 shows "30% OFF".
        if(map.containsKey("discount_display")){
            mTvDiscount.setText(map.get("discount_display") + "OFF");
        }else{
            mTvDiscount.setText(map.get("discount") + "% OFF");
        }
        // 处理额外的折扣价格，不显示，则隐藏该部分的文字
        if(map.get("amz_discount_display") != null) {
            String discountInclude = map.get("amz_discount_display").toString();
            if (!"".equals(discountInclude)) {
                tv_discount_include.setVisibility(View.VISIBLE);
                tv_discount_include.setText(discountInclude);
            } else {
                tv_discount_include.setVisibility(View.GONE);
            }
        }else{
            tv_discount_include.setVisibility(View.GONE);
        }

        // "expiry" is compared with 86400, 3600 and 60, so it counts seconds; zero or a missing
        // key hides the expiry line.
        double mExpireInMilliseconds = 0;
        if(map.containsKey("expiry")){
            String expiry = String.valueOf(map.get("expiry"));
            mExpireInMilliseconds = Double.parseDouble(expiry);
        }
        if (mExpireInMilliseconds <= 0){
            mTvExpires.setVisibility(View.INVISIBLE);
            mTvDays.setVisibility(View.INVISIBLE);
            mTvExpireTimeunit.setVisibility(View.INVISIBLE);
        }
        else if (mExpireInMilliseconds > 86400){
            mTvExpires.setVisibility(View.VISIBLE);
            mTvDays.setVisibility(View.VISIBLE);
            mTvExpireTimeunit.setVisibility(View.VISIBLE);
            //大于1天，则显示天
            if ((  (int) mExpireInMilliseconds / 86400) == 1) {
                mTvDays.setText("1");
                mTvExpireTimeunit.setText(" day");
            } else { //超过1天，显示天数
                mTvDays.setText( "" + (int) ( mExpireInMilliseconds / 86400));
                mTvExpireTimeunit.setText(" days");
            }
        }else{
            mTvExpires.setVisibility(View.VISIBLE);
            mTvDays.setVisibility(View.VISIBLE);
            mTvExpireTimeunit.setVisibility(View.VISIBLE);
            //小于1天大于1小时，则显示小时
            if (mExpireInMilliseconds > 3600){
                if ( ( (int) mExpireInMilliseconds / 3600) == 1) {
                    mTvDays.setText("1");
                    mTvExpireTimeunit.setText(" hours");
                } else {
                    mTvDays.setText( "" + (int) (mExpireInMilliseconds / 3600));
                    mTvExpireTimeunit.setText(" hours");
                }
            } else {	//小于1小时，则显示分钟
                // An hour or less shows minutes: 3000 gives 50, and 60 seconds or less still shows
                // "1 minutes".
                if (mExpireInMilliseconds > 60) {
                    mTvDays.setText(  "" + (int) (mExpireInMilliseconds / 60));
                    mTvExpireTimeunit.setText(" minutes");
                } else {
                    mTvDays.setText("1");
                    mTvExpireTimeunit.setText(" minutes");
                }
            }
        }

        // The product image is loaded into the single image view before the banner takes over.
        image_large=(String)map.get("image_large");
        GlideLoadUtils.getInstance().glideLoad(mContext,image_large, mIvImage, R.mipmap.default_image);
        String priceCurrencyShow = (String)map.get("currency_show");
        mTvFinalPrice.setText(priceCurrencyShow + map.get("final_price"));
        mTvOldPrice.setText(priceCurrencyShow + map.get("price"));
        // The express icon is the FBM one unless "fba" is one of the two codes checked below,
        // which also hide the shipping line.
        boolean isShowShipping = true;
        iv_express.setImageResource(R.mipmap.fbm_cpxq);
        String fbaFlag = (String) map.get("fba");
        if(!EmptyUtils.isEmpty(fbaFlag)){
            if(fbaFlag.equals("FBA")||fbaFlag.equals("AMZ")){
                iv_express.setImageResource(R.mipmap.cp_fba);
                isShowShipping = false;
            }
        }

        if(isShowShipping){
            mTvShipping.setVisibility(View.VISIBLE);
            if(map.get("shipping") != null){
                String mShippingPrice =map.get("shipping").toString();

                // A shipping value of "0" shows free shipping; otherwise the line needs a currency
                // to be built.
                if("0".equals(mShippingPrice)){
                    mTvShipping.setText(R.string.free_shipping);
                }else if(map.get("currency_show") != null && !"".equals(map.get("currency_show").toString())){

                    String shippingPriceID = map.get("currency_show").toString()+mShippingPrice;

                    // The bold span runs from index 2, after "+ ", to 9 characters before the end,
                    // before " shipping". With "$" and "4.99" the text "+ $4.99 shipping" has
                    // length 16 and the span covers [2, 7), that is "$4.99".
                    String shippingStr = "+ "+shippingPriceID+ " shipping";
                    SpannableString doLoginStr = new SpannableString(shippingStr);
                    doLoginStr.setSpan(new StyleSpan(Typeface.BOLD), 2, shippingStr.length() - 9,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvShipping.setText(doLoginStr);

                }
            }else{
                mTvShipping.setText(R.string.free_shipping);
            }
        }else{
            mTvShipping.setVisibility(View.GONE);
        }
        // Posted so iv_express has been measured; the first line of the title is indented by the
        // icon width plus 4dp so the text starts after the icon, and the next lines use the full
        // width.
        iv_express.post(()->{
            if (map.get("art_name") != null) {
                String title = map.get("art_name").toString();
                SpannableString spannableString = new SpannableString(title);
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(iv_express.getWidth() + ScreenUtils.dip2px(mContext, 4), 0);
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mTvTile.setText(spannableString);
            }
        });

        // A coming-soon deal disables the coupon button and counts down; "countdown" is in
        // seconds, so 90 sets the end 90000 ms from now, and it must be a Double for this cast to
        // work.
        if(map.containsKey("deal_status")
                && "Coming Soon".equalsIgnoreCase(((String) map.get("deal_status")))){
            mBtvGet.setStates(false, false);
            double countdown = ((Double) map.get("countdown")) * 1000;
            startTimer(new Date(System.currentTimeMillis() + (long) countdown));
        }

        if(map.containsKey("status") && "Countdown".equalsIgnoreCase(((String) map.get("status")))){
            mBtvGet.setStates(false, false);
            double countdown = ((Double) map.get("countdown")) * 1000;
            startTimer(new Date(System.currentTimeMillis() + (long) countdown));
        }
    }
    /**
     * Fills the full screen from the detail response: mAllDetailInfo takes the "data" map,
     * setupBaseInfo handles the header, and the rest sets variations, bullet points, button mode,
     * counters, favourite and like state, and finally the chat fields.
     */
    public void setupInfo(Map<String, Object> map){
        Map<String, Object> data =(Map<String, Object>) map.get("data");
        mAllDetailInfo =data;
        Log.i("All product info",mAllDetailInfo.keySet().toString());
        if(mAllDetailInfo == null){
            return;
        }

        // Kept for the open and buy-now buttons; it stays null when the key is missing, and
        // clickAmazon then does nothing.
        mAmazonLink =(String)mAllDetailInfo.get("amazon_link");

        Map<String, Object> product =(Map<String, Object>)data.get("product");

        setupBaseInfo(product);

        // Concatenation turns a null into the text "null", so a missing variation_type never
        // equals "2".
        String variationType = product.get("variation_type")+"";

        //child_product_type为0时，是非多样产品（即single）。
        //child_product_type为1时，child_product为列表，属于Note。
        //child_product_type为2时，child_product为map，key为选项，value为对应的多样列表，属于select spinner。
        if(product.containsKey("child_product_type")){
            if(product.get("child_product_type")==null){
                ll_variation.setVisibility(View.GONE);
                speratorline_above_variation.setVisibility(View.GONE);

            }else {
                // Numbers from the response can arrive as decimals, so "1.0" loses its last two
                // characters and becomes "1"; this works for one digit after the dot.
                String childProducType =product.get("child_product_type").toString();
                if(childProducType.contains(".")){
                    childProducType =childProducType.substring(0,childProducType.length()-2);
                }

                //非多样产品（即single）。
                if("0".equals(childProducType)){
                    // A single product with variation_type "2" shows the variation area with only
                    // vg_note_all; other single products hide it.
                    if(variationType.equals("2")){
                        ll_variation.setVisibility(View.VISIBLE);
                        speratorline_above_variation.setVisibility(View.VISIBLE);
                        mVgNote.setVisibility(View.GONE);
                        select_spiner_layout.setVisibility(View.GONE);
                        vg_note_all.setVisibility(View.VISIBLE);
                    }else{
                        ll_variation.setVisibility(View.GONE);
                        speratorline_above_variation.setVisibility(View.GONE);
                    }

                }else if("1".equals(childProducType)){
                    //Note
                    ll_variation.setVisibility(View.VISIBLE);
                    speratorline_above_variation.setVisibility(View.VISIBLE);
                    mVgNote.setVisibility(View.VISIBLE);
                    select_spiner_layout.setVisibility(View.GONE);
                    vg_note_all.setVisibility(View.GONE);

                    // Built only while no tag adapter exists, so a refresh keeps the tags already
                    // shown; a value that is not a list is logged and leaves variations as it was.
                    if(product.get("child_product")!= null && mTagAdapter==null){
                        try {
                            variations =(List) product.get("child_product");
                        }catch (ClassCastException cce){
                            XLogger.d(TAG,cce.getMessage());
                        }
                        if (variations != null&&variations.size()>0) {
                            fl_variations.setVisibility(View.VISIBLE);
                            mTagAdapter = new TagAdapter<String>(variations) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView view = (TextView) LayoutInflater.from(DetailActivity.this).inflate(R.layout.item_variation_detailedpage, fl_variations, false);
                                    if(s != null){
                                        view.setText(s);
                                    }
                                    return view;
                                }
                            };
                            fl_variations.setAdapter(mTagAdapter);
                            try{
                                // Preselects the first tag; errors from the adapter are only
                                // logged.
                                fl_variations.getAdapter().setSelectedList(0);
                            }catch (Exception e){
                                XLogger.d(TAG,e.getMessage());
                            }
                        }

                    }

                }else if("2".equals(childProducType)){
                    //select_spiner
                    if(product.get("child_product")!= null && mAdapter==null){
                        try{
                            mSizeColorMap =(Map<String,List<String>>)product.get("child_product");
                            if(mSizeColorMap != null&&mSizeColorMap.size()>0){
                                ll_variation.setVisibility(View.VISIBLE);
                                speratorline_above_variation.setVisibility(View.VISIBLE);
                                mVgNote.setVisibility(View.VISIBLE);
                                select_spiner_layout.setVisibility(View.VISIBLE);
                                vg_note_all.setVisibility(View.GONE);

                                // Only the first key in the map's iteration order is used, because
                                // of the break; its name goes into the picker label and its list
                                // into the tags, and onItemClick shows the others.
                                Set<String> keys = mSizeColorMap.keySet();
                                for (String key : keys) {
                                    mTView.setText(key);
                                    if (mTagAdapter == null) {
                                        variations = mSizeColorMap.get(key);
                                        if (variations != null&&variations.size()>0) {
                                            fl_variations.setVisibility(View.VISIBLE);
                                            mTagAdapter = new TagAdapter<String>(variations) {
                                                @Override
                                                public View getView(FlowLayout parent, int position, String s) {
                                                    TextView view = (TextView) LayoutInflater.from(DetailActivity.this).inflate(R.layout.item_variation_detailedpage, fl_variations, false);
                                                    if(s != null){
                                                        view.setText(s);
                                                    }
                                                    return view;
                                                }
                                            };
                                            fl_variations.setAdapter(mTagAdapter);
                                            try{
                                                fl_variations.getAdapter().setSelectedList(0);
                                            }catch (Exception e){
                                                XLogger.d(TAG,e.getMessage());
                                            }
                                        }

                                    }
                                    break;
                                }

                                // The popup lists every option name in key order, so the first
                                // entry matches the label set above.
                                mListType.clear();
                                mListType.addAll(mSizeColorMap.keySet());
                                mAdapter = new SpinerAdapter(this, mListType);
                                mSpinerPopWindow = new SpinerPopWindow(this);
                                mSpinerPopWindow.setAdatper(mAdapter);
                                mSpinerPopWindow.setItemListener(this);
                            }
                        }catch (ClassCastException cce){
                            XLogger.d(TAG,cce.getMessage());
                        }

                    }

                }
            }
        }else {
            ll_variation.setVisibility(View.GONE);
            speratorline_above_variation.setVisibility(View.GONE);
        }

        // "bullet_points" fills "about this product" only when it holds more than whitespace; the
        // full text is kept in mProductContent for "see more".
        if(product.containsKey("bullet_points")){
            if(product.get("bullet_points")!=null){
                String mProductContentValue =(String)product.get("bullet_points");
                if(!"".equals(mProductContentValue.trim())){
                    mProductContent=mProductContentValue;
                    ll_about_product.setVisibility(View.VISIBLE);
                    tv_product_content.setText(mProductContentValue);
                    ll_see_less.setVisibility(View.GONE);
                    ll_see_more.setVisibility(View.GONE);
                    // Posted so the TextView has laid out its lines. Over 10 lines, the text is
                    // cut at getLineEnd(10), the end of the eleventh line, and "..." is added: a
                    // 14-line text shows 11 lines and the see-more row.
                    tv_product_content.post(() -> {
                        if(tv_product_content.getLineCount()>10){
                            int index = tv_product_content.getLayout().getLineEnd(10);
                            CharSequence tempText = tv_product_content.getText().subSequence(0,index)+"...";
                            tv_product_content.setText(tempText);
                            ll_see_more.setVisibility(View.VISIBLE);
                            ll_see_less.setVisibility(View.GONE);
                        }
                    });

                }else{
                    ll_about_product.setVisibility(View.GONE);
                }
            }else{
                ll_about_product.setVisibility(View.GONE);
            }
        }else{
            ll_about_product.setVisibility(View.GONE);
        }
        //启动计时器的显示后
        if(product.containsKey("deal_status")
                && "Coming Soon".equalsIgnoreCase(((String) map.get("deal_status")))){
            mBtvGet.setStates(false, false);
            double countdown = ((Double) map.get("countdown")) * 1000;
            startTimer(new Date(System.currentTimeMillis() + (long) countdown));
        }

        if(product.containsKey("status") && "Countdown".equalsIgnoreCase(((String) map.get("status")))){
            mBtvGet.setStates(false, false);
            double countdown = ((Double) map.get("countdown")) * 1000;
            startTimer(new Date(System.currentTimeMillis() + (long) countdown));
        }
        // Expiry at or below zero forces "Expired" and disables the button, overriding any
        // countdown set above.
        if((Double) product.get("expiry") <= 0){
            mTvExpires.setVisibility(View.INVISIBLE);
            mTvDays.setVisibility(View.INVISIBLE);
            mTvExpireTimeunit.setVisibility(View.INVISIBLE);
            mBtvGet.setTitleText("Expired");
            mBtvGet.setStates(false, false);
        }else {
            // Choice group 3 puts the button straight into buy-now mode, with the code taken from
            // "product_voucher" and copied by clickGet.
            if((Double) product.get("a_choice_group") == 3){
                mBtvGet.setTitleText(mStrBuyNow);
                mBtvGet.setContentColorResource(R.color.detail_buy_now,R.color.bg_edittext_unable,R.color.detail_buy_now);
                mVoucher = product.get("product_voucher").toString();
            }
        }

        // Counters are kept as the text of the raw values; the vote handlers parse them back.
        mUp =""+product.get("up");
        mTvNum2.setText(mUp);

        mDown = ""+product.get("down");
        mTvNum4.setText(mDown);

        mCommentNum = ""+product.get("comment_num");
        // A decimal count such as "12.0" loses its last two characters and shows "12".
        if(mCommentNum.contains(".")){
            mCommentNum =mCommentNum.substring(0,mCommentNum.length()-2);
        }
        mTvNum1.setText(mCommentNum);

        mWishNum = ""+product.get("wishCount");
        mTvNum3.setText(mWishNum);


        // 0 shows the outline icon, anything else the filled one.
        mCollected = (Double)(product.get("collected"));
        if(mCollected == 0){
            mIvCollected.setImageResource(R.mipmap.sc);
        }else{
            mIvCollected.setImageResource(R.mipmap.sc_gl);
        }
        // The description block and its separator show only for a non-empty "diy_description".
        String descContent =(String)product.get("diy_description");
        if(!TextUtils.isEmpty(descContent)){
            mDesc = descContent;
            mTvDescription.setText(descContent);
            ll_desc.setVisibility(View.VISIBLE);
            speratorline_above_desc.setVisibility(View.VISIBLE);
            tv_product_detail.setVisibility(View.VISIBLE);
        }else{
            ll_desc.setVisibility(View.GONE);
            speratorline_above_desc.setVisibility(View.GONE);
            tv_product_detail.setVisibility(View.GONE);
        }

        double uped =(Double)product.get("uped");
        double downed =(Double)product.get("downed");

        // An earlier up vote by this user shows both like icons in their selected state.
        if (uped == 1) {
            mIvUp.setImageResource(R.mipmap.dz);
            iv_up_bottom.setImageResource(R.mipmap.dz_gl);
        }

        // Reads the chat fields last, once mAllDetailInfo is set.
        setupRSInfo();
    }

    /***
     * 设置rs信息
     */
    private void setupRSInfo(){
        // Each toString throws when its key is missing, and the one catch skips every later field,
        // so a missing "email" leaves the seller fields unset and the seller id is not requested.
        if(mAllDetailInfo != null){
            try{
                rs_token=mAllDetailInfo.get("rs_token").toString();
                rs_myEmail=mAllDetailInfo.get("email").toString();
                seller_email=mAllDetailInfo.get("seller_email").toString();
                seller_token=mAllDetailInfo.get("seller_token").toString();
                seller_name = mAllDetailInfo.get("seller_name").toString();
                is_rs=(Double) mAllDetailInfo.get("is_rs");
                // Starts the chain doGetSellerId, then doGetSellerIdSuccess and doGetUnreadCount,
                // which sets the chat badge and the seller_id that clickChat uses.
                if(is_rs == 1){
                    mPresenter.doGetSellerId(seller_token, seller_name);
                }
            }catch (Exception e){
                Log.e("setupRSInfo",e.toString());
            }
        }
    }

    /**
     * 设置店铺、图片视频及关注信息
     * @param map
     */
    private void setupOtherInfo(Map<String, Object> map){
        // Fills the store row, the banner media and the follow button from the shop-and-other-info
        // response.
        Log.i("setupOtherInfo",map.toString());

        Map<String, Object> shopInfo = ObjectUtil.getMap(map,"shop");
        setupStoreInfo(shopInfo);

        image_large=(String)map.get("image_large");
        // image_large goes first, so banner position 0 is the main image.
        mImages.add(image_large);

        List<Map<String, Object>> mediaInfo= (List<Map<String, Object>>)map.get("media");
        if(mediaInfo != null && mediaInfo.size()!=0) {
            String mediaId;
            String mediaUrl;
            for (Map<String, Object> objectMap : mediaInfo) {
                // A "file_type" of 1 marks the video, whose URL is kept apart; every other entry
                // is a picture slot.
                mediaId = "" + objectMap.get("file_type");
                mediaUrl = String.valueOf(objectMap.get("file_url"));
                if(Integer.valueOf(mediaId) == 1){
                    mProductVideoLink = mediaUrl;
                }else{
                    mImages.add(mediaUrl);
                }
            }
            //视频链接不为空，作出相应修改
            if(mProductVideoLink.length() != 0){
                mImages.add(image_large);
            }
        }

        setupMediaBanner(mImages,mProductVideoLink);

        // 1 means the user already follows the store; the button text set here is what
        // clickFollowStore later checks.
        int is_fans = ObjectUtil.getInt(map,"is_fans");
        if (is_fans == 1) { //已关注
            btvStoreFollow.setTitleText("Following");
            btvStoreFollow.setTitleColor(ContextCompat.getColor(DetailActivity.this, R.color.change_pwd_hint));
            btvStoreFollow.setContentNormalColor(R.color.following);
        } else { //未关注
            btvStoreFollow.setTitleText("+ Follow");
            btvStoreFollow.setTitleColor(ContextCompat.getColor(DetailActivity.this, R.color.edittext_has_text));
            btvStoreFollow.setContentNormalColor(R.color.bg_btn_follow);
        }
    }

    /**
     * 设置店铺信息
     * @param map
     */
    private void setupStoreInfo(Map<String, Object> map) {
        // Shows the store row only for a non-empty shop map with "status" 1. Names of 15 or more
        // characters keep their first 15 and get "...", so a 15-character name also gets the dots.
        mShopInfo = map;
        if(mShopInfo.size() != 0){
            int status = ObjectUtil.getInt(mShopInfo,"status");
            if(status == 1){
                String storeName = ObjectUtil.getString(mShopInfo,"name");
                if (storeName.length()>= 15){
                    storeName = storeName.substring(0,15) + "...";
                }
                tvStore.setText(storeName);
                vgStore.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置关注状态 1 是已关注，其他为未关注
     * @param status
     */
    private void setupStoreFollowStatus(int status){
        // Re-enables the button after a follow request, then sets text and colours; the text
        // decides the next action in clickFollowStore.
        btvStoreFollow.setStates(true,false);
        if (status == 1) {
            btvStoreFollow.setTitleText("Following");
            btvStoreFollow.setTitleColor(ContextCompat.getColor(DetailActivity.this, R.color.change_pwd_hint));
            btvStoreFollow.setContentNormalColor(R.color.following);
        } else {
            btvStoreFollow.setTitleText("+ Follow");
            btvStoreFollow.setTitleColor(ContextCompat.getColor(DetailActivity.this, R.color.edittext_has_text));
            btvStoreFollow.setContentNormalColor(R.color.bg_btn_follow);
        }
    }

    /***
     * 启动倒计时
     * @param mUpcomingDate
     */
    public void startTimer(Date mUpcomingDate) {
        // Only the first call starts a countdown; later calls, even with another date, are ignored
        // while mHandler exists.
        if (mHandler == null) {
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // The next tick is posted before anything else, so when the deadline has
                    // passed removeCallbacks below cancels that pending post and the loop ends.
                    mHandler.postDelayed(this, 1000);
                    long currentTim = System.currentTimeMillis();
                    long distanceTim = mUpcomingDate.getTime() - currentTim;
                    long distanceSec = distanceTim / 1000;
                    // Shows the remaining time as HH:MM:SS: 3725 seconds shows 01:02:05, and hours
                    // are not wrapped, so 90000 seconds shows 25:00:00.
                    if (distanceSec >= 0) {
                        String hourStr = String.format("%02d", distanceSec / 3600);
                        String minuStr = String.format("%02d", (distanceSec % 3600) / 60);
                        String secNum = String.format("%02d", (distanceSec % 60));
                        mBtvGet.setTitleText(hourStr + ":" + minuStr + ":" + secNum);
                        mBtvGet.setStates(false, false);
                    } else {
                        // At the deadline the button turns into an enabled "Get Coupon".
                        mHandler.removeCallbacks(mRunnable);
                        mBtvGet.setTitleText("Get Coupon");
                        mBtvGet.setStates(true, false);
                    }
                }
            };

            mHandler.post(mRunnable);
        }
    }


    /***
     * 处理热评
     * @param dataList
     */
    public void handleHotComment(List dataList){
        // Rebuilds the hot comment list. The separator above the comments is shared with
        // handleComment, so whichever list is handled last decides whether it shows.
        if(dataList == null || dataList.size() == 0){
            mTvTitleHotComment.setVisibility(View.GONE);
            seperatorline_above_comment.setVisibility(View.GONE);
            return;
        }
        seperatorline_above_comment.setVisibility(View.VISIBLE);
        mTvTitleHotComment.setVisibility(View.VISIBLE);
        mLayoutHotComment.removeAllViews();
        // The cells of an earlier load are dropped with their views, so the tags index this load.
        mHotCommentCellList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            Map<String, Object> objectData = (Map<String, Object>) dataList.get(i);
            String fromUid = String.valueOf(objectData.get("from_uid"));
            String commentId = String.valueOf(objectData.get("comment_id"));
            // Each cell gets tag 10 + i on its vote and popup views, matching its index in
            // mHotCommentCellList.
            CommentCell cell = new CommentCell(this);
            cell.setupData(objectData);

            cell.setDoGoodListener(commentDoGoodListener, 10 + i);
            cell.setDoBadListener(commentDoBadListener, 10 + i);
            int gravity;
            // The last row gets bottom gravity for its block menu, the other rows top gravity.
            if (i == dataList.size() - 1){
                gravity = Gravity.BOTTOM | Gravity.END;
            }else {
                gravity = Gravity.TOP | Gravity.END;
            }
            cell.setShowPopup(v -> showPopupWindow(v,fromUid,commentId,gravity),10+i);
            mHotCommentCellList.add(cell);

            mLayoutHotComment.addView(cell);
        }
    }

    /**
     * Rebuilds the normal comment list the same way as the hot list, with tags starting at 20.
     */
    public void handleComment(List dataList) {
        if (dataList == null || dataList.size() == 0) {
            mTvTitleComment.setVisibility(View.GONE);
            seperatorline_above_comment.setVisibility(View.GONE);
            return;
        }
        mTvTitleComment.setVisibility(View.VISIBLE);
        seperatorline_above_comment.setVisibility(View.VISIBLE);

        mLayoutComment.removeAllViews();
        mCommentCellList.clear();

        for (int i = 0; i < dataList.size(); i++) {
            Map<String, Object> objectInfo = (Map<String, Object>) dataList.get(i);
            String fromUid = String.valueOf(objectInfo.get("from_uid"));
            String commentId = String.valueOf(objectInfo.get("comment_id"));
            CommentCell cell = new CommentCell(this);
            cell.setupData(objectInfo);
            cell.setDoGoodListener(commentDoGoodListener, 20 + i);
            cell.setDoBadListener(commentDoBadListener, 20 + i);
            int gravity;
            if (i == dataList.size() -1){
                gravity = Gravity.BOTTOM | Gravity.END;
            }else {
                gravity = Gravity.TOP | Gravity.END;
            }
            cell.setShowPopup(v -> showPopupWindow(v,fromUid,commentId,gravity),20+i);
            mCommentCellList.add(cell);

            mLayoutComment.addView(cell);
        }

        // Five or more comments add a "More Comments" row that opens the full list.
        if (dataList.size() >= 5) {
            View cellView = LayoutInflater.from(DetailActivity.this).inflate(R.layout.comment_more_cell,null);
            TextView tvMore = cellView.findViewById(R.id.tv_more_comments);
            // The text is set after two seconds, so that the total from the detail response is
            // likely to be in mCommentNum; without it the row shows plain "More Comments".
            tvMore.postDelayed(() -> {
                if (!TextUtils.isEmpty(mCommentNum)){
                    String more = "More Comments（ " + mCommentNum + " ）";
                    tvMore.setText(more);
                }else {
                    tvMore.setText("More Comments");
                }
            }, 2000);
            cellView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "DealDetailMoreComment");
                FirebaseAnalytics.getInstance(mContext).logEvent("select_content", bundle);
                Intent intent = new Intent(mContext, CommentsMoreActivity.class);
                intent.putExtra("productId", mProductId);
                startActivity(intent);
            });

            mLayoutComment.addView(cellView);
        }


        //需要时滚动到评论区
        String jumpToComments = getIntent().getStringExtra("jumpToComments");
        // Callers can pass "jumpToComments" = "1" to open the page at the comments; the scroll is
        // posted so the layout has positions.
        if (jumpToComments != null && jumpToComments.equals("1")) {
            mScrollView.post(() -> {
                mScrollView.scrollTo(0, mLayoutComment.getTop());
            });
        }

    }

    /**
     * The first branches work without a login: share, option picker, text folding, search,
     * comments, open link, store and sweepstake. All other views go to the login-checked switch
     * below.
     */
    @Override
    public void onClick(View view) {
        if (view == mIvShare || view== iv_share_bottom) {
            clickShare();
        } else if(view == relativeLayout){
            showSpinWindow();
        } else if (view == mTvSeeMore) {
        } else if (view == ll_see_less) {
            // "See less" cuts the text again at the end of the eleventh line, as setupInfo does.
            ll_see_less.setVisibility(View.GONE);
            ll_see_more.setVisibility(View.VISIBLE);
            if(tv_product_content.getLineCount()>10){
                int index = tv_product_content.getLayout().getLineEnd(10);
                CharSequence tempText =tv_product_content.getText()
                        .subSequence(0,index)+"...";
                tv_product_content.setText(tempText);
            }

        }else if (view == ll_see_more) {
            ll_see_less.setVisibility(View.VISIBLE);
            ll_see_more.setVisibility(View.GONE);
            // "See more" puts back the full text kept in mProductContent.
            if(!TextUtils.isEmpty(mProductContent)) tv_product_content.setText(mProductContent);
        } else if (view == view_search) {
            Intent mIntent = new Intent(this, SearchActivity.class);
            startActivity(mIntent);
        } else if (view == mVgComment) {
            // A counter showing "0" stops the user from opening an empty comment list.
            if(mTvNum1.getText().toString().equals("0")){
                MyToast.showMessage(mContext, "No Comment.");
                return;
            }
            BuryingPointHelper.logEvent("94_prodectDetailsViewComment","详情页查看所有评论");
            //查看所有评论
            Intent intent = new Intent(mContext, CommentsMoreActivity.class);
            intent.putExtra("productId", mProductId);
            startActivity(intent);
        } else if (view == mTvOpen) {
            clickAmazon();
        } else if (view == tvStore) {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", "DealDetailClickGoStoreView");
            FirebaseAnalytics.getInstance(mContext).logEvent("select_content", bundle);
            //查看店铺详情
            Intent intent = new Intent(mContext, StoreDetailActivity.class);
            // The shop map is wrapped in SerializableMap so it fits in the Bundle.
            SerializableMap serializableMap = new SerializableMap(mShopInfo);
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("shopInfo", serializableMap);
            intent.putExtras(bundle1);
            startActivity(intent);
        } else if(view == iv_lottery_entry) {
            showSweepstakeWindow();
        } else {
            if (UserInfo.checkLogin(this)) {
                // itemName stays "DealDetailInputComment" unless a case changes it, and the four
                // names checked below are not sent to analytics; case by case, only the chat
                // button sends "select_content" from here.
                String itemName = "DealDetailInputComment"; //评论事件编号
                switch (view.getId()) {
                    case R.id.vg_like:
                        BuryingPointHelper.logEvent("95_prodectDetailsFavorite","详情页收藏");
                        itemName="DealDetailFavorite";
                        //添加收藏
                        if (mCollected == 0) {
                            mCollected = 1;
                            mIvCollected.setImageResource(R.mipmap.sc_gl);
                            int numCollected = Integer.valueOf(mTvNum3.getText().toString());
                            numCollected ++;
                            mTvNum3.setText("" + numCollected);
                            mPresenter.doWishAdd(UserInfo.getInstance().token,mProductId, mType, mTypeID, mSearchPostion);
                        } else {
                            //取消收藏
                            mCollected = 0;
                            mIvCollected.setImageResource(R.mipmap.sc);
                            int numCollected = Integer.valueOf(mTvNum3.getText().toString());
                            numCollected --;
                            mTvNum3.setText("" + numCollected);
                            mPresenter.doWishDelete(UserInfo.getInstance().token,mProductId);
                        }
                        break;

                    case R.id.vg_good:
                    case R.id.iv_up_bottom:
                        //点赞
                        BuryingPointHelper.logEvent("91_prodectDetailsClicLike","详情页产品点赞");
                        itemName="DealDetailGoodProduct";
                        // The like button and the bottom like icon send the same request;
                        // doDoGoodSuccess updates both icons.
                        mPresenter.doGood(UserInfo.getInstance().token,mProductId, mType, mTypeID, mSearchPostion);
                        break;
                    case R.id.vg_bad:
                        //点踩
                        BuryingPointHelper.logEvent("92_prodectDetailsClicNoLike","详情页产品踩");
                        itemName="DealDetailBadProduct";
                        // A dislike opens the report panel; nothing is sent until its submit is
                        // pressed.
                        reportView.setVisibility(View.VISIBLE);
                        break;
                    case R.id.vg_chat:
                        itemName="DealDetailChat";
                        clickChat();
                        break;
                    case R.id.btv_get:
                        //获取优惠码
                        BuryingPointHelper.logEvent("app_push_sale_android", "details");
                        clickGet();
                        break;
                    case R.id.btv_input:
                        //发表评论
                        BuryingPointHelper.logEvent("93_prodectDetailsComment","详情页去评论");
                        Intent intent = new Intent(mContext, CommentSubmitActivity.class);
                        intent.putExtra("productId", mProductId);
                        startActivity(intent);
                        break;
                    case R.id.btv_follow:
                        clickFollowStore();
                        break;
                    // The share and report panels both have a submit button with this id, so the
                    // view itself decides which one was pressed.
                    case R.id.btv_submit:
                        if(view == sharePopView.btvSubmit){
                            sharePopView.setVisibility(View.GONE);
                            clickShare();
                        }else {
                            clickSubmitReport();
                        }

                        break;
                }
                if (!(itemName.equals("DealDetailGoodProduct") ||
                        itemName.equals("DealDetailBadProduct") ||
                        itemName.equals("DealDetailInputComment") ||
                        itemName.equals("DealDetailFavorite"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_name", itemName);
                    FirebaseAnalytics.getInstance(mContext).logEvent("select_content", bundle);
                }
            }
        }
    }

    /**
     * Builds the sweepstake window once and reuses it. The emulator check result is sent with each
     * analytic call, "1" when the window is shown and "2" on join.
     */
    private void showSweepstakeWindow() {
        boolean isEmulator = EmulatorDetectUtil.isEmulator(this);
        if (mAlertDialog == null) {
            View mDialogView = LayoutInflater.from(this).inflate(R.layout.window_register_lottery, null);

            mAlertDialog = new AlertDialog.Builder(this).setView(mDialogView).setCancelable(false).create();
            ImageView ivClose = mDialogView.findViewById(R.id.iv_sweepstakes_close);
            ImageView ivJoinNow = mDialogView.findViewById(R.id.iv_sweepstakes_join_now);

            ivClose.setOnClickListener(v -> {
                mAlertDialog.dismiss();
            });
            ivJoinNow.setOnClickListener(v -> {
                mPresenter.buryPoint4SweepstakeWinShowed(isEmulator,"2");
                mAlertDialog.dismiss();
                Intent intent = new Intent(this, JoinInActivity.class);
                intent.putExtra("from_register_sweepstake", true);
                startActivity(intent);
            });

            Window window = mAlertDialog.getWindow();
            // With no window the method returns before the first show, and the next call shows the
            // dialog it built.
            if (EmptyUtils.isEmpty(window)) {
                return;
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        if (!isFinishing()) {
            mAlertDialog.show();
            // Marks the window as shown in UserInfo for other parts of the app to read.
            UserInfo.setShowingSweepstakeWin(true);
            mPresenter.buryPoint4SweepstakeWinShowed(isEmulator,"1");
        }
    }

    /**
     * The button text chooses the action: "+ Follow" follows at once, anything else asks for
     * confirmation first. Both disable the button until the follow handlers re-enable it.
     */
    private void clickFollowStore() {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "DealDetailClickFollow");
        FirebaseAnalytics.getInstance(mContext).logEvent("select_content", bundle);

        String sellerUserId = ObjectUtil.getString(mShopInfo,"user_id");

        if (btvStoreFollow.getTitleText().equals("+ Follow")) { //关注
            btvStoreFollow.setStates(false,true);
            mPresenter.doFollowStore(UserInfo.getInstance().token,sellerUserId);
        } else { //取消关注
            //弹出对话框
            View mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_dark_mode_restart, null);
            AlertDialog dialog = new AlertDialog.Builder(this).setView(mDialogView).create();
            TextView tv_no = mDialogView.findViewById(R.id.tv_clear_no);
            tv_no.setText(R.string.no);
            tv_no.setOnClickListener(v -> dialog.dismiss());
            TextView tv_yes = mDialogView.findViewById(R.id.tv_clear_yes);
            tv_yes.setText(R.string.yes);
            tv_yes.setOnClickListener(v -> {
                dialog.dismiss();
                btvStoreFollow.setStates(false,true);
                mPresenter.doUnfollowStore(UserInfo.getInstance().token,sellerUserId);
            });
            TextView tvHint = mDialogView.findViewById(R.id.tv_hint);
            tvHint.setText("Are you sure you want to stop following?");

            Window window = dialog.getWindow();
            if (EmptyUtils.isEmpty(window)) {
                return;
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /***
     * 提交差评举报
     *
     * reportView
     */
    private void clickSubmitReport(){
        // A category is required, and "Other" also needs a typed reason. After sending, the panel
        // is cleared and hidden at once; the loading view is hidden by the report callbacks or the
        // network failure handler.
        String category = reportView.getSelectedGroup();
        String reason = reportView.getSelectedReason();

        if(category.length() == 0){
            MyToast.showMessage(DetailActivity.this,"Please select your reason");
            return;
        }

        if(category.equals("Other")&&reason.length()==0){
            MyToast.showMessage(DetailActivity.this,"Please input your reason");
            return;
        }

        showLoading("Please wait...");
        mPresenter.doPoorReport(reportView.getImageList(), mProductId, category, reason);
        reportView.clearSelected();
        reportView.clearImages();
        reportView.setVisibility(View.GONE);
    }

    private void goAmazon(String link) {
        try {
            String amazonStr = "com.amazon.mobile.shopping.web://";
            int startIndex = link.indexOf("//");
            String noHttpLink = link.substring(startIndex + 2);
            String appLink = amazonStr + noHttpLink;
            Intent intent = new Intent();
            Uri uri = Uri.parse(appLink);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("clickAmazon", e.toString());
            if (link != null) {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ane) {
                    XLogger.d(TAG,ane.getMessage());
                }
            }
        }
        // The visit statistic is sent after either branch, except when the page came from a
        // recommendation dialog.
        if (!isFromRecommendDialog) {
            mPresenter.doSearchStatics2Amazon(UserInfo.getInstance().token,mProductId, mType, mTypeID, mSearchPostion);
        }
    }

    /**
     * Does nothing until the detail response has set a link.
     */
    private void clickAmazon() {
        if (mAmazonLink != null) {
            BuryingPointHelper.logEvent("90_prodectDetailsOpenInAmazon","详情页前往亚马逊");
            goAmazon(mAmazonLink);
        }

    }

    /**
     * Shares the product title and its "share_url" with "&share=1" added, through the system
     * chooser; nothing happens before the detail response.
     */
    private void clickShare() {
        if (mAllDetailInfo != null) {
            BuryingPointHelper.logEvent("89_productDetailsClickShare","详情页分享");
            Map<String, Object> product = (Map<String, Object>) mAllDetailInfo.get("product");
            String share = "I just found this fantastic deal with Soldedex, check it out!\n《" + product.get("art_name").toString() + "》\n" + product.get("share_url").toString() + "&share=1";
            Log.i("share",share);

            Intent textIntent = new Intent(Intent.ACTION_SEND);
            textIntent.putExtra(Intent.EXTRA_TEXT, share);
            textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            textIntent.setType("text/plain");
            startActivity(Intent.createChooser(textIntent, "Share"));

        }
    }

    /**
     * A ready "rs_chatLink" wins; otherwise, once the seller id is known, the chat URL is built
     * from the chat base, the user's email and name, the seller id and the product id. Without
     * either, nothing opens.
     */
    private void clickChat() {
        if (mAllDetailInfo == null) {
            return;
        }
        if(mAllDetailInfo.containsKey("rs_chatLink")) {
            String chatLink = (String)mAllDetailInfo.get("rs_chatLink");
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("Url",chatLink);
            if(seller_name != null && seller_name.length() != 0){
                intent.putExtra("title", seller_name);
            }else{
                intent.putExtra("title","Chat");
            }

            startActivity(intent);

        }else if(seller_id != null) {

            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("Url", MyOkHttpHelper.getRSURL()+rs_myEmail
                    +"&"+UserInfo.getInstance().userName+"&"+seller_id
                    +"&"+mProductId);
            if(seller_name != null && seller_name.length() != 0){
                intent.putExtra("title", seller_name);
            }else{
                intent.putExtra("title","Chat");
            }
            startActivity(intent);
        }
    }

    /**
     * In buy-now mode the stored voucher is copied and the shop link opened; otherwise a coupon
     * request is sent and the button disabled until a callback enables it.
     */
    public void clickGet() {
        if (mBtvGet.getTitleText().equals(mStrBuyNow)) {
            //Copy:
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", mVoucher);
            myClipboard.setPrimaryClip(clip);
            //前往购买
            goAmazon(mAmazonLink);

        } else {
            BuryingPointHelper.logEvent("96_prodectDetailsGetCoupon","详情页领码");
            mBtvGet.setStates(false, true);
            mPresenter.doGetCoupon(UserInfo.getInstance().token,mProductId, mType, mTypeID, mSearchPostion, mBuryPointModule);
        }
    }

    /**
     * Switches the button to buy-now, copies the code and posts "AddContinueGetCouponCount". The
     * dialog is built on the first call only, so its buy button keeps the amazonLink of that call.
     */
    private void handleVoucher(String voucher, String amazonLink){
        try {
            EventMessage event = new EventMessage<>();
            event.setMsgId("AddContinueGetCouponCount");
            EventBus.getDefault().post(event);
            mBtvGet.setTitleText(mStrBuyNow);
            //给用户提示剪切板有内容
            ClipboardManager clipboard = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", voucher);
            clipboard.setPrimaryClip(clip);

            mBtvGet.setStates(true, false);
            mBtvGet.setContentColorResource(R.color.detail_buy_now,R.color.bg_edittext_unable,R.color.detail_buy_now);
        } catch (Exception e) {
            Log.e("handleVoucher",e.toString());
        }

        if (alertDialog2 == null) {

            View mDialogView = LayoutInflater.from(this).inflate(R.layout.layout_mysterious_box, null);
            iv_mysterious_box=mDialogView.findViewById(R.id.iv_mysterious_box);
            LinearLayout ll_claim_prize=mDialogView.findViewById(R.id.ll_claim_prize);
            ImageView iv_close_claim=mDialogView.findViewById(R.id.iv_close_claim);
            ClearEditText et_claim_account=mDialogView.findViewById(R.id.et_claim_account);
            ll_enter_paypal_claim=mDialogView.findViewById(R.id.ll_enter_paypal_claim);
            ll_claim_success=mDialogView.findViewById(R.id.ll_claim_success);
            ll_claim_integral=mDialogView.findViewById(R.id.ll_claim_integral);
            tv_amount=mDialogView.findViewById(R.id.tv_amount);
            TextView tv_cash_value=mDialogView.findViewById(R.id.tv_cash_value);
            tv_amount_integral=mDialogView.findViewById(R.id.tv_amount_integral);

            RelativeLayout rl_paste_hint=mDialogView.findViewById(R.id.rl_paste_hint);
            tv_paste_hint=mDialogView.findViewById(R.id.tv_paste_hint);
            mDialogView.findViewById(R.id.tv_buy_now).setOnClickListener(v -> {
                BuryingPointHelper.logEvent("97_productDetailsBuyNow","详情页领码去购买");
                goAmazon(amazonLink);
            });

            mDialogView.findViewById(R.id.iv_close_win).setOnClickListener(v -> {
                BuryingPointHelper.logEvent("98_productDetailsClose","详情页领码关闭去购买弹窗");
                alertDialog2.dismiss();
            });

            //有奖品码时显示神秘盒子
            if(!TextUtils.isEmpty(mPrizeCodeStr)&&("1".equals(mPrizeCodeStr)||"2".equals(mPrizeCodeStr)
                    ||"3".equals(mPrizeCodeStr)||"4".equals(mPrizeCodeStr)
                    ||"5".equals(mPrizeCodeStr)||"6".equals(mPrizeCodeStr))){
                iv_mysterious_box.setVisibility(View.VISIBLE);
            }else{
                iv_mysterious_box.setVisibility(View.INVISIBLE);
            }
            // The box listener receives the dialog views, the same ones onMysteryBoxClick takes.
            iv_mysterious_box.setOnClickListener(new DetailActivityOnClickListener(this, rl_paste_hint, ll_claim_prize, tv_cash_value, tv_amount_integral, iv_close_claim));

            // Closing the claim panel brings back the paste hint, and the box too unless a prize
            // was already claimed.
            iv_close_claim.setOnClickListener(v -> {
                if(isHasClaimed){
                    iv_mysterious_box.setVisibility(View.INVISIBLE);
                }else{
                    iv_mysterious_box.setVisibility(View.VISIBLE);
                }
                ll_claim_prize.setVisibility(View.GONE);
                iv_close_claim.setVisibility(View.GONE);
                rl_paste_hint.setVisibility(View.VISIBLE);
            });

            mDialogView.findViewById(R.id.btn_claim_prize).setOnClickListener(v -> {
                if (et_claim_account.getText()!= null){
                    String paypalId = et_claim_account.getText().toString().trim();
                    // An empty account id only shows a prompt; a filled one sends the cash claim.
                    if(TextUtils.isEmpty(paypalId)){
                        String error = SoldedexApplication.getContext().getResources().getString(R.string.enter_paypal);
                        MyToast.showMessage(SoldedexApplication.getContext(), error);
                    }else {
                        mPresenter.doBlack5ClaimPrize(paypalId);
                    }
                }

            });

            //领取积分奖励
            mDialogView.findViewById(R.id.btn_claim_prize_integral).setOnClickListener(v -> {
                // The points claim sends an empty account id.
                mPresenter.doBlack5ClaimPrize("");
            });

            alertDialog2 = new AlertDialog.Builder(this)
                    .setView(mDialogView).setCancelable(false)
                    .create();

            Window dialogWindow = alertDialog2.getWindow();
            if (EmptyUtils.isEmpty(dialogWindow)) {
                return;
            }
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);

            // Places the paste hint about the middle of the screen: top margin is half the screen
            // height minus half the hint height, so 2000px and a 200px hint give 900px.
            rl_paste_hint.post(()->{
                int paddingTop = ScreenUtils.getScreenHeight(this);
                int height = rl_paste_hint.getHeight() / 2;
                int margin = paddingTop/2 - height;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rl_paste_hint.getLayoutParams();
                params.setMargins(0,margin,0,0);
            });
        }

        // The hint is rebuilt on every call with the new voucher, in bold and in a colour that
        // follows dark mode.
        if(tv_paste_hint != null){
            if (!TextUtils.isEmpty(voucher)) {
                String hintText = "simply paste "+"\""+voucher+"\""+" into the promo code box at checkout";
                int start = hintText.indexOf(voucher);
                int end = start + voucher.length();
                SpannableString spannableString = new SpannableString(hintText);

                try {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (DarkModeUtils.isDarkMode()){
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#CFCFD1")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }catch(Exception e){
                    XLogger.d(TAG,e.getMessage());
                }
                tv_paste_hint.setText(spannableString);
            }
        }

        if (!isFinishing()) {
            alertDialog2.show();
        }
    }

    /**
     * Click on the mystery box of the coupon dialog: opens the claim panel for the prize in
     * mPrizeCodeStr (cash for codes 1 to 3, points for 4 to 6). The views come from handleVoucher.
     */
    static void onMysteryBoxClick(DetailActivity activity, RelativeLayout rl_paste_hint, LinearLayout ll_claim_prize,
                                  TextView tv_cash_value, TextView tv_amount_integral, ImageView iv_close_claim, View v) {
        // Hides the box and the paste hint and opens the claim panel. isClaimCash tells
        // doBlack5ClaimPrizeSuccess which panel to hide, and amount is shown again on success.
        v.setVisibility(View.INVISIBLE);
        rl_paste_hint.setVisibility(View.GONE);
        ll_claim_prize.setVisibility(View.VISIBLE);
        if("1".equals(activity.mPrizeCodeStr)||"2".equals(activity.mPrizeCodeStr)||"3".equals(activity.mPrizeCodeStr)){
            activity.ll_enter_paypal_claim.setVisibility(View.VISIBLE);
            activity.isClaimCash=true;
            switch (activity.mPrizeCodeStr) {
                case "1":
                    activity.amount = " $50";
                    break;
                case "2":
                    activity.amount = " $30";
                    break;
                case "3":
                    activity.amount = " $20";
                    break;
            }
            tv_cash_value.setText(activity.amount);
            activity.ll_claim_integral.setVisibility(View.GONE);
        }else if("4".equals(activity.mPrizeCodeStr)||"5".equals(activity.mPrizeCodeStr)||"6".equals(activity.mPrizeCodeStr)){
            activity.ll_enter_paypal_claim.setVisibility(View.GONE);
            activity.ll_claim_integral.setVisibility(View.VISIBLE);
            activity.isClaimCash=false;
            switch (activity.mPrizeCodeStr) {
                case "4":
                    activity.amount = "50 Points";
                    break;
                case "5":
                    activity.amount = "20 Points";
                    break;
                case "6":
                    activity.amount = "10 Points";
                    break;
            }
            tv_amount_integral.setText(activity.amount);
        }
        iv_close_claim.setVisibility(View.VISIBLE);
        // Sends the mail notification for the code each time the box is opened.
        activity.mPresenter.doMailNotification(activity.mPrizeCodeStr) ;
    }

    private void doBlack5ClaimPrizeSuccess(Map<String, Object> map) {
        // Set before the UI post so the close handler already sees the claim as done.
        isHasClaimed=true;
        runOnUiThread(()->{
            if(isClaimCash){
                ll_enter_paypal_claim.setVisibility(View.GONE);
            }else {
                ll_claim_integral.setVisibility(View.GONE);
            }

            ll_claim_success.setVisibility(View.VISIBLE);
            tv_amount.setText(amount);
            iv_mysterious_box.setVisibility(View.INVISIBLE);
        });
    }

    private void doBlack5ClaimPrizeError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(DetailActivity.this,msg);
            }
        });
    }

    /**
     * Detail answers can arrive off the main thread, so setupInfo runs through runOnUiThread.
     */
    private void doGetProductDetailSuccess(final Map<String, Object> map){
        Log.i("product:map",map.keySet().toString());
        runOnUiThread(()-> setupInfo(map));
    }

    private void doGetProductDetailError(final String msg){
        runOnUiThread(()->{
            MyToast.showError(mContext, msg);
            // Both spellings of the not-found message show the not-exist text and keep the share
            // icon visible.
            if(msg.contains("The product is not exit") || msg.contains("The product is not exist")){
                tvNotExist.setVisibility(View.VISIBLE);
                mIvShare.setVisibility(View.VISIBLE);
            }
        });
    }

    private void doGetHotCommentSuccess(Map<String, Object> map) {
        Log.i("Hot Comment",map.toString());
        // The list is read here and handed to handleHotComment on the main thread.
        final List dataList = (List) map.get("data");
        runOnUiThread(()-> handleHotComment(dataList));
    }

    private void doGetHotCommentError(final String msg) {
        runOnUiThread(() -> MyToast.showError(mContext, msg));
    }

    private void doGetCommentSuccess(Map<String, Object> map) {
        Log.i("Comment",map.toString());
        final List dataList = (List) map.get("data");
        runOnUiThread(()-> handleComment(dataList));
    }

    private void doGetCommentError(final String msg) {
        runOnUiThread(() -> MyToast.showError(mContext, msg));
    }

    /**
     * mUp may be decimal text: "12.0" becomes 13 and shows "13". After a like the share panel
     * opens.
     */
    private void doDoGoodSuccess() {
        runOnUiThread(()->{
            if(!TextUtils.isEmpty(mUp)){
                mUp = ""+(int)(Double.valueOf(mUp)+1);
                mTvNum2.setText(mUp);
            }else{
                mTvNum2.setText("");
            }
            mIvUp.setImageResource(R.mipmap.dz);
            iv_up_bottom.setImageResource(R.mipmap.dz_gl);
            sharePopView.setVisibility(View.VISIBLE);
        });
    }

    private void doDoGoodError(final String msg) {
        runOnUiThread(() -> MyToast.showError(mContext, msg));
    }

    private void doDoBadSuccess() {
        runOnUiThread(() -> {
            // Same parse-and-add step as for up votes, on the down count.
            mDown =""+(int)(Double.valueOf(mDown)+1);
            mTvNum4.setText(mDown);
        });
    }

    private void doDoBadError(final String msg) {
        runOnUiThread(() -> MyToast.showError(mContext, msg));
    }

    /**
     * mCollected is set to 1 again in case it changed while the request ran.
     */
    private void doWishAddSuccess() {
        //发送广播，我的收藏夹已经领取
        OtherUtils.sendMeFavHasPointMsg();
        mCollected = 1;
        runOnUiThread(() -> {
            MyToast.showMessage(getApplicationContext(),"Product has been collected");
        });
    }

    private void doWishAddError(final String msg) {
        runOnUiThread(() -> MyToast.showError(mContext, msg));
    }

    /**
     * Confirms the optimistic change made in onClick.
     */
    private void doWishDeleteSuccess() {
    //取消收藏就判定为未收藏
        mCollected = 0;
    }

    private void doWishDeleteError(final String msg) {
        runOnUiThread(() -> MyToast.showError(mContext, msg));
    }

    private void doCommentGoodSuccess() {
        // Adds the up vote to the cell stored by the vote listener.
        runOnUiThread(() -> mOperationCommentCell.addGood());
    }

    private void doCommentGoodError(final String msg) {
        runOnUiThread(() -> MyToast.showError(mContext, msg));
    }

    private void doCommentBadSuccess() {
        runOnUiThread(() -> {
            mOperationCommentCell.addBad();
        });
    }

    private void doCommentBadError(final String msg) {
        runOnUiThread(() -> MyToast.showError(mContext, msg));
    }


    private void doGetCouponSuccess(final Map<String, Object> map) {
        // Values are read here and used on the main thread below.
        String voucher = (String) map.get("voucher");
        final String amz_link =(String) map.get("amz_link");

        runOnUiThread(() -> {
            //发送广播，我的需求单已经领取
            OtherUtils.sendDealReqHasPointMsg();

            //判断需求单领取新手指引是否显示
            if(!UserInfo.getDealReqGuidePopShowed()){
                UserInfo.setDealReqGuidePopStatus(true);
                UserInfo.setDealReqGuidePopShowed(true);
            }

            // From the recommendation path the guide dialog is closed, the first-time flag stored
            // as used, and the voucher shown in the guide version; otherwise guideJudgement
            // chooses.
            if (isFromRecommendDialog) {
                dialog.dismiss();
                UserInfo.setFirstDetailGetCoupon(getApplicationContext(), NOT_FIRST_DETAIL_GET_COUPON);
                handleVoucher4Guide(voucher, amz_link);
            } else {
                guideJudgement(voucher, amz_link);
            }
        });
    }

    /**
     * 领码新手引导处理获取的voucher
     *
     * @param voucher
     * @param amazonLink
     */
    private void handleVoucher4Guide(String voucher, String amazonLink) {
        // Like handleVoucher without the prize part: a new centred dialog each call. Both buttons
        // clear isFromRecommendDialog so later coupons take the normal route.
        try {
            EventMessage event = new EventMessage<>();
            event.setMsgId("AddContinueGetCouponCount");
            EventBus.getDefault().post(event);
            mBtvGet.setTitleText(mStrBuyNow);
            //给用户提示剪切板有内容
            ClipboardManager clipboard = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", voucher);
            clipboard.setPrimaryClip(clip);

            mBtvGet.setStates(true, false);
        } catch (Exception e) {
            Log.e("handleVoucher", e.toString());
        }

        View mDialogView = getLayoutInflater().inflate(R.layout.dialog_buy_now_guide, null, false);

        TextView tv_paste_hint = mDialogView.findViewById(R.id.tv_paste_hint);
        if (!TextUtils.isEmpty(voucher)) {
            String hintText = "Simply paste " + "\"" + voucher + "\"" + " into the promo code box at checkout";
            int start = hintText.indexOf(voucher);
            int end = start + voucher.length();
            SpannableString spannableString = new SpannableString(hintText);

            try {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (DarkModeUtils.isDarkMode()){
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#CFCFD1")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                XLogger.d(TAG,e.getMessage());
            }

            tv_paste_hint.setText(spannableString);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(mDialogView).setCancelable(false).create();

        mDialogView.findViewById(R.id.tv_buy_now).setOnClickListener(v -> {
            BuryingPointHelper.logEvent("97_productDetailsBuyNow", "详情页领码去购买");
            goAmazon(amazonLink);
            isFromRecommendDialog = false;
            alertDialog.dismiss();
        });

        mDialogView.findViewById(R.id.iv_close_win).setOnClickListener(v -> {
            isFromRecommendDialog = false;
            BuryingPointHelper.logEvent("98_productDetailsClose", "详情页领码关闭去购买弹窗");
            alertDialog.dismiss();
        });

        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * The code is compared as Integer and as String, since either can come back. 302 requests an
     * arithmetic check; 113 opens email verification; every other case, 302 included, re-enables
     * the button and shows the message unless it is exactly "Please put in check code.".
     */
    private void doGetCouponError(final String msg, Map<String, Object> map) {
        runOnUiThread(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }

            Object code = map.get("code");

            if (code != null) {
                if (code.equals(302) || code.equals("302")) {
                    String action = "4257";
                    mPresenter.doGetVerifyCode(UserInfo.getInstance().token,action);
                }

                if (code.equals(113) || code.equals("113")) {
                    //需要验证邮箱
                    Intent intent = new Intent(mContext, VerifyEmailActivity.class);
                    intent.putExtra("email", UserInfo.getInstance().email);
                    startActivity(intent);

                } else {
                    mBtvGet.setStates(true, false);
                    if (!"Please put in check code.".equals(msg)) {
                        MyToast.showError(mContext, msg);
                    }

                }
            } else {
                mBtvGet.setStates(true, false);
                if (!"Please put in check code.".equals(msg)) {
                    MyToast.showError(mContext, msg);
                }

            }
        });
    }

    /**
     * Builds the check from "one", "two" and "math" in the data map; the typed answer goes to
     * doCheckVerifyCode with the same product and search context as the coupon request.
     */
    private void doGetVerifyCodeSuccess(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        String one = RegexUtil.numberString(String.valueOf(data.get("one")));
        String two = RegexUtil.numberString(String.valueOf(data.get("two")));
        String math = (String) data.get("math");
        verifyView = new VerifyView(DetailActivity.this);
        verifyView.setContent(one, math, two, v -> {
            verifyView.btv.setStates(false, true);
            String answer = verifyView.et.getText().toString();
            mPresenter.doCheckVerifyCode(UserInfo.getInstance().token,mProductId, answer, mType, mTypeID, mSearchPostion, mBuryPointModule);
        });
        runOnUiThread(() -> {
            mBtvGet.setStates(true, false);
            verifyView.show();
        });
    }

    private void doGetVerifyCodeError(String msg) {
        runOnUiThread(() -> {
            mBtvGet.setStates(true, false);
            MyToast.showError(mContext, msg);
        });
    }

    /**
     * With a cached first-time value, the guide dialog is closed and the value chooses the guide
     * or the prize dialog. Without one, the voucher and link are parked in the fields and the
     * profile fetch lets doGetMyInfoSuccess decide.
     */
    private void guideJudgement(String mVoucher4FirGetCoupon, String mAmzLink4FirGetCoupon){
        //判断是否有缓存
        if (UserInfo.isContainsKey(SoldedexApplication.getContext(),"first_detail_get_coupon")) {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            if (UserInfo.getFirDetailGetCouponVal(SoldedexApplication.getContext()) == IS_FIRST_DETAIL_GET_COUPON) {
                UserInfo.setFirstDetailGetCoupon(SoldedexApplication.getContext(), NOT_FIRST_DETAIL_GET_COUPON);
                handleVoucher4Guide(mVoucher4FirGetCoupon, mAmzLink4FirGetCoupon);
            } else {
                handleVoucher(mVoucher4FirGetCoupon, mAmzLink4FirGetCoupon);
            }
        } else {
            this.mVoucher4FirGetCoupon = mVoucher4FirGetCoupon;
            this.mAmzLink4FirGetCoupon = mAmzLink4FirGetCoupon;
            mPresenter.doGetMyInfo("doGetMyInfo");
        }
    }

    private void doCheckVerifyCodeSuccess(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        String msg = (String) map.get("msg");

        // The voucher, link and prize code are read from the top level of the response, not from
        // "data".
        String voucher = (String) map.get("voucher");
        final String amz_link =(String) map.get("amz_link");
        Object prize_code = map.get("prize_code");
        if(prize_code != null){
            mPrizeCodeStr=prize_code.toString();
            // A decimal code such as "3.0" becomes "3", the form handleVoucher and the box handler
            // compare with.
            if(mPrizeCodeStr.contains(".0")){
                mPrizeCodeStr =mPrizeCodeStr.replace(".0","");
            }
        }

        runOnUiThread(() -> {
            //发送广播，我的需求单已经领取
            OtherUtils.sendDealReqHasPointMsg();

            //判断需求单领取新手指引是否显示
            if(!UserInfo.getDealReqGuidePopShowed()){
                UserInfo.setDealReqGuidePopStatus(true);
                UserInfo.setDealReqGuidePopShowed(true);
            }

            verifyView.dismiss();
            guideJudgement(voucher, amz_link);
        });
    }

    /**
     * Closes the check, re-enables the button and shows the error; code 113 also opens email
     * verification.
     */
    private void doCheckVerifyCodeError(final String msg, Map<String, Object> map) {
        runOnUiThread(() -> {
            verifyView.dismiss();
            mBtvGet.setStates(true, false);
            MyToast.showError(mContext, msg);

            if (map.get("code").toString().equals("113")) {
                //需要验证邮箱
                Intent intent = new Intent(mContext, VerifyEmailActivity.class);
                intent.putExtra("email", UserInfo.getInstance().email);
                startActivity(intent);
            }
        });
    }

    private void doPoorReportSuccess(Map<String, Object> map) {
        String mgs = (String) map.get("msg");
        runOnUiThread(() -> {
            // Hides the loading view shown by clickSubmitReport.
            hideLoading();
            MyToast.showSuccess(getApplicationContext(), mgs);
        });
    }

    private void doPoorReportError(final String msg) {
        runOnUiThread(() -> {
            hideLoading();
            MyToast.showError(getApplicationContext(), msg);
        });
    }

    /**
     * Stores the seller id for clickChat and asks for the unread count of this conversation.
     */
    private void doGetSellerIdSuccess(Map<String, Object> map){
        seller_id = map.get("userId").toString();
        UserInfo userInfo = UserInfo.getInstance();
        mPresenter.doGetUnreadCount(rs_token, rs_myEmail, userInfo.userName, seller_id);
    }

    private void doGetUnreadCountSuccess(Map<String, Object> map){
        ArrayList<Map<String, Object>> readListStore =(ArrayList<Map<String, Object>>)map.get("data");
        // Only the first entry is read; any unread_count other than "0" shows the badge icon.
        if(readListStore != null && readListStore.size() != 0){
            Map<String, Object> readinfo =readListStore.get(0);
            if(readinfo != null && readinfo.size() != 0){
                rs_unreadCount = readinfo.get("unread_count").toString();

                runOnUiThread(() -> {
                    if (rs_unreadCount != null && !rs_unreadCount.equals("0")) {
                        mIvChat.setImageResource(R.mipmap.soldedex_chat_dot);
                    } else {
                        mIvChat.setImageResource(R.mipmap.soldedex_chat);
                    }
                });
            }
        }
    }

    private void doGetShopAndOtherInfoSuccess(Map<String, Object> map){
        Log.i("ShopAndOtherInfo",map.toString());
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        // setupOtherInfo runs on the main thread because it changes views.
        runOnUiThread(()-> setupOtherInfo(data));
    }

    private void doFollowStoreSuccess(Map<String, Object> map) {
        String msg = (String) map.get("message");
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        runOnUiThread(()->{
            MyToast.showSuccess(mContext, msg);
            // 1 sets the button to "Following"; the text is what the next click checks.
            setupStoreFollowStatus(1);
        });
    }

    private void doFollowStoreError(final String msg) {
        runOnUiThread(()->{
            // Re-enables the button so the user can try again.
            btvStoreFollow.setStates(true,false);
            MyToast.showError(mContext, msg);
        });
    }

    private void doUnfollowStoreSuccess(Map<String, Object> map) {
        String msg = (String) map.get("message");
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        runOnUiThread(()->{
            MyToast.showSuccess(mContext, msg);
            setupStoreFollowStatus(0);
        });
    }

    private void doUnfollowStoreError(final String msg) {
        runOnUiThread(()->{
            btvStoreFollow.setStates(true,false);
            MyToast.showError(mContext, msg);
        });
    }

    /**
     * Answer to the profile fetch started by guideJudgement. Decimal flags like "1.0" lose their
     * last two characters and any dot, text that does not parse counts as 0, and a detail flag of
     * 1 shows the guide with the parked voucher.
     */
    private void doGetMyInfoSuccess(Map<String, Object> map){
        if (map.get("data") != null) {
            Map<String, Object> data = (Map<String, Object>) map.get("data");
            if (data.get("is_first_app_list_get_code") != null) {
                String listVal = data.get("is_first_app_list_get_code").toString();
                if (listVal.contains(".")) {
                    listVal = listVal.substring(0, listVal.length() - 2);
                    listVal = listVal.replace(".", "");
                }
                int first_list_get_coupon;
                try {
                    first_list_get_coupon = Integer.parseInt(listVal);
                }catch (NumberFormatException e){
                    XLogger.d(TAG,e.getMessage());
                    first_list_get_coupon = 0;
                }
                UserInfo.setFirstListGetCoupon(getApplicationContext(), first_list_get_coupon);
            }
            if (data.get("is_first_app_detail_get_code") != null) {
                String detailVal = data.get("is_first_app_detail_get_code").toString();

                if (detailVal.contains(".")) {
                    detailVal = detailVal.substring(0, detailVal.length() - 2);
                    detailVal = detailVal.replace(".", "");
                }
                int first_detail_get_coupon;
                try {
                    first_detail_get_coupon = Integer.parseInt(detailVal);
                } catch (NumberFormatException e) {
                    XLogger.d(TAG,e.getMessage());
                    first_detail_get_coupon = 0;
                }
                // The flag is stored as used before the guide shows, so the next coupon goes to
                // the prize dialog.
                if (first_detail_get_coupon == IS_FIRST_DETAIL_GET_COUPON) {
                    UserInfo.setFirstDetailGetCoupon(SoldedexApplication.getContext(), NOT_FIRST_DETAIL_GET_COUPON);
                    runOnUiThread(() -> handleVoucher4Guide(mVoucher4FirGetCoupon, mAmzLink4FirGetCoupon));
                } else {
                    runOnUiThread(() -> handleVoucher(mVoucher4FirGetCoupon, mAmzLink4FirGetCoupon));
                }
            }
        }
    }

    /**
     * 通过我的接口判断是否需要显示首次详情页领码指引弹窗
     */
    private void doGetMyInfo4CreateActSuc(Map<String, Object> map) {
        // Same parsing as doGetMyInfoSuccess, but a detail flag of 1 only opens the guide dialog
        // at page start.
        if (map.get("data") != null) {
            Map<String, Object> data = (Map<String, Object>) map.get("data");
            if (data.get("is_first_app_list_get_code") != null) {
                String listVal = data.get("is_first_app_list_get_code").toString();
                if (listVal.contains(".")) {
                    listVal = listVal.substring(0, listVal.length() - 2);
                    listVal = listVal.replace(".", "");
                }
                int integer;
                try {
                    integer = Integer.parseInt(listVal);
                } catch (NumberFormatException e) {
                    XLogger.d(TAG,e.getMessage());
                    integer = 0;
                }
                UserInfo.setFirstListGetCoupon(getApplicationContext(), integer);
            }
            if (data.get("is_first_app_detail_get_code") != null) {
                String detailVal = data.get("is_first_app_detail_get_code").toString();
                if (detailVal.contains(".")) {
                    detailVal = detailVal.substring(0, detailVal.length() - 2);
                    detailVal = detailVal.replace(".", "");
                }
                int first_detail_get_coupon;
                try {
                    first_detail_get_coupon = Integer.parseInt(detailVal);
                } catch (NumberFormatException e) {
                    XLogger.d(TAG,e.getMessage());
                    first_detail_get_coupon = 0;
                }
                if (first_detail_get_coupon == IS_FIRST_DETAIL_GET_COUPON) {
                    //显示引导
                    runOnUiThread(this::initGetCouponGuideDialog);
                }
            }
        }
    }

    /**
     * Chooses a handler by the request name the presenter passes, so a name must match exactly
     * here; names not listed are ignored.
     */
    public void callBackDoSuccess(String funcName, Map<String, Object> map) {
        if (funcName.equals("doGetProductDetail")){
            doGetProductDetailSuccess(map);
        } else if(funcName.equals("doGetHotComment")) {
            doGetHotCommentSuccess(map);
        } else if(funcName.equals("doGetComment")) {
            doGetCommentSuccess(map);
        } else if(funcName.equals("doGood")) {
            doDoGoodSuccess();
        } else if(funcName.equals("doBad")) {
            doDoBadSuccess();
        } else if(funcName.equals("doWishAdd")) {
            doWishAddSuccess();
        } else if(funcName.equals("doWishDelete")) {
            doWishDeleteSuccess();
        } else if(funcName.equals("doCommentGood")) {
            doCommentGoodSuccess();
        } else if(funcName.equals("doCommentBad")) {
            doCommentBadSuccess();
        } else if(funcName.equals("doGetCoupon")) {
            doGetCouponSuccess(map);
        } else if(funcName.equals("doGetVerifyCode")) {
            doGetVerifyCodeSuccess(map);
        } else if(funcName.equals("doCheckVerifyCode")) {
            doCheckVerifyCodeSuccess(map);
        } else if(funcName.equals("doGetSellerId")) {
            doGetSellerIdSuccess(map);
        }else if(funcName.equals("doGetUnreadCount")) {
            doGetUnreadCountSuccess(map);
        }else if(funcName.equals("doPoorReport")) {
            doPoorReportSuccess(map);
        }else if(funcName.equals("doGetShopAndOtherInfo")) {
            doGetShopAndOtherInfoSuccess(map);
        }else if(funcName.equals("doFollowStore")) {
            doFollowStoreSuccess(map);
        }else if(funcName.equals("doUnfollowStore")) {
            doUnfollowStoreSuccess(map);
        }else if(funcName.equals("doBlack5ClaimPrize")) {
            doBlack5ClaimPrizeSuccess(map);
        }else if(funcName.equals("doGetMyInfo")) {
            doGetMyInfoSuccess(map);
        }else if(funcName.equals("doGetMyInfo4CreateAct")) {
            doGetMyInfo4CreateActSuc(map);
        }  else if ("doGetAllowShowSweepstakeWindow".equals(funcName)) {
            try {
                Map<String, Object> data = (Map<String, Object>) map.get("data");
                if (data != null) {
                    String is_allow_lottery = data.get("is_allow_lottery").toString();
                    // The flag can come as text or as a decimal number, so "1" and "1.0" both show
                    // the entry.
                    if("1".equals(is_allow_lottery) || "1.0".equals(is_allow_lottery)){
                        runOnUiThread(()-> iv_lottery_entry.setVisibility(View.VISIBLE));
                    }
                }
            }catch (ClassCastException cce){
                XLogger.d(TAG,cce.getMessage());
            }
        } else if("blockUserOrReportComment".equals(funcName)){
            runOnUiThread(()->Toast.makeText(mContext,
                    "You will no longer see all this user‘s comments, replies or VShow/Other Deal posts",Toast.LENGTH_SHORT).show());
        }


    }

    //doGetSellerId、doGetUnreadCount、doGetShopAndOtherInfo 失败时不处理
    public void callBackDoError(String funcName, String msg, Map<String, Object> map) {
        // Only the coupon and verify-check handlers receive the response map, because they read
        // its "code".
        if (funcName.equals("doGetProductDetail")){
            doGetProductDetailError(msg);
        }else if(funcName.equals("doGetHotComment")) {
            doGetHotCommentError(msg);
        } else if(funcName.equals("doGetComment")) {
            doGetCommentError(msg);
        } else if(funcName.equals("doGood")) {
            doDoGoodError(msg);
        } else if(funcName.equals("doBad")) {
            doDoBadError(msg);
        } else if(funcName.equals("doWishAdd")) {
            doWishAddError(msg);
        } else if(funcName.equals("doWishDelete")) {
            doWishDeleteError(msg);
        } else if(funcName.equals("doCommentGood")) {
            doCommentGoodError(msg);
        } else if(funcName.equals("doCommentBad")) {
            doCommentBadError(msg);
        } else if(funcName.equals("doGetCoupon")) {
            doGetCouponError(msg, map);
        } else if(funcName.equals("doGetVerifyCode")) {
            doGetVerifyCodeError(msg);
        } else if(funcName.equals("doCheckVerifyCode")) {
            doCheckVerifyCodeError(msg, map);
        }else if(funcName.equals("doPoorReport")) {
            doPoorReportError(msg);
        }else if(funcName.equals("doFollowStore")) {
            doFollowStoreError(msg);
        }else if(funcName.equals("doUnfollowStore")) {
            doUnfollowStoreError(msg);
        }else if(funcName.equals("doBlack5ClaimPrize")) {
            doBlack5ClaimPrizeError(msg);
        }
    }

    /**
     * Any network failure hides the loading view and shows the generic network error.
     */
    public void callBackRequestFailure(final String funcName, IOException e) {
        runOnUiThread(() -> {
            hideLoading();
            MyToast.showError(mContext, UserInfo.strNetError());
            if(funcName == ""){
                btvStoreFollow.setStates(true,false);
            }
        });
    }

    /**
     * Shows the chosen option in the label and replaces the tag adapter with that option's
     * variations, the first one preselected; an option with no variations leaves the old tags
     * shown.
     */
    @Override
    public void onItemClick(int pos) {
        //选中的类型
        String value = mListType.get(pos);
        mTView.setText(value);
        //设置多样性内容
        if(mSizeColorMap != null && mSizeColorMap.size()>0){
            variations =mSizeColorMap.get(value);
            if(variations!=null&& variations.size()>0){
                mTagAdapter = new TagAdapter<String>(variations) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView view = (TextView) LayoutInflater.from(DetailActivity.this).inflate(R.layout.item_variation_detailedpage, fl_variations, false);
                        if(s != null){
                            view.setText(s);
                        }
                        return view;
                    }
                };
                fl_variations.setAdapter(mTagAdapter);
                try{
                    fl_variations.getAdapter().setSelectedList(0);
                }catch (Exception e){
                    XLogger.d(TAG,e.getMessage());
                }
            }
        }
    }

    /**
     * 返回点击的是第几个图片
     *
     * @param viewId
     */
    @Override
    public void onResult(int viewId) {
        // Remembers which report image slot asked, then opens the gallery or asks for storage
        // access first.
        this.viewId = viewId;
        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(DetailActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_STORAGE);
        } else {
            startAlumb();
        }
    }

    /**
     * The gallery opens from here only for the storage request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // From API 33 the storage permission (declared up to API 32) is never granted, and the
        // picker needs none; below that only a grant opens the gallery.
        if (requestCode == REQUEST_CODE_STORAGE && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            startAlumb();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the picked image to a file path for the remembered slot; a URI that matches no
        // branch leaves the path empty.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_CODE_GALLERY){
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    String imagePath = "";
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        //4.4以下
                        imagePath = getImagePath(uri, null);
                    } else {
                        if (DocumentsContract.isDocumentUri(getApplicationContext(), uri)) {
                            String docId = DocumentsContract.getDocumentId(uri);
                            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                // A media document id has the form "image:123"; the part after the
                                // colon is the row id in the image store.
                                String id = docId.split(":")[1];
                                Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
                                imagePath = getImagePath(contentUri, null);
                            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                // A downloads document id is a plain number, appended to the
                                // public downloads URI.
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                        Long.parseLong(docId));
                                imagePath = getImagePath(contentUri, null);
                            }
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            imagePath = getImagePath(uri, null);
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            imagePath = uri.getPath();
                        }
                    }
                    reportView.resetImage(viewId, imagePath);
                }
            }
        }
    }

    /**
     * 查询图片的实际路径
     *
     * @param uri        图片原始路径
     * @param projection 查询的列
     * @return 图片实际路径
     */
    private String getImagePath(Uri uri, String[] projection) {
        // Reads the DATA column of the first row; with no row or a null cursor it returns an empty
        // string.
        String path = "";
        Cursor cursor = getContentResolver().query(uri, projection, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    private void startAlumb() {
        Intent albumIntent;
        // Below KitKat any image picker is used; from KitKat on the system image list is picked
        // directly, and the result comes back as REQUEST_CODE_GALLERY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // 4.4以下
            albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
            albumIntent.setType("image/*");
        } else {
            albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        this.startActivityForResult(albumIntent, REQUEST_CODE_GALLERY);
    }

}
