/*
 * Binds the layoput_blacklist_popview layout, whose root must be a FrameLayout, to its two
 * required TextViews. inflate creates the tree and passes the root to bind. bind looks up
 * block_user, then report_comment, below the root, and throws a NullPointerException naming the
 * first one missing.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class LayoputBlacklistPopviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView blockUser;

  @NonNull
  public final TextView reportComment;

  private LayoputBlacklistPopviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView blockUser, @NonNull TextView reportComment) {
    this.rootView = rootView;
    this.blockUser = blockUser;
    this.reportComment = reportComment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoputBlacklistPopviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoputBlacklistPopviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layoput_blacklist_popview, parent, false);
    // With attachToParent true, parent must be non-null. The view is added before bind runs, so a
    // failed lookup leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoputBlacklistPopviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.block_user;
      TextView blockUser = ViewBindings.findChildViewById(rootView, id);
      if (blockUser == null) {
        break missingId;
      }

      // Checked second, so when both ids are absent the error names block_user.
      id = R.id.report_comment;
      TextView reportComment = ViewBindings.findChildViewById(rootView, id);
      if (reportComment == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both lookups pass, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new LayoputBlacklistPopviewBinding((FrameLayout) rootView, blockUser, reportComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
