/*
 * Shows one product deal on a screen: it loads the product detail, the shop and media info and the
 * comments through DealsDetailPresenter. The presenter's results come back through
 * callBackDoSuccess and callBackDoError, keyed by the request tag, and each handler applies them
 * to the views on the main thread. The coupon path runs from the get button, through an optional
 * captcha check and a first-time guide decision, to a dialog that copies the voucher to the
 * clipboard and opens the store link. Fields such as mAllDetailInfo, mProductId and the three
 * search values are filled from the intent and the first detail response, then reused by later
 * clicks. The screen also handles product and comment votes, favorites, store follow, seller chat,
 * sweepstake entry, and poor-deal reports with an image picked from the gallery.
 */
package com.soldedex.postal.surface;

import android.Manifest;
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
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.soldedex.home.CommentCell;
import com.soldedex.home.CommentSubmitActivity;
import com.soldedex.home.CommentsMoreActivity;
import com.soldedex.home.StoreDetailActivity;
import com.soldedex.home.VerifyView;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealsDetailActivity extends BaseActivity
    implements View.OnClickListener, SpinerAdapter.IOnItemSelectListener, OnResultApi {
  private static final String TAG = "DealsDetailActivity";
  /**
   * Value kept under the local first_detail_get_coupon key while the user should still see the
   * guide dialog; NOT_FIRST_DETAIL_GET_COUPON is written once the guide variant of the voucher
   * dialog has been used.
   */
  private static final int IS_FIRST_DETAIL_GET_COUPON = 1;
  private static final int NOT_FIRST_DETAIL_GET_COUPON = 0;

  private String mType;
  private String mTypeID;
  private String mSearchPostion;
  private String mProductId;
  private String mAmazonLink;// 亚马逊链接
  /**
   * Held only while guideJudgement waits for the user-info request tagged doGetMyInfo;
   * doGetMyInfoSuccess reads this and the next field to open the right voucher dialog.
   */
  private String mAmzLink4FirGetCoupon;// 新用户首次领券后获得的亚马逊链接
  private String mVoucher4FirGetCoupon;// 新用户首次领的优惠券
  /**
   * Set from product_voucher only when a_choice_group is 3; clickGet copies it to the clipboard
   * while the get button shows the Buy Now title.
   */
  private String mVoucher;
  /**
   * mUp and mDown hold the raw server values as text, so they may look like "5.0"; doDoGoodSuccess
   * and doDoBadSuccess parse them with Double before adding one.
   */
  private String mUp;
  private String mDown;
  private String mWishNum;
  /**
   * Kept at 0 or 1; onClick flips it before the favorite request is sent, and the wish success
   * handlers set it to the same value again.
   */
  private double mCollected;
  /**
   * Comment count with any trailing ".0" cut off in setupInfo; onClick compares the displayed copy
   * with "0" and the More Comments footer reads it.
   */
  private String mCommentNum;
  private String mDesc;
  private String mBuryPointModule;// 埋点请求参数
  /**
   * The get button's title doubles as its state: clickGet compares the title with this exact text
   * to choose between copying the voucher and requesting a coupon.
   */
  private final String mStrBuyNow = "Buy Now (Code Copied)";
  /**
   * Filled with the keys of mSizeColorMap in that map's iteration order, so a position picked in
   * the spinner indexes straight back into this list in onItemClick.
   */
  private final List<String> mListType = new ArrayList<>();
  private SpinerAdapter mAdapter;
  //可选规格
  private Map<String, List<String>> mSizeColorMap;
  private List<String> variations;
  /**
   * Stays null until a variation list is first built; setupInfo checks it so a later detail
   * refresh does not rebuild the tags, while onItemClick always replaces it.
   */
  private TagAdapter<String> mTagAdapter;

  /**
   * Registered in onCreate and unregistered in onDestroy, so the pair must stay balanced when
   * either method changes.
   */
  private BroadcastReceiver mBroadcastReceiver;

  //评论
  private final List mHotCommentCellList = new ArrayList<>();
  /**
   * The hot list holds cells tagged 10 plus their index and this list cells tagged 20 plus their
   * index; the vote listeners subtract those bases to find the cell again.
   */
  private final List mCommentCellList = new ArrayList<>();
  /**
   * The comment cell whose vote request is in flight; doCommentGoodSuccess and doCommentBadSuccess
   * update whichever cell was stored here last.
   */
  private CommentCell mOperationCommentCell;

  private Context mContext;
  private DealsDetailPresenter mPresenter;
  /**
   * The data object of the product-detail response, set by setupInfo; clickShare, clickChat and
   * setupRSInfo read it and do nothing useful while it is still null.
   */
  private Map<String, Object> mAllDetailInfo;
  private Map<String, Object> mShopInfo;//店铺信息
  /**
   * Prize code from the captcha-check response with ".0" stripped; handleVoucher shows the mystery
   * box only for codes "1" to "6".
   */
  private String mPrizeCodeStr;

  private ScrollView mScrollView;
  private TextView mTvDiscount;
  private TextView tv_discount_include;
  private ImageView mIvImage;
  private TextView mTvTile;
  private TextView mTvExpires;
  private TextView mTvDays;
  private TextView mTvExpireTimeunit;
  private TextView mTvFinalPrice;
  private TextView mTvOldPrice;
  private TextView mTvShipping;
  private TextView mTvOpen;
  private TextView tv_product_detail;
  private TextView mTvDescription;
  private LinearLayout ll_desc;
  private TextView mTvSeeMore;
  private ViewGroup mVgComment;
  private ViewGroup mVgGood;
  private ImageView iv_up_bottom;
  private ViewGroup mVgLike;
  private ViewGroup mVgBad;
  private ImageView mIvCollected;
  private TextView mTvNum1;
  private TextView mTvNum2;
  private TextView mTvNum3;
  private TextView mTvNum4;
  private BorderTitleView mBtvGet;
  private BorderTitleView mBtvInput;
  private ViewGroup mLayoutHotComment;
  private ViewGroup mLayoutComment;
  private ImageView mIvShare;
  private ImageView iv_share_bottom;
  private ImageView mIvUp;
  private ImageView mIvDown;
  private TextView mTvTitleHotComment;
  private TextView mTvTitleComment;
  private ViewGroup mVgNote;
  private ImageView mIvNote;
  private TextView mTvNote;
  private ViewGroup vg_note_all;
  private ViewGroup mVgChat;
  private ImageView mIvChat;
  private String mProductContent;

  private ReportPopView reportView;

  private SimplePopView sharePopView;

  private VerifyView verifyView;

  //店铺view
  private ViewGroup vgStore;   //隐藏显示店铺view
  private TextView tvStore;
  private BorderTitleView btvStoreFollow;

  private LinearLayout select_spiner_layout;

  /**
   * The rs_ and seller fields below are copied from the detail response by setupRSInfo; seller_id
   * arrives later from doGetSellerIdSuccess, and clickChat builds its chat URL from them.
   */
  private String rs_token;
  private String rs_myEmail;
  private String seller_email;
  private String seller_token;
  private String seller_id;
  private String seller_name;
  /**
   * Compared with 1 in setupRSInfo to decide whether the seller-id and unread-count requests are
   * made at all.
   */
  private double is_rs;
  private String rs_unreadCount;

  private ImageView iv_express;
  private TextView tvNotExist;

  private AlertDialog alertDialog2;

  //banner
  private XBanner mBannerMedia;
  /**
   * Never null: the checks in the banner code call length() on it, and it becomes non-empty only
   * when a media item has file_type 1.
   */
  private String mProductVideoLink = "";//产品视频链接
  private TextView mTView;

  private LinearLayout ll_indicators;

  /**
   * Banner sources in display order: the first image, the other images, and the first image again
   * at the end when a video exists, so that last slot serves as the video cover.
   */
  private final ArrayList<String> mImages = new ArrayList<String>();
  private String image_large;
  private TagFlowLayout fl_variations;
  private RelativeLayout relativeLayout;
  private LinearLayout ll_variation;
  private View speratorline_above_variation;
  private View speratorline_above_desc;
  private View seperatorline_above_comment;
  private AlertDialog mAlertDialog;
  /**
   * These claim views and the box image are assigned only when alertDialog2 is first built in
   * handleVoucher; doBlack5ClaimPrizeSuccess reads them later.
   */
  private LinearLayout ll_claim_integral, ll_enter_paypal_claim, ll_claim_success;
  private TextView tv_amount, tv_paste_hint;
  private ImageView iv_mysterious_box;//神秘礼盒图片
  private LinearLayout ll_about_product;
  private TextView tv_product_content;
  private LinearLayout ll_see_more, ll_see_less;
  private boolean isClaimCash;//是否返现
  private String amount = "";//金额
  private RelativeLayout rl_detailed_page_title;
  private ImageView mIvLotteryEntry;

  // 搜索入口
  private LinearLayout view_search;


  /**
   * 规格弹出框
   */
  private SpinerPopWindow mSpinerPopWindow;

  /**
   * Binds every view, routes clicks to onClick, then starts the requests; the order below matters
   * because later steps read fields that earlier steps fill.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.deals_detail_activity);
    mContext = this;

    mScrollView = findViewById(R.id.scroll_view);
    mTvDiscount = findViewById(R.id.tv_discount);
    tv_discount_include = findViewById(R.id.tv_discount_include);
    mIvImage = findViewById(R.id.iv_image);
    mTvTile = findViewById(R.id.tv_title);
    mTvExpires = findViewById(R.id.tv_expires);
    mTvDays = findViewById(R.id.tv_days);
    mTvExpireTimeunit = findViewById(R.id.tv_expire_timeunit);
    mTvFinalPrice = findViewById(R.id.tv_final_price);
    mTvOldPrice = findViewById(R.id.tv_old_price);
    // OR-ing the flag keeps the paint's existing flags and adds the strike-through line for the
    // old price.
    mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    mTvShipping = findViewById(R.id.tv_shipping);
    mTvOpen = findViewById(R.id.tv_open);
    tv_product_detail = findViewById(R.id.tv_product_detail);
    mTvDescription = findViewById(R.id.tv_description);
    ll_desc = findViewById(R.id.ll_desc);
    mTvSeeMore = findViewById(R.id.tv_more);
    mVgComment = findViewById(R.id.vg_comment);
    mVgGood = findViewById(R.id.vg_good);
    iv_up_bottom = findViewById(R.id.iv_up_bottom);
    mVgLike = findViewById(R.id.vg_like);
    mVgBad = findViewById(R.id.vg_bad);
    mIvCollected = findViewById(R.id.iv_collected);
    mTvNum1 = findViewById(R.id.tv_num1);
    mTvNum2 = findViewById(R.id.tv_num2);
    mTvNum3 = findViewById(R.id.tv_num3);
    mTvNum4 = findViewById(R.id.tv_num4);
    mBtvGet = findViewById(R.id.btv_get);
    mBtvInput = findViewById(R.id.btv_input);
    mLayoutHotComment = findViewById(R.id.hot_comment_layout);
    mLayoutComment = findViewById(R.id.comment_layout);
    mIvShare = findViewById(R.id.iv_share);
    iv_share_bottom = findViewById(R.id.iv_share_bottom);
    mIvUp = findViewById(R.id.iv_up);
    mIvDown = findViewById(R.id.iv_down);
    mTvTitleHotComment = findViewById(R.id.tv_title_hot_comment);
    mTvTitleComment = findViewById(R.id.tv_title_comment);
    mVgNote = findViewById(R.id.vg_note);
    mIvNote = findViewById(R.id.iv_note);
    mTvNote = findViewById(R.id.tv_note);
    vg_note_all = findViewById(R.id.vg_note_all);
    mVgChat = findViewById(R.id.vg_chat);
    mIvChat = findViewById(R.id.iv_chat);
    reportView = findViewById(R.id.report_view);
    sharePopView = findViewById(R.id.share_pop_view);

    vgStore = findViewById(R.id.vg_store);
    tvStore = findViewById(R.id.tv_store_name);
    btvStoreFollow = findViewById(R.id.btv_follow);
    iv_express = findViewById(R.id.iv_express);
    tvNotExist = findViewById(R.id.tv_not_exist);
    ll_indicators = findViewById(R.id.ll_indicators);

    rl_detailed_page_title = findViewById(R.id.rl_detailed_page_title);

    this.mTView = findViewById(R.id.tv_value);
    relativeLayout = findViewById(R.id.relativelayout);
    fl_variations = findViewById(R.id.fl_variations);
    ll_variation = findViewById(R.id.ll_variation);
    select_spiner_layout = findViewById(R.id.layout);
    speratorline_above_variation = findViewById(R.id.speratorline_above_variation);
    speratorline_above_desc = findViewById(R.id.speratorline_above_desc);
    seperatorline_above_comment = findViewById(R.id.seperatorline_above_comment);

    ll_about_product = findViewById(R.id.ll_about_product);
    tv_product_content = findViewById(R.id.tv_product_content);
    ll_see_more = findViewById(R.id.ll_see_more);
    ll_see_less = findViewById(R.id.ll_see_less);
    mIvLotteryEntry = findViewById(R.id.iv_lottery_entry);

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

    view_search = findViewById(R.id.view_search);
    view_search.setOnClickListener(this);

    // The report and share panels send their submit clicks back into onClick, and the report panel
    // also calls onResult when it wants a gallery image.
    reportView.setSubmitListener(this);
    reportView.setOnResultApi(this);

    sharePopView.setSubmitListener(this);

    ll_see_less.setOnClickListener(this);
    ll_see_more.setOnClickListener(this);
    mIvLotteryEntry.setOnClickListener(this);

    // Created before initInfo, because initInfo already sends the product-detail request through
    // it.
    mPresenter = new DealsDetailPresenter(this);

    // Must run before initMediaBanner: a productInfo extra sets image_large through setupBaseInfo,
    // and the banner uses it as its default picture.
    initInfo();

    initMediaBanner();
    // The shop and media response reaches setupOtherInfo, which fills the banner that
    // initMediaBanner has just set up.
    mPresenter.doGetShopAndOtherInfo(UserInfo.getInstance().token, mProductId);

    // Runs after initInfo because it reads isFromRecommendDialog, which initInfo sets from the
    // intent.
    showGetCouponGuide();

    //收到评论回复刷新广播后重新请求数据
    mBroadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action.refreshCommentReply")) {
          refreshData();
        }
      }
    };
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("action.refreshCommentReply");
    // From API 33 a receiver registered at runtime must declare whether it is exported;
    // RECEIVER_EXPORTED lets the refresh action also arrive from outside the app.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    } else {
      registerReceiver(mBroadcastReceiver, intentFilter);
    }

    // Needed for onMessageEvent; the matching unregister is in onDestroy.
    EventBus.getDefault().register(this);

    // Sweepstake availability is asked only when there is no token; the answer is handled under
    // doGetAllowShowSweepstakeWindow in callBackDoSuccess.
    if (UserInfo.getInstance().token.length() == 0) {
      mPresenter.doGetAllowShowSweepstakeWindow();
    }
  }

  /**
   * 显示领券guide
   */
  private void showGetCouponGuide() {
    // A launch from the recommend dialog always shows the guide. Otherwise a stored flag of 1
    // shows it, and with no stored flag the user info is fetched so that doGetMyInfo4CreateActSuc
    // can decide.
    if (isFromRecommendDialog) {
      initGetCouponGuideDialog();
    } else {
      if (UserInfo.isContainsKey(SoldedexApplication.getContext(), "first_detail_get_coupon")) {
        int result = UserInfo.getFirDetailGetCouponVal(SoldedexApplication.getContext());
        if (result == IS_FIRST_DETAIL_GET_COUPON) {
          initGetCouponGuideDialog();
        }
      } else {
        mPresenter.doGetMyInfo("doGetMyInfo4CreateAct");
      }
    }
  }

  /**
   * 新用户详情页领券弹窗
   */
  private void initGetCouponGuideDialog() {
    View view = getLayoutInflater().inflate(R.layout.dialog_get_coupon_guide, null, false);
    // Kept in a field so the click handler can switch it into its busy state; doGetCouponError and
    // doGetCouponSuccess close the dialog afterwards.
    btv_guide_get_coupon = view.findViewById(R.id.btv_guide_get_coupon);
    btv_guide_get_coupon.setOnClickListener(v -> {
      btv_guide_get_coupon.setStates(false, true);
      BuryingPointHelper.logEvent("96_prodectDetailsGetCoupon", "详情页领码");
      // 领券
      mPresenter.doGetCoupon(UserInfo.getInstance().token, mProductId, null, null, null, mBuryPointModule);
    });
    dialog = new AlertDialog.Builder(this)
        .setView(view)
        .setCancelable(false)
        .create();

    // The window is stretched to the full width, pinned to the bottom and given no padding or
    // background, so only the inflated layout is drawn.
    Window win = dialog.getWindow();
    if (win != null) {
      win.getDecorView().setPadding(0, 0, 0, 0);
      win.setBackgroundDrawableResource(R.color.transparent);
      WindowManager.LayoutParams lp = win.getAttributes();
      lp.gravity = Gravity.BOTTOM;
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      win.setAttributes(lp);
    }
    // Skips showing the dialog while the activity is closing, because a dialog cannot be attached
    // to a finishing window.
    if (!isFinishing()) {
      dialog.show();
    }
  }

  /**
   * The coupon-guide dialog, shared with doGetCouponSuccess, doGetCouponError and guideJudgement,
   * which close it once a coupon result comes back.
   */
  private AlertDialog dialog;
  private BorderTitleView btv_guide_get_coupon;
  /**
   * Set once a mystery-box prize is claimed; the claim panel's close button then keeps the box
   * hidden instead of showing it again.
   */
  private boolean isHasClaimed;
  /**
   * Read from the intent extra; when true the guide dialog always shows and links out skip the
   * search statistics. Both buttons of the guide voucher dialog reset it to false.
   */
  private boolean isFromRecommendDialog;

  /**
   * Comments are fetched on every resume, so a comment posted in CommentSubmitActivity appears on
   * return; a deep link without pid leaves mProductId empty and skips this.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (!TextUtils.isEmpty(mProductId)) {
      UserInfo userInfo = UserInfo.getInstance();
      mPresenter.doGetHotComment(userInfo.token, mProductId);
      mPresenter.doGetComment(userInfo.token, mProductId);
    }
  }

  private void showSpinWindow() {
    // The popup is given the anchor's current width so the dropdown lines up with the type
    // selector; it stays null unless child_product_type 2 built it.
    if (mSpinerPopWindow != null) {
      mSpinerPopWindow.setWidth(relativeLayout.getWidth());
      mSpinerPopWindow.showAsDropDown(relativeLayout);
    }
  }

  /**
   * 初始化媒体图片展示banner
   */
  private void initMediaBanner() {
    // Sets up the banner before any media list arrives: with at most one default picture, and with
    // the static image hidden as soon as that picture exists.
    mBannerMedia = findViewById(R.id.banner_media);
    //默认展示图片
    List<String> defImagesList = new ArrayList<>();
    if (image_large != null) {
      defImagesList.add(image_large);
    }
    if (defImagesList.size() > 0) {
      mIvImage.setVisibility(View.GONE);
    }
    mBannerMedia.setBannerData(R.layout.media_banner_item, defImagesList);

    //加载图片
    mBannerMedia.loadImage(new XBanner.XBannerAdapter() {
      @Override
      public void loadBanner(XBanner banner, Object model, View view, int position) {
        ImageView ivImg = view.findViewById(R.id.iv_banner);
        ImageView ivPlay = view.findViewById(R.id.iv_play);

        // The play icon is hidden by default and shown only on the final slot when a video link
        // exists.
        ivPlay.setVisibility(View.GONE);
        //判断是否有视频，有则加载为最后一张视频列表
        if (position + 1 == mImages.size()) {
          String videoPath = ObjectUtil.getString(mProductVideoLink);
          if (videoPath.length() != 0) {
            ivPlay.setVisibility(View.VISIBLE);
          }
        }

        String url = ObjectUtil.getString(model);
        Glide.with(mContext).load(url).placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
            .into(ivImg);
      }
    });

    mBannerMedia.setOnItemClickListener(new XBanner.OnItemClickListener() {
      @Override
      public void onItemClick(XBanner banner, Object model, View view, int position) {
        // Opens the viewer with the whole image list and the tapped index; when mImages is still
        // empty it falls back to the single image_large.
        Intent intent = new Intent(mContext, PhotoActivity.class);
        //设置默认选择图片
        final ArrayList<String> images = new ArrayList<String>();
        images.add(image_large);
        if (mImages.size() != 0) {
          images.clear();
          images.addAll(mImages);
        }
        intent.putExtra("imageUrls", images);
        intent.putExtra("currentIndex", position);
        intent.putExtra("videoLink", mProductVideoLink);
        mContext.startActivity(intent);

        String eventVideoPlay = "DealDetailPlayVideo";
        String eventTapPic = "DealDetailTapPic";

        // The video event is logged only for the last slot when a video exists; every other tap
        // counts as a picture tap.
        String eventName = ((mProductVideoLink.length() != 0) && (position == (images.size() - 1)))
            ? eventVideoPlay : eventTapPic;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
        FirebaseAnalytics.getInstance(mContext)
            .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
      }
    });

    mBannerMedia.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "DealDetailScrollPic");
        FirebaseAnalytics.getInstance(mContext)
            .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        //滑动banner，改变圆点指示器背景
        changeIndicatorBackground(i);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  /**
   * 设置banner图片列表
   */
  private void setupMediaBanner(final ArrayList<String> list, final String videoPath) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The list is copied before it reaches the banner. Dots are built only for two or more
        // slots, because a single picture needs no indicator.
        final ArrayList<String> tempList = new ArrayList<String>(list);
        if (tempList.size() > 0) {
          mIvImage.setVisibility(View.GONE);
        }
        mBannerMedia.setAutoPlayAble(false);
        mBannerMedia.setBannerData(R.layout.media_banner_item, tempList);
        if (tempList.size() > 1) {//加载一张时不需要加载圆点
          ll_indicators.setVisibility(View.VISIBLE);
          showIndicators(tempList);
        }
      }
    });
  }

  private List<ImageView> iv_indicators;

  /**
   * 展示指示器
   */
  private void showIndicators(ArrayList list) {
    // The first dot is 18 dp wide and the others are 10 dp, all 4 dp high with a 4 dp left margin;
    // each dot stores its slot index as a tag so a tap can jump to that slot.
    iv_indicators = new ArrayList<ImageView>();
    int leftMargin = ScreenUtils.dip2px(this, 4);
    int vMargin = ScreenUtils.dip2px(this, 4);
    int w = ScreenUtils.dip2px(this, 18);
    int w1 = ScreenUtils.dip2px(this, 10);
    for (int i = 0; i < list.size(); i++) {
      ImageView iv_indicator = new ImageView(this);
      iv_indicator.setTag(R.id.indicator_pos, i);
      iv_indicator.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //banner跳至指定页面
          Object tag = iv_indicator.getTag(R.id.indicator_pos);
          if (tag != null) {
            int position = (int) tag;
            mBannerMedia.setBannerCurrentItem(position);
            changeIndicatorBackground(position);
          }
        }
      });
      iv_indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);
      LinearLayout.LayoutParams indicatorParams;

      if (i == 0) {
        indicatorParams = new LinearLayout.LayoutParams(w, vMargin);
        indicatorParams.leftMargin = leftMargin;
        iv_indicator.setImageResource(R.drawable.first_indicator_bg_select);
      } else {
        indicatorParams = new LinearLayout.LayoutParams(w1, vMargin);
        indicatorParams.leftMargin = leftMargin;
        iv_indicator.setImageResource(R.drawable.indicator_bg);
      }
      ll_indicators.addView(iv_indicator, indicatorParams);
      iv_indicators.add(iv_indicator);
    }
  }

  /**
   * 修改指示器背景(注意是ImageView的接口)
   */
  private void changeIndicatorBackground(int position) {
    // Position 0 gives the first dot its selected drawable and plain ones to the rest. For
    // position 2 the first dot takes first_indicator_bg, dot 2 takes indicator_bg_select, and the
    // others stay plain.
    if (iv_indicators != null) {
      if (position == 0) {
        //重新设置指示器背景
        for (int i = 0; i < iv_indicators.size(); i++) {
          if (i == 0) {
            iv_indicators.get(i).setImageResource(R.drawable.first_indicator_bg_select);
          } else {
            iv_indicators.get(i).setImageResource(R.drawable.indicator_bg);
          }
        }
      } else {
        //重新设置指示器背景
        for (int i = 0; i < iv_indicators.size(); i++) {
          if (i == 0) {
            iv_indicators.get(i).setImageResource(R.drawable.first_indicator_bg);
          } else {
            if (position == i) {
              iv_indicators.get(i).setImageResource(R.drawable.indicator_bg_select);
            } else {
              iv_indicators.get(i).setImageResource(R.drawable.indicator_bg);
            }
          }
        }
      }
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(LoginMsg4RegSweepstake event) {
    mIvLotteryEntry.setVisibility(View.GONE);
  }

  @Override
  protected void onDestroy() {
    // Removing the runnable stops the once-a-second countdown from re-posting itself after the
    // screen is gone.
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    unregisterReceiver(mBroadcastReceiver);
    if (mHandler != null) {
      mHandler.removeCallbacks(mRunnable);
    }
  }

  public void initInfo() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null || getIntent().getData() != null) {
      //处理deeplink
      boolean isDeeplink = false;
      Uri uri = getIntent().getData();
      if (uri != null && "pd".equals(uri.getScheme())) {
        if ("android.action".equals(uri.getHost())) {
          if ("/product_detail".equals(uri.getPath())) {
            isDeeplink = true;

            String id = uri.getQueryParameter("pid");
            if (id != null) {

              mProductId = id;
              UserInfo userInfo = UserInfo.getInstance();
              mPresenter
                  .doGetProductDetail(userInfo.token, mProductId, mType, mTypeID, mSearchPostion);
            }
          }
        }
      }
      // Without a deep link, a serialized productInfo map fills the page at once through
      // setupBaseInfo; otherwise only productId and the recommend-dialog flag are taken.
      if (!isDeeplink && bundle != null) {
        SerializableMap productInfo = (SerializableMap) bundle.get("productInfo");
        if (productInfo != null) {
          Map<String, Object> map = productInfo.getMap();
          setupBaseInfo(map);
        } else {
          mProductId = (String) bundle.get("productId");
          isFromRecommendDialog = bundle.getBoolean("isFromRecommendDialog", false);
        }
        // The search values and the tracking module are read before the detail request below,
        // because they travel with it and with later vote, favorite and coupon requests.
        mType = bundle.getString("search_type");
        mTypeID = bundle.getString("search_type_id");
        mSearchPostion = bundle.getString("search_position");
        mBuryPointModule = bundle.getString("key_bury_point_module");

        UserInfo userInfo = UserInfo.getInstance();
        mPresenter.doGetProductDetail(userInfo.token, mProductId, mType, mTypeID, mSearchPostion);
      }
    }
  }

  /**
   * Run when the comment-reply broadcast arrives: it re-requests the detail and both comment
   * lists, and each reply re-renders its part of the page.
   */
  private void refreshData() {
    UserInfo userInfo = UserInfo.getInstance();
    mPresenter.doGetProductDetail(userInfo.token, mProductId, mType, mTypeID, mSearchPostion);
    mPresenter.doGetHotComment(userInfo.token, mProductId);
    mPresenter.doGetComment(userInfo.token, mProductId);
  }

  /**
   * 提前设置基础信息
   */
  private void setupBaseInfo(Map<String, Object> map) {
    // Called first with a list item's map from the intent and again with the product map from the
    // detail response, so each value here may be set twice.
    if (map.containsKey("product_id")) {
      mProductId = (String) map.get("product_id");
    }

    // A discount_display value is shown as it is with "OFF"; otherwise the raw discount value is
    // followed by "% OFF".
    if (map.containsKey("discount_display")) {
      mTvDiscount.setText(map.get("discount_display") + "OFF");
    } else {
      mTvDiscount.setText(map.get("discount") + "% OFF");
    }
    if (map.get("amz_discount_display") != null) {
      String amz_discount = map.get("amz_discount_display").toString();
      if (!"".equals(amz_discount)) {
        tv_discount_include.setVisibility(View.VISIBLE);
        tv_discount_include.setText(amz_discount);
      } else {
        tv_discount_include.setVisibility(View.GONE);
      }
    } else {
      tv_discount_include.setVisibility(View.GONE);
    }

    // expiry is a count of seconds. For example 200000 gives "2 days", 90000 gives "1 day", 7200
    // gives "2 hours", 150 gives "2 minutes", and 30 rounds up to "1 minutes".
    double expire = 0;
    if (map.containsKey("expiry")) {
      expire = Double.parseDouble(String.valueOf(map.get("expiry")));
    }
    if (expire <= 0) {
      mTvExpires.setVisibility(View.INVISIBLE);
      mTvDays.setVisibility(View.INVISIBLE);
      mTvExpireTimeunit.setVisibility(View.INVISIBLE);

    } else {
      if (expire > 86400) {   //>一天
        mTvExpires.setVisibility(View.VISIBLE);
        mTvDays.setVisibility(View.VISIBLE);
        mTvExpireTimeunit.setVisibility(View.VISIBLE);
        if ((int) expire / 86400 == 1) {
          mTvDays.setText("1");
          mTvExpireTimeunit.setText(" day");
        } else {
          mTvDays.setText((int) (expire / 86400) + "");
          mTvExpireTimeunit.setText(" days");
        }
      } else {
        mTvExpires.setVisibility(View.VISIBLE);
        mTvDays.setVisibility(View.VISIBLE);
        mTvExpireTimeunit.setVisibility(View.VISIBLE);
        if (expire > 3600) {
          if ((int) expire / 3600 == 1) {
            mTvDays.setText("1");
            mTvExpireTimeunit.setText(" hours");
          } else {
            mTvDays.setText((int) (expire / 3600) + "");
            mTvExpireTimeunit.setText(" hours");
          }
        } else if (expire > 60) {
          mTvDays.setText((int) (expire / 60) + "");
          mTvExpireTimeunit.setText(" minutes");
        } else {
          mTvDays.setText("1");
          mTvExpireTimeunit.setText(" minutes");
        }
      }
    }
    // The list-item image is loaded at once into the static ImageView, and the same value becomes
    // the banner's default or first picture.
    image_large = (String) map.get("image_large");
    GlideLoadUtils.getInstance().glideLoad(mContext, image_large, mIvImage, R.mipmap.default_image);

    String symbol = (String) map.get("currency_show");
    mTvFinalPrice.setText(symbol + map.get("final_price"));
    mTvOldPrice.setText(symbol + map.get("price"));
    //快递图标
    iv_express.setImageResource(R.mipmap.fbm_cpxq);
    // Only an fba value of "FBA" or "AMZ" switches the delivery icon and hides the shipping line;
    // any other value, empty or null keeps the default icon and shows shipping.
    boolean isFbm = true;
    String fba = (String) map.get("fba");
    if (!EmptyUtils.isEmpty(fba)) {
      if (fba.equals("FBA") || fba.equals("AMZ")) {
        iv_express.setImageResource(R.mipmap.cp_fba);
        isFbm = false;
      }
    }
    //运费信息要单独显示
    if (isFbm) {
      mTvShipping.setVisibility(View.VISIBLE);
      if (map.get("shipping") != null) {
        String shippingFee = map.get("shipping").toString();
        if ("0".equals(shippingFee)) {
          mTvShipping.setText(R.string.free_shipping);
        } else if (map.get("currency_show") != null && !"".equals(map.get("currency_show").toString())) {
          String shipping = "+ " + map.get("currency_show").toString() + shippingFee + " shipping";
          SpannableString ss = new SpannableString(shipping);
          ss.setSpan(new StyleSpan(Typeface.BOLD), 2, shipping.length() - 9,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加粗

          mTvShipping.setText(ss);

        }
      } else {
        mTvShipping.setText(R.string.free_shipping);
      }
    } else {
      mTvShipping.setVisibility(View.GONE);
    }
    //reset title layout
    iv_express.post(new Runnable() {
      @Override
      public void run() {

        if (map.get("art_name") != null) {
          String title = map.get("art_name").toString();
          SpannableString ss1 = new SpannableString(title);
          ss1.setSpan(new LeadingMarginSpan.Standard(iv_express.getWidth() + ScreenUtils.dip2px(mContext, 4), 0), 0, ss1.length(),
              Spannable.SPAN_INCLUSIVE_INCLUSIVE);
          mTvTile.setText(ss1);
        }
      }
    });

    // A pending deal disables the get button and starts a countdown to now plus countdown seconds;
    // 3725 seconds shows "01:02:05" on the first tick.
    if (map.containsKey("deal_status") && "Coming Soon".equalsIgnoreCase((String) map.get("deal_status"))) {
      mBtvGet.setStates(false,false);
      double countdown = (double) map.get("countdown");
      long countdownMilliSecs = (long) (countdown * 1.0 * 1000);
      long finalTime = System.currentTimeMillis() + countdownMilliSecs;
      Date futureDate = new Date(finalTime);
      startTimer(futureDate);

    }

    if (map.containsKey("status") && "Countdown".equalsIgnoreCase((String) map.get("status"))) {
      mBtvGet.setStates(false,false);
      double countdown = (double) map.get("countdown");
      long countdownMilliSecs = (long) (countdown * 1.0 * 1000);
      long finalTime = System.currentTimeMillis() + countdownMilliSecs;
      Date futureDate = new Date(finalTime);
      startTimer(futureDate);

    }
  }

  /**
   * 设置其他信息,成功回调后构造
   */
  public void setupInfo(Map<String, Object> map) {
    // Applies the full detail response. The product map first goes through setupBaseInfo; then the
    // variation section, bullet points, button state, counters, description and seller data are
    // set from it.
    Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
    mAllDetailInfo = dataMap;
    Log.i("All product info", dataMap.toString());
    if (mAllDetailInfo != null) {
      mAmazonLink = (String) mAllDetailInfo.get("amazon_link");

      Map<String, Object> prodectMap = (Map<String, Object>) dataMap.get("product");
      setupBaseInfo(prodectMap);
      // Read as text so it can be compared with "2" when child_product_type is 0.
      String vType = "" + prodectMap.get("variation_type");

      if (prodectMap.containsKey("child_product_type")) {
        if (prodectMap.get("child_product_type") != null) {
          //子产品类型(0:默认规格 1:规格列表 2:多类型规格，下拉选择类型)
          String childProductType = prodectMap.get("child_product_type").toString();
          // Numbers arrive as text like "1.0"; cutting the last two characters leaves "1", which
          // is then matched against the three types.
          if (childProductType.contains(".")) {
            childProductType = childProductType.substring(0, childProductType.length() - 2);
          }
          if ("0".equals(childProductType)) {//默认规格
            //variation_type为2时显示默认规格，否则隐藏
            if (vType.equals("2")) {//默认规格(ll_variation显示)
              ll_variation.setVisibility(View.VISIBLE);
              speratorline_above_variation.setVisibility(View.VISIBLE);
              mVgNote.setVisibility(View.GONE);
              select_spiner_layout.setVisibility(View.GONE);
              vg_note_all.setVisibility(View.VISIBLE);
            } else {
              ll_variation.setVisibility(View.GONE);
              speratorline_above_variation.setVisibility(View.GONE);
            }
          } else if ("1".equals(childProductType)) {//1:规格列表
            ll_variation.setVisibility(View.VISIBLE);
            speratorline_above_variation.setVisibility(View.VISIBLE);
            mVgNote.setVisibility(View.VISIBLE);
            select_spiner_layout.setVisibility(View.GONE);
            vg_note_all.setVisibility(View.GONE);
            // The cast may fail when child_product is not a list; the exception is logged and the
            // tag row stays hidden.
            if (prodectMap.get("child_product") != null && mTagAdapter == null) {
              try {
                this.variations = (List<String>) prodectMap.get("child_product");
              } catch (ClassCastException cce) {
                XLogger.d(TAG, cce.getMessage());
              }
              if (variations != null && variations.size() > 0) {
                fl_variations.setVisibility(View.VISIBLE);

                mTagAdapter = new TagAdapter<String>(variations) {
                  @Override
                  public View getView(FlowLayout parent, int position, String title) {
                    TextView tv = (TextView) LayoutInflater.from(DealsDetailActivity.this).inflate(R.layout.item_variation_detailedpage,
                        fl_variations, false);
                    if (title != null) {
                      tv.setText(title);
                    }
                    return tv;
                  }
                };
                fl_variations.setAdapter(mTagAdapter);
                try {
                  // The first variation is preselected; any failure here is only logged, so the
                  // list is still shown without a selection.
                  fl_variations.getAdapter().setSelectedList(0);
                } catch (Exception exception) {
                  XLogger.d("DetailActivity", exception.getMessage());
                }
              }
            }


          } else if ("2".equals(childProductType)) {//2:多类型规格，下拉选择类型
            if (prodectMap.get("child_product") != null) {
              if (mAdapter == null) {
                try {
                  mSizeColorMap = (Map<String, List<String>>) prodectMap.get("child_product");
                  if (mSizeColorMap != null && mSizeColorMap.size() > 0) {
                    ll_variation.setVisibility(View.VISIBLE);
                    speratorline_above_variation.setVisibility(View.VISIBLE);
                    mVgNote.setVisibility(View.VISIBLE);
                    select_spiner_layout.setVisibility(View.VISIBLE);
                    vg_note_all.setVisibility(View.GONE);
                    //默认选中第一个规格类型
                    Iterator<String> iterator = mSizeColorMap.keySet().iterator();
                    if (iterator.hasNext()) {
                      String this_type = iterator.next();
                      mTView.setText(this_type);
                      if (mTagAdapter == null) {
                        this.variations = mSizeColorMap.get(this_type);

                        if (variations != null && variations.size() > 0) {
                          fl_variations.setVisibility(View.VISIBLE);
                          mTagAdapter = new TagAdapter<String>(variations) {
                            @Override
                            public View getView(FlowLayout parent, int position, String title) {
                              TextView tv = (TextView) LayoutInflater.from(DealsDetailActivity.this).inflate(R.layout.item_variation_detailedpage,
                                  fl_variations, false);
                              if (title != null) {
                                tv.setText(title);
                              }
                              return tv;
                            }
                          };
                          fl_variations.setAdapter(mTagAdapter);
                          try {
                            fl_variations.getAdapter().setSelectedList(0);
                          } catch (Exception exception) {
                            XLogger.d("DetailActivity", exception.getMessage());
                          }
                        }
                      }
                    }
                    // The spinner shows every type in the same iterator order as the map, and
                    // picks come back through onItemClick.
                    mListType.clear();
                    mListType.addAll(mSizeColorMap.keySet());
                    mAdapter = new SpinerAdapter(this, mListType);

                    mSpinerPopWindow = new SpinerPopWindow(this);
                    mSpinerPopWindow.setAdatper(mAdapter);
                    mSpinerPopWindow.setItemListener(this);
                  }
                } catch (ClassCastException cce) {
                  XLogger.d(TAG, cce.getMessage());
                }
              }

            }
          }
        } else {
          ll_variation.setVisibility(View.GONE);
          speratorline_above_variation.setVisibility(View.GONE);
        }
      } else {
        ll_variation.setVisibility(View.GONE);
        speratorline_above_variation.setVisibility(View.GONE);
      }

      // Bullet points are shown only when they are present and not blank; the untrimmed text is
      // kept in mProductContent so that See More can restore it.
      if (prodectMap.containsKey("bullet_points") && prodectMap.get("bullet_points") != null) {
        String bulletPoints = (String) prodectMap.get("bullet_points");
        if (!"".equals(bulletPoints.trim())) {
          mProductContent = bulletPoints;
          ll_about_product.setVisibility(View.VISIBLE);
          tv_product_content.setText(bulletPoints);
          ll_see_less.setVisibility(View.GONE);
          ll_see_more.setVisibility(View.GONE);
          //布局完成后超过10行则截断并显示see more
          tv_product_content.post(new Runnable() {
            @Override
            public void run() {
              if (tv_product_content.getLineCount() > 10) {
                int lineEndIndex = tv_product_content.getLayout().getLineEnd(10);
                String text = tv_product_content.getText().subSequence(0, lineEndIndex) + "...";
                tv_product_content.setText(text);
                ll_see_more.setVisibility(View.VISIBLE);
                ll_see_less.setVisibility(View.GONE);
              }
            }
          });
        } else {
          ll_about_product.setVisibility(View.GONE);
        }
      } else {
        ll_about_product.setVisibility(View.GONE);
      }

      if (prodectMap.containsKey("deal_status") && "Coming Soon".equalsIgnoreCase((String) map.get("deal_status"))) {
        mBtvGet.setStates(false,false);
        double countdown = (double) map.get("countdown");
        long countdownMilliSecs = (long) (countdown * 1.0 * 1000);
        long finalTime = System.currentTimeMillis() + countdownMilliSecs;
        Date futureDate = new Date(finalTime);
        startTimer(futureDate);

      }

      if (prodectMap.containsKey("status") && "Countdown".equalsIgnoreCase((String) map.get("status"))) {
        mBtvGet.setStates(false,false);
        double countdown = (double) map.get("countdown");
        long countdownMilliSecs = (long) (countdown * 1.0 * 1000);
        long finalTime = System.currentTimeMillis() + countdownMilliSecs;
        Date futureDate = new Date(finalTime);
        startTimer(futureDate);

      }

      // An expiry of zero or less hides the countdown labels and locks the button as "Expired".
      // Otherwise a_choice_group 3 turns the button straight into Buy Now with the product
      // voucher.
      if ((double) prodectMap.get("expiry") <= 0) {
        mTvExpires.setVisibility(View.INVISIBLE);
        mTvDays.setVisibility(View.INVISIBLE);
        mTvExpireTimeunit.setVisibility(View.INVISIBLE);
        mBtvGet.setTitleText("Expired");
        mBtvGet.setStates(false,false);
      } else {
        if ((double) prodectMap.get("a_choice_group") == 3) {
          mBtvGet.setTitleText(mStrBuyNow);
          mBtvGet.setContentColorResource(R.color.detail_buy_now, R.color.bg_edittext_unable,
              R.color.detail_buy_now);
          mVoucher = prodectMap.get("product_voucher").toString();
        }
      }

      // The up and down values are shown exactly as received; mUp and mDown keep this text for the
      // increments after a vote succeeds.
      mUp = "" + prodectMap.get("up");
      mTvNum2.setText(mUp);

      mDown = "" + prodectMap.get("down");
      mTvNum4.setText(mDown);

      mCommentNum = "" + prodectMap.get("comment_num");
      // "12.0" becomes "12"; the same cut is applied to the value as text, so a count that arrives
      // without ".0" is left as it is.
      if (mCommentNum.contains(".")) {
        mCommentNum = mCommentNum.substring(0, (mCommentNum.length() - 2));
      }
      mTvNum1.setText(mCommentNum);

      mWishNum = "" + prodectMap.get("wishCount");
      mTvNum3.setText(mWishNum);

      // The filled heart icon is used for any non-zero value, and onClick toggles between the two
      // icons from this field.
      mCollected = (double) prodectMap.get("collected");
      if (mCollected == 0) {
        mIvCollected.setImageResource(R.mipmap.sc);
      } else {
        mIvCollected.setImageResource(R.mipmap.sc_gl);
      }

      // An empty or missing description hides the block together with its separator and its
      // heading.
      String desc = (String) prodectMap.get("diy_description");
      if (!TextUtils.isEmpty(desc)) {
        mDesc = desc;
        mTvDescription.setText(mDesc);

        ll_desc.setVisibility(View.VISIBLE);
        speratorline_above_desc.setVisibility(View.VISIBLE);
        tv_product_detail.setVisibility(View.VISIBLE);
      } else {
        ll_desc.setVisibility(View.GONE);
        speratorline_above_desc.setVisibility(View.GONE);
        tv_product_detail.setVisibility(View.GONE);
      }

      // A value of 1 for uped switches both like icons to their liked images; nothing here
      // switches them back.
      double uped = (double) prodectMap.get("uped");
      double downed = (double) prodectMap.get("downed");
      if (uped == 1) {
        mIvUp.setImageResource(R.mipmap.dz);
        iv_up_bottom.setImageResource(R.mipmap.dz_gl);
      }
      setupRSInfo();
    }
  }

  /**
   * Each read throws when its key is missing, and the catch logs and stops there, so the fields
   * after a missing key keep their earlier values.
   */
  private void setupRSInfo() {
    if (mAllDetailInfo != null) {
      try {
        rs_token = mAllDetailInfo.get("rs_token").toString();
        rs_myEmail = mAllDetailInfo.get("email").toString();
        seller_email = mAllDetailInfo.get("seller_email").toString();
        seller_token = mAllDetailInfo.get("seller_token").toString();
        seller_name = mAllDetailInfo.get("seller_name").toString();
        is_rs = (double) mAllDetailInfo.get("is_rs");
        if (is_rs == 1) {
          // Starts a chain: doGetSellerIdSuccess stores seller_id and asks for the unread count,
          // which then chooses the chat icon.
          mPresenter.doGetSellerId(seller_token, seller_name);
        }
      } catch (Exception e) {
        Log.e("setupRSInfo", e.toString());
      }
    }
  }

  /**
   * 设置其他信息
   */
  private void setupOtherInfo(Map<String, Object> dataMap) {
    // Applies the shop and media response: the store row first, then the banner list, then the
    // follow button from is_fans.
    Log.i("setupOtherInfo", dataMap.toString());
    setupStoreInfo(ObjectUtil.getMap(dataMap, "shop"));

    image_large = (String) dataMap.get("image_large");//商品第一张图片
    // The first image always goes in first; the media loop then sends items with file_type 1 to
    // mProductVideoLink and every other item to the list.
    mImages.add(image_large);//添加商品第一张图片
    List<Map<String, Object>> mediaList = (List<Map<String, Object>>) dataMap.get("media");//其他图片,视频
    if (mediaList != null && mediaList.size() != 0) {
      for (Map<String, Object> data : mediaList) {
        // file_type may arrive as "1.0", so it is parsed as a double and truncated to an int
        // before it is compared.
        int fileType = (int) Double.parseDouble("" + data.get("file_type"));
        String fileUrl = String.valueOf(data.get("file_url"));
        if (fileType == 1) {
          mProductVideoLink = fileUrl;
        } else {
          mImages.add(fileUrl);
        }
      }
      //有视频时，用首图作为视频封面放在最后
      if (mProductVideoLink.length() != 0) {
        mImages.add(image_large);
      }
    }

    setupMediaBanner(mImages, mProductVideoLink);

    int isFans = ObjectUtil.getInt(dataMap, "is_fans");
    if (isFans == 1) {
      btvStoreFollow.setTitleText("Following");
      int colorId = ContextCompat.getColor(this, R.color.change_pwd_hint);
      btvStoreFollow.setTitleColor(colorId);
      btvStoreFollow.setContentNormalColor(R.color.following);
    } else {
      btvStoreFollow.setTitleText("+ Follow");
      int colorId = ContextCompat.getColor(this, R.color.edittext_has_text);
      btvStoreFollow.setTitleColor(colorId);
      btvStoreFollow.setContentNormalColor(R.color.bg_btn_follow);
    }
  }

  /**
   * 显示店铺设置
   */
  private void setupStoreInfo(Map<String, Object> dataMap) {
    // The store row is shown only for a non-empty shop map with status 1. A name of 15 or more
    // characters keeps its first 15 and gets "...", so "ABCDEFGHIJKLMNOPQ" shows as
    // "ABCDEFGHIJKLMNO...".
    mShopInfo = dataMap;
    if (mShopInfo.size() != 0) {
      int status = ObjectUtil.getInt(mShopInfo, "status");
      if (status == 1) {
        String name = ObjectUtil.getString(mShopInfo, "name");//商铺名称
        if (name.length() >= 15) {//店铺名称过长时截断
          name = name.substring(0, 15) + "...";
        }
        tvStore.setText(name);
        vgStore.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 设置店铺关注状态
   */
  private void setupStoreFollowStatus(int isFans) {
    // Re-enables the button first, ending the busy state that clickFollowStore set, and then shows
    // the followed or unfollowed style; the follow click later reads the title text back as the
    // state.
    btvStoreFollow.setStates(true,false);
    if (isFans == 1) {//已关注
      btvStoreFollow.setTitleText("Following");//“已关注”
      int colorId = ContextCompat.getColor(this, R.color.change_pwd_hint);
      btvStoreFollow.setTitleColor(colorId);
      btvStoreFollow.setContentNormalColor(R.color.following);
    } else {//未关注
      btvStoreFollow.setTitleText("+ Follow");//“+关注”
      int colorId = ContextCompat.getColor(this, R.color.edittext_has_text);
      btvStoreFollow.setTitleColor(colorId);
      btvStoreFollow.setContentNormalColor(R.color.bg_btn_follow);
    }
  }

  /**
   * Both are created at most once by startTimer, so a second call while mHandler exists is ignored
   * and keeps the first target time; onDestroy removes the runnable.
   */
  private Handler mHandler;
  private Runnable mRunnable;

  /**
   * Ticks on the main thread once a second, showing the time left as HH:MM:SS; once the target
   * passes, the button reads Get Coupon and is enabled.
   */
  public void startTimer(Date mUpcomingDate) {
    if (mHandler == null) {
      mHandler = new Handler();
      mRunnable = new Runnable() {
        @Override
        public void run() {
          // The next tick is posted before the work is done; the expired branch removes it again,
          // which is what ends the loop.
          mHandler.postDelayed(this, 1000);
          long diff = mUpcomingDate.getTime() - System.currentTimeMillis();

          long mSeconds = diff / 1000;
          if (mSeconds >= 0) {
            // Hours are not wrapped at 24, so 90061 seconds shows as "25:01:01".
            String hours = String.format("%02d", mSeconds / 3600);
            String minutes = String.format("%02d", (mSeconds % 3600) / 60);
            String seconds = String.format("%02d", mSeconds % 60);
            mBtvGet.setTitleText(hours + ":" + minutes + ":" + seconds);
            mBtvGet.setStates(false, false);
          } else {
            mHandler.removeCallbacks(mRunnable);
            mBtvGet.setTitleText("Get Coupon");
            mBtvGet.setStates(true, false);
          }
        }
      };
      mHandler.post(mRunnable);
    }
  }

  /**
   * Rebuilds the hot-comment rows from scratch. Only a non-empty list shows the title and the
   * separator, and an empty list hides both.
   */
  public void handleHotComment(List list) {
    if (list != null && list.size() != 0) {

      seperatorline_above_comment.setVisibility(View.VISIBLE);
      mTvTitleHotComment.setVisibility(View.VISIBLE);
      mLayoutHotComment.removeAllViews();
      mHotCommentCellList.clear();
      for (int i = 0; i < list.size(); i++) {
        Map<String, Object> dataMap = (Map<String, Object>) list.get(i);
        final String reviewerId = String.valueOf(dataMap.get("from_uid"));
        final String commentId = String.valueOf(dataMap.get("comment_id"));

        CommentCell cell = new CommentCell(this);
        cell.setupData(dataMap);
        // Tags 10 plus the index reach the shared listeners, which subtract 10 to find the cell in
        // mHotCommentCellList.
        cell.setDoGoodListener(commentDoGoodListener, 10 + i);
        cell.setDoBadListener(commentDoBadListener, 10 + i);
        // 如果是最后一个
        int gravity = Gravity.END | Gravity.BOTTOM;

        // The last row opens its menu above itself and every other row opens it below, so the menu
        // has room at the bottom of the list.
        if (i != list.size() - 1) {
          gravity = Gravity.END | Gravity.TOP;
        }
        final int finalGravity = gravity;
        cell.setShowPopup(v -> showPopupWindow(v, reviewerId, commentId, finalGravity), 10 + i);
        mHotCommentCellList.add(cell);
        mLayoutHotComment.addView(cell);
      }
    } else {
      mTvTitleHotComment.setVisibility(View.GONE);
      seperatorline_above_comment.setVisibility(View.GONE);
    }
  }

  /**
   * Rebuilds the regular comment rows. This handler and the hot one both set the separator, so
   * whichever reply arrives last decides whether it shows.
   */
  public void handleComment(List list) {
    if (list != null && list.size() != 0) {

      mTvTitleComment.setVisibility(View.VISIBLE);
      seperatorline_above_comment.setVisibility(View.VISIBLE);
      mLayoutComment.removeAllViews();
      mCommentCellList.clear();
      for (int i = 0; i < list.size(); i++) {
        Map<String, Object> dataMap = (Map<String, Object>) list.get(i);
        final String reviewerId = String.valueOf(dataMap.get("from_uid"));
        final String commentId = String.valueOf(dataMap.get("comment_id"));

        CommentCell cell = new CommentCell(this);
        cell.setupData(dataMap);
        cell.setDoGoodListener(commentDoGoodListener, 20 + i);
        cell.setDoBadListener(commentDoBadListener, 20 + i);

        int gravity = Gravity.END | Gravity.BOTTOM;

        if (i != list.size() - 1) {
          gravity = Gravity.END | Gravity.TOP;
        }
        final int finalGravity = gravity;
        cell.setShowPopup(v -> showPopupWindow(v, reviewerId, commentId, finalGravity), 20 + i);
        mCommentCellList.add(cell);
        mLayoutComment.addView(cell);
      }

      // Five or more comments add a footer that opens the full comment list; its label waits 2000
      // ms and shows mCommentNum if the detail reply has set it by then.
      if (list.size() >= 5) {
        View v = LayoutInflater.from(this).inflate(R.layout.comment_more_cell, null);
        final TextView textView = v.findViewById(R.id.tv_more_comments);
        textView.postDelayed(() -> {
          if (!TextUtils.isEmpty(mCommentNum)) {
            String text = "More Comments（ " + mCommentNum + " ）";
            textView.setText(text);
          } else {
            textView.setText("More Comments");
          }
        }, 2000);
        v.setOnClickListener(view -> {
          Bundle bundle = new Bundle();
          bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "DealDetailMoreComment");
          FirebaseAnalytics.getInstance(mContext)
              .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

          Intent intent = new Intent(mContext, CommentsMoreActivity.class);
          intent.putExtra("productId", mProductId);
          startActivity(intent);
        });
        mLayoutComment.addView(v);
      }

      // With jumpToComments set to "1", the scroll is posted until after layout, so getTop returns
      // the comment block's real position.
      Bundle bundle = getIntent().getExtras();
      String scrollToComment = bundle != null ? (String) bundle.get("jumpToComments") : null;
      if (scrollToComment != null && scrollToComment.equals("1")) {
        mScrollView.post(() -> {
          int scrollY = mLayoutComment.getTop();
          mScrollView.scrollTo(0, scrollY);
        });
      }

    } else {
      mTvTitleComment.setVisibility(View.GONE);
      seperatorline_above_comment.setVisibility(View.GONE);
    }
  }

  /**
   * A cell tagged 22 is in the regular list at index 2, and a cell tagged 13 is in the hot list at
   * index 3. The vote is sent only when UserInfo.checkLogin returns true.
   */
  private final View.OnClickListener commentDoGoodListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (UserInfo.checkLogin(mContext)) {
        int index = (int) v.getTag();
        CommentCell cell;
        if (index >= 20) {
          cell = (CommentCell) mCommentCellList.get(index - 20);
        } else {
          cell = (CommentCell) mHotCommentCellList.get(index - 10);
        }
        // Stored so that the success callback, which carries no cell, knows which row to update.
        mOperationCommentCell = cell;

        String commentId = (String) cell.mDataMap.get("comment_id");
        mPresenter.doCommentGood(UserInfo.getInstance().token, commentId);
      }
    }
  };

  private final View.OnClickListener commentDoBadListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (UserInfo.checkLogin(mContext)) {
        int index = (int) v.getTag();
        CommentCell cell;
        if (index >= 20) {
          cell = (CommentCell) mCommentCellList.get(index - 20);
        } else {
          cell = (CommentCell) mHotCommentCellList.get(index - 10);
        }
        mOperationCommentCell = cell;

        String commentId = (String) cell.mDataMap.get("comment_id");
        mPresenter.doCommentBad(UserInfo.getInstance().token, commentId);
      }
    }
  };

  /**
   * The reviewer and comment ids are captured when the row is built. Block asks for confirmation
   * first, while Report sends report type 1 at once.
   */
  private void showPopupWindow(View view, final String reviewerId,
      final String commentId, int findMaxPopGravity) {
    BlacklistPopupWindow blacklistPopupWindow =
        new BlacklistPopupWindow(mContext, true);

    blacklistPopupWindow.setOnBlacklistEvent((view1, type) -> {
      switch (type) {
        case BLOCKED:
          showBlockedDialog(type, reviewerId, commentId);
          break;
        case COMMENT:
          blockUserOrReportComment(type, reviewerId, commentId, 1, 1);
          break;
      }

    });
    // Moves the popup 176 dp left of the anchor so it opens toward the start of the row.
    PopupWindowCompat.showAsDropDown(blacklistPopupWindow, view, -ScreenUtils.dip2px(mContext, 176), 0,
        findMaxPopGravity);
  }

  /**
   * 报告评论、屏蔽用户请求
   *
   * @param reportType 操作类型 report_type (1：评论 2：评论者)
   */
  public void blockUserOrReportComment(BlockType type, String reviewerId, String commentId, int reportType, int brand) {
    // The action path depends on the block type, while report_type and brand are sent as given;
    // the callbacks post their toasts through runOnUiThread.
    String action = type == BlockType.BLOCKED ? "integral/report-reviewer"
        : "integral/report-comment";

    String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";

    Map<String, Object> map = new HashMap<>();
    map.put("action", action);
    map.put("report_type", reportType);//举报
    map.put("black_reviewer_id", reviewerId);
    map.put("comment_id", commentId);
    map.put("token", UserInfo.getInstance().token);
    map.put("brand", brand);
    new MyOkHttpHelper().requestPost(url, TAG, map, new OnRequestListener<BaseEntity>() {
      @Override
      public void onSuccess(BaseEntity entity) {
        String tv = type == BlockType.BLOCKED ? "You will no longer see all this user‘s comments, " +
            "replies or VShow/Other Deal posts"
            : "Thank you for reporting.";
        runOnUiThread(() -> Toast.makeText(mContext,
            tv,
            Toast.LENGTH_SHORT).show());
      }

      @Override
      public void onFailure(int statusCode, String errorMsg) {
        runOnUiThread(() -> Toast.makeText(mContext,
            errorMsg,
            Toast.LENGTH_SHORT).show());
      }
    });
  }

  /**
   * Confirming sends report type 2 with the block action; cancel only closes the dialog.
   */
  private void showBlockedDialog(BlockType type, String reviewerId, String commentId) {
    View view = getLayoutInflater().inflate(R.layout.layout_report_confrim_dialog, null);
    TextView tvCancel = view.findViewById(R.id.report_cancel);
    TextView tvConfirm = view.findViewById(R.id.report_confirm);

    android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext,
        R.style.CustomDialog).setView(view).show();
    tvCancel.setOnClickListener((v) -> dialog.dismiss());
    tvConfirm.setOnClickListener((v) -> {
      blockUserOrReportComment(type, reviewerId, commentId, 2, 1);
      dialog.dismiss();
    });
  }

  /**
   * Share, spinner, see more and less, search, comment list, store link, store page and lottery
   * checks come first and need no login; every other view goes through UserInfo.checkLogin.
   */
  @Override
  public void onClick(View view) {
    if (view == mIvShare || view == iv_share_bottom) {
      clickShare();
    } else if (view == relativeLayout) {
      showSpinWindow();
    } else if (view == mTvSeeMore) {
      // tv_more 点击不做处理
    } else if (view == ll_see_less) {
      ll_see_less.setVisibility(View.GONE);
      ll_see_more.setVisibility(View.VISIBLE);
      // Cuts the bullet text back to eleven lines using the current layout, in the same way as the
      // check posted in setupInfo.
      if (tv_product_content.getLineCount() > 10) {
        int lineEndIndex = tv_product_content.getLayout().getLineEnd(10);
        String text = tv_product_content.getText().subSequence(0, lineEndIndex) + "...";
        tv_product_content.setText(text);
      }
    } else if (view == ll_see_more) {
      ll_see_less.setVisibility(View.VISIBLE);
      ll_see_more.setVisibility(View.GONE);
      // Restores the full text kept in mProductContent, which the truncation above overwrote in
      // the TextView.
      if (!TextUtils.isEmpty(mProductContent)) {
        tv_product_content.setText(mProductContent);
      }
    } else if (view_search == view) {
      // 搜索查看
      Intent intent = new Intent(this, SearchActivity.class);
      startActivity(intent);
    } else if (view == mVgComment) {
      // Uses the displayed count, so the page warns instead of opening an empty list when the
      // count is "0".
      if (mTvNum1.getText().toString().equals("0")) {
        MyToast.showMessage(mContext, "No Comment.");
      } else {
        BuryingPointHelper.logEvent("94_prodectDetailsViewComment", "详情页查看所有评论");
        Intent intent1 = new Intent(mContext, CommentsMoreActivity.class);
        intent1.putExtra("productId", mProductId);
        startActivity(intent1);
      }
    } else if (view == mTvOpen) {
      clickAmazon();
    } else if (view == tvStore) {
      Bundle bundle = new Bundle();
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "DealDetailClickGoStoreView");
      FirebaseAnalytics.getInstance(mContext)
          .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

      Intent intent1 = new Intent(mContext, StoreDetailActivity.class);
      // The shop map is wrapped in SerializableMap so it can travel in the bundle to
      // StoreDetailActivity.
      SerializableMap serializableMap = new SerializableMap(mShopInfo);
      Bundle bundle1 = new Bundle();
      bundle1.putSerializable("shopInfo", serializableMap);
      intent1.putExtras(bundle1);
      startActivity(intent1);
    } else if (view == mIvLotteryEntry) {//抽奖元素
      showSweepstakeWindow();
    } else {
      // 已经登录
      if (UserInfo.checkLogin(this)) {
        String eventName = "DealDetailInputComment";
        switch (view.getId()) {
          case R.id.btv_input:
            BuryingPointHelper.logEvent("93_prodectDetailsComment", "详情页去评论");
            Intent intentInput = new Intent(mContext, CommentSubmitActivity.class);
            intentInput.putExtra("productId", mProductId);
            startActivity(intentInput);
            break;
          case R.id.btv_get:
            clickGet();
            break;
          case R.id.vg_good:
          case R.id.iv_up_bottom:
            eventName = "DealDetailGoodProduct";
            BuryingPointHelper.logEvent("91_prodectDetailsClicLike", "详情页产品点赞");
            mPresenter
                .doGood(UserInfo.getInstance().token, mProductId, mType, mTypeID, mSearchPostion);
            break;
          case R.id.vg_like:
            BuryingPointHelper.logEvent("95_prodectDetailsFavorite", "详情页收藏");
            eventName = "DealDetailFavorite";
            // The heart icon and counter change before the request is sent. The count is parsed
            // through Double so "3.0" works: "3.0" plus one shows "4".
            if (mCollected == 0) {
              mCollected = 1;
              mIvCollected.setImageResource(R.mipmap.sc_gl);

              int num = (int) Double.parseDouble(mTvNum3.getText().toString()) + 1;
              mTvNum3.setText("" + num);

              mPresenter
                  .doWishAdd(UserInfo.getInstance().token, mProductId, mType, mTypeID, mSearchPostion);
            } else {
              mCollected = 0;
              mIvCollected.setImageResource(R.mipmap.sc);

              int num = (int) Double.parseDouble(mTvNum3.getText().toString()) - 1;
              mTvNum3.setText("" + num);

              mPresenter.doWishDelete(UserInfo.getInstance().token, mProductId);
            }
            break;
          case R.id.vg_bad:
            eventName = "DealDetailBadProduct";
            BuryingPointHelper.logEvent("92_prodectDetailsClicNoLike", "详情页产品踩");
            reportView.setVisibility(View.VISIBLE);
            break;
          // The share and report panels both send their buttons through this id, so the view's
          // identity tells which panel was submitted.
          case R.id.btv_submit:
            eventName = "DealDetailInputComment";
            if (view == sharePopView.btvSubmit) {
              sharePopView.setVisibility(View.GONE);
              clickShare();
            } else {
              clickSubmitReport();
            }
            break;
          case R.id.btv_follow:
            eventName = "DealDetailInputComment";
            clickFollowStore();
            break;
          case R.id.vg_chat:
            eventName = "DealDetailChat";
            clickChat();
            break;
          default:
            break;
        }

        // Chat is the only case that leaves a name outside this list, so it is the only click here
        // logged by this generic event.
        if (!"DealDetailGoodProduct".equals(eventName) && !"DealDetailBadProduct".equals(eventName)
            && !"DealDetailInputComment".equals(eventName)
            && !"DealDetailFavorite".equals(eventName)) {
          Bundle bundle = new Bundle();
          bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
          FirebaseAnalytics.getInstance(mContext)
              .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
      }
    }
  }

  /**
   * 展示sweepstake弹窗
   */
  private void showSweepstakeWindow() {
    // The dialog is built once and reused. Flag "1" is sent each time it is shown and flag "2"
    // when Join is tapped, each together with the emulator check.
    boolean isEmulator = EmulatorDetectUtil.isEmulator(this);
    if (mAlertDialog == null) {
      View contentView = LayoutInflater.from(this)
          .inflate(R.layout.window_register_lottery, null);
      mAlertDialog = new AlertDialog.Builder(this)
          .setView(contentView)
          .setCancelable(false)
          .create();
      final ImageView ivClose = contentView.findViewById(R.id.iv_sweepstakes_close);
      final ImageView ivJoinNow = contentView.findViewById(R.id.iv_sweepstakes_join_now);

      ivClose.setOnClickListener(v -> mAlertDialog.dismiss());

      ivJoinNow.setOnClickListener(v -> {
        String buryPointFlag = "2";
        mPresenter.buryPoint4SweepstakeWinShowed(isEmulator, buryPointFlag);
        mAlertDialog.dismiss();

        Intent intent = new Intent(this, JoinInActivity.class);
        intent.putExtra("from_register_sweepstake", true);
        startActivity(intent);
      });


      Window dialogWindow = mAlertDialog.getWindow();

      // With no window the method returns before showing, while mAlertDialog stays set, so the
      // next call skips the build step.
      if (EmptyUtils.isEmpty(dialogWindow)) {
        return;
      }

      dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
      android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.gravity = Gravity.CENTER;
      dialogWindow.setAttributes(lp);
    }
    if (!isFinishing()) {
      mAlertDialog.show();
      UserInfo.setShowingSweepstakeWin(true);

      String buryPointFlag = "1";
      mPresenter.buryPoint4SweepstakeWinShowed(isEmulator, buryPointFlag);
    }
  }

  /**
   * 关注店铺
   */
  private void clickFollowStore() {
    // The follow state is read from the title text: "+ Follow" sends a follow at once, and any
    // other title asks for confirmation before the unfollow.
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "DealDetailClickFollow");
    FirebaseAnalytics.getInstance(mContext)
        .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    // The store owner's user_id from mShopInfo is the id sent to follow and unfollow.
    String meValue = ObjectUtil.getString(mShopInfo, "user_id");//店铺用户id
    String text = btvStoreFollow.getTitleText();
    if (text.equals("+ Follow")) {
      //未关注品牌 关注
      btvStoreFollow.setStates(false, true);
      mPresenter.doFollowStore(UserInfo.getInstance().token, meValue);
    } else {
      //已关注品牌 弹出取消关注 通知框
      View contentView = LayoutInflater.from(this)
          .inflate(R.layout.dialog_dark_mode_restart, null);
      AlertDialog alertDialog1 = new AlertDialog.Builder(this)
          .setView(contentView).create();
      TextView close = contentView.findViewById(R.id.tv_clear_no);
      close.setText(R.string.no);
      close.setOnClickListener(view -> alertDialog1.dismiss());
      TextView submit = contentView.findViewById(R.id.tv_clear_yes);
      submit.setText(R.string.yes);
      submit.setOnClickListener(view -> {
        alertDialog1.dismiss();
        btvStoreFollow.setStates(false, true);
        mPresenter.doUnfollowStore(UserInfo.getInstance().token, meValue);
      });
      TextView tvHint = contentView.findViewById(R.id.tv_hint);
      tvHint.setText("Are you sure you want to stop following?");

      Window dialogWindow = alertDialog1.getWindow();

      if (EmptyUtils.isEmpty(dialogWindow)) {
        return;
      }

      dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.gravity = Gravity.CENTER;
      dialogWindow.setAttributes(lp);

      if (!isFinishing()) {
        alertDialog1.show();
      }
    }
  }

  /**
   * An empty reason group is refused, and the group "Other" also needs typed text; the panel is
   * cleared and hidden as soon as the report is sent, before its reply.
   */
  private void clickSubmitReport() {
    String group = reportView.getSelectedGroup();
    String reason = reportView.getSelectedReason();

    if (group.length() == 0) {
      MyToast.showMessage(this, "Please select your reason");
    } else if (group.equals("Other") && reason.length() == 0) {
      MyToast.showMessage(this, "Please input your reason");
    } else {
      showLoading("Please wait...");
      mPresenter.doPoorReport(reportView.getImageList(), mProductId, group, reason);

      reportView.clearSelected();
      reportView.clearImages();
      reportView.setVisibility(View.GONE);
    }
  }

  private void goAmazon(String link) {
    try {
      String str = link.substring(link.indexOf("//") + 2);
      //跳转到亚马逊app
      String url = "com.amazon.mobile.shopping.web://" + str;
      Intent intent = new Intent();
      intent.setData(Uri.parse(url));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } catch (Exception e) {
      Log.e("clickAmazon", e.toString());
      if (link != null) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException ex) {
          XLogger.d("DetailActivity", ex.getMessage());
        }
      }
    }
    // The link-out statistic is skipped for launches from the recommend dialog, because those
    // carry no search values.
    if (!isFromRecommendDialog) {
      mPresenter.doSearchStatics2Amazon(UserInfo.getInstance().token, mProductId, mType, mTypeID, mSearchPostion);
    }
  }

  private void clickAmazon() {
    if (mAmazonLink != null) {
      BuryingPointHelper.logEvent("90_prodectDetailsOpenInAmazon", "详情页前往亚马逊");
      goAmazon(mAmazonLink);
    }
  }

  /**
   * The shared text is a fixed line, then the product name in brackets, then share_url with
   * "&share=1" appended, sent through the system chooser as plain text.
   */
  private void clickShare() {
    if (mAllDetailInfo != null) {
      BuryingPointHelper.logEvent("89_productDetailsClickShare", "详情页分享");

      Map<String, Object> pMap = (Map<String, Object>) mAllDetailInfo.get("product");
      String text = "I just found this fantastic deal with Soldedex, check it out!\n《" + pMap.get("art_name").toString()
          + "》\n" + pMap.get("share_url").toString() + "&share=1";
      Log.i("share", text);
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.putExtra(Intent.EXTRA_TEXT, text);
      shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      shareIntent.setType("text/plain");

      startActivity(Intent.createChooser(shareIntent, "Share"));
    }
  }


  /**
   * An rs_chatLink in the detail reply wins. Otherwise a chat page is built only after seller_id
   * has arrived, and the seller name is used as the title when it is set.
   */
  private void clickChat() {
    if (mAllDetailInfo == null) {
      return;
    }
    if (mAllDetailInfo.containsKey("rs_chatLink")) {
      final String rs_chatLink = (String) mAllDetailInfo.get("rs_chatLink");
      Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
      intent.putExtra("Url", rs_chatLink);

      if (seller_name != null && (seller_name.length() != 0)) {
        intent.putExtra("title", seller_name);
      } else {
        intent.putExtra("title", "Chat");
      }
      startActivity(intent);
    } else if (seller_id != null) {
      Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
      // The chat URL is the base from getRSURL followed by email, user name, seller id and product
      // id, joined with "&".
      intent.putExtra("Url", MyOkHttpHelper.getRSURL() + ""
          + rs_myEmail + "&"
          + UserInfo.getInstance().userName + "&"
          +
          seller_id + "&"
          + mProductId);
      if (seller_name != null && seller_name.length() != 0) {
        intent.putExtra("title", seller_name);
      } else {
        intent.putExtra("title", "Chat");
      }
      startActivity(intent);
    }
  }

  /**
   * In the Buy Now state the stored voucher is copied and the store link opens; any other title
   * starts a coupon request carrying the search values, with the button busy until the reply.
   */
  public void clickGet() {
    if (mBtvGet.getTitleText().equals(mStrBuyNow)) {
      ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      ClipData clipData = ClipData.newPlainText("Label", mVoucher);
      manager.setPrimaryClip(clipData);

      goAmazon(mAmazonLink);
    } else {
      BuryingPointHelper.logEvent("96_prodectDetailsGetCoupon", "详情页领码");
      mBtvGet.setStates(false, true);
      mPresenter.doGetCoupon(UserInfo.getInstance().token, mProductId, mType, mTypeID, mSearchPostion, mBuryPointModule);
    }

  }


  /**
   * 处理优惠码，复制之后弹框
   */
  private void handleVoucher(final String voucher, final String amzLink) {
    // Marks the coupon as taken: it posts the continue-count event, turns the button into Buy Now
    // and copies the voucher. A failure in these steps is logged and the dialog still opens.
    try {
      EventMessage msg = new EventMessage();
      msg.setMsgId("AddContinueGetCouponCount");
      EventBus.getDefault().post(msg);

      mBtvGet.setTitleText(mStrBuyNow);

      ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      ClipData clipData = ClipData.newPlainText("Label", voucher);
      manager.setPrimaryClip(clipData);

      mBtvGet.setStates(true, false);
      mBtvGet.setContentColorResource(R.color.detail_buy_now, R.color.bg_edittext_unable,
          R.color.detail_buy_now);
    } catch (Exception e) {
      Log.e("handleVoucher", e.toString());
    }

    // The dialog is built once per screen and reused; only the paste hint below is refreshed with
    // each new voucher.
    if (alertDialog2 == null) {
      final LinearLayout ll_claim_prize;
      ImageView iv_close_claim;
      ClearEditText et_claim_account;
      View contentView = LayoutInflater.from(this)
          .inflate(R.layout.layout_mysterious_box, null);
      //神秘礼盒
      iv_mysterious_box = contentView.findViewById(R.id.iv_mysterious_box);
      ll_claim_prize = contentView.findViewById(R.id.ll_claim_prize);
      iv_close_claim = contentView.findViewById(R.id.iv_close_claim);
      et_claim_account = contentView.findViewById(R.id.et_claim_account);
      ll_enter_paypal_claim = contentView.findViewById(R.id.ll_enter_paypal_claim);
      ll_claim_success = contentView.findViewById(R.id.ll_claim_success);
      ll_claim_integral = contentView.findViewById(R.id.ll_claim_integral);
      tv_amount = contentView.findViewById(R.id.tv_amount);
      //返现界面
      TextView tv_cash_value = contentView.findViewById(R.id.tv_cash_value);
      TextView tv_amount_integral = contentView.findViewById(R.id.tv_amount_integral);

      final RelativeLayout rl_paste_hint = contentView.findViewById(R.id.rl_paste_hint);
      this.tv_paste_hint = contentView.findViewById(R.id.tv_paste_hint);
      contentView.findViewById(R.id.tv_buy_now).setOnClickListener(view -> {
        BuryingPointHelper.logEvent("97_productDetailsBuyNow", "详情页领码去购买");
        goAmazon(amzLink);
      });

      contentView.findViewById(R.id.iv_close_win).setOnClickListener(view -> {
        BuryingPointHelper.logEvent("98_productDetailsClose", "详情页领码关闭去购买弹窗");
        alertDialog2.dismiss();
      });

      //判断是否显示神秘礼盒
      if (!TextUtils.isEmpty(mPrizeCodeStr)) {
        if ("1".equals(mPrizeCodeStr) || "2".equals(mPrizeCodeStr) || "3".equals(mPrizeCodeStr) || "4".equals(mPrizeCodeStr) || "5".equals(mPrizeCodeStr) || "6".equals(mPrizeCodeStr)) {
          iv_mysterious_box.setVisibility(View.VISIBLE);
        } else {
          iv_mysterious_box.setVisibility(View.INVISIBLE);
        }
      } else {
        iv_mysterious_box.setVisibility(View.INVISIBLE);
      }
      //点击神秘礼盒
      iv_mysterious_box.setOnClickListener(view -> {
        view.setVisibility(View.INVISIBLE);
        rl_paste_hint.setVisibility(View.GONE);
        ll_claim_prize.setVisibility(View.VISIBLE);
        if ("1".equals(mPrizeCodeStr) || "2".equals(mPrizeCodeStr) || "3".equals(mPrizeCodeStr)) {
          //返现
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
            default:
              break;
          }
          tv_cash_value.setText(amount);//返现金额
          ll_claim_integral.setVisibility(View.GONE);
        } else if ("4".equals(mPrizeCodeStr) || "5".equals(mPrizeCodeStr) || "6".equals(mPrizeCodeStr)) {
          //积分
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
            default:
              break;
          }
          tv_amount_integral.setText(amount);//积分数量
        }
        iv_close_claim.setVisibility(View.VISIBLE);
        // The prize code is reported to the server as soon as the box is opened, before any claim
        // is submitted.
        mPresenter.doMailNotification(mPrizeCodeStr);
      });

      //关闭领取奖励的界面
      contentView.findViewById(R.id.iv_close_claim).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (isHasClaimed) {
            iv_mysterious_box.setVisibility(View.INVISIBLE);
          } else {
            iv_mysterious_box.setVisibility(View.VISIBLE);
          }
          ll_claim_prize.setVisibility(View.GONE);
          iv_close_claim.setVisibility(View.GONE);
          rl_paste_hint.setVisibility(View.VISIBLE);
        }
      });

      //点击submit领取奖励
      contentView.findViewById(R.id.btn_claim_prize).setOnClickListener(view -> {
        Editable etEmail = et_claim_account.getText();
        //判断edittext是否为null
        if (etEmail != null) {
          String strEmail = et_claim_account.getText().toString().trim();
          if (TextUtils.isEmpty(strEmail)) {
            String strEnterPaypal = SoldedexApplication.getContext().getResources().getString(R.string.enter_paypal);
            MyToast.showMessage(SoldedexApplication.getContext(), strEnterPaypal);
          } else {
            mPresenter.doBlack5ClaimPrize(strEmail);
          }
        }
      });
      //点击领取积分奖励
      contentView.findViewById(R.id.btn_claim_prize_integral).setOnClickListener(view -> {
        mPresenter.doBlack5ClaimPrize("");
      });
      alertDialog2 = new AlertDialog.Builder(this)
          .setView(contentView)
          .setCancelable(false)
          .create();

      Window dialogWindow = alertDialog2.getWindow();

      if (EmptyUtils.isEmpty(dialogWindow)) {
        return;
      }

      dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
      android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.gravity = Gravity.BOTTOM;
      dialogWindow.setAttributes(lp);

      // Posted until after layout so the hint's height is known: a 2000 px screen and a 200 px
      // hint give a top margin of 900, which centers the hint vertically.
      rl_paste_hint.post(() -> {
        int screenHeight = ScreenUtils.getScreenHeight(DealsDetailActivity.this);
        int margin = screenHeight / 2 - rl_paste_hint.getHeight() / 2;
        ((LinearLayout.LayoutParams) rl_paste_hint.getLayoutParams()).setMargins(0, margin, 0, 0);
      });
    }
    //修改优惠券的值
    if (tv_paste_hint != null && !TextUtils.isEmpty(voucher)) {
      //拼接字符串
      String strDiscount = "simply paste \"" + voucher + "\"" + " into the promo code box at checkout";
      // The voucher is found again inside the built sentence to bound the bold and color spans;
      // for "SAVE10" the spans cover offsets 14 to 20.
      int start = strDiscount.indexOf(voucher);
      int end = voucher.length() + start;

      SpannableString ss = new SpannableString(strDiscount);
      try {
        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (DarkModeUtils.isDarkMode()) {
          ss.setSpan(new ForegroundColorSpan(Color.parseColor("#CFCFD1")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
              start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      } catch (Exception e) {
        XLogger.d(TAG, e.getMessage());
      }
      tv_paste_hint.setText(ss);
    }
    // The dialog is shown again for every voucher, including when it was built earlier.
    if (!isFinishing()) {
      alertDialog2.show();
    }
  }

  /**
   * 领取神秘礼盒成功
   */
  private void doBlack5ClaimPrizeSuccess(final Map<String, Object> dataMap) {
    // The flag is set before the UI update. The panel that is hidden follows isClaimCash as set
    // when the box was opened, and the success view shows the same amount text.
    isHasClaimed = true;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isClaimCash) {
          ll_enter_paypal_claim.setVisibility(View.GONE);
        } else {
          ll_claim_integral.setVisibility(View.GONE);
        }
        ll_claim_success.setVisibility(View.VISIBLE);
        tv_amount.setText(amount);//金额
        iv_mysterious_box.setVisibility(View.INVISIBLE);//隐藏神秘礼盒图片
      }
    });
  }

  private void doBlack5ClaimPrizeError(final String errorMsg) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        MyToast.showError(DealsDetailActivity.this, errorMsg);
      }
    });
  }


  /**
   * 成功获取产品详情
   */
  private void doGetProductDetailSuccess(final Map<String, Object> map) {
    // Detail replies may arrive off the main thread, so setupInfo runs through runOnUiThread.
    Log.i("product:map", map.toString());
    runOnUiThread(() -> setupInfo(map));
  }

  private void doGetProductDetailError(final String msg) {
    runOnUiThread(() -> {
      MyToast.showError(mContext, msg);
      // Either wording of the missing-product message shows the not-found label and keeps the
      // share icon visible.
      if (msg.contains("The product is not exit") || msg.contains("The product is not exist")) {
        tvNotExist.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.VISIBLE);
      }
    });
  }


  private void doGetHotCommentSuccess(final Map<String, Object> map) {
    Log.i("Hot Comment", map.toString());
    // The data list is read here and rendered on the main thread; a missing list hides the hot
    // title.
    final List list = (List) map.get("data");
    runOnUiThread(() -> handleHotComment(list));
  }

  private void doGetHotCommentError(final String msg) {
    runOnUiThread(() -> MyToast.showError(mContext, msg));
  }

  private void doGetCommentSuccess(final Map<String, Object> map) {
    Log.i("Comment", map.toString());
    final List list = (List) map.get("data");
    runOnUiThread(() -> handleComment(list));
  }

  private void doGetCommentError(final String msg) {
    runOnUiThread(() -> MyToast.showError(mContext, msg));
  }


  /**
   * "5.0" becomes 6, and an empty mUp clears the counter instead. The like icons are set and the
   * share prompt opens after each successful like.
   */
  private void doDoGoodSuccess() {
    runOnUiThread(() -> {
      //当userup有数据，点赞+1
      if (!TextUtils.isEmpty(mUp)) {
        mUp = "" + (int) (Double.valueOf(mUp) + 1);
        mTvNum2.setText(mUp);
      } else {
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
      mDown = "" + (int) (Double.valueOf(mDown) + 1);
      mTvNum4.setText(mDown);
    });
  }

  private void doDoBadError(final String msg) {
    runOnUiThread(() -> MyToast.showError(mContext, msg));
  }

  /**
   * Notifies the rest of the app before confirming the favorite; the icon and count were already
   * changed in onClick.
   */
  private void doWishAddSuccess() {
    OtherUtils.sendMeFavHasPointMsg();
    mCollected = 1;
    runOnUiThread(() -> MyToast.showMessage(getApplicationContext(), "Product has been collected"));
  }


  private void doWishAddError(final String msg) {
    runOnUiThread(() -> MyToast.showError(mContext, msg));
  }

  private void doWishDeleteSuccess() {
    mCollected = 0;
  }


  private void doWishDeleteError(final String msg) {
    runOnUiThread(() -> MyToast.showError(mContext, msg));
  }

  private void doCommentGoodSuccess() {
    // Updates the cell stored by the vote listener; the reply itself does not say which comment it
    // was.
    runOnUiThread(() -> mOperationCommentCell.addGood());
  }

  private void doCommentGoodError(final String msg) {
    runOnUiThread(() -> MyToast.showError(mContext, msg));
  }

  private void doCommentBadSuccess() {
    runOnUiThread(() -> mOperationCommentCell.addBad());
  }

  private void doCommentBadError(final String msg) {
    runOnUiThread(() -> MyToast.showError(mContext, msg));
  }

  /**
   * Both guide flags are set the first time only. A launch from the recommend dialog closes the
   * guide and stores the not-first value before the guide voucher dialog; other launches go
   * through guideJudgement.
   */
  private void doGetCouponSuccess(final Map<String, Object> map) {
    final String voucher = (String) map.get("voucher");
    final String amzLink = (String) map.get("amz_link");
    runOnUiThread(() -> {
      OtherUtils.sendDealReqHasPointMsg();
      if (!UserInfo.getDealReqGuidePopShowed()) {
        UserInfo.setDealReqGuidePopStatus(true);
        UserInfo.setDealReqGuidePopShowed(true);
      }
      if (isFromRecommendDialog) {
        dialog.dismiss();
        UserInfo.setFirstDetailGetCoupon(getApplicationContext(), NOT_FIRST_DETAIL_GET_COUPON);
        handleVoucher4Guide(voucher, amzLink);
      } else {
        guideJudgement(voucher, amzLink);
      }
    });
  }

  /**
   * 处理优惠码，复制之后弹框(由于guide样式的不同，这里独立处理)
   */
  private void handleVoucher4Guide(final String voucher, final String amzLink) {
    // Does the same clipboard and button steps as handleVoucher but builds a fresh centered dialog
    // each time; either button ends the recommend-dialog mode.
    try {
      EventMessage msg = new EventMessage();
      msg.setMsgId("AddContinueGetCouponCount");
      EventBus.getDefault().post(msg);

      mBtvGet.setTitleText(mStrBuyNow);

      ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      ClipData clipData = ClipData.newPlainText("Label", voucher);
      manager.setPrimaryClip(clipData);

      mBtvGet.setStates(true, false);
    } catch (Exception e) {
      Log.e("handleVoucher", e.toString());
    }

    final View view = getLayoutInflater().inflate(R.layout.dialog_buy_now_guide, null, false);
    TextView tvPasteHint = view.findViewById(R.id.tv_paste_hint);
    if (!TextUtils.isEmpty(voucher)) {
      //拼接字符串
      String strDiscount = "Simply paste \"" + voucher + "\"" + " into the promo code box at checkout";
      // Same span bounds as in handleVoucher; this sentence starts with a capital S, and the
      // offsets are unchanged because only the case differs.
      int start = strDiscount.indexOf(voucher);
      int end = voucher.length() + start;

      SpannableString ss = new SpannableString(strDiscount);
      try {
        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (DarkModeUtils.isDarkMode()) {
          ss.setSpan(new ForegroundColorSpan(Color.parseColor("#CFCFD1")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
              start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      } catch (Exception e) {
        XLogger.d(TAG, e.getMessage());
      }
      tvPasteHint.setText(ss);
    }

    final AlertDialog alertDialog = new AlertDialog.Builder(this)
        .setView(view)
        .setCancelable(false)
        .create();
    view.findViewById(R.id.tv_buy_now).setOnClickListener(v -> {
      BuryingPointHelper.logEvent("97_productDetailsBuyNow", "详情页领码去购买");
      goAmazon(amzLink);
      isFromRecommendDialog = false;
      alertDialog.dismiss();
    });
    view.findViewById(R.id.iv_close_win).setOnClickListener(view1 -> {
      isFromRecommendDialog = false;
      BuryingPointHelper.logEvent("98_productDetailsClose", "详情页领码关闭去购买弹窗");
      alertDialog.dismiss();
    });
    Window win = alertDialog.getWindow();
    if (win != null) {
      win.setBackgroundDrawableResource(R.color.transparent);
      WindowManager.LayoutParams lp = win.getAttributes();
      lp.gravity = Gravity.CENTER;
      win.setAttributes(lp);
    }

    if (!isFinishing()) {
      alertDialog.show();
    }
  }

  /**
   * Closes the guide first. Code 302, as a number or as text, requests a captcha; code 113 opens
   * email verification. Every code other than 113, 302 included, re-enables the button and shows
   * the message unless it is the check-code prompt.
   */
  private void doGetCouponError(final String msg, final Map<String, Object> map) {
    runOnUiThread(() -> {
      if (dialog != null) {
        dialog.dismiss();
      }
      Object code = map.get("code");
      if (code != null) {
        if (code.equals(302) || code.equals("302")) {
          mPresenter.doGetVerifyCode(UserInfo.getInstance().token);
        }

        if (code.equals(113) || code.equals("113")) {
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
   * Builds the captcha view from the server parts, with the "math" value between the two numbers.
   * Its button sends the typed code with the same search values as the get request.
   */
  private void doGetVerifyCodeSuccess(Map<String, Object> map) {
    Map<String, Object> dataMap = (Map<String, Object>) map.get("data");

    final String image1 = RegexUtil.numberString(String.valueOf(dataMap.get("one")));
    final String image2 = RegexUtil.numberString(String.valueOf(dataMap.get("two")));
    final String image3 = (String) dataMap.get("math");

    verifyView = new VerifyView(this);
    verifyView.setContent(image1, image3, image2, v -> {
      verifyView.btv.setStates(false, true);
      String code = verifyView.et.getText().toString();
      //检查验证码
      mPresenter.doCheckVerifyCode(UserInfo.getInstance().token, mProductId, code, mType, mTypeID, mSearchPostion, mBuryPointModule);
    });
    runOnUiThread(() -> {
      mBtvGet.setStates(true, false);
      verifyView.show();
    });
  }

  /**
   * The get button is re-enabled so the user can try again after the captcha request fails.
   */
  private void doGetVerifyCodeError(final String msg) {
    runOnUiThread(() -> {
      mBtvGet.setStates(true, false);
      MyToast.showError(mContext, msg);
    });
  }

  /**
   * 领券后判断是否弹引导
   */
  private void guideJudgement(String voucher, String amzLink) {
    // With the flag stored locally, 1 means the guide variant is shown once and the flag is set to
    // not-first, while any other value gives the normal dialog. Without the flag, the voucher is
    // held while the user info is fetched.
    if (UserInfo.isContainsKey(SoldedexApplication.getContext(), "first_detail_get_coupon")) {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }

      int result = UserInfo.getFirDetailGetCouponVal(SoldedexApplication.getContext());
      if (result != IS_FIRST_DETAIL_GET_COUPON) {
        handleVoucher(voucher, amzLink);
      } else {
        UserInfo.setFirstDetailGetCoupon(SoldedexApplication.getContext(), NOT_FIRST_DETAIL_GET_COUPON);
        handleVoucher4Guide(voucher, amzLink);
      }
    } else {
      mVoucher4FirGetCoupon = voucher;
      mAmzLink4FirGetCoupon = amzLink;
      mPresenter.doGetMyInfo("doGetMyInfo");
    }
  }

  /**
   * 检查验证码
   */
  private void doCheckVerifyCodeSuccess(Map<String, Object> map) {
    // prize_code "3.0" becomes "3" here, before guideJudgement can open handleVoucher, which reads
    // it to decide about the mystery box.
    final Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
    final String msg = (String) map.get("msg");

    final String voucher = (String) map.get("voucher");
    final String amzLink = (String) map.get("amz_link");

    Object prizeTemp = map.get("prize_code");
    if (prizeTemp != null) {
      mPrizeCodeStr = prizeTemp.toString();
      if (mPrizeCodeStr.contains(".0")) {
        mPrizeCodeStr = mPrizeCodeStr.replace(".0", "");
      }
    }

    runOnUiThread(() -> {
      OtherUtils.sendDealReqHasPointMsg();
      if (!UserInfo.getDealReqGuidePopShowed()) {
        UserInfo.setDealReqGuidePopStatus(true);
        UserInfo.setDealReqGuidePopShowed(true);
      }
      verifyView.dismiss();
      guideJudgement(voucher, amzLink);
    });
  }

  /**
   * Any failed check closes the captcha view and re-enables the button; code "113" also opens
   * email verification.
   */
  private void doCheckVerifyCodeError(final String msg, final Map<String, Object> map) {
    runOnUiThread(() -> {
      verifyView.dismiss();
      mBtvGet.setStates(true, false);
      MyToast.showError(mContext, msg);

      Object object = map.get("code");
      if (object.toString().equals("113")) {
        Intent intent = new Intent(mContext, VerifyEmailActivity.class);
        intent.putExtra("email", UserInfo.getInstance().email);
        startActivity(intent);
      }
    });
  }


  private void doPoorReportSuccess(Map<String, Object> map) {
    final String msg = (String) map.get("msg");
    runOnUiThread(() -> {
      hideLoading();
      MyToast.showSuccess(getApplicationContext(), msg);
    });
  }

  private void doPoorReportError(final String msg) {
    runOnUiThread(() -> {
      hideLoading();
      MyToast.showError(getApplicationContext(), msg);
    });
  }

  /**
   * The seller id is stored and the unread count is asked for; both later feed clickChat and the
   * chat icon.
   */
  private void doGetSellerIdSuccess(Map<String, Object> map) {
    seller_id = map.get("userId").toString();
    UserInfo userInfo = UserInfo.getInstance();
    mPresenter
        .doGetUnreadCount(rs_token, rs_myEmail, userInfo.userName, seller_id);
  }

  /**
   * Only the first entry of the data list counts; a missing or empty list or entry leaves the icon
   * as it is, and any unread count other than "0" shows the dotted icon.
   */
  private void doGetUnreadCountSuccess(Map<String, Object> map) {
    ArrayList dataMap = (ArrayList) map.get("data");
    if (dataMap == null) {
      return;
    }
    if (dataMap.size() == 0) {
      return;
    }

    Map<String, Object> innerData = (Map<String, Object>) dataMap.get(0);
    if (innerData == null || innerData.size() == 0) {
      return;
    }
    rs_unreadCount = innerData.get("unread_count").toString();

    runOnUiThread(() -> {
      if (rs_unreadCount != null && !rs_unreadCount.equals("0")) {
        mIvChat.setImageResource(R.mipmap.soldedex_chat_dot);
      } else {
        mIvChat.setImageResource(R.mipmap.soldedex_chat);
      }
    });
  }

  /**
   * 其他店铺信息、图片
   */
  private void doGetShopAndOtherInfoSuccess(Map<String, Object> map) {
    // The data map is taken here and handed to setupOtherInfo on the main thread.
    Log.i("ShopAndOtherInfo", map.toString());
    final Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
    runOnUiThread(() -> setupOtherInfo(dataMap));
  }

  /**
   * 关注店铺
   */
  private void doFollowStoreSuccess(Map<String, Object> map) {
    // A successful follow shows the server message and the Following style, which also ends the
    // busy state.
    String msg = (String) map.get("message");
    Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
    runOnUiThread(() -> {
      MyToast.showSuccess(mContext, msg);
      setupStoreFollowStatus(1);//显示已经关注品牌效果
    });
  }

  /**
   * The follow button is re-enabled without changing its title, so the follow state is unchanged.
   */
  private void doFollowStoreError(final String msg) {
    runOnUiThread(() -> {
      btvStoreFollow.setStates(true,false);//取消关注loading效果
      MyToast.showError(mContext, msg);
    });
  }

  /**
   * 取消关注店铺
   */
  private void doUnfollowStoreSuccess(Map<String, Object> map) {
    String msg = (String) map.get("message");
    Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
    runOnUiThread(() -> {
      MyToast.showSuccess(mContext, msg);
      setupStoreFollowStatus(0);//显示未关注品牌效果
    });
  }

  private void doUnfollowStoreError(final String msg) {
    runOnUiThread(() -> {
      btvStoreFollow.setStates(true,false);//取消关注loading效果
      MyToast.showError(mContext, msg);
    });
  }

  /**
   * 请求用户信息成功
   */
  private void doGetMyInfoSuccess(Map<String, Object> map) {
    // Numbers like "1.0" drop their last two characters, giving "1", before Integer.parseInt, and
    // a parse failure counts as 0. A detail flag of 1 stores not-first and opens the guide dialog;
    // anything else opens the normal one.
    if (map.get("data") != null) {
      Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
      if (dataMap.get("is_first_app_list_get_code") != null) {
        String firGetCoupon = dataMap.get("is_first_app_list_get_code").toString();
        if (firGetCoupon.contains(".")) {
          firGetCoupon = firGetCoupon.substring(0, firGetCoupon.length() - 2);
          firGetCoupon = firGetCoupon.replace(".", "");
        }

        int result = 0;
        try {
          result = Integer.parseInt(firGetCoupon);
        } catch (NumberFormatException nfe) {
          XLogger.d(TAG, nfe.getMessage());
        }
        UserInfo.setFirstListGetCoupon(getApplicationContext(), result);
      }

      if (dataMap.get("is_first_app_detail_get_code") != null) {
        String firDetailGetCoupon = dataMap.get("is_first_app_detail_get_code").toString();
        if (firDetailGetCoupon.contains(".")) {
          firDetailGetCoupon = firDetailGetCoupon.substring(0, firDetailGetCoupon.length() - 2);
          firDetailGetCoupon = firDetailGetCoupon.replace(".", "");
        }
        int result = 0;
        try {
          result = Integer.parseInt(firDetailGetCoupon);
        } catch (NumberFormatException nfe) {
          XLogger.d(TAG, nfe.getMessage());
        }

        if (result == IS_FIRST_DETAIL_GET_COUPON) {
          UserInfo.setFirstDetailGetCoupon(SoldedexApplication.getContext(), NOT_FIRST_DETAIL_GET_COUPON);
          runOnUiThread(() -> handleVoucher4Guide(mVoucher4FirGetCoupon, mAmzLink4FirGetCoupon));
        } else {
          runOnUiThread(() -> handleVoucher(mVoucher4FirGetCoupon, mAmzLink4FirGetCoupon));
        }
      }
    }
  }

  /**
   * 请求用户信息成功, 判断是否首次刷详情，用以展示领券引导弹窗
   */
  private void doGetMyInfo4CreateActSuc(Map<String, Object> map) {
    // Same parsing as doGetMyInfoSuccess, but used at screen start: it stores the list flag and
    // opens the coupon guide only when the detail flag is 1.
    if (map.get("data") != null) {
      Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
      if (dataMap.get("is_first_app_list_get_code") != null) {
        String firGetCoupon = dataMap.get("is_first_app_list_get_code").toString();
        if (firGetCoupon.contains(".")) {
          firGetCoupon = firGetCoupon.substring(0, firGetCoupon.length() - 2);
          firGetCoupon = firGetCoupon.replace(".", "");
        }

        int result = 0;
        try {
          result = Integer.parseInt(firGetCoupon);
        } catch (NumberFormatException nfe) {
          XLogger.d(TAG, nfe.getMessage());
        }
        UserInfo.setFirstListGetCoupon(getApplicationContext(), result);
      }

      if (dataMap.get("is_first_app_detail_get_code") != null) {
        String firDetailGetCoupon = dataMap.get("is_first_app_detail_get_code").toString();
        if (firDetailGetCoupon.contains(".")) {
          firDetailGetCoupon = firDetailGetCoupon.substring(0, firDetailGetCoupon.length() - 2);
          firDetailGetCoupon = firDetailGetCoupon.replace(".", "");
        }
        int result = 0;
        try {
          result = Integer.parseInt(firDetailGetCoupon);
        } catch (NumberFormatException nfe) {
          XLogger.d(TAG, nfe.getMessage());
        }

        if (result == IS_FIRST_DETAIL_GET_COUPON) {
          runOnUiThread(this::initGetCouponGuideDialog);
        }
      }
    }
  }


  /**
   * Routes each presenter reply to its handler by request tag; the tags must match the strings the
   * presenter sends, and a tag not listed here is ignored.
   */
  public void callBackDoSuccess(String tag, Map<String, Object> map) {
    if (tag.equals("doGetProductDetail")) {
      doGetProductDetailSuccess(map);
    } else if (tag.equals("doGetHotComment")) {
      doGetHotCommentSuccess(map);
    } else if (tag.equals("doGetComment")) {
      doGetCommentSuccess(map);
    } else if (tag.equals("doGood")) {
      doDoGoodSuccess();
    } else if (tag.equals("doBad")) {
      doDoBadSuccess();
    } else if (tag.equals("doWishAdd")) {
      doWishAddSuccess();
    } else if (tag.equals("doWishDelete")) {
      doWishDeleteSuccess();
    } else if (tag.equals("doCommentGood")) {
      doCommentGoodSuccess();
    } else if (tag.equals("doCommentBad")) {
      doCommentBadSuccess();
    } else if (tag.equals("doGetCoupon")) {
      doGetCouponSuccess(map);
    } else if (tag.equals("doGetVerifyCode")) {
      doGetVerifyCodeSuccess(map);
    } else if (tag.equals("doCheckVerifyCode")) {
      doCheckVerifyCodeSuccess(map);
    } else if (tag.equals("doGetSellerId")) {
      doGetSellerIdSuccess(map);
    } else if (tag.equals("doGetUnreadCount")) {
      doGetUnreadCountSuccess(map);
    } else if (tag.equals("doPoorReport")) {
      doPoorReportSuccess(map);
      //店铺信息、功能
    } else if (tag.equals("doGetShopAndOtherInfo")) {
      doGetShopAndOtherInfoSuccess(map);
    } else if (tag.equals("doFollowStore")) {
      doFollowStoreSuccess(map);
    } else if (tag.equals("doUnfollowStore")) {
      doUnfollowStoreSuccess(map);
    } else if (tag.equals("doBlack5ClaimPrize")) {
      doBlack5ClaimPrizeSuccess(map);
    } else if (tag.equals("doGetMyInfo")) {
      doGetMyInfoSuccess(map);
    } else if (tag.equals("doGetMyInfo4CreateAct")) {
      doGetMyInfo4CreateActSuc(map);
    } else if ("doGetAllowShowSweepstakeWindow".equals(tag)) {
      try {
        Map<String, Object> dataMap = (Map) map.get("data");
        if (dataMap != null) {
          String isAlowLottery = dataMap.get("is_allow_lottery").toString();
          if ("1".equals(isAlowLottery)
              || "1.0".equals(isAlowLottery)) {
            runOnUiThread(() -> mIvLotteryEntry.setVisibility(View.VISIBLE));
          }
        }
      } catch (ClassCastException cce) {
        XLogger.d(TAG, cce.getMessage());
      }
    } else if ("blockUserOrReportComment".equals(tag)) {
      runOnUiThread(() -> Toast.makeText(mContext,
          "You will no longer see all this user‘s comments, " +
              "replies or VShow/Other Deal posts",
          Toast.LENGTH_SHORT).show());
    }
  }

  /**
   * The seller-id, unread-count and shop-info tags have empty branches, so those failures show
   * nothing to the user.
   */
  public void callBackDoError(String tag, String msg, Map<String, Object> map) {
    if (tag.equals("doGetProductDetail")) {
      doGetProductDetailError(msg);
    } else if (tag.equals("doGetHotComment")) {
      doGetHotCommentError(msg);
    } else if (tag.equals("doGetComment")) {
      doGetCommentError(msg);
    } else if (tag.equals("doGood")) {
      doDoGoodError(msg);
    } else if (tag.equals("doBad")) {
      doDoBadError(msg);
    } else if (tag.equals("doWishAdd")) {
      doWishAddError(msg);
    } else if (tag.equals("doWishDelete")) {
      doWishDeleteError(msg);
    } else if (tag.equals("doCommentGood")) {
      doCommentGoodError(msg);
    } else if (tag.equals("doCommentBad")) {
      doCommentBadError(msg);
    } else if (tag.equals("doGetCoupon")) {
      doGetCouponError(msg, map);
    } else if (tag.equals("doGetVerifyCode")) {
      doGetVerifyCodeError(msg);
    } else if (tag.equals("doCheckVerifyCode")) {
      doCheckVerifyCodeError(msg, map);
    } else if (tag.equals("doGetSellerId")) {
    } else if (tag.equals("doGetUnreadCount")) {
    } else if (tag.equals("doPoorReport")) {
      doPoorReportError(msg);
      //店铺信息、功能
    } else if (tag.equals("doGetShopAndOtherInfo")) {
    } else if (tag.equals("doFollowStore")) {
      doFollowStoreError(msg);
    } else if (tag.equals("doUnfollowStore")) {
      doUnfollowStoreError(msg);
    } else if (tag.equals("doBlack5ClaimPrize")) {
      doBlack5ClaimPrizeError(msg);
    }
  }

  public void callBackRequestFailure(String className, IOException e) {
    // Any network failure ends the loading overlay and shows the shared network-error text.
    runOnUiThread(() -> {
      hideLoading();
      MyToast.showError(mContext, UserInfo.strNetError());
      if (className == "") {
        btvStoreFollow.setStates(true,false);//取消关注loading效果
      }
    });
  }


  @Override
  public void onItemClick(int pos) {
    String type = mListType.get(pos);
    mTView.setText(type);
    //显示所选规格类型的列表
    if (null != mSizeColorMap && mSizeColorMap.size() > 0) {
      variations = mSizeColorMap.get(type);
      if (variations != null && variations.size() > 0) {
        mTagAdapter = new TagAdapter<String>(variations) {
          @Override
          public View getView(FlowLayout parent, int position, String title) {
            TextView tv = (TextView) LayoutInflater.from(DealsDetailActivity.this).inflate(R.layout.item_variation_detailedpage,
                fl_variations, false);
            if (title != null) {
              tv.setText(title);
            }
            return tv;
          }
        };
        fl_variations.setAdapter(mTagAdapter);
        try {
          fl_variations.getAdapter().setSelectedList(0);
        } catch (Exception e) {
          XLogger.d("DetailActivity", e.getMessage());
        }

      }
    }
  }

  /**
   * Request codes matched by onRequestPermissionsResult and onActivityResult.
   */
  private final static int REQUEST_CODE_STORAGE = 0x1001;
  private final static int REQUEST_CODE_GALLERY = 0x1002;
  /**
   * The report-panel slot that asked for an image; onActivityResult passes the chosen path back to
   * that slot.
   */
  private int viewId;


  @Override
  public void onResult(int id) {
    viewId = id;
    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      startAlumb();
    } else {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
    }
  }

  /**
   * Reached after the prompt sent from onResult; viewId from that call still decides which slot
   * receives the picked image.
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
    if (resultCode == RESULT_OK) {
      if (data == null) {
        return;
      }
      switch (requestCode) {
        case REQUEST_CODE_GALLERY:
          Uri uri = data.getData();
          if (uri == null) {
            return;
          }
          // 是否低于4.4
          boolean isBelowKitkat = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
          String imgPath = "";
          if (isBelowKitkat) {
            imgPath = getImagePath(uri, null);
          } else {
            if (DocumentsContract.isDocumentUri(getApplicationContext(), uri)) {
              // 如果是document，通过document id处理
              String docId = DocumentsContract.getDocumentId(uri);
              // A media document id such as "image:42" is split at the colon, and 42 is appended
              // to the external images URI before it is queried.
              if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
                imgPath = getImagePath(contentUri, null);
              } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A downloads document id is parsed whole as a number and appended to the public
                // downloads URI.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                    Long.parseLong(docId));
                imgPath = getImagePath(contentUri, null);
              }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
              imgPath = getImagePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
              imgPath = uri.getPath();
            }
          }
          // The resolved path, empty when nothing matched, goes back to the slot that onResult
          // stored.
          reportView.resetImage(viewId, imgPath);
          break;
        default:
          break;
      }
    }
  }

  /**
   * 通过uri获取真实的图片路径
   */
  private String getImagePath(Uri uri, String[] projection) {
    // Reads the DATA column of the first row only and closes the cursor; no row or a null cursor
    // returns an empty string.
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
    // Below API 19 any image content is requested; newer versions pick straight from the external
    // images collection. The reply comes back under REQUEST_CODE_GALLERY.
    Intent intentTmp = null;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      intentTmp = new Intent(Intent.ACTION_GET_CONTENT);
      intentTmp.setType("image/*");
    } else {
      intentTmp = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
    //激活系统图库，选择一张图片
    startActivityForResult(intentTmp, REQUEST_CODE_GALLERY);
  }
}
