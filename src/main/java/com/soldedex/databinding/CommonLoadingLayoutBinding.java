/*
 * Binds the common_loading_layout resource, a RelativeLayout root holding a message text and a
 * progress bar. Inflating and binding an existing view both end in bind, which finds the text and
 * then the progress bar by id, throwing on the first one missing. The root is also exposed as
 * loadingView, so loadingView and getRoot return the same object.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class CommonLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadingDialogMessage;

  @NonNull
  public final ProgressBar loadingDialogProgress;

  /**
   * Same instance as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout loadingView;

  private CommonLoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView loadingDialogMessage, @NonNull ProgressBar loadingDialogProgress,
      @NonNull RelativeLayout loadingView) {
    this.rootView = rootView;
    this.loadingDialogMessage = loadingDialogMessage;
    this.loadingDialogProgress = loadingDialogProgress;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout params; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.common_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadingLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Order matters only for the error: if both children were missing, only the message view's id
    // would be reported.
    missingId: {
      id = R.id.loading_dialog_message;
      TextView loadingDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingDialogMessage == null) {
        break missingId;
      }

      id = R.id.loading_dialog_progress;
      ProgressBar loadingDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingDialogProgress == null) {
        break missingId;
      }

      // No lookup happens here, so the root can never be the reported missing view.
      RelativeLayout loadingView = (RelativeLayout) rootView;

      return new CommonLoadingLayoutBinding((RelativeLayout) rootView, loadingDialogMessage,
          loadingDialogProgress, loadingView);
    }
    // When the progress bar is absent, for example, id is R.id.loading_dialog_progress and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
