/*
 * Wraps the home_item_view1 layout in typed fields: a BorderTitleView, two ImageViews and six
 * TextViews under a LinearLayout root. inflate produces the layout and passes the root to bind.
 * bind finds the nine children one by one and hands them to the private constructor. If any child
 * is absent, bind throws NullPointerException naming the first absent ID, so no binding with a
 * null field is ever returned.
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

public final class HomeItemView1Binding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that was inflated or passed to bind, not a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvGet;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvFinalPrice;

  /**
   * tvNum1, tvNum2 and tvNum3 are three distinct required views. Each has its own ID and its own
   * lookup in bind.
   */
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
   * Private, so code outside this class cannot build a binding whose fields skipped the lookups in
   * bind.
   */
  private HomeItemView1Binding(@NonNull LinearLayout rootView, @NonNull BorderTitleView btvGet,
      @NonNull ImageView ivPoint, @NonNull ImageView ivProduct, @NonNull TextView tvFinalPrice,
      @NonNull TextView tvNum1, @NonNull TextView tvNum2, @NonNull TextView tvNum3,
      @NonNull TextView tvOldPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btvGet = btvGet;
    this.ivPoint = ivPoint;
    this.ivProduct = ivProduct;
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
  public static HomeItemView1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, for callers that attach the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own top view. The parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.home_item_view1, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. It needs a non-null parent, and adds the root
      // before bind checks its children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemView1Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btv_get;
      // Each lookup assigns id first, so the error path knows which search failed.
      BorderTitleView btvGet = ViewBindings.findChildViewById(rootView, id);
      if (btvGet == null) {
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

      id = R.id.tv_final_price;
      TextView tvFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPrice == null) {
        break missingId;
      }

      id = R.id.tv_num1;
      // The numbered TextViews are checked in ID order: tv_num1, then tv_num2, then tv_num3.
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

      // The nine locals must match the constructor's parameter order. The three tvNum views and
      // the other TextViews share a type, so a misordered call still compiles.
      return new HomeItemView1Binding((LinearLayout) rootView, btvGet, ivPoint, ivProduct,
          tvFinalPrice, tvNum1, tvNum2, tvNum3, tvOldPrice, tvTitle);
    }
    // For example, if tv_num2 is missing, the lookups from btv_get through tv_num1 succeed.
    // tv_num3, tv_old_price and tv_title are skipped, and the message names tv_num2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
