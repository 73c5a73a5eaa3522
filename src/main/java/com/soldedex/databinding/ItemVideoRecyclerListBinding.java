/*
 * Binds the video list item layout to five required children: a background RelativeLayout, a
 * checker ImageView, duration and name TextViews, and a thumbnail ImageView. inflate builds the
 * item_video_recycler_list layout, attaches it by hand when asked, and calls bind. bind looks the
 * children up in that fixed order under the LinearLayout root. It throws a NullPointerException
 * naming the first absent id, so adding one missing view can reveal the next. Each bind call
 * searches the tree again, and the returned instance keeps only final references.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ItemVideoRecyclerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a RelativeLayout, so the view carrying this id must be a RelativeLayout or a
   * subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout itemVideoBackgroundRl;

  @NonNull
  public final ImageView itemVideoCheckerIv;

  @NonNull
  public final TextView itemVideoDurationTv;

  @NonNull
  public final TextView itemVideoNameTv;

  @NonNull
  public final ImageView itemVideoThumbnailIv;

  private ItemVideoRecyclerListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemVideoBackgroundRl, @NonNull ImageView itemVideoCheckerIv,
      @NonNull TextView itemVideoDurationTv, @NonNull TextView itemVideoNameTv,
      @NonNull ImageView itemVideoThumbnailIv) {
    this.rootView = rootView;
    this.itemVideoBackgroundRl = itemVideoBackgroundRl;
    this.itemVideoCheckerIv = itemVideoCheckerIv;
    this.itemVideoDurationTv = itemVideoDurationTv;
    this.itemVideoNameTv = itemVideoNameTv;
    this.itemVideoThumbnailIv = itemVideoThumbnailIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; the parent, if any, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_video_recycler_list, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoRecyclerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.item_video_background_rl;
      // Each lookup walks the root's children in order and searches each subtree, returning the
      // first match, so duplicated ids resolve to the earliest child subtree that holds one.
      RelativeLayout itemVideoBackgroundRl = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoBackgroundRl == null) {
        break missingId;
      }

      id = R.id.item_video_checker_iv;
      ImageView itemVideoCheckerIv = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCheckerIv == null) {
        break missingId;
      }

      id = R.id.item_video_duration_tv;
      TextView itemVideoDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDurationTv == null) {
        break missingId;
      }

      id = R.id.item_video_name_tv;
      TextView itemVideoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoNameTv == null) {
        break missingId;
      }

      id = R.id.item_video_thumbnail_iv;
      ImageView itemVideoThumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoThumbnailIv == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all five lookups succeed.
      return new ItemVideoRecyclerListBinding((LinearLayout) rootView, itemVideoBackgroundRl,
          itemVideoCheckerIv, itemVideoDurationTv, itemVideoNameTv, itemVideoThumbnailIv);
    }
    // Produces e.g. "Missing required view with ID: com.soldedex:id/item_video_name_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
