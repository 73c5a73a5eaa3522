/*
 * Wraps the dialog_setup_avatar layout so callers reach its two text views through fields instead
 * of repeated findViewById calls. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each required child and returns a binding holding them, and it can also be
 * called alone on a tree that is already inflated.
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

public final class DialogSetupAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChooseFromLibrary;

  @NonNull
  public final TextView tvTakePhoto;

  private DialogSetupAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChooseFromLibrary, @NonNull TextView tvTakePhoto) {
    this.rootView = rootView;
    this.tvChooseFromLibrary = tvChooseFromLibrary;
    this.tvTakePhoto = tvTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetupAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetupAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters and the next
    // line does the attaching. A true flag with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_setup_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetupAvatarBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it names the first child that was absent.
    int id;
    missingId: {
      id = R.id.tv_choose_from_library;
      TextView tvChooseFromLibrary = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseFromLibrary == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      return new DialogSetupAvatarBinding((LinearLayout) rootView, tvChooseFromLibrary, tvTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
