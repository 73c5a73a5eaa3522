/*
 * Gives typed access to six required views of the dialog_buy_now_guide layout, whose root is a
 * LinearLayout. Either inflate method inflates the layout and passes the root to bind, and bind
 * can also be called on an existing tree. bind checks iv_close_win, iv_operate_step,
 * rl_paste_hint, tv_buy_now, tv_get_coupon_title and tv_paste_hint in that order. It then hands
 * them to the private constructor, which stores them in final fields.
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

public final class DialogBuyNowGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseWin;

  @NonNull
  public final ImageView ivOperateStep;

  @NonNull
  public final RelativeLayout rlPasteHint;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvGetCouponTitle;

  @NonNull
  public final TextView tvPasteHint;

  /**
   * Stores its arguments without checking them; bind calls it only once every lookup has returned
   * a view, so no field is null.
   */
  private DialogBuyNowGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloseWin,
      @NonNull ImageView ivOperateStep, @NonNull RelativeLayout rlPasteHint,
      @NonNull TextView tvBuyNow, @NonNull TextView tvGetCouponTitle, @NonNull TextView tvPasteHint) {
    this.rootView = rootView;
    this.ivCloseWin = ivCloseWin;
    this.ivOperateStep = ivOperateStep;
    this.rlPasteHint = rlPasteHint;
    this.tvBuyNow = tvBuyNow;
    this.tvGetCouponTitle = tvGetCouponTitle;
    this.tvPasteHint = tvPasteHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyNowGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching, so the tree comes
    // back detached and its root's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyNowGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buy_now_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyNowGuideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.iv_close_win;
      ImageView ivCloseWin = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseWin == null) {
        break missingId;
      }

      id = R.id.iv_operate_step;
      ImageView ivOperateStep = ViewBindings.findChildViewById(rootView, id);
      if (ivOperateStep == null) {
        break missingId;
      }

      id = R.id.rl_paste_hint;
      // Declared as RelativeLayout, so a view under rl_paste_hint of another class fails with a
      // ClassCastException at this assignment instead of producing the missing-view message.
      RelativeLayout rlPasteHint = ViewBindings.findChildViewById(rootView, id);
      if (rlPasteHint == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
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

      return new DialogBuyNowGuideBinding((LinearLayout) rootView, ivCloseWin, ivOperateStep,
          rlPasteHint, tvBuyNow, tvGetCouponTitle, tvPasteHint);
    }
    // Reached only by a break, with id holding the first unmatched id in lookup order. For
    // example, a missing tv_buy_now yields a message ending in id/tv_buy_now even if tv_paste_hint
    // is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
