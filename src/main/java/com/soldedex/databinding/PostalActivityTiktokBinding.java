/*
 * Binds the postal_activity_tiktok layout: a back ImageView, a LoadingView and a VerticalViewPager
 * under a RelativeLayout root. Either inflate overload turns the layout into views and hands the
 * root to bind. bind finds each child by id and stops at the first absent one with a
 * NullPointerException carrying that id's resource name. Otherwise it builds the binding, so every
 * public field is non-null.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.postal.widget.LoadingView;
import com.soldedex.postal.widget.VerticalViewPager;

public final class PostalActivityTiktokBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonHeaderBackIv;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final VerticalViewPager verticalViewPager;

  private PostalActivityTiktokBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonHeaderBackIv, @NonNull LoadingView loadingView,
      @NonNull VerticalViewPager verticalViewPager) {
    this.rootView = rootView;
    this.commonHeaderBackIv = commonHeaderBackIv;
    this.loadingView = loadingView;
    this.verticalViewPager = verticalViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalActivityTiktokBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached to any parent; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalActivityTiktokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent; attaching
    // is done by addView only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.postal_activity_tiktok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalActivityTiktokBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.common_header_back_iv;
      ImageView commonHeaderBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderBackIv == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // A view found under this id but of a different class fails the implicit cast on assignment
      // with ClassCastException, so it never reaches the null check.
      id = R.id.verticalViewPager;
      VerticalViewPager verticalViewPager = ViewBindings.findChildViewById(rootView, id);
      if (verticalViewPager == null) {
        break missingId;
      }

      return new PostalActivityTiktokBinding((RelativeLayout) rootView, commonHeaderBackIv,
          loadingView, verticalViewPager);
    }
    // The resource name, not the raw integer, goes into the message so the missing id is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
