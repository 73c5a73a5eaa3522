/*
 * Binds the feedback_activity layout, whose root is a LinearLayout, to fourteen required children:
 * a BorderTitleView, an EditText, eight ImageViews and four FrameLayouts, numbered 1 to 4 where
 * they repeat. inflate builds the tree and forwards it to bind, which checks the children one by
 * one in field order. It builds the binding only after all have been found. The first missing id
 * ends binding with a NullPointerException whose message names that id.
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

public final class FeedbackActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout. Because
   * bind casts to that type, the feedback_activity root must be a LinearLayout.
   */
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

  /**
   * The vg_1 id is bound as a FrameLayout here but as a LinearLayout in FilterViewBinding. The
   * field type follows each layout's own view at that id, and a mismatch throws ClassCastException
   * in bind.
   */
  @NonNull
  public final FrameLayout vg1;

  @NonNull
  public final FrameLayout vg2;

  @NonNull
  public final FrameLayout vg3;

  @NonNull
  public final FrameLayout vg4;

  private FeedbackActivityBinding(@NonNull LinearLayout rootView,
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
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root, which bind needs. Attachment
    // happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with id set to the first view that is missing.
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

      // The numbered image views are looked up in order 1 to 4, then the ivDelete views, then the
      // containers. A binding is produced only if all twelve exist.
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

      // Reached only when every lookup returned a view, so each public field of the new binding is
      // non-null, as its annotation states.
      return new FeedbackActivityBinding((LinearLayout) rootView, bvSubmit, etDesc, iv1, iv2, iv3,
          iv4, ivDelete1, ivDelete2, ivDelete3, ivDelete4, vg1, vg2, vg3, vg4);
    }
    // Example: with et_desc and iv_3 both absent, the block exits at et_desc, the earlier check.
    // getResourceName then turns that id into a package:id/et_desc name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
