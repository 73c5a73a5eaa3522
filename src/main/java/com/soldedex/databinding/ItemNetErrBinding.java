/*
 * Binds the item_net_err layout, exposing a BorderTitleView, an image view and two text views as
 * final fields looked up once from the inflated root. inflate hands the root to bind, which checks
 * the four children in declaration order. bind returns the binding only when every child is
 * present; otherwise it throws a NullPointerException with the resource name of the first missing
 * one.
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

/**
 * A view binding class for the related layout R.layout.item_net_err.
 */
public final class ItemNetErrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btv;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Private so instances come only from bind, which has already checked each argument for null.
   */
  private ItemNetErrBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView btv,
      @NonNull ImageView ivProduct, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.btv = btv;
    this.ivProduct = ivProduct;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetErrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetErrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the root is added to parent only when
    // attachToParent is true, so the same bind call serves both cases.
    View root = inflater.inflate(R.layout.item_net_err, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetErrBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.btv;
      BorderTitleView btv = ViewBindings.findChildViewById(rootView, id);
      if (btv == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; a root of any other view
      // type throws a ClassCastException here, after all four lookups have succeeded.
      return new ItemNetErrBinding((LinearLayout) rootView, btv, ivProduct, tv1, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
