/*
 * Gives typed, final access to eighteen required views of the layout_mysterious_box layout, whose
 * root must be a LinearLayout. Callers either use an inflate overload, which builds the view tree
 * and passes its root to bind, or call bind directly on a tree they already hold. bind resolves
 * each id in field order below the root and keeps every found view in a local. Only when all
 * eighteen are present does it build the binding through the private constructor. The first absent
 * id ends the search and is reported in a NullPointerException, so no partly filled binding is
 * returned.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.ClearEditText;

/**
 * Final and created only by bind. It holds the same view objects the lookups returned, so changes
 * made through its fields act on the inflated tree.
 */
public final class LayoutMysteriousBoxBinding implements ViewBinding {
  /**
   * Private. getRoot returns it with the narrower LinearLayout type, so callers can use
   * LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClaimPrize;

  @NonNull
  public final Button btnClaimPrizeIntegral;

  @NonNull
  public final ClearEditText etClaimAccount;

  @NonNull
  public final ImageView ivCloseClaim;

  @NonNull
  public final ImageView ivCloseWin;

  @NonNull
  public final ImageView ivMysteriousBox;

  @NonNull
  public final ImageView ivOperateStep;

  @NonNull
  public final LinearLayout llClaimIntegral;

  @NonNull
  public final LinearLayout llClaimPrize;

  @NonNull
  public final LinearLayout llClaimSuccess;

  @NonNull
  public final LinearLayout llEnterPaypalClaim;

  @NonNull
  public final RelativeLayout rlPasteHint;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountIntegral;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvCashValue;

  @NonNull
  public final TextView tvGetCouponTitle;

  @NonNull
  public final TextView tvPasteHint;

  /**
   * Stores references only. Its non-null guarantees rest on bind having checked each view first,
   * and nothing outside this class can call it.
   */
  private LayoutMysteriousBoxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClaimPrize, @NonNull Button btnClaimPrizeIntegral,
      @NonNull ClearEditText etClaimAccount, @NonNull ImageView ivCloseClaim,
      @NonNull ImageView ivCloseWin, @NonNull ImageView ivMysteriousBox,
      @NonNull ImageView ivOperateStep, @NonNull LinearLayout llClaimIntegral,
      @NonNull LinearLayout llClaimPrize, @NonNull LinearLayout llClaimSuccess,
      @NonNull LinearLayout llEnterPaypalClaim, @NonNull RelativeLayout rlPasteHint,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountIntegral, @NonNull TextView tvBuyNow,
      @NonNull TextView tvCashValue, @NonNull TextView tvGetCouponTitle,
      @NonNull TextView tvPasteHint) {
    this.rootView = rootView;
    this.btnClaimPrize = btnClaimPrize;
    this.btnClaimPrizeIntegral = btnClaimPrizeIntegral;
    this.etClaimAccount = etClaimAccount;
    this.ivCloseClaim = ivCloseClaim;
    this.ivCloseWin = ivCloseWin;
    this.ivMysteriousBox = ivMysteriousBox;
    this.ivOperateStep = ivOperateStep;
    this.llClaimIntegral = llClaimIntegral;
    this.llClaimPrize = llClaimPrize;
    this.llClaimSuccess = llClaimSuccess;
    this.llEnterPaypalClaim = llEnterPaypalClaim;
    this.rlPasteHint = rlPasteHint;
    this.tvAmount = tvAmount;
    this.tvAmountIntegral = tvAmountIntegral;
    this.tvBuyNow = tvBuyNow;
    this.tvCashValue = tvCashValue;
    this.tvGetCouponTitle = tvGetCouponTitle;
    this.tvPasteHint = tvPasteHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMysteriousBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment. The root is returned detached, and its
    // own layout_ attributes get no parent to turn them into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMysteriousBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
    // root, which bind needs. A parent, if given, only provides that root's layout params.
    View root = inflater.inflate(R.layout.layout_mysterious_box, parent, false);
    // parent must be non-null here, or addView throws. The view is added before bind checks the
    // children, so a lookup failure leaves an attached but unbound view in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMysteriousBoxBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // id is overwritten before every lookup. If, for example, both iv_close_win and tv_amount are
    // absent, iv_close_win is tried first, so it is the id left in place for the error.
    missingId: {
      id = R.id.btn_claim_prize;
      // findChildViewById calls findViewById on each direct child of the root, so views at any
      // depth are found, but an id on the root itself counts as missing.
      Button btnClaimPrize = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimPrize == null) {
        break missingId;
      }

      id = R.id.btn_claim_prize_integral;
      Button btnClaimPrizeIntegral = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimPrizeIntegral == null) {
        break missingId;
      }

      id = R.id.et_claim_account;
      // findChildViewById is generic, so the cast to ClearEditText happens on this assignment. A
      // view of another class under et_claim_account throws ClassCastException here, not the
      // missing-view error.
      ClearEditText etClaimAccount = ViewBindings.findChildViewById(rootView, id);
      if (etClaimAccount == null) {
        break missingId;
      }

      id = R.id.iv_close_claim;
      ImageView ivCloseClaim = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseClaim == null) {
        break missingId;
      }

      id = R.id.iv_close_win;
      ImageView ivCloseWin = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseWin == null) {
        break missingId;
      }

      id = R.id.iv_mysterious_box;
      ImageView ivMysteriousBox = ViewBindings.findChildViewById(rootView, id);
      if (ivMysteriousBox == null) {
        break missingId;
      }

      id = R.id.iv_operate_step;
      ImageView ivOperateStep = ViewBindings.findChildViewById(rootView, id);
      if (ivOperateStep == null) {
        break missingId;
      }

      id = R.id.ll_claim_integral;
      LinearLayout llClaimIntegral = ViewBindings.findChildViewById(rootView, id);
      if (llClaimIntegral == null) {
        break missingId;
      }

      id = R.id.ll_claim_prize;
      LinearLayout llClaimPrize = ViewBindings.findChildViewById(rootView, id);
      if (llClaimPrize == null) {
        break missingId;
      }

      id = R.id.ll_claim_success;
      LinearLayout llClaimSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llClaimSuccess == null) {
        break missingId;
      }

      id = R.id.ll_enter_paypal_claim;
      LinearLayout llEnterPaypalClaim = ViewBindings.findChildViewById(rootView, id);
      if (llEnterPaypalClaim == null) {
        break missingId;
      }

      id = R.id.rl_paste_hint;
      RelativeLayout rlPasteHint = ViewBindings.findChildViewById(rootView, id);
      if (rlPasteHint == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_integral;
      TextView tvAmountIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountIntegral == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_cash_value;
      TextView tvCashValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCashValue == null) {
        break missingId;
      }

      id = R.id.tv_get_coupon_title;
      TextView tvGetCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_paste_hint;
      TextView tvPasteHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPasteHint == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The LinearLayout cast is checked here,
      // after every child was found.
      return new LayoutMysteriousBoxBinding((LinearLayout) rootView, btnClaimPrize,
          btnClaimPrizeIntegral, etClaimAccount, ivCloseClaim, ivCloseWin, ivMysteriousBox,
          ivOperateStep, llClaimIntegral, llClaimPrize, llClaimSuccess, llEnterPaypalClaim,
          rlPasteHint, tvAmount, tvAmountIntegral, tvBuyNow, tvCashValue, tvGetCouponTitle,
          tvPasteHint);
    }
    // The message carries the full resource name, e.g. "com.soldedex:id/tv_paste_hint" when that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised on the first gap, so ids later in the order are never checked and are not mentioned
    // in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
