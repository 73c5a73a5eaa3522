/*
 * Gives typed access to the comment_repley_submit layout: a text input, a BorderTitleView, and
 * four image slots. Each slot has a FrameLayout container, an image and a delete icon. Both
 * inflate methods finish in bind, which resolves all 14 children in a fixed order and constructs
 * the binding only when every one is present. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class CommentRepleySubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView bvSubmit;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView ivDelete1;

  @NonNull
  public final ImageView ivDelete2;

  @NonNull
  public final ImageView ivDelete3;

  @NonNull
  public final ImageView ivDelete4;

  @NonNull
  public final FrameLayout vg1;

  @NonNull
  public final FrameLayout vg2;

  @NonNull
  public final FrameLayout vg3;

  @NonNull
  public final FrameLayout vg4;

  /**
   * Private; bind is the only caller, so no field can be null in a constructed instance.
   */
  private CommentRepleySubmitBinding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView bvSubmit, @NonNull EditText etDesc, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView ivDelete1, @NonNull ImageView ivDelete2, @NonNull ImageView ivDelete3,
      @NonNull ImageView ivDelete4, @NonNull FrameLayout vg1, @NonNull FrameLayout vg2,
      @NonNull FrameLayout vg3, @NonNull FrameLayout vg4) {
    this.rootView = rootView;
    this.bvSubmit = bvSubmit;
    this.etDesc = etDesc;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivDelete1 = ivDelete1;
    this.ivDelete2 = ivDelete2;
    this.ivDelete3 = ivDelete3;
    this.ivDelete4 = ivDelete4;
    this.vg1 = vg1;
    this.vg2 = vg2;
    this.vg3 = vg3;
    this.vg4 = vg4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentRepleySubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentRepleySubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is this layout's root, not the parent; attaching
    // is done separately.
    View root = inflater.inflate(R.layout.comment_repley_submit, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentRepleySubmitBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it holds the id that failed.
    int id;
    missingId: {
      id = R.id.bv_submit;
      BorderTitleView bvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bvSubmit == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      // R.id.iv_1 is the same id used by comment_cell, but the search is confined to this
      // rootView, so views from another inflated layout are not picked up.
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_delete1;
      ImageView ivDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete1 == null) {
        break missingId;
      }

      id = R.id.iv_delete2;
      ImageView ivDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete2 == null) {
        break missingId;
      }

      id = R.id.iv_delete3;
      ImageView ivDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete3 == null) {
        break missingId;
      }

      id = R.id.iv_delete4;
      ImageView ivDelete4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete4 == null) {
        break missingId;
      }

      id = R.id.vg_1;
      // Typed as FrameLayout: a view of another class under vg_1 causes a ClassCastException
      // instead of the missing-view error.
      FrameLayout vg1 = ViewBindings.findChildViewById(rootView, id);
      if (vg1 == null) {
        break missingId;
      }

      id = R.id.vg_2;
      FrameLayout vg2 = ViewBindings.findChildViewById(rootView, id);
      if (vg2 == null) {
        break missingId;
      }

      id = R.id.vg_3;
      FrameLayout vg3 = ViewBindings.findChildViewById(rootView, id);
      if (vg3 == null) {
        break missingId;
      }

      id = R.id.vg_4;
      FrameLayout vg4 = ViewBindings.findChildViewById(rootView, id);
      if (vg4 == null) {
        break missingId;
      }

      // Reached only when all 14 lookups succeeded; the root must be a LinearLayout for this cast.
      return new CommentRepleySubmitBinding((LinearLayout) rootView, bvSubmit, etDesc, iv1, iv2,
          iv3, iv4, ivDelete1, ivDelete2, ivDelete3, ivDelete4, vg1, vg2, vg3, vg4);
    }
    // For example, if only vg_4, the last lookup, is missing, all earlier checks pass and the
    // message ends with the resource name for vg_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
