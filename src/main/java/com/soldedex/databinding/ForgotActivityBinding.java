/*
 * Wraps the forgot_activity layout in typed fields for a send control and an email input. The
 * inflate overloads inflate the layout and pass the root to bind. bind finds the two children in
 * order and builds the binding only if both exist and the root is a LinearLayout.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class ForgotActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView bvSend;

  @NonNull
  public final EditText etEmail;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ForgotActivityBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView bvSend,
      @NonNull EditText etEmail) {
    this.rootView = rootView;
    this.bvSend = bvSend;
    this.etEmail = etEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. The parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.forgot_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bv_send;
      BorderTitleView bvSend = ViewBindings.findChildViewById(rootView, id);
      if (bvSend == null) {
        break missingId;
      }

      id = R.id.et_email;
      // The search stays inside rootView; a view with this ID elsewhere in the window is not
      // found.
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException rather than the missing-view
      // error.
      return new ForgotActivityBinding((LinearLayout) rootView, bvSend, etEmail);
    }
    // Reached only through a break. id is then bv_send or et_email, whichever was searched last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
