/*
 * Exposes the ten views of the update_tips layout (three BorderTitleView instances, a close image,
 * a bottom container and five text views) as final fields. inflate creates the layout, optionally
 * attaches it to a parent, and passes the root to bind; bind also works on an existing tree. bind
 * resolves every id in declaration order and either builds a fully populated instance or throws
 * naming the first absent view. No mutable state is held.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class UpdateTipsBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvSkipForce;

  @NonNull
  public final BorderTitleView btvUpdate;

  @NonNull
  public final BorderTitleView btvUpdateForce;

  @NonNull
  public final ImageView ivCloseClaim;

  @NonNull
  public final LinearLayout llOperationBottom;

  @NonNull
  public final TextView tvForceUpdateHint;

  @NonNull
  public final TextView tvUpdateTips;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWhatNew;

  @NonNull
  public final TextView tvWifiCheck;

  /**
   * Private: instances come only from bind after all ten lookups succeed.
   */
  private UpdateTipsBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView btvSkipForce,
      @NonNull BorderTitleView btvUpdate, @NonNull BorderTitleView btvUpdateForce,
      @NonNull ImageView ivCloseClaim, @NonNull LinearLayout llOperationBottom,
      @NonNull TextView tvForceUpdateHint, @NonNull TextView tvUpdateTips,
      @NonNull TextView tvVersion, @NonNull TextView tvWhatNew, @NonNull TextView tvWifiCheck) {
    this.rootView = rootView;
    this.btvSkipForce = btvSkipForce;
    this.btvUpdate = btvUpdate;
    this.btvUpdateForce = btvUpdateForce;
    this.ivCloseClaim = ivCloseClaim;
    this.llOperationBottom = llOperationBottom;
    this.tvForceUpdateHint = tvForceUpdateHint;
    this.tvUpdateTips = tvUpdateTips;
    this.tvVersion = tvVersion;
    this.tvWhatNew = tvWhatNew;
    this.tvWifiCheck = tvWifiCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching is left to the check below so this call
    // returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.update_tips, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before searching; a null result breaks out with id still naming that
    // view, and no later lookups run.
    missingId: {
      id = R.id.btv_skip_force;
      // findChildViewById returns null, not an exception, when rootView has no such descendant.
      BorderTitleView btvSkipForce = ViewBindings.findChildViewById(rootView, id);
      if (btvSkipForce == null) {
        break missingId;
      }

      id = R.id.btv_update;
      BorderTitleView btvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btvUpdate == null) {
        break missingId;
      }

      id = R.id.btv_update_force;
      BorderTitleView btvUpdateForce = ViewBindings.findChildViewById(rootView, id);
      if (btvUpdateForce == null) {
        break missingId;
      }

      id = R.id.iv_close_claim;
      ImageView ivCloseClaim = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseClaim == null) {
        break missingId;
      }

      id = R.id.ll_operation_bottom;
      LinearLayout llOperationBottom = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBottom == null) {
        break missingId;
      }

      id = R.id.tv_force_update_hint;
      TextView tvForceUpdateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvForceUpdateHint == null) {
        break missingId;
      }

      id = R.id.tv_update_tips;
      TextView tvUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTips == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_what_new;
      TextView tvWhatNew = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatNew == null) {
        break missingId;
      }

      id = R.id.tv_wifi_check;
      TextView tvWifiCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiCheck == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all ids
      // resolved.
      return new UpdateTipsBinding((LinearLayout) rootView, btvSkipForce, btvUpdate,
          btvUpdateForce, ivCloseClaim, llOperationBottom, tvForceUpdateHint, tvUpdateTips,
          tvVersion, tvWhatNew, tvWifiCheck);
    }
    // The resource name of the failing id, e.g. one ending in id/tv_version when only that text
    // view is absent, lets the message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
