/*
 * Gives typed access to the views of the comment_details_activity layout: a product image, title,
 * two price texts, a BorderTitleView, and a RecyclerView inside a SwipeRefreshLayout. inflate
 * always routes through bind, which resolves the eight child views in a fixed order and constructs
 * the binding only when none is missing. A missing view ends bind with a NullPointerException
 * carrying that view's resource name.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class CommentDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvDetail;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vgLayout;

  /**
   * Reachable only through bind, so every field is known to be present once an instance exists.
   */
  private CommentDetailsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView btvDetail, @NonNull ImageView ivProduct,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvFinalPrice, @NonNull TextView tvOldPrice, @NonNull TextView tvTitle,
      @NonNull LinearLayout vgLayout) {
    this.rootView = rootView;
    this.btvDetail = btvDetail;
    this.ivProduct = ivProduct;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvFinalPrice = tvFinalPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvTitle = tvTitle;
    this.vgLayout = vgLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the inflated root even when a parent is given; the
    // parent only shapes layout params.
    View root = inflater.inflate(R.layout.comment_details_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDetailsActivityBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the error path can name whichever lookup failed.
    int id;
    missingId: {
      id = R.id.btv_detail;
      // A view with this id but of another class causes a ClassCastException on assignment rather
      // than the missing-view error.
      BorderTitleView btvDetail = ViewBindings.findChildViewById(rootView, id);
      if (btvDetail == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_final_price;
      TextView tvFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPrice == null) {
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

      id = R.id.vg_layout;
      LinearLayout vgLayout = ViewBindings.findChildViewById(rootView, id);
      if (vgLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CommentDetailsActivityBinding((LinearLayout) rootView, btvDetail, ivProduct,
          recyclerView, swipeRefreshLayout, tvFinalPrice, tvOldPrice, tvTitle, vgLayout);
    }
    // Lookup order decides the report: if both recycler_view and tv_title are absent, the message
    // names recycler_view, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
