/*
 * Connects the home tab layout to typed view references: inflate turns the layout resource into a
 * view tree, bind looks up nine required children under its LinearLayout root, and the private
 * constructor stores them in final fields. Callers either call inflate, which ends in bind, or
 * pass an already inflated tree straight to bind. Every lookup must succeed before an instance
 * exists, so no public field of a returned binding is null; the first missing child ends the call
 * with a NullPointerException naming that view's resource.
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

public final class HomeTabFragmentBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEntrance;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final LinearLayout vgCategoryFilter;

  @NonNull
  public final LinearLayout vgFilter;

  private HomeTabFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgEntrance,
      @NonNull ImageView ivArrow, @NonNull ImageView ivTip, @NonNull LinearLayout llFilter,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvAbout, @NonNull LinearLayout vgCategoryFilter,
      @NonNull LinearLayout vgFilter) {
    this.rootView = rootView;
    this.imgEntrance = imgEntrance;
    this.ivArrow = ivArrow;
    this.ivTip = ivTip;
    this.llFilter = llFilter;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAbout = tvAbout;
    this.vgCategoryFilter = vgCategoryFilter;
    this.vgFilter = vgFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than parent,
    // which bind needs; parent only shapes layout params, and attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.home_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the fixed order below and the first miss leaves the block, so with
   * iv_arrow and tv_about both absent only iv_arrow is reported.
   */
  @NonNull
  public static HomeTabFragmentBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imgEntrance;
      ImageView imgEntrance = ViewBindings.findChildViewById(rootView, id);
      if (imgEntrance == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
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

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.vg_category_filter;
      LinearLayout vgCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (vgCategoryFilter == null) {
        break missingId;
      }

      id = R.id.vg_filter;
      LinearLayout vgFilter = ViewBindings.findChildViewById(rootView, id);
      if (vgFilter == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new HomeTabFragmentBinding((LinearLayout) rootView, imgEntrance, ivArrow, ivTip,
          llFilter, recyclerView, swipeRefreshLayout, tvAbout, vgCategoryFilter, vgFilter);
    }
    // Reached only via break; id still holds the failed lookup, and getResourceName expands it to
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
