/*
 * Holds typed references to the views of the simple_pop_frame layout: two BorderTitleViews, one
 * TextView and two LinearLayouts. inflate builds the tree and passes its root to bind. bind looks
 * up the required children in order and throws on the first absent one. The root view is stored
 * twice, as rootView and as vgReportBg.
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
import com.soldedex.common.BorderTitleView;

public final class SimplePopFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvCancel;

  @NonNull
  public final BorderTitleView btvSubmit;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final LinearLayout vgReportBg;

  @NonNull
  public final LinearLayout vgReportContentBg;

  private SimplePopFrameBinding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView btvCancel, @NonNull BorderTitleView btvSubmit,
      @NonNull TextView tvMessage, @NonNull LinearLayout vgReportBg,
      @NonNull LinearLayout vgReportContentBg) {
    this.rootView = rootView;
    this.btvCancel = btvCancel;
    this.btvSubmit = btvSubmit;
    this.tvMessage = tvMessage;
    this.vgReportBg = vgReportBg;
    this.vgReportContentBg = vgReportContentBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePopFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePopFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned. attachToParent then decides whether
    // that root is added to parent, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.simple_pop_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePopFrameBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // On a break, id holds the last id assigned, which is the first child found missing. For
    // example, if btv_cancel and btv_submit exist but tv_message does not, id is R.id.tv_message.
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

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it cannot be missing and needs no
      // null check. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout vgReportBg = (LinearLayout) rootView;

      id = R.id.vg_report_content_bg;
      LinearLayout vgReportContentBg = ViewBindings.findChildViewById(rootView, id);
      if (vgReportContentBg == null) {
        break missingId;
      }

      return new SimplePopFrameBinding((LinearLayout) rootView, btvCancel, btvSubmit, tvMessage,
          vgReportBg, vgReportContentBg);
    }
    // Reached only after a break. The resolved entry name of the missing id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
