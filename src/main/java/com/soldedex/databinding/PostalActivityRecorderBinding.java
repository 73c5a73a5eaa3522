/*
 * Binds the views of the postal_activity_recorder layout to typed fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree from the layout and hands
 * its root to bind. bind looks up the eleven child views by id and passes them to the private
 * constructor; it can also be called directly on a tree inflated elsewhere. The root must be a
 * RelativeLayout. Every field is non-null once an instance exists, because bind throws instead of
 * returning when any view is missing.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyletro.recorder.RecorderView;
import com.soldedex.R;

public final class PostalActivityRecorderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoView previewVideoView;

  @NonNull
  public final RecorderView recordView;

  @NonNull
  public final ImageView recorderBackIv;

  @NonNull
  public final ImageView recorderCameraIv;

  @NonNull
  public final ImageView recorderCancelIv;

  @NonNull
  public final ImageView recorderFinishIv;

  @NonNull
  public final ImageView recorderFlashIv;

  @NonNull
  public final ProgressBar recorderProgressPb;

  @NonNull
  public final ImageView recorderStartIv;

  @NonNull
  public final TextView recorderTimeTv;

  @NonNull
  public final LinearLayout recorderVideoLayout;

  /**
   * Private, so bind is the only way to build an instance, which is what guarantees that no field
   * is null.
   */
  private PostalActivityRecorderBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoView previewVideoView, @NonNull RecorderView recordView,
      @NonNull ImageView recorderBackIv, @NonNull ImageView recorderCameraIv,
      @NonNull ImageView recorderCancelIv, @NonNull ImageView recorderFinishIv,
      @NonNull ImageView recorderFlashIv, @NonNull ProgressBar recorderProgressPb,
      @NonNull ImageView recorderStartIv, @NonNull TextView recorderTimeTv,
      @NonNull LinearLayout recorderVideoLayout) {
    this.rootView = rootView;
    this.previewVideoView = previewVideoView;
    this.recordView = recordView;
    this.recorderBackIv = recorderBackIv;
    this.recorderCameraIv = recorderCameraIv;
    this.recorderCancelIv = recorderCancelIv;
    this.recorderFinishIv = recorderFinishIv;
    this.recorderFlashIv = recorderFlashIv;
    this.recorderProgressPb = recorderProgressPb;
    this.recorderStartIv = recorderStartIv;
    this.recorderTimeTv = recorderTimeTv;
    this.recorderVideoLayout = recorderVideoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalActivityRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout parameters are not resolved against any container,
    // and nothing is attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true the inflater would
    // return the parent instead of the layout root; the root is then added explicitly below. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.postal_activity_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalActivityRecorderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, with id still
    // holding the id that failed; only a complete set of lookups reaches the return.
    missingId: {
      id = R.id.preview_video_view;
      VideoView previewVideoView = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoView == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss. If preview_video_view is found but
      // recordView is not, id is R.id.recordView, the later lookups never run, and the message
      // names that resource.
      id = R.id.recordView;
      RecorderView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.recorder_back_iv;
      ImageView recorderBackIv = ViewBindings.findChildViewById(rootView, id);
      if (recorderBackIv == null) {
        break missingId;
      }

      id = R.id.recorder_camera_iv;
      ImageView recorderCameraIv = ViewBindings.findChildViewById(rootView, id);
      if (recorderCameraIv == null) {
        break missingId;
      }

      id = R.id.recorder_cancel_iv;
      ImageView recorderCancelIv = ViewBindings.findChildViewById(rootView, id);
      if (recorderCancelIv == null) {
        break missingId;
      }

      id = R.id.recorder_finish_iv;
      ImageView recorderFinishIv = ViewBindings.findChildViewById(rootView, id);
      if (recorderFinishIv == null) {
        break missingId;
      }

      id = R.id.recorder_flash_iv;
      ImageView recorderFlashIv = ViewBindings.findChildViewById(rootView, id);
      if (recorderFlashIv == null) {
        break missingId;
      }

      id = R.id.recorder_progress_pb;
      ProgressBar recorderProgressPb = ViewBindings.findChildViewById(rootView, id);
      if (recorderProgressPb == null) {
        break missingId;
      }

      id = R.id.recorder_start_iv;
      ImageView recorderStartIv = ViewBindings.findChildViewById(rootView, id);
      if (recorderStartIv == null) {
        break missingId;
      }

      id = R.id.recorder_time_tv;
      TextView recorderTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (recorderTimeTv == null) {
        break missingId;
      }

      id = R.id.recorder_video_layout;
      LinearLayout recorderVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (recorderVideoLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; binding any other root view throws
      // ClassCastException here, after all lookups have succeeded.
      return new PostalActivityRecorderBinding((RelativeLayout) rootView, previewVideoView,
          recordView, recorderBackIv, recorderCameraIv, recorderCancelIv, recorderFinishIv,
          recorderFlashIv, recorderProgressPb, recorderStartIv, recorderTimeTv, recorderVideoLayout);
    }
    // Converts the numeric id into its resource name (package:id/entry) so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
