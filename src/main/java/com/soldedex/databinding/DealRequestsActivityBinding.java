/*
 * Binds the deal_requests_activity layout, a FrameLayout root holding a SwipeRefreshLayout, a
 * RecyclerView, a delete-all area and an included loading layout. Both inflate methods end in
 * bind, which resolves each required id in order. It returns a binding only when all of them are
 * found. The loading layout is exposed as a nested LoadingFrameBinding so its inner views are
 * reached through that object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class DealRequestsActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; bind casts the given view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDeleteAll;

  /**
   * Built in bind by passing the view found under layout_loading to LoadingFrameBinding.bind.
   */
  @NonNull
  public final LoadingFrameBinding layoutLoading;

  @NonNull
  public final LinearLayout llDeleteAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvDelete;

  /**
   * Private so instances only come from bind, after every lookup succeeded.
   */
  private DealRequestsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDeleteAll, @NonNull LoadingFrameBinding layoutLoading,
      @NonNull LinearLayout llDeleteAll, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.ivDeleteAll = ivDeleteAll;
    this.layoutLoading = layoutLoading;
    this.llDeleteAll = llDeleteAll;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealRequestsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealRequestsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deal_requests_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealRequestsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block gives one exit for every failed lookup, with id holding the id that was
    // not found.
    missingId: {
      id = R.id.iv_delete_all;
      ImageView ivDeleteAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAll == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Binding the included layout happens only after its view has been found, so a null view
      // never reaches LoadingFrameBinding.bind.
      LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

      id = R.id.ll_delete_all;
      LinearLayout llDeleteAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAll == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Reached only when all six child lookups succeeded.
      return new DealRequestsActivityBinding((FrameLayout) rootView, ivDeleteAll,
          binding_layoutLoading, llDeleteAll, recyclerView, swipeRefreshLayout, tvDelete);
    }
    // The id left by the break becomes a resource name such as recycler_view in the exception
    // message; lookups stop at the first gap, so later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
