/*
 * Binds the login_activity layout, whose root LinearLayout holds email and password EditTexts, an
 * eye ImageView, four TextViews, a BorderTitleView, a top background view and an rl_top section.
 * bind looks up all ten children in a fixed order and wraps the rl_top view in a
 * CommonTitleLayoutBinding. Only after every lookup succeeds does it call the private constructor.
 * An absent child stops the chain and raises a NullPointerException naming that child.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView bvSign;

  @NonNull
  public final EditText evEmail;

  @NonNull
  public final EditText evPwd;

  @NonNull
  public final ImageView ivEye;

  /**
   * Holds a CommonTitleLayoutBinding built from the view with id rl_top, not the raw view.
   */
  @NonNull
  public final CommonTitleLayoutBinding rlTop;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvLoginFacebook;

  @NonNull
  public final TextView tvLoginGoogle;

  /**
   * Typed as plain View, so any view class under view_top_bg is accepted.
   */
  @NonNull
  public final View viewTopBg;

  private LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView bvSign,
      @NonNull EditText evEmail, @NonNull EditText evPwd, @NonNull ImageView ivEye,
      @NonNull CommonTitleLayoutBinding rlTop, @NonNull TextView tvForgot, @NonNull TextView tvJoin,
      @NonNull TextView tvLoginFacebook, @NonNull TextView tvLoginGoogle,
      @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.bvSign = bvSign;
    this.evEmail = evEmail;
    this.evPwd = evPwd;
    this.ivEye = ivEye;
    this.rlTop = rlTop;
    this.tvForgot = tvForgot;
    this.tvJoin = tvJoin;
    this.tvLoginFacebook = tvLoginFacebook;
    this.tvLoginGoogle = tvLoginGoogle;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only lends layout params. Attaching is done
    // explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The order matters for error reporting: the first missing id in this sequence is the one
    // reported. For example, with ev_pwd and tv_join both absent, the message names ev_pwd.
    missingId: {
      id = R.id.bv_sign;
      // The lookup casts to BorderTitleView, so a view of another class with this id throws
      // ClassCastException instead of the missing-view error.
      BorderTitleView bvSign = ViewBindings.findChildViewById(rootView, id);
      if (bvSign == null) {
        break missingId;
      }

      id = R.id.ev_email;
      EditText evEmail = ViewBindings.findChildViewById(rootView, id);
      if (evEmail == null) {
        break missingId;
      }

      id = R.id.ev_pwd;
      EditText evPwd = ViewBindings.findChildViewById(rootView, id);
      if (evPwd == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.rl_top;
      // Fetched as plain View because it is handed to CommonTitleLayoutBinding.bind rather than
      // stored directly.
      View rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }
      // Runs only after the null check, so bind never receives null. Anything it throws leaves
      // this method without a binding.
      CommonTitleLayoutBinding binding_rlTop = CommonTitleLayoutBinding.bind(rlTop);

      id = R.id.tv_forgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_login_facebook;
      TextView tvLoginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFacebook == null) {
        break missingId;
      }

      id = R.id.tv_login_google;
      TextView tvLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGoogle == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. It is reached only when all ten lookups
      // and the nested bind succeeded.
      return new LoginActivityBinding((LinearLayout) rootView, bvSign, evEmail, evPwd, ivEye,
          binding_rlTop, tvForgot, tvJoin, tvLoginFacebook, tvLoginGoogle, viewTopBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
