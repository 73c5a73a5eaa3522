/*
 * Binds the product_item_featured2 layout, rooted at a LinearLayout, to fifteen typed child
 * fields: one BorderTitleView, five ImageViews, one nested LinearLayout and eight TextViews.
 * Either inflate overload builds the tree from the layout and passes its root to bind. bind looks
 * up all fifteen ids in field order and constructs the binding only when every one is found. On
 * the first missing id it throws NullPointerException with that id's resource name, so holders of
 * a binding can use every field without null checks.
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

public final class ProductItemFeatured2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvGet;

  @NonNull
  public final ImageView ivDiscountLeft;

  @NonNull
  public final ImageView ivDiscountRight;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivVideoMark;

  @NonNull
  public final LinearLayout llAmzDiscount;

  @NonNull
  public final TextView tvAmzDiscount;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, after all fifteen lookups have returned non-null
   * views.
   */
  private ProductItemFeatured2Binding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView btvGet, @NonNull ImageView ivDiscountLeft,
      @NonNull ImageView ivDiscountRight, @NonNull ImageView ivPoint, @NonNull ImageView ivProduct,
      @NonNull ImageView ivVideoMark, @NonNull LinearLayout llAmzDiscount,
      @NonNull TextView tvAmzDiscount, @NonNull TextView tvDiscount, @NonNull TextView tvFinalPrice,
      @NonNull TextView tvNum1, @NonNull TextView tvNum2, @NonNull TextView tvNum3,
      @NonNull TextView tvOldPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btvGet = btvGet;
    this.ivDiscountLeft = ivDiscountLeft;
    this.ivDiscountRight = ivDiscountRight;
    this.ivPoint = ivPoint;
    this.ivProduct = ivProduct;
    this.ivVideoMark = ivVideoMark;
    this.llAmzDiscount = llAmzDiscount;
    this.tvAmzDiscount = tvAmzDiscount;
    this.tvDiscount = tvDiscount;
    this.tvFinalPrice = tvFinalPrice;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvOldPrice = tvOldPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemFeatured2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and its layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemFeatured2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root; when attachToParent
    // is true it is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.product_item_featured2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemFeatured2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block stops at the first failure. For example, if every lookup up to tv_num2
    // succeeds and tv_num3 is missing, id equals R.id.tv_num3 when the block exits. The lookups
    // for tv_old_price and tv_title never run, and the exception names tv_num3.
    missingId: {
      id = R.id.btv_get;
      BorderTitleView btvGet = ViewBindings.findChildViewById(rootView, id);
      if (btvGet == null) {
        break missingId;
      }

      id = R.id.iv_discount_left;
      ImageView ivDiscountLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountLeft == null) {
        break missingId;
      }

      id = R.id.iv_discount_right;
      ImageView ivDiscountRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountRight == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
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

      id = R.id.ll_amz_discount;
      LinearLayout llAmzDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llAmzDiscount == null) {
        break missingId;
      }

      id = R.id.tv_amz_discount;
      TextView tvAmzDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmzDiscount == null) {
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

      // tv_num1, tv_num2 and tv_num3 are three separate ids, each checked on its own; a layout
      // lacking any one of them fails bind even if the other two are present.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Eight of them share the
      // TextView type, so swapping two would still compile but put the wrong views in those
      // fields. The cast also requires the root to be a LinearLayout.
      return new ProductItemFeatured2Binding((LinearLayout) rootView, btvGet, ivDiscountLeft,
          ivDiscountRight, ivPoint, ivProduct, ivVideoMark, llAmzDiscount, tvAmzDiscount,
          tvDiscount, tvFinalPrice, tvNum1, tvNum2, tvNum3, tvOldPrice, tvTitle);
    }
    // The id's resource name is put into the message so the exception identifies which required
    // view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
