/*
 * Wraps the ep_item2 layout by keeping its root FrameLayout and three required child views in
 * typed fields, so callers read them without searching the tree again. Both inflate overloads
 * build the tree and pass it to bind, and bind is the only caller of the private constructor, so
 * an instance exists only once every view has been found. When a child is missing, bind throws a
 * NullPointerException naming the first absent id instead of returning a partial binding.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soldedex.R;

public final class EpItem2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RoundedImageView rivEp;

  @NonNull
  public final TextView tvDesc;

  private EpItem2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivPlay,
      @NonNull RoundedImageView rivEp, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.rivEp = rivEp;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater still lets parent supply the root's layout params,
    // and it returns the layout root itself. With true it would return parent, and bind would then
    // search the wrong view. Callers passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.ep_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpItem2Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.riv_ep;
      RoundedImageView rivEp = ViewBindings.findChildViewById(rootView, id);
      if (rivEp == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new EpItem2Binding((FrameLayout) rootView, ivPlay, rivEp, tvDesc);
    }
    // Example: if iv_play is found but riv_ep is not, id still holds R.id.riv_ep here, so the
    // message ends in id/riv_ep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
