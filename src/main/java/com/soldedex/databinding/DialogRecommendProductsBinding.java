/*
 * Binds the dialog_recommend_products layout: a LinearLayout root with a BorderTitleView, an
 * ImageView, a nested LinearLayout, a RecyclerView and a TextView. inflate builds the tree and
 * bind resolves the five children by id. The binding is created only when every child is found;
 * otherwise bind throws with the name of the first missing one. Nothing here sets the
 * RecyclerView's adapter or layout manager.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class DialogRecommendProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView bvChange;

  @NonNull
  public final ImageView ivRecommendClose;

  @NonNull
  public final LinearLayout llRecommendProducts;

  @NonNull
  public final RecyclerView rvRecommendProducts;

  @NonNull
  public final TextView tvTitle;

  private DialogRecommendProductsBinding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView bvChange, @NonNull ImageView ivRecommendClose,
      @NonNull LinearLayout llRecommendProducts, @NonNull RecyclerView rvRecommendProducts,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bvChange = bvChange;
    this.ivRecommendClose = ivRecommendClose;
    this.llRecommendProducts = llRecommendProducts;
    this.rvRecommendProducts = rvRecommendProducts;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommendProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until a caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommendProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; passing the parent still makes the inflater generate layout params
    // that match it.
    View root = inflater.inflate(R.layout.dialog_recommend_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommendProductsBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.bv_change;
      BorderTitleView bvChange = ViewBindings.findChildViewById(rootView, id);
      if (bvChange == null) {
        break missingId;
      }

      id = R.id.iv_recommend_close;
      ImageView ivRecommendClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendClose == null) {
        break missingId;
      }

      id = R.id.ll_recommend_products;
      LinearLayout llRecommendProducts = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendProducts == null) {
        break missingId;
      }

      id = R.id.rv_recommend_products;
      // The generic lookup casts to the androidx RecyclerView class, so the view under this id
      // must be that class or extend it.
      RecyclerView rvRecommendProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendProducts == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five references are non-null here; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new DialogRecommendProductsBinding((LinearLayout) rootView, bvChange,
          ivRecommendClose, llRecommendProducts, rvRecommendProducts, tvTitle);
    }
    // id names the last lookup tried. If rv_recommend_products is missing, the first three pass
    // and that id's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
