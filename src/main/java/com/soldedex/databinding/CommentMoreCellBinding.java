/*
 * Binds the comment_more_cell layout, whose only required child is the tv_more_comments text view.
 * inflate defers to bind, which throws a NullPointerException naming that id when it is absent.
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

public final class CommentMoreCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMoreComments;

  private CommentMoreCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMoreComments) {
    this.rootView = rootView;
    this.tvMoreComments = tvMoreComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentMoreCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentMoreCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned View is the layout root; attaching, if asked,
    // happens on the next line.
    View root = inflater.inflate(R.layout.comment_more_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentMoreCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Kept in id so the error path below can name it.
      id = R.id.tv_more_comments;
      TextView tvMoreComments = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreComments == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new CommentMoreCellBinding((LinearLayout) rootView, tvMoreComments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
