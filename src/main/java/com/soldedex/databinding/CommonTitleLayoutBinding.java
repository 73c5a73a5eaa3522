/*
 * Binds the common_title_layout resource, a RelativeLayout root holding a back image, a rightmost
 * image, a title text and a rightmost text. Both inflate overloads forward to bind, which finds
 * the four children by id in a fixed order and throws naming the first missing one. The root is
 * also exposed as rlTitleTop, so rlTitleTop and getRoot return the same object.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class CommonTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRightest;

  /**
   * Same instance as rootView, filled in bind by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout rlTitleTop;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleRightest;

  private CommonTitleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRightest, @NonNull RelativeLayout rlTitleTop,
      @NonNull TextView tvTitleName, @NonNull TextView tvTitleRightest) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRightest = ivRightest;
    this.rlTitleTop = rlTitleTop;
    this.tvTitleName = tvTitleName;
    this.tvTitleRightest = tvTitleRightest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; with attachToParent true the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.common_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run back image, right image, title, then right text; the first null breaks out with
    // id still naming that view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_rightest;
      ImageView ivRightest = ViewBindings.findChildViewById(rootView, id);
      if (ivRightest == null) {
        break missingId;
      }

      // Taken from the root without setting id, so the root is never reported as missing.
      RelativeLayout rlTitleTop = (RelativeLayout) rootView;

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_title_rightest;
      TextView tvTitleRightest = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRightest == null) {
        break missingId;
      }

      // Both root arguments come from the same cast, so a non-RelativeLayout root fails with a
      // ClassCastException.
      return new CommonTitleLayoutBinding((RelativeLayout) rootView, ivBack, ivRightest,
          rlTitleTop, tvTitleName, tvTitleRightest);
    }
    // If only the title text was absent, for example, id is R.id.tv_title_name and its resource
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
