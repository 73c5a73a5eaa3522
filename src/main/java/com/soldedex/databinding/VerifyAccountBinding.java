/*
 * Binds the verify_account layout, including an included title block wrapped as its own
 * CommonTitleLayoutBinding. inflate builds the layout and ends in bind; bind may also be called on
 * an existing tree. bind looks up the ten ids in order, nests the title binding as soon as its
 * root is found, and throws on the first missing id.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class VerifyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView bvVerify;

  @NonNull
  public final EditText etCode;

  /**
   * Holds a nested binding for the included layout rather than the raw view; that layout's own
   * views are reached through it.
   */
  @NonNull
  public final CommonTitleLayoutBinding rlTop;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFeedbackEmail;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final View viewTopBg;

  private VerifyAccountBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView bvVerify,
      @NonNull EditText etCode, @NonNull CommonTitleLayoutBinding rlTop,
      @NonNull TextView tvEmail, @NonNull TextView tvFeedbackEmail, @NonNull TextView tvRefresh,
      @NonNull TextView tvSend, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.bvVerify = bvVerify;
    this.etCode = etCode;
    this.rlTop = rlTop;
    this.tvEmail = tvEmail;
    this.tvFeedbackEmail = tvFeedbackEmail;
    this.tvRefresh = tvRefresh;
    this.tvSend = tvSend;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies only the root's layout params; attaching happens next so the
    // return value is the inflated root.
    View root = inflater.inflate(R.layout.verify_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After a break, id holds the first id whose lookup came back null, and the exception below
    // names it.
    missingId: {
      id = R.id.bv_verify;
      BorderTitleView bvVerify = ViewBindings.findChildViewById(rootView, id);
      if (bvVerify == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.rl_top;
      // Typed as plain View because only its presence is checked here before it is handed to the
      // nested binding.
      View rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if a later id is missing this nested binding is
      // dropped when the exception is thrown.
      CommonTitleLayoutBinding binding_rlTop = CommonTitleLayoutBinding.bind(rlTop);

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_feedback_email;
      TextView tvFeedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackEmail == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // binding_rlTop is passed in place of the rl_top view, matching the field's binding type.
      return new VerifyAccountBinding((LinearLayout) rootView, bvVerify, etCode, binding_rlTop,
          tvEmail, tvFeedbackEmail, tvRefresh, tvSend, tvTip1, tvTip2, viewTopBg);
    }
    // Converts the numeric id to its resource name, e.g. one ending in id/tv_send if that view is
    // missing, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
