/*
 * Binds the item_other_category_content layout, giving callers an image view and four text views
 * under a LinearLayout root. Whichever inflate overload is used, the inflated root reaches bind,
 * the one place the children are found. bind checks them in the order the fields are declared and
 * hands back a binding only when all five exist. A missing child ends the search with a
 * NullPointerException whose message carries that child's resource name.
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

/**
 * A view binding class for the related layout R.layout.item_other_category_content.
 */
public final class ItemOtherCategoryContentBinding implements ViewBinding {
  /**
   * Callers reach the root only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryPic;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvOldPrice;

  /**
   * Private, so the only way to build one is bind, which passes arguments in the same order as the
   * fields.
   */
  private ItemOtherCategoryContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCategoryPic, @NonNull TextView tvCategoryName,
      @NonNull TextView tvCurrentPrice, @NonNull TextView tvDiscount,
      @NonNull TextView tvOldPrice) {
    this.rootView = rootView;
    this.ivCategoryPic = ivCategoryPic;
    this.tvCategoryName = tvCategoryName;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvDiscount = tvDiscount;
    this.tvOldPrice = tvOldPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherCategoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherCategoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the inflated root itself rather than the parent,
    // which is what bind needs to receive.
    View root = inflater.inflate(R.layout.item_other_category_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherCategoryContentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // For a root holding iv_category_pic and tv_category_name but no tv_current_price, id is
    // R.id.tv_current_price when the break fires, and tv_discount and tv_old_price are never
    // looked up.
    missingId: {
      id = R.id.iv_category_pic;
      ImageView ivCategoryPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryPic == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      return new ItemOtherCategoryContentBinding((LinearLayout) rootView, ivCategoryPic,
          tvCategoryName, tvCurrentPrice, tvDiscount, tvOldPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
