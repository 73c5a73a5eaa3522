/*
 * Binds a list item whose FrameLayout root doubles as the container field and whose one required
 * child is of the widget type imported from com.soldedex.postal.widget. inflate builds the
 * item_tiktok_recycler_list layout and hands its root to bind. bind casts the root first, then
 * looks up the child, throwing a NullPointerException with the id's name if the child is absent.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.postal.widget.TikTokView;

public final class ItemTiktokRecyclerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemTikTokContainer;

  @NonNull
  public final TikTokView itemTikTokView;

  private ItemTiktokRecyclerListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemTikTokContainer, @NonNull TikTokView itemTikTokView) {
    this.rootView = rootView;
    this.itemTikTokContainer = itemTikTokContainer;
    this.itemTikTokView = itemTikTokView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTiktokRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTiktokRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root is returned; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_tiktok_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTiktokRecyclerListBinding bind(@NonNull View rootView) {
    // The container is the root itself, cast before any lookup, so a non-FrameLayout root throws
    // ClassCastException before the missing-child check runs.
    FrameLayout itemTikTokContainer = (FrameLayout) rootView;

    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.item_tikTok_view;
      // Searched below the root only, so the root's own id never matches here.
      TikTokView itemTikTokView = ViewBindings.findChildViewById(rootView, id);
      if (itemTikTokView == null) {
        break missingId;
      }

      return new ItemTiktokRecyclerListBinding((FrameLayout) rootView, itemTikTokContainer,
          itemTikTokView);
    }
    // Only one lookup exists in this block, so the message always names this child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
