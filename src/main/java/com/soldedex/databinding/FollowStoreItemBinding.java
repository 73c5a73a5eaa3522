/*
 * Wraps the follow_store_item layout in typed fields. Both inflate overloads inflate the layout
 * and pass its root to bind, which finds four child views by ID and stores them with the root.
 * bind returns a binding only when the root is a LinearLayout and all four children are found.
 * Otherwise it throws before any object is built.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class FollowStoreItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvDelete;

  @NonNull
  public final BorderTitleView btvRemoved;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  private FollowStoreItemBinding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView btvDelete, @NonNull BorderTitleView btvRemoved,
      @NonNull TextView tvDate, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btvDelete = btvDelete;
    this.btvRemoved = btvRemoved;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout is inflated without a parent's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is false here. The parent only supplies layout params,
    // and attaching is done by the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.follow_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowStoreItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btv_delete;
      BorderTitleView btvDelete = ViewBindings.findChildViewById(rootView, id);
      if (btvDelete == null) {
        break missingId;
      }

      id = R.id.btv_removed;
      BorderTitleView btvRemoved = ViewBindings.findChildViewById(rootView, id);
      if (btvRemoved == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FollowStoreItemBinding((LinearLayout) rootView, btvDelete, btvRemoved, tvDate,
          tvName);
    }
    // id still holds the first ID that was not found. For example, if btv_delete is found but
    // btv_removed is not, the message names btv_removed, and tv_date and tv_name are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
