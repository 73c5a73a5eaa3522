/*
 * Binds the musics_activity layout: a FrameLayout root with ivBack, an included loading view, a
 * RecyclerView and a SwipeRefreshLayout. Both inflate overloads delegate to bind, which checks the
 * four ids in order. It converts the loading view to a LoadingFrameBinding as soon as it is found,
 * and it reaches the private constructor only when every lookup has succeeded.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class MusicsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LoadingFrameBinding layoutLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MusicsActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull LoadingFrameBinding layoutLoading, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutLoading = layoutLoading;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false inflates without parent layout params, leaving the
    // caller to place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params but the view joins it only when attachToParent is true, so a
    // true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.musics_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // The loading view is wrapped immediately, before recycler_view is checked, so layoutLoading
      // stores a binding rather than the View returned by the lookup.
      LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // swipe_refresh_layout is checked last. When both recycler_view and swipe_refresh_layout are
      // absent, the break happens at recycler_view and that is the name reported.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // All four lookups passed; the cast still requires a FrameLayout root, else
      // ClassCastException.
      return new MusicsActivityBinding((FrameLayout) rootView, ivBack, binding_layoutLoading,
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
