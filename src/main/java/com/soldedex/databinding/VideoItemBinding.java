/*
 * Wraps an inflated video_item layout so callers reach its eight named children through typed
 * final fields. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks each child up by id in a fixed order and stops at the first absent one. If all are found,
 * it hands them with the root to the private constructor.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BorderTitleView btnDetail;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final LinearLayout vgProduct;

  private VideoItemBinding(@NonNull FrameLayout rootView, @NonNull BorderTitleView btnDetail,
      @NonNull ImageView ivBg, @NonNull ImageView ivPlay, @NonNull ImageView ivProduct,
      @NonNull TextView tvDesc, @NonNull TextView tvPrice, @NonNull TextView tvProductTitle,
      @NonNull LinearLayout vgProduct) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.ivBg = ivBg;
    this.ivPlay = ivPlay;
    this.ivProduct = ivProduct;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.tvProductTitle = tvProductTitle;
    this.vgProduct = vgProduct;
  }

  /**
   * Returns the FrameLayout that bind received, the same view the inflate overloads produced.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params while the addView below
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw below with id still naming that view; if iv_play is
    // absent, btn_detail and iv_bg are already found and the message names iv_play.
    missingId: {
      id = R.id.btn_detail;
      // The result takes the variable's type, so a view with this id but another class fails with
      // ClassCastException, not the missing-view message.
      BorderTitleView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.vg_product;
      LinearLayout vgProduct = ViewBindings.findChildViewById(rootView, id);
      if (vgProduct == null) {
        break missingId;
      }

      // The root is cast last, so a layout whose top element is not a FrameLayout fails only after
      // all eight lookups succeed.
      return new VideoItemBinding((FrameLayout) rootView, btnDetail, ivBg, ivPlay, ivProduct,
          tvDesc, tvPrice, tvProductTitle, vgProduct);
    }
    // getResourceName gives the id's package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
