/*
 * Binds the window_register_lottery_congratulation layout, exposing a button, two images, two
 * nested containers and four text views as final fields alongside the LinearLayout root. Both
 * inflate overloads build the tree and hand its root to bind. bind finds the nine children by id
 * in a fixed order and throws at the first absent one. Otherwise it calls the private constructor,
 * so an instance always holds every view.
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

/**
 * All fields are final and set once by the constructor, so a binding stays tied to the view tree
 * it was made from.
 */
public final class WindowRegisterLotteryCongratulationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCongratulationOk;

  @NonNull
  public final ImageView ivCongratulation;

  @NonNull
  public final ImageView ivCongratulationClose;

  @NonNull
  public final LinearLayout llCongratulation;

  @NonNull
  public final RelativeLayout rlCongratulationText;

  @NonNull
  public final TextView tvCongratulation1;

  @NonNull
  public final TextView tvCongratulation2;

  @NonNull
  public final TextView tvCongratulation3;

  @NonNull
  public final TextView tvTips;

  private WindowRegisterLotteryCongratulationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCongratulationOk, @NonNull ImageView ivCongratulation,
      @NonNull ImageView ivCongratulationClose, @NonNull LinearLayout llCongratulation,
      @NonNull RelativeLayout rlCongratulationText, @NonNull TextView tvCongratulation1,
      @NonNull TextView tvCongratulation2, @NonNull TextView tvCongratulation3,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnCongratulationOk = btnCongratulationOk;
    this.ivCongratulation = ivCongratulation;
    this.ivCongratulationClose = ivCongratulationClose;
    this.llCongratulation = llCongratulation;
    this.rlCongratulationText = rlCongratulationText;
    this.tvCongratulation1 = tvCongratulation1;
    this.tvCongratulation2 = tvCongratulation2;
    this.tvCongratulation3 = tvCongratulation3;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowRegisterLotteryCongratulationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout params are not set from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowRegisterLotteryCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // adding it; addView below does the adding, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.window_register_lottery_congratulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowRegisterLotteryCongratulationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the constructor to the throw; if tv_congratulation2 is absent,
    // the six views before it were found, id holds R.id.tv_congratulation2, and tv_congratulation3
    // and tv_tips are never looked up.
    missingId: {
      id = R.id.btn_congratulation_ok;
      // The found view is cast to the variable's type, so an id on a view of another class ends in
      // ClassCastException instead of the missing-view message.
      Button btnCongratulationOk = ViewBindings.findChildViewById(rootView, id);
      if (btnCongratulationOk == null) {
        break missingId;
      }

      id = R.id.iv_congratulation;
      ImageView ivCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (ivCongratulation == null) {
        break missingId;
      }

      id = R.id.iv_congratulation_close;
      ImageView ivCongratulationClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCongratulationClose == null) {
        break missingId;
      }

      id = R.id.ll_congratulation;
      LinearLayout llCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (llCongratulation == null) {
        break missingId;
      }

      id = R.id.rl_congratulation_text;
      RelativeLayout rlCongratulationText = ViewBindings.findChildViewById(rootView, id);
      if (rlCongratulationText == null) {
        break missingId;
      }

      id = R.id.tv_congratulation1;
      TextView tvCongratulation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation1 == null) {
        break missingId;
      }

      id = R.id.tv_congratulation2;
      TextView tvCongratulation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation2 == null) {
        break missingId;
      }

      id = R.id.tv_congratulation3;
      TextView tvCongratulation3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation3 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a LinearLayout
      // fails at this point.
      return new WindowRegisterLotteryCongratulationBinding((LinearLayout) rootView,
          btnCongratulationOk, ivCongratulation, ivCongratulationClose, llCongratulation,
          rlCongratulationText, tvCongratulation1, tvCongratulation2, tvCongratulation3, tvTips);
    }
    // getResourceName turns the last attempted id into its package:type/entry name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
