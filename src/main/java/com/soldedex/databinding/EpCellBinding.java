/*
 * Wraps the ep_cell layout, a LinearLayout holding an avatar, a play icon, a rounded cover image
 * and three text views. The inflate overloads create the tree, optionally attach it, and pass it
 * to bind. bind resolves the six children in a fixed order and either returns a filled binding or
 * throws for the first missing id.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.soldedex.R;
import com.soldedex.common.CircleImageView;

public final class EpCellBinding implements ViewBinding {
  /**
   * Exposed through getRoot. Every field is final and set once, so a binding keeps referring to
   * the views it was built with.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RoundedImageView rivEp;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWatch;

  private EpCellBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivHead,
      @NonNull ImageView ivPlay, @NonNull RoundedImageView rivEp, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivPlay = ivPlay;
    this.rivEp = rivEp;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets a non-null parent supply layout
    // parameters without adding the view. The if below attaches it only when asked.
    View root = inflater.inflate(R.layout.ep_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, then breaks on null; the return inside the block is the only
    // success path.
    missingId: {
      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // Requires a LinearLayout root, because rootView is cast here without a type check.
      return new EpCellBinding((LinearLayout) rootView, ivHead, ivPlay, rivEp, tvDesc, tvName,
          tvWatch);
    }
    // For example, a layout without riv_ep passes iv_head and iv_play, breaks at riv_ep, and the
    // thrown NullPointerException names id/riv_ep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
