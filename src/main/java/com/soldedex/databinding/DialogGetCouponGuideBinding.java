/*
 * Gives typed access to the dialog_get_coupon_guide layout, whose root is a RelativeLayout holding
 * two BorderTitleView instances, an ImageView and a LinearLayout. The inflate overloads create the
 * tree and pass it to bind. bind resolves the four children by id and either returns a complete
 * binding or throws naming the first id it could not find. No field is null once an instance
 * exists, because construction happens only after every lookup has returned a view.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class DialogGetCouponGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BorderTitleView btvGuideGetCoupon;

  @NonNull
  public final BorderTitleView btvPlaceholder;

  @NonNull
  public final ImageView ivClick;

  @NonNull
  public final LinearLayout llGetCoupon;

  private DialogGetCouponGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull BorderTitleView btvGuideGetCoupon, @NonNull BorderTitleView btvPlaceholder,
      @NonNull ImageView ivClick, @NonNull LinearLayout llGetCoupon) {
    this.rootView = rootView;
    this.btvGuideGetCoupon = btvGuideGetCoupon;
    this.btvPlaceholder = btvPlaceholder;
    this.ivClick = ivClick;
    this.llGetCoupon = llGetCoupon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout rather than View, matching the cast made in bind.
    return rootView;
  }

  @NonNull
  public static DialogGetCouponGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetCouponGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation; parent only shapes the root's layout params until the
    // addView below.
    View root = inflater.inflate(R.layout.dialog_get_coupon_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetCouponGuideBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btv_guide_get_coupon;
      // BorderTitleView comes from the app's common package; the generic lookup casts to it, so
      // the view under this id must be that class or a subclass.
      BorderTitleView btvGuideGetCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btvGuideGetCoupon == null) {
        break missingId;
      }

      id = R.id.btv_placeholder;
      BorderTitleView btvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (btvPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_click;
      ImageView ivClick = ViewBindings.findChildViewById(rootView, id);
      if (ivClick == null) {
        break missingId;
      }

      id = R.id.ll_get_coupon;
      LinearLayout llGetCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llGetCoupon == null) {
        break missingId;
      }

      return new DialogGetCouponGuideBinding((RelativeLayout) rootView, btvGuideGetCoupon,
          btvPlaceholder, ivClick, llGetCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
