/*
 * Wraps an inflated dialog_clear_history layout in final, typed references to its LinearLayout
 * root and five required children. Both inflate overloads end in bind, which looks up each child
 * by id. It builds the binding only when all five exist and otherwise throws with the missing id's
 * name. The private constructor leaves bind as the only way to get an instance, so every binding
 * refers to exactly one view tree.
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

public final class DialogClearHistoryBinding implements ViewBinding {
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

  @NonNull
  public final TextView tvQuestion;

  private DialogClearHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAnswer, @NonNull TextView tvClearNo, @NonNull TextView tvClearYes,
      @NonNull TextView tvHint, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.llAnswer = llAnswer;
    this.tvClearNo = tvClearNo;
    this.tvClearYes = tvClearYes;
    this.tvHint = tvHint;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing the parent still lets the inflater build layout
    // params for it, while the explicit addView below decides attachment.
    View root = inflater.inflate(R.layout.dialog_clear_history, parent, false);
    // A true flag with a null parent fails on this call, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.ll_answer;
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

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new DialogClearHistoryBinding((LinearLayout) rootView, llAnswer, tvClearNo, tvClearYes,
          tvHint, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
