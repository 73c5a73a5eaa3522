/*
 * Wraps the earn_withdraw_activity screen: a FrameLayout root holding the balance, the PayPal
 * account rows, a withdraw history list, a refresh control, two input pop views and a nested
 * loading frame. The inflate overloads produce the tree and pass it to bind, which checks the
 * required children one by one and stops at the first missing id. The loading frame is bound in
 * turn by LoadingFrameBinding.bind, and any exception from that call ends this bind. The root
 * itself is stored twice, as rootView and as vshowEarnRootLayout.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.pick.LinkPayPalPopView;
import com.soldedex.pick.WithdrawInputPopView;

public final class EarnWithdrawActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView commonTitleTv;

  @NonNull
  public final TextView itemWithdrawDatetimeTv;

  @NonNull
  public final LinearLayout itemWithdrawRootLayout;

  @NonNull
  public final TextView itemWithdrawStatusTv;

  @NonNull
  public final TextView itemWithdrawTotalTv;

  @NonNull
  public final ImageView ivBack;

  /**
   * A nested binding rather than a view, built during bind from the view found under
   * R.id.layout_loading; the loading frame's children are reached through it.
   */
  @NonNull
  public final LoadingFrameBinding layoutLoading;

  @NonNull
  public final LinkPayPalPopView linkPaypalInputView;

  @NonNull
  public final LinearLayout llLinkPaypalAccount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvPaypalAccount;

  @NonNull
  public final TextView tvPaypalAccountText;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final LinearLayout vgDataTable;

  /**
   * Not looked up by id; bind assigns the root view itself here, so it and getRoot refer to one
   * view.
   */
  @NonNull
  public final FrameLayout vshowEarnRootLayout;

  @NonNull
  public final WithdrawInputPopView withdrawInputView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private EarnWithdrawActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView commonTitleTv, @NonNull TextView itemWithdrawDatetimeTv,
      @NonNull LinearLayout itemWithdrawRootLayout, @NonNull TextView itemWithdrawStatusTv,
      @NonNull TextView itemWithdrawTotalTv, @NonNull ImageView ivBack,
      @NonNull LoadingFrameBinding layoutLoading, @NonNull LinkPayPalPopView linkPaypalInputView,
      @NonNull LinearLayout llLinkPaypalAccount, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvBalance,
      @NonNull TextView tvHistory, @NonNull TextView tvPaypalAccount,
      @NonNull TextView tvPaypalAccountText, @NonNull TextView tvWithdraw,
      @NonNull LinearLayout vgDataTable, @NonNull FrameLayout vshowEarnRootLayout,
      @NonNull WithdrawInputPopView withdrawInputView) {
    this.rootView = rootView;
    this.commonTitleTv = commonTitleTv;
    this.itemWithdrawDatetimeTv = itemWithdrawDatetimeTv;
    this.itemWithdrawRootLayout = itemWithdrawRootLayout;
    this.itemWithdrawStatusTv = itemWithdrawStatusTv;
    this.itemWithdrawTotalTv = itemWithdrawTotalTv;
    this.ivBack = ivBack;
    this.layoutLoading = layoutLoading;
    this.linkPaypalInputView = linkPaypalInputView;
    this.llLinkPaypalAccount = llLinkPaypalAccount;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvBalance = tvBalance;
    this.tvHistory = tvHistory;
    this.tvPaypalAccount = tvPaypalAccount;
    this.tvPaypalAccountText = tvPaypalAccountText;
    this.tvWithdraw = tvWithdraw;
    this.vgDataTable = vgDataTable;
    this.vshowEarnRootLayout = vshowEarnRootLayout;
    this.withdrawInputView = withdrawInputView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnWithdrawActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the root gets no container layout parameters until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnWithdrawActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself. The optional
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.earn_withdraw_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnWithdrawActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below stores its id in id before searching. A break therefore leaves id on the
    // view that was not found, which the code after the block turns into the error message.
    missingId: {
      id = R.id.common_title_tv;
      TextView commonTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleTv == null) {
        break missingId;
      }

      id = R.id.item_withdraw_datetime_tv;
      TextView itemWithdrawDatetimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemWithdrawDatetimeTv == null) {
        break missingId;
      }

      id = R.id.item_withdraw_root_layout;
      LinearLayout itemWithdrawRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemWithdrawRootLayout == null) {
        break missingId;
      }

      id = R.id.item_withdraw_status_tv;
      TextView itemWithdrawStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (itemWithdrawStatusTv == null) {
        break missingId;
      }

      id = R.id.item_withdraw_total_tv;
      TextView itemWithdrawTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (itemWithdrawTotalTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // resolved by LoadingFrameBinding.bind next.
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Runs only after the null check. If this call throws, the exception propagates from here
      // and none of the later lookups run.
      LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

      id = R.id.link_paypal_input_view;
      LinkPayPalPopView linkPaypalInputView = ViewBindings.findChildViewById(rootView, id);
      if (linkPaypalInputView == null) {
        break missingId;
      }

      id = R.id.ll_link_paypal_account;
      LinearLayout llLinkPaypalAccount = ViewBindings.findChildViewById(rootView, id);
      if (llLinkPaypalAccount == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_paypal_account;
      TextView tvPaypalAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaypalAccount == null) {
        break missingId;
      }

      id = R.id.tv_paypal_account_text;
      TextView tvPaypalAccountText = ViewBindings.findChildViewById(rootView, id);
      if (tvPaypalAccountText == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.vg_data_table;
      LinearLayout vgDataTable = ViewBindings.findChildViewById(rootView, id);
      if (vgDataTable == null) {
        break missingId;
      }

      // The root needs no lookup or null check, so id keeps R.id.vg_data_table at this point. The
      // cast fails with ClassCastException if the layout root is not a FrameLayout.
      FrameLayout vshowEarnRootLayout = (FrameLayout) rootView;

      id = R.id.withdraw_input_view;
      WithdrawInputPopView withdrawInputView = ViewBindings.findChildViewById(rootView, id);
      if (withdrawInputView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. Arguments must follow the constructor's
      // parameter order exactly, because many share the type TextView and a swap would still
      // compile but bind the wrong views.
      return new EarnWithdrawActivityBinding((FrameLayout) rootView, commonTitleTv,
          itemWithdrawDatetimeTv, itemWithdrawRootLayout, itemWithdrawStatusTv, itemWithdrawTotalTv,
          ivBack, binding_layoutLoading, linkPaypalInputView, llLinkPaypalAccount, recyclerView,
          swipeRefreshLayout, tvBalance, tvHistory, tvPaypalAccount, tvPaypalAccountText,
          tvWithdraw, vgDataTable, vshowEarnRootLayout, withdrawInputView);
    }
    // For example, a layout lacking tv_balance stops at that lookup, id holds R.id.tv_balance, and
    // the exception text ends with id/tv_balance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
