/*
 * Gives typed access to the views of the deal_request_item layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout and hand the result to bind, which
 * can also wrap a view that was inflated elsewhere. bind looks up each required child in a fixed
 * order. It stops at the first one that is absent and throws with its resource name. Otherwise it
 * returns a binding in which every field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class DealRequestItemBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ConstraintLayout type; bind casts the given view to that
   * type, so passing a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BorderTitleView btvBuy;

  @NonNull
  public final LinearLayout dealTempLayout;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vgDelete;

  @NonNull
  public final LinearLayout vgItem;

  /**
   * Private so the only way to get an instance is through bind, after all fourteen views, root
   * included, have been found.
   */
  private DealRequestItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderTitleView btvBuy, @NonNull LinearLayout dealTempLayout,
      @NonNull ImageView ivDelete, @NonNull ImageView ivProduct, @NonNull TextView tvDiscount,
      @NonNull TextView tvFinalPrice, @NonNull TextView tvNum1, @NonNull TextView tvNum2,
      @NonNull TextView tvOldPrice, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull LinearLayout vgDelete, @NonNull LinearLayout vgItem) {
    this.rootView = rootView;
    this.btvBuy = btvBuy;
    this.dealTempLayout = dealTempLayout;
    this.ivDelete = ivDelete;
    this.ivProduct = ivProduct;
    this.tvDiscount = tvDiscount;
    this.tvFinalPrice = tvFinalPrice;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvOldPrice = tvOldPrice;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vgDelete = vgDelete;
    this.vgItem = vgItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root carries no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which is what bind
    // needs; the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.deal_request_item, parent, false);
    // addView is called on parent, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealRequestItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each lookup assigns id before searching, so when a break leaves the block, id names exactly
    // the view that was not found.
    missingId: {
      id = R.id.btv_buy;
      BorderTitleView btvBuy = (BorderTitleView) ViewBindings.findChildViewById(rootView, id);
      if (btvBuy == null) {
        break missingId;
      }

      id = R.id.deal_temp_layout;
      LinearLayout dealTempLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dealTempLayout == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_final_price;
      TextView tvFinalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPrice == null) {
        break missingId;
      }

      id = R.id.tv_num1;
      TextView tvNum1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num2;
      TextView tvNum2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vg_delete;
      LinearLayout vgDelete = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgDelete == null) {
        break missingId;
      }

      id = R.id.vg_item;
      LinearLayout vgItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgItem == null) {
        break missingId;
      }

      // Reached only when none of the thirteen child lookups returned null, so every field of the
      // new binding is non-null.
      return new DealRequestItemBinding((ConstraintLayout) rootView, btvBuy, dealTempLayout,
          ivDelete, ivProduct, tvDiscount, tvFinalPrice, tvNum1, tvNum2, tvOldPrice, tvTime,
          tvTitle, vgDelete, vgItem);
    }
    // Runs only after a break; the numeric id is turned into its resource name so the message
    // identifies the view in the layout, for example tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Because lookups stop at the first absence, a layout missing both tv_num1 and tv_time reports
    // only tv_num1.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
