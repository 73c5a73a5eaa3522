/*
 * Binds the link_paypal_input_frame layout to typed fields. inflate builds the view tree from the
 * layout resource, then bind looks up each required child by id and passes the views to the
 * private constructor. The root LinearLayout is also stored as vgReportBg. Callers use the public
 * final fields and getRoot. Each field is set once, and an instance exists only after every
 * looked-up view was found.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class LinkPaypalInputFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etLinkPaypal;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvLinkInstruction1;

  @NonNull
  public final TextView tvLinkInstruction2;

  @NonNull
  public final TextView tvLinkInstructionError;

  @NonNull
  public final TextView tvSubmitLink;

  @NonNull
  public final LinearLayout vgReportBg;

  @NonNull
  public final LinearLayout vgReportContentBg;

  private LinkPaypalInputFrameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etLinkPaypal, @NonNull TextView tvClose,
      @NonNull TextView tvLinkInstruction1, @NonNull TextView tvLinkInstruction2,
      @NonNull TextView tvLinkInstructionError, @NonNull TextView tvSubmitLink,
      @NonNull LinearLayout vgReportBg, @NonNull LinearLayout vgReportContentBg) {
    this.rootView = rootView;
    this.etLinkPaypal = etLinkPaypal;
    this.tvClose = tvClose;
    this.tvLinkInstruction1 = tvLinkInstruction1;
    this.tvLinkInstruction2 = tvLinkInstruction2;
    this.tvLinkInstructionError = tvLinkInstructionError;
    this.tvSubmitLink = tvSubmitLink;
    this.vgReportBg = vgReportBg;
    this.vgReportContentBg = vgReportContentBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkPaypalInputFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkPaypalInputFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only lends layout params. Attaching is done by the addView below,
    // which needs a non-null parent whenever attachToParent is true or it throws.
    View root = inflater.inflate(R.layout.link_paypal_input_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkPaypalInputFrameBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each step sets id before searching, so a break leaves id holding the first missing view. If
    // tv_close and tv_submit_link were both absent, the error names tv_close because it is checked
    // earlier.
    missingId: {
      id = R.id.et_link_paypal;
      // The lookup casts to the declared type, so a view under this id that is not an EditText
      // throws ClassCastException rather than the missing-view error.
      EditText etLinkPaypal = ViewBindings.findChildViewById(rootView, id);
      if (etLinkPaypal == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_link_instruction1;
      TextView tvLinkInstruction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkInstruction1 == null) {
        break missingId;
      }

      id = R.id.tv_link_instruction2;
      TextView tvLinkInstruction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkInstruction2 == null) {
        break missingId;
      }

      id = R.id.tv_link_instruction_error;
      TextView tvLinkInstructionError = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkInstructionError == null) {
        break missingId;
      }

      id = R.id.tv_submit_link;
      TextView tvSubmitLink = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitLink == null) {
        break missingId;
      }

      // The root itself serves as vgReportBg, so there is no lookup and no null check. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout vgReportBg = (LinearLayout) rootView;

      id = R.id.vg_report_content_bg;
      LinearLayout vgReportContentBg = ViewBindings.findChildViewById(rootView, id);
      if (vgReportContentBg == null) {
        break missingId;
      }

      return new LinkPaypalInputFrameBinding((LinearLayout) rootView, etLinkPaypal, tvClose,
          tvLinkInstruction1, tvLinkInstruction2, tvLinkInstructionError, tvSubmitLink, vgReportBg,
          vgReportContentBg);
    }
    // Reached only through a break. getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
