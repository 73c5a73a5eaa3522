/*
 * Binds a thumbnail-and-title list item layout. inflate builds the item_tiktok_recycler_list_b
 * layout and passes its root to bind. bind looks up the thumbnail ImageView first and then the
 * title TextView, stopping at the first one that is absent. A layout missing both therefore
 * reports only the thumbnail's id. On success the root is cast to ConstraintLayout and wrapped
 * together with both children.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ItemTiktokRecyclerListBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemTikTokThumbnail;

  @NonNull
  public final TextView itemTikTokTitle;

  private ItemTiktokRecyclerListBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemTikTokThumbnail, @NonNull TextView itemTikTokTitle) {
    this.rootView = rootView;
    this.itemTikTokThumbnail = itemTikTokThumbnail;
    this.itemTikTokTitle = itemTikTokTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTiktokRecyclerListBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTiktokRecyclerListBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind; attaching is done by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tiktok_recycler_list_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTiktokRecyclerListBBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.item_tikTok_thumbnail;
      // Found by searching each child subtree of the root in child order; the first match wins.
      ImageView itemTikTokThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (itemTikTokThumbnail == null) {
        break missingId;
      }

      id = R.id.item_tikTok_title;
      // A view with this id but a type other than TextView causes a ClassCastException at this
      // assignment rather than the missing-view error.
      TextView itemTikTokTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTikTokTitle == null) {
        break missingId;
      }

      // Both children are known non-null here, so only the root cast can still fail.
      return new ItemTiktokRecyclerListBBinding((ConstraintLayout) rootView, itemTikTokThumbnail,
          itemTikTokTitle);
    }
    // Names the id held by the last lookup, which is the first one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
