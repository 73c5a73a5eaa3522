/*
 * Binds the window_register_lottery layout, whose RelativeLayout root holds three required
 * ImageViews exposed as final fields. inflate builds the tree and calls bind. bind looks the three
 * up in order and either constructs the binding or throws naming the first missing id.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class WindowRegisterLotteryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBgSweepstakes;

  @NonNull
  public final ImageView ivSweepstakesClose;

  @NonNull
  public final ImageView ivSweepstakesJoinNow;

  private WindowRegisterLotteryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBgSweepstakes, @NonNull ImageView ivSweepstakesClose,
      @NonNull ImageView ivSweepstakesJoinNow) {
    this.rootView = rootView;
    this.ivBgSweepstakes = ivBgSweepstakes;
    this.ivSweepstakesClose = ivSweepstakesClose;
    this.ivSweepstakesJoinNow = ivSweepstakesJoinNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowRegisterLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowRegisterLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only and the explicit addView attaches, so a null parent
    // works only with attachToParent false.
    View root = inflater.inflate(R.layout.window_register_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowRegisterLotteryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The block is left early on the first null; if iv_sweepstakes_close is missing,
    // iv_bg_sweepstakes was found, the exception names iv_sweepstakes_close, and
    // iv_sweepstakes_join_now is never looked up.
    missingId: {
      id = R.id.iv_bg_sweepstakes;
      ImageView ivBgSweepstakes = ViewBindings.findChildViewById(rootView, id);
      if (ivBgSweepstakes == null) {
        break missingId;
      }

      id = R.id.iv_sweepstakes_close;
      ImageView ivSweepstakesClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSweepstakesClose == null) {
        break missingId;
      }

      id = R.id.iv_sweepstakes_join_now;
      ImageView ivSweepstakesJoinNow = ViewBindings.findChildViewById(rootView, id);
      if (ivSweepstakesJoinNow == null) {
        break missingId;
      }

      // The root cast comes after the three lookups, so a root that is not a RelativeLayout
      // surfaces as ClassCastException rather than the missing-view message.
      return new WindowRegisterLotteryBinding((RelativeLayout) rootView, ivBgSweepstakes,
          ivSweepstakesClose, ivSweepstakesJoinNow);
    }
    // The full resource name of the last id tried becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
