/*
 * Binds the chose_interest layout: a LinearLayout root with a BorderTitleView, a FrameLayout and a
 * RecyclerView. inflate creates the view tree and delegates to bind. bind resolves the three ids
 * in order and constructs the binding only when all exist. The other layouts here bind
 * layout_loading through LoadingFrameBinding, but in this one the view with that id is held as a
 * plain FrameLayout, so its contents are not checked.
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
import com.soldedex.common.BorderTitleView;

public final class ChoseInterestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvStart;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final RecyclerView recyclerView;

  private ChoseInterestBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView btvStart,
      @NonNull FrameLayout layoutLoading, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btvStart = btvStart;
    this.layoutLoading = layoutLoading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoseInterestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoseInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chose_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoseInterestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.btv_start;
      BorderTitleView btvStart = ViewBindings.findChildViewById(rootView, id);
      if (btvStart == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // The result is assigned to a FrameLayout, so the view with id layout_loading must be a
      // FrameLayout or the assignment throws ClassCastException.
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ChoseInterestBinding((LinearLayout) rootView, btvStart, layoutLoading,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
