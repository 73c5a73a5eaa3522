/*
 * Wraps the follow_user_item layout in typed fields. Each inflate overload inflates the layout and
 * sends the root to bind. bind finds five child views in a fixed order and passes them, with the
 * root cast to LinearLayout, to the private constructor. The result exists only when every lookup
 * succeeds, so each public field is non-null once a binding is returned.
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
import com.soldedex.common.BorderTitleView;

public final class FollowUserItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers add this view to a hierarchy or use it as a list row.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvFollow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostedCount;

  private FollowUserItemBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView btvFollow,
      @NonNull ImageView ivAvatar, @NonNull TextView tvFansCount, @NonNull TextView tvName,
      @NonNull TextView tvPostedCount) {
    this.rootView = rootView;
    this.btvFollow = btvFollow;
    this.ivAvatar = ivAvatar;
    this.tvFansCount = tvFansCount;
    this.tvName = tvName;
    this.tvPostedCount = tvPostedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the row gets no layout params from a container until one adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView separately lets the binding be built
    // from the layout root itself. If attach were set to true, the inflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.follow_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowUserItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btv_follow;
      // The lookups run in field order. Each one either fills a local or jumps past the
      // constructor call.
      BorderTitleView btvFollow = ViewBindings.findChildViewById(rootView, id);
      if (btvFollow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_posted_count;
      TextView tvPostedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPostedCount == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order. Swapping two TextViews of the same type
      // would still compile but bind the wrong views.
      return new FollowUserItemBinding((LinearLayout) rootView, btvFollow, ivAvatar, tvFansCount,
          tvName, tvPostedCount);
    }
    // The message uses the resource name of the ID that failed. For example, if only
    // tv_posted_count is absent, the four earlier lookups succeed and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
