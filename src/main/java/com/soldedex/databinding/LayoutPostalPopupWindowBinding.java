/*
 * Binds the layout_postal_popup_window layout to its three required TextViews under a LinearLayout
 * root. inflate creates the tree and passes its root to bind. bind looks up postal_option_cancel,
 * postal_option_delete and postal_option_edit in that order and throws a NullPointerException
 * naming the first one it cannot find. Otherwise the private constructor stores the found views.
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

public final class LayoutPostalPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView postalOptionCancel;

  @NonNull
  public final TextView postalOptionDelete;

  @NonNull
  public final TextView postalOptionEdit;

  private LayoutPostalPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView postalOptionCancel, @NonNull TextView postalOptionDelete,
      @NonNull TextView postalOptionEdit) {
    this.rootView = rootView;
    this.postalOptionCancel = postalOptionCancel;
    this.postalOptionDelete = postalOptionDelete;
    this.postalOptionEdit = postalOptionEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostalPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to turn its own layout_ attributes into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostalPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. Attaching, if asked for, is
    // done on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_postal_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the view already in parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPostalPopupWindowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.postal_option_cancel;
      TextView postalOptionCancel = ViewBindings.findChildViewById(rootView, id);
      if (postalOptionCancel == null) {
        break missingId;
      }

      // If both postal_option_delete and postal_option_edit are absent, delete is tried first and
      // is the one reported.
      id = R.id.postal_option_delete;
      TextView postalOptionDelete = ViewBindings.findChildViewById(rootView, id);
      if (postalOptionDelete == null) {
        break missingId;
      }

      id = R.id.postal_option_edit;
      TextView postalOptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (postalOptionEdit == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after all three lookups pass, so a root of another
      // class throws ClassCastException here.
      return new LayoutPostalPopupWindowBinding((LinearLayout) rootView, postalOptionCancel,
          postalOptionDelete, postalOptionEdit);
    }
    // The message carries the full resource name, e.g. "com.soldedex:id/postal_option_delete" when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
