/*
 * Holds direct references to the views of the deals_detail_activity layout, so callers need no
 * repeated id lookups. Callers start from one of the inflate methods, which inflate the layout and
 * hand its root to bind, or they call bind directly on a view tree they already have. bind looks
 * up each required id in a fixed order and builds the instance from the found views through the
 * private constructor. If any id is absent, bind instead throws a NullPointerException naming the
 * first one it could not find. Every field is final and set once in the constructor, so an
 * instance always refers to the views of the one tree it was bound from.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stx.xhb.androidx.XBanner;
import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.profile.ReportPopView;
import com.soldedex.profile.SimplePopView;

public final class DealsDetailActivityBinding implements ViewBinding {
  /**
   * The layout's top view is kept private and exposed only through getRoot, which returns it typed
   * as FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the view found under the matching R.id in bind, with its declared
   * class taken from that lookup. None is null once construction succeeds, because bind gives up
   * before calling the constructor if any lookup returns null.
   */
  @NonNull
  public final XBanner bannerMedia;

  @NonNull
  public final BorderTitleView btvGet;

  @NonNull
  public final BorderTitleView btvInput;

  @NonNull
  public final TextView buyerInfoFollow;

  @NonNull
  public final ImageView buyerInfoImage;

  @NonNull
  public final TextView buyerInfoNickname;

  @NonNull
  public final LinearLayout hotCommentLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLotteryEntry;

  @NonNull
  public final ImageView ivUp;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view. bind finds the view
   * under R.id.layout_loading and passes it to LoadingFrameBinding.bind, so its inner views are
   * reached through this object.
   */
  @NonNull
  public final LoadingFrameBinding layoutLoading;

  @NonNull
  public final LinearLayout llAboutProduct;

  @NonNull
  public final LinearLayout llDesc;

  @NonNull
  public final LinearLayout llSeeLess;

  @NonNull
  public final LinearLayout llSeeMore;

  @NonNull
  public final ReportPopView reportView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View seperatorlineAboveComment;

  @NonNull
  public final View seporatorlineAboveAbout;

  @NonNull
  public final SimplePopView sharePopView;

  @NonNull
  public final View speratorlineAboveDesc;

  @NonNull
  public final View speratorlineAboveVariation;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNotExist;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvProductContent;

  @NonNull
  public final TextView tvProductDetail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleHotComment;

  @NonNull
  public final LinearLayout vgChat;

  @NonNull
  public final LinearLayout vgComment;

  @NonNull
  public final LinearLayout vgGood;

  /**
   * Private, so bind is the only way to create an instance; it only stores its arguments and
   * relies on bind to have checked each of them against null beforehand.
   */
  private DealsDetailActivityBinding(@NonNull FrameLayout rootView, @NonNull XBanner bannerMedia,
      @NonNull BorderTitleView btvGet, @NonNull BorderTitleView btvInput,
      @NonNull TextView buyerInfoFollow, @NonNull ImageView buyerInfoImage,
      @NonNull TextView buyerInfoNickname, @NonNull LinearLayout hotCommentLayout,
      @NonNull ImageView ivBack, @NonNull ImageView ivChat, @NonNull ImageView ivImage,
      @NonNull ImageView ivLotteryEntry, @NonNull ImageView ivUp,
      @NonNull LoadingFrameBinding layoutLoading, @NonNull LinearLayout llAboutProduct,
      @NonNull LinearLayout llDesc, @NonNull LinearLayout llSeeLess,
      @NonNull LinearLayout llSeeMore, @NonNull ReportPopView reportView,
      @NonNull ScrollView scrollView, @NonNull View seperatorlineAboveComment,
      @NonNull View seporatorlineAboveAbout, @NonNull SimplePopView sharePopView,
      @NonNull View speratorlineAboveDesc, @NonNull View speratorlineAboveVariation,
      @NonNull TextView tvDescription, @NonNull TextView tvFinalPrice, @NonNull TextView tvMore,
      @NonNull TextView tvNotExist, @NonNull TextView tvNum1, @NonNull TextView tvNum2,
      @NonNull TextView tvOldPrice, @NonNull TextView tvProductContent,
      @NonNull TextView tvProductDetail, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleHotComment, @NonNull LinearLayout vgChat,
      @NonNull LinearLayout vgComment, @NonNull LinearLayout vgGood) {
    this.rootView = rootView;
    this.bannerMedia = bannerMedia;
    this.btvGet = btvGet;
    this.btvInput = btvInput;
    this.buyerInfoFollow = buyerInfoFollow;
    this.buyerInfoImage = buyerInfoImage;
    this.buyerInfoNickname = buyerInfoNickname;
    this.hotCommentLayout = hotCommentLayout;
    this.ivBack = ivBack;
    this.ivChat = ivChat;
    this.ivImage = ivImage;
    this.ivLotteryEntry = ivLotteryEntry;
    this.ivUp = ivUp;
    this.layoutLoading = layoutLoading;
    this.llAboutProduct = llAboutProduct;
    this.llDesc = llDesc;
    this.llSeeLess = llSeeLess;
    this.llSeeMore = llSeeMore;
    this.reportView = reportView;
    this.scrollView = scrollView;
    this.seperatorlineAboveComment = seperatorlineAboveComment;
    this.seporatorlineAboveAbout = seporatorlineAboveAbout;
    this.sharePopView = sharePopView;
    this.speratorlineAboveDesc = speratorlineAboveDesc;
    this.speratorlineAboveVariation = speratorlineAboveVariation;
    this.tvDescription = tvDescription;
    this.tvFinalPrice = tvFinalPrice;
    this.tvMore = tvMore;
    this.tvNotExist = tvNotExist;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvOldPrice = tvOldPrice;
    this.tvProductContent = tvProductContent;
    this.tvProductDetail = tvProductDetail;
    this.tvTitle = tvTitle;
    this.tvTitleHotComment = tvTitleHotComment;
    this.vgChat = vgChat;
    this.vgComment = vgComment;
    this.vgGood = vgGood;
  }

  /**
   * Satisfies ViewBinding by returning the same root view on every call; the narrower FrameLayout
   * return type saves callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with a null parent and attachToParent false: the result
   * is a detached tree, and the root's layout attributes are not resolved against any container.
   */
  @NonNull
  public static DealsDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, which makes the inflater return the new
   * root rather than parent, and that root is what bind needs. A given parent still supplies
   * layout parameters for the root. The root is added to parent afterwards only when
   * attachToParent is true, so in that case parent must be non-null, since addView is called on it
   * directly.
   */
  @NonNull
  public static DealsDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deals_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException when any required id has no view under rootView. A view found
   * under an id but of another class fails the assignment's cast with a ClassCastException, and so
   * does a rootView that is not a FrameLayout.
   */
  @NonNull
  public static DealsDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    // The lookups run in a fixed order and stop at the first miss. For example, with both iv_back
    // and tv_title absent, id holds R.id.iv_back at the break and only that id is reported; the
    // ids after it are never looked up.
    missingId: {
      id = R.id.banner_media;
      XBanner bannerMedia = ViewBindings.findChildViewById(rootView, id);
      if (bannerMedia == null) {
        break missingId;
      }

      id = R.id.btv_get;
      BorderTitleView btvGet = ViewBindings.findChildViewById(rootView, id);
      if (btvGet == null) {
        break missingId;
      }

      id = R.id.btv_input;
      BorderTitleView btvInput = ViewBindings.findChildViewById(rootView, id);
      if (btvInput == null) {
        break missingId;
      }

      id = R.id.buyer_info_follow;
      TextView buyerInfoFollow = ViewBindings.findChildViewById(rootView, id);
      if (buyerInfoFollow == null) {
        break missingId;
      }

      id = R.id.buyer_info_image;
      ImageView buyerInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (buyerInfoImage == null) {
        break missingId;
      }

      id = R.id.buyer_info_nickname;
      TextView buyerInfoNickname = ViewBindings.findChildViewById(rootView, id);
      if (buyerInfoNickname == null) {
        break missingId;
      }

      id = R.id.hot_comment_layout;
      LinearLayout hotCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_lottery_entry;
      ImageView ivLotteryEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivLotteryEntry == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // Looked up as a plain View because only the nested binding keeps it. The null check comes
      // before the nested bind call, so a missing layout_loading is reported by this method under
      // its own id.
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Wrapped right away, so anything LoadingFrameBinding.bind throws surfaces before the
      // remaining ids below are checked.
      LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

      id = R.id.ll_about_product;
      LinearLayout llAboutProduct = ViewBindings.findChildViewById(rootView, id);
      if (llAboutProduct == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      LinearLayout llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.ll_see_less;
      LinearLayout llSeeLess = ViewBindings.findChildViewById(rootView, id);
      if (llSeeLess == null) {
        break missingId;
      }

      id = R.id.ll_see_more;
      LinearLayout llSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (llSeeMore == null) {
        break missingId;
      }

      id = R.id.report_view;
      ReportPopView reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seperatorline_above_comment;
      View seperatorlineAboveComment = ViewBindings.findChildViewById(rootView, id);
      if (seperatorlineAboveComment == null) {
        break missingId;
      }

      id = R.id.seporatorline_above_about;
      View seporatorlineAboveAbout = ViewBindings.findChildViewById(rootView, id);
      if (seporatorlineAboveAbout == null) {
        break missingId;
      }

      id = R.id.share_pop_view;
      SimplePopView sharePopView = ViewBindings.findChildViewById(rootView, id);
      if (sharePopView == null) {
        break missingId;
      }

      id = R.id.speratorline_above_desc;
      View speratorlineAboveDesc = ViewBindings.findChildViewById(rootView, id);
      if (speratorlineAboveDesc == null) {
        break missingId;
      }

      id = R.id.speratorline_above_variation;
      View speratorlineAboveVariation = ViewBindings.findChildViewById(rootView, id);
      if (speratorlineAboveVariation == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_final_price;
      TextView tvFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPrice == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_not_exist;
      TextView tvNotExist = ViewBindings.findChildViewById(rootView, id);
      if (tvNotExist == null) {
        break missingId;
      }

      id = R.id.tv_num1;
      TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_content;
      TextView tvProductContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProductContent == null) {
        break missingId;
      }

      id = R.id.tv_product_detail;
      TextView tvProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_hot_comment;
      TextView tvTitleHotComment = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHotComment == null) {
        break missingId;
      }

      id = R.id.vg_chat;
      LinearLayout vgChat = ViewBindings.findChildViewById(rootView, id);
      if (vgChat == null) {
        break missingId;
      }

      id = R.id.vg_comment;
      LinearLayout vgComment = ViewBindings.findChildViewById(rootView, id);
      if (vgComment == null) {
        break missingId;
      }

      id = R.id.vg_good;
      LinearLayout vgGood = ViewBindings.findChildViewById(rootView, id);
      if (vgGood == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view. The FrameLayout cast of rootView
      // happens here, after all the lookups, and the nested binding is passed in place of the raw
      // layout_loading view.
      return new DealsDetailActivityBinding((FrameLayout) rootView, bannerMedia, btvGet, btvInput,
          buyerInfoFollow, buyerInfoImage, buyerInfoNickname, hotCommentLayout, ivBack, ivChat,
          ivImage, ivLotteryEntry, ivUp, binding_layoutLoading, llAboutProduct, llDesc, llSeeLess,
          llSeeMore, reportView, scrollView, seperatorlineAboveComment, seporatorlineAboveAbout,
          sharePopView, speratorlineAboveDesc, speratorlineAboveVariation, tvDescription,
          tvFinalPrice, tvMore, tvNotExist, tvNum1, tvNum2, tvOldPrice, tvProductContent,
          tvProductDetail, tvTitle, tvTitleHotComment, vgChat, vgComment, vgGood);
    }
    // Reached only through a break. getResourceName turns the last tried id into its full name of
    // the form package:type/entry, for example ending in id/iv_back, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
