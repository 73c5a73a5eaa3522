/*
 * Binds the withdraw list item layout. inflate builds the item_withdraw_recycler_list layout,
 * attaches it to the parent when asked, and calls bind. bind finds five required children in
 * order: TextViews for date-time and remark, an inner LinearLayout, then TextViews for status and
 * total. It throws a NullPointerException naming the first id it fails to find. The outer root is
 * cast to LinearLayout and kept separately from itemWithdrawRootLayout.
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

public final class ItemWithdrawRecyclerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemWithdrawDatetimeTv;

  @NonNull
  public final TextView itemWithdrawRemarkTv;

  /**
   * Not the binding's root: it is found by lookup under rootView, so it is a descendant and a
   * different view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout itemWithdrawRootLayout;

  @NonNull
  public final TextView itemWithdrawStatusTv;

  @NonNull
  public final TextView itemWithdrawTotalTv;

  private ItemWithdrawRecyclerListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemWithdrawDatetimeTv, @NonNull TextView itemWithdrawRemarkTv,
      @NonNull LinearLayout itemWithdrawRootLayout, @NonNull TextView itemWithdrawStatusTv,
      @NonNull TextView itemWithdrawTotalTv) {
    this.rootView = rootView;
    this.itemWithdrawDatetimeTv = itemWithdrawDatetimeTv;
    this.itemWithdrawRemarkTv = itemWithdrawRemarkTv;
    this.itemWithdrawRootLayout = itemWithdrawRootLayout;
    this.itemWithdrawStatusTv = itemWithdrawStatusTv;
    this.itemWithdrawTotalTv = itemWithdrawTotalTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts; the parent
    // only lends LayoutParams.
    View root = inflater.inflate(R.layout.item_withdraw_recycler_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawRecyclerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.item_withdraw_datetime_tv;
      TextView itemWithdrawDatetimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemWithdrawDatetimeTv == null) {
        break missingId;
      }

      id = R.id.item_withdraw_remark_tv;
      TextView itemWithdrawRemarkTv = ViewBindings.findChildViewById(rootView, id);
      if (itemWithdrawRemarkTv == null) {
        break missingId;
      }

      id = R.id.item_withdraw_root_layout;
      // The lookup starts from the root's children, so the root's own id cannot satisfy it; a
      // nested view must carry this id.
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

      // All five children are known non-null here, so only the outer root cast can still fail.
      return new ItemWithdrawRecyclerListBinding((LinearLayout) rootView, itemWithdrawDatetimeTv,
          itemWithdrawRemarkTv, itemWithdrawRootLayout, itemWithdrawStatusTv, itemWithdrawTotalTv);
    }
    // Produces e.g. "Missing required view with ID: com.soldedex:id/item_withdraw_status_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
