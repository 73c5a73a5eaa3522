/*
 * Wraps the dialog_join_facebook layout: a LinearLayout root containing an ImageView and a
 * TextView, both required. The two inflate overloads and bind form one path, inflation followed by
 * id lookups. The private constructor runs only after both views are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class DialogJoinFacebookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView joinFacebookCancel;

  @NonNull
  public final TextView joinFacebookSubmit;

  private DialogJoinFacebookBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView joinFacebookCancel, @NonNull TextView joinFacebookSubmit) {
    this.rootView = rootView;
    this.joinFacebookCancel = joinFacebookCancel;
    this.joinFacebookSubmit = joinFacebookSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only for layout params. It receives the view through addView when
    // attachToParent is true, which requires it to be non-null.
    View root = inflater.inflate(R.layout.dialog_join_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinFacebookBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.join_facebook_cancel;
      // The view under this id must be an ImageView; a view of an unrelated class fails the
      // implicit cast from the generic lookup.
      ImageView joinFacebookCancel = ViewBindings.findChildViewById(rootView, id);
      if (joinFacebookCancel == null) {
        break missingId;
      }

      id = R.id.join_facebook_submit;
      TextView joinFacebookSubmit = ViewBindings.findChildViewById(rootView, id);
      if (joinFacebookSubmit == null) {
        break missingId;
      }

      return new DialogJoinFacebookBinding((LinearLayout) rootView, joinFacebookCancel,
          joinFacebookSubmit);
    }
    // Converts the failing id to its resource name. The NullPointerException signals an absent
    // required view, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
