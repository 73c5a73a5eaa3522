/*
 * Binds the views of the report_reason_frame layout to typed fields, so callers reach them without
 * their own findViewById calls. Either inflate overload creates the view tree and hands its root
 * to bind. bind looks up every required id under that root in a fixed order and builds the binding
 * only when all of them are found; otherwise it throws a NullPointerException naming the first
 * missing id. The root must be a LinearLayout, and callers can reach it both through getRoot and
 * through vgReportBg. Every field is final and set once in the private constructor, so a binding
 * never changes after bind returns.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing this
 * class.
 */
public final class ReportReasonFrameBinding implements ViewBinding {
  /**
   * Same object as vgReportBg, because bind passes the cast root for both constructor parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvCancel;

  @NonNull
  public final BorderTitleView btvSubmit;

  /**
   * The binding only holds the reference found under R.id.et_other; reading or clearing its text
   * is left to callers.
   */
  @NonNull
  public final EditText etOther;

  /**
   * img1 to img3 are RoundedImageView from the makeramen library, so the layout must use that
   * class for these ids or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RoundedImageView img1;

  @NonNull
  public final RoundedImageView img2;

  @NonNull
  public final RoundedImageView img3;

  /**
   * iv1 to iv9 are plain ImageViews, each required by bind under the ids iv_1 to iv_9.
   */
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView iv6;

  @NonNull
  public final ImageView iv7;

  @NonNull
  public final ImageView iv8;

  @NonNull
  public final ImageView iv9;

  /**
   * vg1 to vg9 are LinearLayouts looked up under vg_1 to vg_9 after the image views, so a missing
   * vg id is reported only if every earlier id was found.
   */
  @NonNull
  public final LinearLayout vg1;

  @NonNull
  public final LinearLayout vg2;

  @NonNull
  public final LinearLayout vg3;

  @NonNull
  public final LinearLayout vg4;

  @NonNull
  public final LinearLayout vg5;

  @NonNull
  public final LinearLayout vg6;

  @NonNull
  public final LinearLayout vg7;

  @NonNull
  public final LinearLayout vg8;

  @NonNull
  public final LinearLayout vg9;

  /**
   * Not looked up by id: bind casts the root to LinearLayout and stores it here, so vgReportBg and
   * getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout vgReportBg;

  /**
   * Looked up last, under R.id.vg_report_content_bg, so its absence is reported only when all
   * other ids resolved.
   */
  @NonNull
  public final LinearLayout vgReportContentBg;

  private ReportReasonFrameBinding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView btvCancel, @NonNull BorderTitleView btvSubmit, @NonNull EditText etOther,
      @NonNull RoundedImageView img1, @NonNull RoundedImageView img2, @NonNull RoundedImageView img3,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView iv5, @NonNull ImageView iv6, @NonNull ImageView iv7, @NonNull ImageView iv8,
      @NonNull ImageView iv9, @NonNull LinearLayout vg1, @NonNull LinearLayout vg2,
      @NonNull LinearLayout vg3, @NonNull LinearLayout vg4, @NonNull LinearLayout vg5,
      @NonNull LinearLayout vg6, @NonNull LinearLayout vg7, @NonNull LinearLayout vg8,
      @NonNull LinearLayout vg9, @NonNull LinearLayout vgReportBg,
      @NonNull LinearLayout vgReportContentBg) {
    this.rootView = rootView;
    this.btvCancel = btvCancel;
    this.btvSubmit = btvSubmit;
    this.etOther = etOther;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.iv6 = iv6;
    this.iv7 = iv7;
    this.iv8 = iv8;
    this.iv9 = iv9;
    this.vg1 = vg1;
    this.vg2 = vg2;
    this.vg3 = vg3;
    this.vg4 = vg4;
    this.vg5 = vg5;
    this.vg6 = vg6;
    this.vg7 = vg7;
    this.vg8 = vg8;
    this.vg9 = vg9;
    this.vgReportBg = vgReportBg;
    this.vgReportContentBg = vgReportContentBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportReasonFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is attached nowhere and the layout_ attributes on its root
    // have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportReasonFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so LayoutInflater returns the inflated root rather than the parent; a
    // non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.report_reason_frame, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportReasonFrameBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the id being looked
    // up when a break happened.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw
    // below; the checks run in this order, so only the first missing id is ever reported.
    missingId: {
      id = R.id.btv_cancel;
      BorderTitleView btvCancel = ViewBindings.findChildViewById(rootView, id);
      if (btvCancel == null) {
        break missingId;
      }

      id = R.id.btv_submit;
      BorderTitleView btvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btvSubmit == null) {
        break missingId;
      }

      id = R.id.et_other;
      EditText etOther = ViewBindings.findChildViewById(rootView, id);
      if (etOther == null) {
        break missingId;
      }

      id = R.id.img1;
      RoundedImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      RoundedImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      RoundedImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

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

      id = R.id.iv_5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv_6;
      ImageView iv6 = ViewBindings.findChildViewById(rootView, id);
      if (iv6 == null) {
        break missingId;
      }

      id = R.id.iv_7;
      ImageView iv7 = ViewBindings.findChildViewById(rootView, id);
      if (iv7 == null) {
        break missingId;
      }

      id = R.id.iv_8;
      ImageView iv8 = ViewBindings.findChildViewById(rootView, id);
      if (iv8 == null) {
        break missingId;
      }

      id = R.id.iv_9;
      ImageView iv9 = ViewBindings.findChildViewById(rootView, id);
      if (iv9 == null) {
        break missingId;
      }

      id = R.id.vg_1;
      LinearLayout vg1 = ViewBindings.findChildViewById(rootView, id);
      if (vg1 == null) {
        break missingId;
      }

      id = R.id.vg_2;
      LinearLayout vg2 = ViewBindings.findChildViewById(rootView, id);
      if (vg2 == null) {
        break missingId;
      }

      id = R.id.vg_3;
      LinearLayout vg3 = ViewBindings.findChildViewById(rootView, id);
      if (vg3 == null) {
        break missingId;
      }

      id = R.id.vg_4;
      LinearLayout vg4 = ViewBindings.findChildViewById(rootView, id);
      if (vg4 == null) {
        break missingId;
      }

      id = R.id.vg_5;
      LinearLayout vg5 = ViewBindings.findChildViewById(rootView, id);
      if (vg5 == null) {
        break missingId;
      }

      id = R.id.vg_6;
      LinearLayout vg6 = ViewBindings.findChildViewById(rootView, id);
      if (vg6 == null) {
        break missingId;
      }

      id = R.id.vg_7;
      LinearLayout vg7 = ViewBindings.findChildViewById(rootView, id);
      if (vg7 == null) {
        break missingId;
      }

      id = R.id.vg_8;
      LinearLayout vg8 = ViewBindings.findChildViewById(rootView, id);
      if (vg8 == null) {
        break missingId;
      }

      id = R.id.vg_9;
      LinearLayout vg9 = ViewBindings.findChildViewById(rootView, id);
      if (vg9 == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes vgReportBg, and the cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      LinearLayout vgReportBg = (LinearLayout) rootView;

      id = R.id.vg_report_content_bg;
      LinearLayout vgReportContentBg = ViewBindings.findChildViewById(rootView, id);
      if (vgReportContentBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed twice, once as the root and
      // once as vgReportBg.
      return new ReportReasonFrameBinding((LinearLayout) rootView, btvCancel, btvSubmit, etOther,
          img1, img2, img3, iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, vg1, vg2, vg3, vg4, vg5,
          vg6, vg7, vg8, vg9, vgReportBg, vgReportContentBg);
    }
    // getResourceName turns the failing int id into its package:type/entry form; for example, a
    // missing et_other gives a message ending in :id/et_other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
