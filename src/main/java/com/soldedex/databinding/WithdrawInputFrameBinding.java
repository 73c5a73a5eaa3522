/*
 * Binds the withdraw_input_frame layout and exposes its input field, text views and containers as
 * final fields. Inflation delegates to bind, which finds six children by id in order and throws
 * naming the first absent one. vgReportBg is not looked up but is the root itself, so it and
 * getRoot return the same LinearLayout.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class WithdrawInputFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final LinearLayout vgReportBg;

  @NonNull
  public final LinearLayout vgReportContentBg;

  @NonNull
  public final RelativeLayout withdrawCashLayout;

  @NonNull
  public final TextView withdrawOptionHint;

  private WithdrawInputFrameBinding(@NonNull LinearLayout rootView, @NonNull EditText etAmount,
      @NonNull TextView tvCountry, @NonNull TextView tvSubmit, @NonNull LinearLayout vgReportBg,
      @NonNull LinearLayout vgReportContentBg, @NonNull RelativeLayout withdrawCashLayout,
      @NonNull TextView withdrawOptionHint) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.tvCountry = tvCountry;
    this.tvSubmit = tvSubmit;
    this.vgReportBg = vgReportBg;
    this.vgReportContentBg = vgReportContentBg;
    this.withdrawCashLayout = withdrawCashLayout;
    this.withdrawOptionHint = withdrawOptionHint;
  }

  /**
   * Returns the root, the same object held in vgReportBg.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawInputFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawInputFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and addView attaches, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.withdraw_input_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawInputFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The first null lookup breaks to the throw with id still naming it; if tv_submit is absent,
    // et_amount and tv_country were found and the message names tv_submit.
    missingId: {
      id = R.id.et_amount;
      // The result is cast to EditText here, so a view with this id but of another class fails
      // with ClassCastException.
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself fills this field, and a root that is not
      // a LinearLayout throws ClassCastException at this cast, before vg_report_content_bg is
      // looked up.
      LinearLayout vgReportBg = (LinearLayout) rootView;

      // id is not changed for the root-backed field above, so it goes from tv_submit straight to
      // this id.
      id = R.id.vg_report_content_bg;
      LinearLayout vgReportContentBg = ViewBindings.findChildViewById(rootView, id);
      if (vgReportContentBg == null) {
        break missingId;
      }

      id = R.id.withdraw_cash_layout;
      RelativeLayout withdrawCashLayout = ViewBindings.findChildViewById(rootView, id);
      if (withdrawCashLayout == null) {
        break missingId;
      }

      id = R.id.withdraw_option_hint;
      TextView withdrawOptionHint = ViewBindings.findChildViewById(rootView, id);
      if (withdrawOptionHint == null) {
        break missingId;
      }

      return new WithdrawInputFrameBinding((LinearLayout) rootView, etAmount, tvCountry, tvSubmit,
          vgReportBg, vgReportContentBg, withdrawCashLayout, withdrawOptionHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
