/*
 * Gives typed access to the postal_activity_publish layout: a LinearLayout root with two
 * EditTexts, two TextViews, two ImageViews, a RelativeLayout and a BorderTitleView. The inflate
 * overloads build the tree and pass it to bind, which resolves all eight children in field order.
 * bind returns only when every child is found, so the public fields are never null, and the first
 * missing id aborts the remaining lookups.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class PostalActivityPublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView publishAddedTv;

  @NonNull
  public final ImageView publishCoverIv;

  @NonNull
  public final EditText publishEditorEt;

  @NonNull
  public final EditText publishLinkEt;

  @NonNull
  public final ImageView publishPlayerIv;

  @NonNull
  public final RelativeLayout publishPlayerLayout;

  @NonNull
  public final BorderTitleView publishSubmitBtv;

  @NonNull
  public final TextView publishTagsTv;

  private PostalActivityPublishBinding(@NonNull LinearLayout rootView,
      @NonNull TextView publishAddedTv, @NonNull ImageView publishCoverIv,
      @NonNull EditText publishEditorEt, @NonNull EditText publishLinkEt,
      @NonNull ImageView publishPlayerIv, @NonNull RelativeLayout publishPlayerLayout,
      @NonNull BorderTitleView publishSubmitBtv, @NonNull TextView publishTagsTv) {
    this.rootView = rootView;
    this.publishAddedTv = publishAddedTv;
    this.publishCoverIv = publishCoverIv;
    this.publishEditorEt = publishEditorEt;
    this.publishLinkEt = publishLinkEt;
    this.publishPlayerIv = publishPlayerIv;
    this.publishPlayerLayout = publishPlayerLayout;
    this.publishSubmitBtv = publishSubmitBtv;
    this.publishTagsTv = publishTagsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and the returned view is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the single addView below decides attachment; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.postal_activity_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalActivityPublishBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the first three children are found but publish_link_et is not, id still holds
    // R.id.publish_link_et when the break lands, so the message names it and the last four lookups
    // never run.
    missingId: {
      id = R.id.publish_added_tv;
      TextView publishAddedTv = ViewBindings.findChildViewById(rootView, id);
      if (publishAddedTv == null) {
        break missingId;
      }

      id = R.id.publish_cover_iv;
      ImageView publishCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (publishCoverIv == null) {
        break missingId;
      }

      id = R.id.publish_editor_et;
      EditText publishEditorEt = ViewBindings.findChildViewById(rootView, id);
      if (publishEditorEt == null) {
        break missingId;
      }

      id = R.id.publish_link_et;
      EditText publishLinkEt = ViewBindings.findChildViewById(rootView, id);
      if (publishLinkEt == null) {
        break missingId;
      }

      id = R.id.publish_player_iv;
      ImageView publishPlayerIv = ViewBindings.findChildViewById(rootView, id);
      if (publishPlayerIv == null) {
        break missingId;
      }

      id = R.id.publish_player_layout;
      RelativeLayout publishPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (publishPlayerLayout == null) {
        break missingId;
      }

      id = R.id.publish_submit_btv;
      // The lookup's result type is inferred from this local, so a view under publish_submit_btv
      // that is not a BorderTitleView throws ClassCastException here rather than reaching the
      // missing-view error.
      BorderTitleView publishSubmitBtv = ViewBindings.findChildViewById(rootView, id);
      if (publishSubmitBtv == null) {
        break missingId;
      }

      id = R.id.publish_tags_tv;
      TextView publishTagsTv = ViewBindings.findChildViewById(rootView, id);
      if (publishTagsTv == null) {
        break missingId;
      }

      return new PostalActivityPublishBinding((LinearLayout) rootView, publishAddedTv,
          publishCoverIv, publishEditorEt, publishLinkEt, publishPlayerIv, publishPlayerLayout,
          publishSubmitBtv, publishTagsTv);
    }
    // getResourceName returns the package:type/name form, so the message ends in :id/ followed by
    // the missing name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
