/*
 * Binds the media_fragment layout: a FrameLayout root holding a play ImageView, a PhotoView, a
 * VideoView and a layout_loading section. bind finds each child and converts layout_loading into a
 * LoadingFrameBinding before building this binding. A finished instance therefore gives access to
 * both the media views and the loading text view.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.soldedex.R;

public final class MediaFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  /**
   * A nested binding rather than a view. Its tvLoadingText field reaches the text inside
   * layout_loading, and its getRoot returns the layout_loading view.
   */
  @NonNull
  public final LoadingFrameBinding layoutLoading;

  @NonNull
  public final PhotoView pv;

  @NonNull
  public final VideoView vv;

  private MediaFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPlay,
      @NonNull LoadingFrameBinding layoutLoading, @NonNull PhotoView pv, @NonNull VideoView vv) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.layoutLoading = layoutLoading;
    this.pv = pv;
    this.vv = vv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // Fetched as plain View because LoadingFrameBinding.bind applies its own cast and child
      // lookup.
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // LoadingFrameBinding.bind casts layout_loading to FrameLayout and requires tv_loading_text
      // inside it. If that text view is missing, the NullPointerException comes from there and
      // names tv_loading_text, not an id checked in this method.
      LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

      id = R.id.pv;
      PhotoView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      id = R.id.vv;
      VideoView vv = ViewBindings.findChildViewById(rootView, id);
      if (vv == null) {
        break missingId;
      }

      // Reached only after all four children resolved. The root must be a FrameLayout for this
      // cast.
      return new MediaFragmentBinding((FrameLayout) rootView, ivPlay, binding_layoutLoading, pv, vv
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
