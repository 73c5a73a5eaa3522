/*
 * Provides typed references to the dialog_profile_share_app layout, a LinearLayout root with seven
 * required TextViews. Both inflate overloads go through bind, which performs seven lookups in the
 * alphabetical order of the id names and builds the binding only after all succeed. Any single
 * missing view aborts the whole bind, so no partially filled instance can exist.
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

public final class DialogProfileShareAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogHint;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvTwitter;

  @NonNull
  public final TextView tvWhatsapp;

  private DialogProfileShareAppBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogHint, @NonNull TextView tvCancel, @NonNull TextView tvCopy,
      @NonNull TextView tvFacebook, @NonNull TextView tvLink, @NonNull TextView tvTwitter,
      @NonNull TextView tvWhatsapp) {
    this.rootView = rootView;
    this.dialogHint = dialogHint;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvFacebook = tvFacebook;
    this.tvLink = tvLink;
    this.tvTwitter = tvTwitter;
    this.tvWhatsapp = tvWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_share_app, parent, false);
    // addView runs after inflation, so a true flag attaches the same root that bind then wraps.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileShareAppBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // dialog_hint is checked first, so if it and any tv_ view are both absent, dialog_hint is
      // the one reported.
      id = R.id.dialog_hint;
      TextView dialogHint = ViewBindings.findChildViewById(rootView, id);
      if (dialogHint == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_twitter;
      TextView tvTwitter = ViewBindings.findChildViewById(rootView, id);
      if (tvTwitter == null) {
        break missingId;
      }

      // tv_whatsapp is the seventh and last lookup; reaching construction means none of the seven
      // returned null.
      id = R.id.tv_whatsapp;
      TextView tvWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsapp == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; the lookups have already typed the seven children as
      // TextView.
      return new DialogProfileShareAppBinding((LinearLayout) rootView, dialogHint, tvCancel, tvCopy,
          tvFacebook, tvLink, tvTwitter, tvWhatsapp);
    }
    // For example, if tv_copy is missing, dialog_hint and tv_cancel pass, id becomes tv_copy, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
