/*
 * Binds the postal_fragment_withdraw layout, whose root is a LinearLayout, to six typed fields: a
 * balance TextView, a helper ImageView, two RelativeLayouts and two DrawableTextViews. Either
 * inflate overload builds the tree and passes its root to bind. bind resolves the six ids in
 * order. It either constructs the binding with all of them or throws NullPointerException naming
 * the first id it could not find, so no field is null afterwards.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.DrawableTextView;

/**
 * 提现界面
 */
public final class PostalFragmentWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView withdrawCashBalance;

  @NonNull
  public final ImageView withdrawHelperIv;

  @NonNull
  public final RelativeLayout withdrawHistoryLayout;

  @NonNull
  public final DrawableTextView withdrawLikeTv;

  @NonNull
  public final DrawableTextView withdrawTotalTv;

  @NonNull
  public final RelativeLayout withdrawWithdrawLayout;

  private PostalFragmentWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull TextView withdrawCashBalance, @NonNull ImageView withdrawHelperIv,
      @NonNull RelativeLayout withdrawHistoryLayout, @NonNull DrawableTextView withdrawLikeTv,
      @NonNull DrawableTextView withdrawTotalTv, @NonNull RelativeLayout withdrawWithdrawLayout) {
    this.rootView = rootView;
    this.withdrawCashBalance = withdrawCashBalance;
    this.withdrawHelperIv = withdrawHelperIv;
    this.withdrawHistoryLayout = withdrawHistoryLayout;
    this.withdrawLikeTv = withdrawLikeTv;
    this.withdrawTotalTv = withdrawTotalTv;
    this.withdrawWithdrawLayout = withdrawWithdrawLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalFragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no container layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalFragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; attaching happens in
    // the next step, and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.postal_fragment_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalFragmentWithdrawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break exits with id naming the lookup that failed, so the throw after the block reports
    // exactly that view.
    missingId: {
      id = R.id.withdraw_cash_balance;
      TextView withdrawCashBalance = ViewBindings.findChildViewById(rootView, id);
      if (withdrawCashBalance == null) {
        break missingId;
      }

      id = R.id.withdraw_helper_iv;
      ImageView withdrawHelperIv = ViewBindings.findChildViewById(rootView, id);
      if (withdrawHelperIv == null) {
        break missingId;
      }

      id = R.id.withdraw_history_layout;
      RelativeLayout withdrawHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (withdrawHistoryLayout == null) {
        break missingId;
      }

      id = R.id.withdraw_like_tv;
      // This lookup and the next rely on the assignment's cast to DrawableTextView; a plain
      // TextView under this id throws ClassCastException rather than being reported as missing.
      DrawableTextView withdrawLikeTv = ViewBindings.findChildViewById(rootView, id);
      if (withdrawLikeTv == null) {
        break missingId;
      }

      id = R.id.withdraw_total_tv;
      DrawableTextView withdrawTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTotalTv == null) {
        break missingId;
      }

      id = R.id.withdraw_withdraw_layout;
      RelativeLayout withdrawWithdrawLayout = ViewBindings.findChildViewById(rootView, id);
      if (withdrawWithdrawLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PostalFragmentWithdrawBinding((LinearLayout) rootView, withdrawCashBalance,
          withdrawHelperIv, withdrawHistoryLayout, withdrawLikeTv, withdrawTotalTv,
          withdrawWithdrawLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Produces a message such as "Missing required view with ID: com.soldedex:id/withdraw_like_tv"
    // when that lookup is the first to fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
