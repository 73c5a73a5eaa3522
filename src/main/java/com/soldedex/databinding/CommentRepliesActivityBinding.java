/*
 * Gives typed access to the comment_replies_activity layout: a reply-count text, a container
 * layout, and a RecyclerView within a SwipeRefreshLayout. inflate hands the inflated root to bind,
 * which resolves the four children in order and returns the binding only when all are present. On
 * the first missing child it throws a NullPointerException with that id's resource name.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class CommentRepliesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAllReplyNum;

  @NonNull
  public final LinearLayout vgLayout;

  /**
   * Only bind constructs this, after confirming every view exists.
   */
  private CommentRepliesActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvAllReplyNum, @NonNull LinearLayout vgLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAllReplyNum = tvAllReplyNum;
    this.vgLayout = vgLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentRepliesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentRepliesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is decided separately by
    // attachToParent.
    View root = inflater.inflate(R.layout.comment_replies_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentRepliesActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      // The lookup searches rootView's descendants only, so the same id in another layout's
      // hierarchy is never matched.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_all_reply_num;
      TextView tvAllReplyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAllReplyNum == null) {
        break missingId;
      }

      id = R.id.vg_layout;
      LinearLayout vgLayout = ViewBindings.findChildViewById(rootView, id);
      if (vgLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws if the layout root has another type.
      return new CommentRepliesActivityBinding((LinearLayout) rootView, recyclerView,
          swipeRefreshLayout, tvAllReplyNum, vgLayout);
    }
    // If swipe_refresh_layout is missing while recycler_view is found, id holds
    // swipe_refresh_layout and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
