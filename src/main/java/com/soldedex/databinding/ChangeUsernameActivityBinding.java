/*
 * Binds the change_username_activity layout, whose RelativeLayout root holds a ClearEditText, a
 * ProgressBar and an included title layout. inflate creates the tree and passes it to bind. bind
 * checks the three ids in order and builds the binding only when all are found. The title layout
 * is exposed as a CommonTitleLayoutBinding rather than a raw view, so its inner views are reached
 * through that nested binding.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.ClearEditText;

public final class ChangeUsernameActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText etUsername;

  @NonNull
  public final ProgressBar pbWaiting;

  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  private ChangeUsernameActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText etUsername, @NonNull ProgressBar pbWaiting,
      @NonNull CommonTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.etUsername = etUsername;
    this.pbWaiting = pbWaiting;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeUsernameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeUsernameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_username_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeUsernameActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.et_username;
      ClearEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      ProgressBar pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View because only its id is needed here; typed access comes from the
      // nested bind below.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Any failure inside CommonTitleLayoutBinding.bind propagates from this call, after
      // et_username and pb_waiting have already been found.
      CommonTitleLayoutBinding binding_titleLayout = CommonTitleLayoutBinding.bind(titleLayout);

      // The root must be a RelativeLayout; a root of another type throws ClassCastException here.
      return new ChangeUsernameActivityBinding((RelativeLayout) rootView, etUsername, pbWaiting,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
