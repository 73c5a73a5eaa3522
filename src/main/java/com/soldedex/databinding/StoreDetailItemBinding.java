/*
 * Holds typed references to the views of the store_detail_item layout: one BorderTitleView, two
 * ImageViews, nine TextViews and two LinearLayouts under a LinearLayout root. inflate builds the
 * tree from that layout and passes its root to bind. bind checks all fourteen children in a fixed
 * order and throws on the first absent one. When every child is present, bind calls the private
 * constructor, the only place the fields are set.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class StoreDetailItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout when constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvGet;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivVideoMark;

  @NonNull
  public final TextView tvCampaignTitle;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vgCampaign;

  @NonNull
  public final LinearLayout vgProduct;

  /**
   * Takes fifteen views in the order bind passes them. Because nine share the TextView type,
   * swapping two of those arguments would still compile but would bind the wrong fields.
   */
  private StoreDetailItemBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView btvGet,
      @NonNull ImageView ivProduct, @NonNull ImageView ivVideoMark,
      @NonNull TextView tvCampaignTitle, @NonNull TextView tvDiscount,
      @NonNull TextView tvFinalPrice, @NonNull TextView tvMore, @NonNull TextView tvNum2,
      @NonNull TextView tvNum3, @NonNull TextView tvOldPrice, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull LinearLayout vgCampaign,
      @NonNull LinearLayout vgProduct) {
    this.rootView = rootView;
    this.btvGet = btvGet;
    this.ivProduct = ivProduct;
    this.ivVideoMark = ivVideoMark;
    this.tvCampaignTitle = tvCampaignTitle;
    this.tvDiscount = tvDiscount;
    this.tvFinalPrice = tvFinalPrice;
    this.tvMore = tvMore;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvOldPrice = tvOldPrice;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vgCampaign = vgCampaign;
    this.vgProduct = vgProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build the root's layout params from.
    // Use the three-argument overload when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root is returned rather than the parent. It is added to
    // parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.store_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreDetailItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each step stores its id before the lookup, so a break leaves id at the first missing child.
    // For example, if every view up to tv_more is found but tv_num2 is not, id is R.id.tv_num2 and
    // the later lookups never run.
    missingId: {
      id = R.id.btv_get;
      BorderTitleView btvGet = ViewBindings.findChildViewById(rootView, id);
      if (btvGet == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.iv_video_mark;
      ImageView ivVideoMark = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoMark == null) {
        break missingId;
      }

      id = R.id.tv_campaign_title;
      TextView tvCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignTitle == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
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

      id = R.id.tv_num2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_num3;
      TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The two LinearLayout groups are matched by id like the other children, so the root itself
      // never stands in for either of them.
      id = R.id.vg_campaign;
      LinearLayout vgCampaign = ViewBindings.findChildViewById(rootView, id);
      if (vgCampaign == null) {
        break missingId;
      }

      id = R.id.vg_product;
      LinearLayout vgProduct = ViewBindings.findChildViewById(rootView, id);
      if (vgProduct == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. A root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new StoreDetailItemBinding((LinearLayout) rootView, btvGet, ivProduct, ivVideoMark,
          tvCampaignTitle, tvDiscount, tvFinalPrice, tvMore, tvNum2, tvNum3, tvOldPrice, tvTime,
          tvTitle, vgCampaign, vgProduct);
    }
    // Resolves the id left by the break into its resource entry name, so the message shows a
    // readable name such as package:id/tv_num2 rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
