/*
 * Gives typed access to the postal_activity_preview layout, whose root is a RelativeLayout rather
 * than a LinearLayout. It exposes a SurfaceView, a FrameLayout, two ImageViews, a LinearLayout and
 * a TextView. inflate builds the tree and bind resolves all six children in order, so a returned
 * binding never holds a missing child.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class PostalActivityPreviewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so that getRoot can return the narrower type without a cast at the
   * call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonHeaderBackIv;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final FrameLayout previewContainerLayout;

  @NonNull
  public final TextView previewNextStep;

  @NonNull
  public final LinearLayout previewSelectMusicVg;

  /**
   * Held as a plain reference; the binding does nothing with the surface, so any rendering or
   * surface callbacks belong to the caller.
   */
  @NonNull
  public final SurfaceView previewSurfaceView;

  private PostalActivityPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonHeaderBackIv, @NonNull ImageView ivMusic,
      @NonNull FrameLayout previewContainerLayout, @NonNull TextView previewNextStep,
      @NonNull LinearLayout previewSelectMusicVg, @NonNull SurfaceView previewSurfaceView) {
    this.rootView = rootView;
    this.commonHeaderBackIv = commonHeaderBackIv;
    this.ivMusic = ivMusic;
    this.previewContainerLayout = previewContainerLayout;
    this.previewNextStep = previewNextStep;
    this.previewSelectMusicVg = previewSelectMusicVg;
    this.previewSurfaceView = previewSurfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout params from the layout are not applied
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below is the sole attach step and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.postal_activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if common_header_back_iv and iv_music are found but preview_container_layout is
    // not, id holds R.id.preview_container_layout at the break and the error names it; later ids
    // are never looked up.
    missingId: {
      id = R.id.common_header_back_iv;
      ImageView commonHeaderBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderBackIv == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.preview_container_layout;
      FrameLayout previewContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewContainerLayout == null) {
        break missingId;
      }

      id = R.id.preview_next_step;
      TextView previewNextStep = ViewBindings.findChildViewById(rootView, id);
      if (previewNextStep == null) {
        break missingId;
      }

      id = R.id.preview_select_music_vg;
      LinearLayout previewSelectMusicVg = ViewBindings.findChildViewById(rootView, id);
      if (previewSelectMusicVg == null) {
        break missingId;
      }

      id = R.id.preview_surface_view;
      SurfaceView previewSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (previewSurfaceView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all six children
      // were found.
      return new PostalActivityPreviewBinding((RelativeLayout) rootView, commonHeaderBackIv, ivMusic,
          previewContainerLayout, previewNextStep, previewSelectMusicVg, previewSurfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
