/*
 * Holds the ep_item layout's root FrameLayout and its eight required child views in typed fields,
 * filled by one round of lookups per binding. Callers either inflate the layout, which builds the
 * tree and hands it to bind, or call bind on a tree they already have. Either way the private
 * constructor runs only after every lookup has succeeded. A missing child ends binding with a
 * NullPointerException that names the first absent id in lookup order.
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

import com.soldedex.R;
import com.soldedex.common.CircleImageView;

public final class EpItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's CircleImageView, so the view at iv_head must be that class or a subclass.
   * The generic lookup casts on assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUp;

  @NonNull
  public final TextView tvWatch;

  private EpItemBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView ivHead,
      @NonNull ImageView ivImage, @NonNull ImageView ivPlay, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvTitle, @NonNull TextView tvUp,
      @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivImage = ivImage;
    this.ivPlay = ivPlay;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvUp = tvUp;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: nothing is attached, and no container is used to
    // build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to the inflater, because
    // inflating with true returns parent instead of the layout root, and bind needs the root.
    // Callers passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.ep_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_up;
      TextView tvUp = ViewBindings.findChildViewById(rootView, id);
      if (tvUp == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      return new EpItemBinding((FrameLayout) rootView, ivHead, ivImage, ivPlay, tvDate, tvName,
          tvTitle, tvUp, tvWatch);
    }
    // Lookups run iv_head, iv_image, iv_play, then the text views. So if both iv_play and tv_title
    // are missing, the message names iv_play, rendered by getResourceName as package:id/iv_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
