/*
 * Binds the follow list item layout, four TextViews and one ImageView under a LinearLayout root,
 * to typed fields. inflate turns the layout resource into a tree and passes it to bind; bind finds
 * each child in a fixed order and constructs the binding only after all five are found. The first
 * missing child stops the call with a NullPointerException naming its resource, so no returned
 * binding carries a null field.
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

import com.soldedex.R;

public final class ItemFollowRecyclerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemFollowFansTv;

  @NonNull
  public final TextView itemFollowFollowTv;

  @NonNull
  public final ImageView itemFollowPortraitIv;

  @NonNull
  public final TextView itemFollowPostalTv;

  @NonNull
  public final TextView itemFollowUsernameTv;

  private ItemFollowRecyclerListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemFollowFansTv, @NonNull TextView itemFollowFollowTv,
      @NonNull ImageView itemFollowPortraitIv, @NonNull TextView itemFollowPostalTv,
      @NonNull TextView itemFollowUsernameTv) {
    this.rootView = rootView;
    this.itemFollowFansTv = itemFollowFansTv;
    this.itemFollowFollowTv = itemFollowFollowTv;
    this.itemFollowPortraitIv = itemFollowPortraitIv;
    this.itemFollowPostalTv = itemFollowPostalTv;
    this.itemFollowUsernameTv = itemFollowUsernameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the item root for bind; parent only supplies
    // layout params, and addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_follow_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowRecyclerListBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up so a missing one can be named in the error.
    int id;
    // Lookup order is fans, follow, portrait, postal, username; with the portrait and username
    // views both absent, the error names item_follow_portrait_iv.
    missingId: {
      id = R.id.item_follow_fans_tv;
      TextView itemFollowFansTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowFansTv == null) {
        break missingId;
      }

      id = R.id.item_follow_follow_tv;
      TextView itemFollowFollowTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowFollowTv == null) {
        break missingId;
      }

      id = R.id.item_follow_portrait_iv;
      ImageView itemFollowPortraitIv = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowPortraitIv == null) {
        break missingId;
      }

      id = R.id.item_follow_postal_tv;
      TextView itemFollowPostalTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowPostalTv == null) {
        break missingId;
      }

      id = R.id.item_follow_username_tv;
      TextView itemFollowUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFollowUsernameTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ItemFollowRecyclerListBinding((LinearLayout) rootView, itemFollowFansTv,
          itemFollowFollowTv, itemFollowPortraitIv, itemFollowPostalTv, itemFollowUsernameTv);
    }
    // id is the lookup that failed; getResourceName expands it to the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
