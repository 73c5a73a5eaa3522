/*
 * Binds the change_pwd_activity layout: a LinearLayout root holding a BorderTitleView, two
 * ClearEditText fields and three TextViews. inflate delegates to bind after the optional attach.
 * bind resolves the six children in declaration order, and the constructor runs only when all are
 * present, so every public field is non-null for the life of the binding. The fields are public
 * and final, so callers read the views directly instead of searching the tree again.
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
import com.soldedex.common.ClearEditText;

public final class ChangePwdActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView bvVerify;

  @NonNull
  public final ClearEditText etConfirmNewPwd;

  @NonNull
  public final ClearEditText etNewPwd;

  @NonNull
  public final TextView tvErrorConfirm;

  @NonNull
  public final TextView tvErrorCount;

  @NonNull
  public final TextView tvPleaseEnter;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private ChangePwdActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView bvVerify, @NonNull ClearEditText etConfirmNewPwd,
      @NonNull ClearEditText etNewPwd, @NonNull TextView tvErrorConfirm,
      @NonNull TextView tvErrorCount, @NonNull TextView tvPleaseEnter) {
    this.rootView = rootView;
    this.bvVerify = bvVerify;
    this.etConfirmNewPwd = etConfirmNewPwd;
    this.etNewPwd = etNewPwd;
    this.tvErrorConfirm = tvErrorConfirm;
    this.tvErrorCount = tvErrorCount;
    this.tvPleaseEnter = tvPleaseEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_pwd_activity, parent, false);
    // The root is added with addView after inflation rather than by the inflater, so the value
    // handed to bind stays the layout root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePwdActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.bv_verify;
      BorderTitleView bvVerify = ViewBindings.findChildViewById(rootView, id);
      if (bvVerify == null) {
        break missingId;
      }

      id = R.id.et_confirm_new_pwd;
      // et_confirm_new_pwd is checked before et_new_pwd, so if both are missing the message names
      // the confirm field.
      ClearEditText etConfirmNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmNewPwd == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      ClearEditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.tv_error_confirm;
      TextView tvErrorConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorConfirm == null) {
        break missingId;
      }

      id = R.id.tv_error_count;
      TextView tvErrorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCount == null) {
        break missingId;
      }

      id = R.id.tv_please_enter;
      TextView tvPleaseEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseEnter == null) {
        break missingId;
      }

      return new ChangePwdActivityBinding((LinearLayout) rootView, bvVerify, etConfirmNewPwd,
          etNewPwd, tvErrorConfirm, tvErrorCount, tvPleaseEnter);
    }
    // Converts the numeric id of the first missing view into its resource name, so the exception
    // names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
