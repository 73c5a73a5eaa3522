/*
 * Binds the banner_sale_item_normal layout, rooted in a ConstraintLayout, to fifteen required
 * child views held in final fields: one BorderTitleView, four ImageViews, seven TextViews and
 * three LinearLayouts. inflate builds the view tree from the layout and hands its root to bind,
 * and bind can also be called on a tree inflated elsewhere. bind resolves the ids one at a time in
 * field order and throws a NullPointerException naming the first id it cannot find. A successful
 * bind therefore guarantees every field is non-null, and the object stores only these references.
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

/**
 * A view binding class for the layout file {@code banner_sale_item_normal.xml}.
 */
public final class BannerSaleItemNormalBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BorderTitleView btvGet;

  @NonNull
  public final ImageView ivDiscountLeft;

  @NonNull
  public final ImageView ivDiscountRight;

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
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vgDelete;

  @NonNull
  public final LinearLayout vgItem;

  /**
   * Private, so instances come only from bind, after all fifteen lookups have returned views.
   */
  private BannerSaleItemNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderTitleView btvGet, @NonNull ImageView ivDiscountLeft,
      @NonNull ImageView ivDiscountRight, @NonNull ImageView ivProduct,
      @NonNull ImageView ivVideoMark, @NonNull LinearLayout llAmzDiscount,
      @NonNull TextView tvAmzDiscount, @NonNull TextView tvDiscount, @NonNull TextView tvFinalPrice,
      @NonNull TextView tvNum2, @NonNull TextView tvNum3, @NonNull TextView tvOldPrice,
      @NonNull TextView tvTitle, @NonNull LinearLayout vgDelete, @NonNull LinearLayout vgItem) {
    this.rootView = rootView;
    this.btvGet = btvGet;
    this.ivDiscountLeft = ivDiscountLeft;
    this.ivDiscountRight = ivDiscountRight;
    this.ivProduct = ivProduct;
    this.ivVideoMark = ivVideoMark;
    this.llAmzDiscount = llAmzDiscount;
    this.tvAmzDiscount = tvAmzDiscount;
    this.tvDiscount = tvDiscount;
    this.tvFinalPrice = tvFinalPrice;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvOldPrice = tvOldPrice;
    this.tvTitle = tvTitle;
    this.vgDelete = vgDelete;
    this.vgItem = vgItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent layout params.
   */
  @NonNull
  public static BannerSaleItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerSaleItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself, which
    // bind needs for its cast. When attaching is requested, it happens by hand on the next line.
    View root = inflater.inflate(R.layout.banner_sale_item_normal, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerSaleItemNormalBinding bind(@NonNull View rootView) {
    // Set before each lookup, so its value at the throw is the id that just failed.
    int id;
    // Any break jumps past the return to the throw. Because the fifteen lookups run in sequence, a
    // missing vg_delete is reported only after the thirteen ids before it have resolved, and
    // vg_item is never tried.
    missingId: {
      id = R.id.btv_get;
      // The typed lookup also checks the class: a view under btv_get that is not a BorderTitleView
      // causes a ClassCastException at this assignment instead of the missing-view error.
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

      id = R.id.vg_delete;
      LinearLayout vgDelete = ViewBindings.findChildViewById(rootView, id);
      if (vgDelete == null) {
        break missingId;
      }

      id = R.id.vg_item;
      LinearLayout vgItem = ViewBindings.findChildViewById(rootView, id);
      if (vgItem == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded, so all fifteen constructor arguments are non-null.
      return new BannerSaleItemNormalBinding((ConstraintLayout) rootView, btvGet, ivDiscountLeft,
          ivDiscountRight, ivProduct, ivVideoMark, llAmzDiscount, tvAmzDiscount, tvDiscount,
          tvFinalPrice, tvNum2, tvNum3, tvOldPrice, tvTitle, vgDelete, vgItem);
    }
    // getResourceName gives the full package:id/name form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
