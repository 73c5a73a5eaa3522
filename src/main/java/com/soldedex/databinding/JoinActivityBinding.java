/*
 * Wraps the views of the join_activity layout in typed final fields, so callers never look them up
 * by id. Either inflate overload builds the view tree and hands its root to bind. bind finds each
 * required child below that root in field order, wraps the rl_top view in its own nested binding,
 * and only then calls the private constructor. If a child is absent, bind throws a
 * NullPointerException naming the first id it could not find, so every field filled from a lookup
 * is non-null. getRoot returns the same root that bind received.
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

/**
 * Instances come only from bind, since the constructor is private. The fields are final, so a
 * binding keeps the same view objects for its whole lifetime.
 */
public final class JoinActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * View, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView bvJoin;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivEye;

  /**
   * Holds the nested binding that CommonTitleLayoutBinding.bind built from the view with id
   * rl_top, not that view itself.
   */
  @NonNull
  public final CommonTitleLayoutBinding rlTop;

  @NonNull
  public final TextView tvLoginFacebook;

  @NonNull
  public final TextView tvLoginGoogle;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvRule1;

  @NonNull
  public final TextView tvRule2;

  @NonNull
  public final TextView tvSign;

  /**
   * Typed as plain View, so any view class under view_top_bg passes the lookup, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View viewTopBg;

  /**
   * Only stores its arguments. The non-null annotations hold because bind rejects a missing view
   * before it reaches this call.
   */
  private JoinActivityBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView bvJoin,
      @NonNull EditText etAnswer, @NonNull EditText etEmail, @NonNull EditText etPwd,
      @NonNull ImageView ivCheckbox, @NonNull ImageView ivEye, @NonNull CommonTitleLayoutBinding rlTop,
      @NonNull TextView tvLoginFacebook, @NonNull TextView tvLoginGoogle,
      @NonNull TextView tvQuestion, @NonNull TextView tvRule1, @NonNull TextView tvRule2,
      @NonNull TextView tvSign, @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.bvJoin = bvJoin;
    this.etAnswer = etAnswer;
    this.etEmail = etEmail;
    this.etPwd = etPwd;
    this.ivCheckbox = ivCheckbox;
    this.ivEye = ivEye;
    this.rlTop = rlTop;
    this.tvLoginFacebook = tvLoginFacebook;
    this.tvLoginGoogle = tvLoginGoogle;
    this.tvQuestion = tvQuestion;
    this.tvRule1 = tvRule1;
    this.tvRule2 = tvRule2;
    this.tvSign = tvSign;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout_ attributes are not turned into LayoutParams,
    // and the view is returned detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which bind needs.
    // The parent, when given, only supplies that root's layout params.
    View root = inflater.inflate(R.layout.join_activity, parent, false);
    // Attaching is done by hand here, so parent must be non-null when attachToParent is true, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static JoinActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.bv_join;
      // findChildViewById searches every child's subtree but skips the root itself, so an id set
      // on the root would count as missing.
      BorderTitleView bvJoin = ViewBindings.findChildViewById(rootView, id);
      if (bvJoin == null) {
        break missingId;
      }

      // Order matters only for the error: if both et_answer and tv_sign are absent, et_answer is
      // tried first and reported, and the views already found are dropped.
      id = R.id.et_answer;
      EditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.rl_top;
      View rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }
      // Runs right after rl_top is found and before tv_login_facebook is looked up, so whatever
      // this nested bind does happens ahead of the remaining checks.
      CommonTitleLayoutBinding binding_rlTop = CommonTitleLayoutBinding.bind(rlTop);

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

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_rule1;
      TextView tvRule1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRule1 == null) {
        break missingId;
      }

      id = R.id.tv_rule2;
      TextView tvRule2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRule2 == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast comes after them, so a root that
      // is not a LinearLayout throws ClassCastException only if every child is present.
      return new JoinActivityBinding((LinearLayout) rootView, bvJoin, etAnswer, etEmail, etPwd,
          ivCheckbox, ivEye, binding_rlTop, tvLoginFacebook, tvLoginGoogle, tvQuestion, tvRule1,
          tvRule2, tvSign, viewTopBg);
    }
    // The message carries the full resource name, e.g. "com.soldedex:id/et_email" when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
