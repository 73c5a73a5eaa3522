/*
 * Binds the ask_share_dialog_activity layout to its LinearLayout root, two BorderTitleView fields
 * and two TextView fields. inflate builds the tree and passes it to bind. bind looks up
 * btv_alert_cancel, btv_alert_ok, tv_alert_message and tv_alert_title in that order, and throws a
 * NullPointerException naming the first one that is absent. When all four are found, the private
 * constructor stores them.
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

/**
 * A view binding class for the layout file {@code ask_share_dialog_activity.xml}.
 */
public final class AskShareDialogActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The typed lookup in bind requires the view under btv_alert_cancel to be a BorderTitleView;
   * otherwise the assignment throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final BorderTitleView btvAlertCancel;

  @NonNull
  public final BorderTitleView btvAlertOk;

  @NonNull
  public final TextView tvAlertMessage;

  @NonNull
  public final TextView tvAlertTitle;

  private AskShareDialogActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView btvAlertCancel, @NonNull BorderTitleView btvAlertOk,
      @NonNull TextView tvAlertMessage, @NonNull TextView tvAlertTitle) {
    this.rootView = rootView;
    this.btvAlertCancel = btvAlertCancel;
    this.btvAlertOk = btvAlertOk;
    this.tvAlertMessage = tvAlertMessage;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskShareDialogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskShareDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ask_share_dialog_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskShareDialogActivityBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after any break the throw below names that view. With only
    // tv_alert_message missing, both button lookups have already passed and the message names
    // tv_alert_message.
    int id;
    missingId: {
      id = R.id.btv_alert_cancel;
      BorderTitleView btvAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (btvAlertCancel == null) {
        break missingId;
      }

      id = R.id.btv_alert_ok;
      BorderTitleView btvAlertOk = ViewBindings.findChildViewById(rootView, id);
      if (btvAlertOk == null) {
        break missingId;
      }

      id = R.id.tv_alert_message;
      TextView tvAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the tree.
      return new AskShareDialogActivityBinding((LinearLayout) rootView, btvAlertCancel, btvAlertOk,
          tvAlertMessage, tvAlertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
