/*
 * Gives typed access to the four required views of the dialog_adult_product_hint layout, whose
 * root is a LinearLayout. inflate inflates the layout and passes the root to bind. bind looks up
 * btv_cancel, btv_ok, ll_operation_bottom and tv_hint in that order and builds the instance only
 * if all four are present. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class DialogAdultProductHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvCancel;

  @NonNull
  public final BorderTitleView btvOk;

  @NonNull
  public final LinearLayout llOperationBottom;

  @NonNull
  public final TextView tvHint;

  private DialogAdultProductHintBinding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView btvCancel, @NonNull BorderTitleView btvOk,
      @NonNull LinearLayout llOperationBottom, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btvCancel = btvCancel;
    this.btvOk = btvOk;
    this.llOperationBottom = llOperationBottom;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdultProductHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdultProductHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the new root for bind. The root is
    // added to parent afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_adult_product_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdultProductHintBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    // If, for example, btv_ok and tv_hint are both absent, the break happens with id set to
    // R.id.btv_ok, and tv_hint is never looked up.
    missingId: {
      id = R.id.btv_cancel;
      BorderTitleView btvCancel = ViewBindings.findChildViewById(rootView, id);
      if (btvCancel == null) {
        break missingId;
      }

      id = R.id.btv_ok;
      BorderTitleView btvOk = ViewBindings.findChildViewById(rootView, id);
      if (btvOk == null) {
        break missingId;
      }

      id = R.id.ll_operation_bottom;
      LinearLayout llOperationBottom = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBottom == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeed, so a root of another class
      // throws a ClassCastException rather than the missing-view error.
      return new DialogAdultProductHintBinding((LinearLayout) rootView, btvCancel, btvOk,
          llOperationBottom, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
