/*
 * Binds the category_fragment layout: a FrameLayout root with a search FrameLayout, two
 * LinearLayouts, two RecyclerViews and an included loading frame. inflate builds the tree and
 * delegates to bind. bind looks up six ids in order and stops at the first one not found, throwing
 * with that id's resource name. The loading frame child is wrapped in its own LoadingFrameBinding,
 * while the other five are stored as the views themselves.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class CategoryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LoadingFrameBinding layoutLoading;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvLeftCategories;

  @NonNull
  public final RecyclerView rvRightData;

  @NonNull
  public final LinearLayout viewSearch;

  private CategoryFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flSearch,
      @NonNull LoadingFrameBinding layoutLoading, @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvLeftCategories, @NonNull RecyclerView rvRightData,
      @NonNull LinearLayout viewSearch) {
    this.rootView = rootView;
    this.flSearch = flSearch;
    this.layoutLoading = layoutLoading;
    this.llTop = llTop;
    this.rvLeftCategories = rvLeftCategories;
    this.rvRightData = rvRightData;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind always runs on the layout's own root and
    // never on the parent that an attaching inflate would return. Passing parent still lets its
    // layout params apply.
    View root = inflater.inflate(R.layout.category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.fl_search;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Wrapping happens right after the lookup, so an incomplete loading frame fails here before
      // ll_top and the two RecyclerViews are checked.
      LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_left_categories;
      RecyclerView rvLeftCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvLeftCategories == null) {
        break missingId;
      }

      id = R.id.rv_right_data;
      RecyclerView rvRightData = ViewBindings.findChildViewById(rootView, id);
      if (rvRightData == null) {
        break missingId;
      }

      id = R.id.view_search;
      LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout. Calling bind on a view of another
      // type throws ClassCastException only after all six lookups have succeeded.
      return new CategoryFragmentBinding((FrameLayout) rootView, flSearch, binding_layoutLoading,
          llTop, rvLeftCategories, rvRightData, viewSearch);
    }
    // id holds the last id assigned before the break. For example, it is R.id.rv_right_data when
    // only that RecyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
