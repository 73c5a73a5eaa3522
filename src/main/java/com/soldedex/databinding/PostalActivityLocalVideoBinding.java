/*
 * Gives typed access to the postal_activity_local_video layout: a LinearLayout root with a
 * RecyclerView and an empty-state group made of a LinearLayout, an ImageView and a TextView.
 * Inflating goes through inflate, which hands the root to bind. bind resolves all four children in
 * a fixed order and either returns a fully populated instance or throws naming the first missing
 * id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class PostalActivityLocalVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonEmptyImage;

  @NonNull
  public final LinearLayout commonEmptyLayout;

  @NonNull
  public final TextView commonEmptyText;

  @NonNull
  public final RecyclerView recyclerView;

  private PostalActivityLocalVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commonEmptyImage, @NonNull LinearLayout commonEmptyLayout,
      @NonNull TextView commonEmptyText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.commonEmptyImage = commonEmptyImage;
    this.commonEmptyLayout = commonEmptyLayout;
    this.commonEmptyText = commonEmptyText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalActivityLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are ignored and the caller must attach
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalActivityLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for that parent while the
    // addView below stays the only attach step; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.postal_activity_local_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalActivityLocalVideoBinding bind(@NonNull View rootView) {
    int id;
    // Example: if common_empty_image and common_empty_layout are found but common_empty_text is
    // not, id still holds R.id.common_empty_text at the break, so the error names it and
    // recyclerView is never looked up.
    missingId: {
      id = R.id.common_empty_image;
      ImageView commonEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (commonEmptyImage == null) {
        break missingId;
      }

      id = R.id.common_empty_layout;
      LinearLayout commonEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonEmptyLayout == null) {
        break missingId;
      }

      id = R.id.common_empty_text;
      TextView commonEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (commonEmptyText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type throws
      // ClassCastException here, after all four children were found.
      return new PostalActivityLocalVideoBinding((LinearLayout) rootView, commonEmptyImage,
          commonEmptyLayout, commonEmptyText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
