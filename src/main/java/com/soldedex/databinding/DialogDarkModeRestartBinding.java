/*
 * Binds the dialog_dark_mode_restart layout: a LinearLayout root with one LinearLayout and three
 * TextViews, all required. Either inflate overload ends in bind, which fills the four references
 * in a fixed order and builds the binding only after the last lookup succeeds. The lookups follow
 * the alphabetical order of the id names, which decides which id is reported when several are
 * missing.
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

public final class DialogDarkModeRestartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAnswer;

  @NonNull
  public final TextView tvClearNo;

  @NonNull
  public final TextView tvClearYes;

  @NonNull
  public final TextView tvHint;

  private DialogDarkModeRestartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAnswer, @NonNull TextView tvClearNo, @NonNull TextView tvClearYes,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.llAnswer = llAnswer;
    this.tvClearNo = tvClearNo;
    this.tvClearYes = tvClearYes;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDarkModeRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDarkModeRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dark_mode_restart, parent, false);
    // Attaching is a separate step after inflation, so the binding's root is always the layout's
    // own root view, never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDarkModeRestartBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.ll_answer;
      // The generic return casts each result to its declared type, so an id that names a view of
      // another class throws ClassCastException rather than being skipped.
      LinearLayout llAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llAnswer == null) {
        break missingId;
      }

      id = R.id.tv_clear_no;
      TextView tvClearNo = ViewBindings.findChildViewById(rootView, id);
      if (tvClearNo == null) {
        break missingId;
      }

      id = R.id.tv_clear_yes;
      TextView tvClearYes = ViewBindings.findChildViewById(rootView, id);
      if (tvClearYes == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new DialogDarkModeRestartBinding((LinearLayout) rootView, llAnswer, tvClearNo,
          tvClearYes, tvHint);
    }
    // Resolves the last id assigned, the one whose lookup just failed, to its full resource name.
    // For example, if only tv_hint is absent, the first three lookups pass and the message names
    // tv_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
