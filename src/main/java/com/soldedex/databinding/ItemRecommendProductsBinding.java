/*
 * Binds the item_recommend_products layout, whose root is a RelativeLayout, to one ImageView and
 * five TextViews found by id. inflate inflates the layout without attaching, optionally adds it to
 * the parent, then hands the view to bind. bind checks each id in turn and builds the instance
 * only when all six are present.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ItemRecommendProductsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the received view to it; getRoot returns it under
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumAppraise;

  @NonNull
  public final TextView tvOldPrice;

  private ItemRecommendProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivProduct, @NonNull TextView tvCurrentPrice, @NonNull TextView tvDiscount,
      @NonNull TextView tvName, @NonNull TextView tvNumAppraise, @NonNull TextView tvOldPrice) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvDiscount = tvDiscount;
    this.tvName = tvName;
    this.tvNumAppraise = tvNumAppraise;
    this.tvOldPrice = tvOldPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and then added by hand so that bind gets the item view rather
   * than the parent; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ItemRecommendProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical id order, so with iv_product present and tv_discount and tv_name
   * both absent, the error names tv_discount.
   */
  @NonNull
  public static ItemRecommendProductsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id always holds the last id tried, so after a break it is the one whose view was null.
    missingId: {
      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num_appraise;
      TextView tvNumAppraise = ViewBindings.findChildViewById(rootView, id);
      if (tvNumAppraise == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemRecommendProductsBinding((RelativeLayout) rootView, ivProduct, tvCurrentPrice,
          tvDiscount, tvName, tvNumAppraise, tvOldPrice);
    }
    // The id is turned into its full resource name only on failure, and the result is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
