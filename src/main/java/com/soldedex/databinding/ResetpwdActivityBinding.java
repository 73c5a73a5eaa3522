/*
 * Binds the resetpwd_activity layout. The inflate overloads create the view tree and pass its root
 * to bind, which requires bv_continue, et_code and et_pwd in that order and throws a
 * NullPointerException naming the first one absent. The root must be a LinearLayout, because bind
 * casts it.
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

public final class ResetpwdActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView bvContinue;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPwd;

  private ResetpwdActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView bvContinue, @NonNull EditText etCode, @NonNull EditText etPwd) {
    this.rootView = rootView;
    this.bvContinue = bvContinue;
    this.etCode = etCode;
    this.etPwd = etPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetpwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetpwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated view; when attachToParent is true
    // the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.resetpwd_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetpwdActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw while id still holds that lookup's id; for example, a
    // missing et_pwd is reported only after bv_continue and et_code were found.
    missingId: {
      id = R.id.bv_continue;
      BorderTitleView bvContinue = ViewBindings.findChildViewById(rootView, id);
      if (bvContinue == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ResetpwdActivityBinding((LinearLayout) rootView, bvContinue, etCode, etPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
