/*
 * Binds the postal_activity_tiktok_b layout: a back ImageView, a LoadingView and a ViewPager2
 * under a RelativeLayout root. inflate builds the tree and passes its root to bind. bind checks
 * each id in turn and throws NullPointerException naming the first absent one, so a returned
 * binding never holds a null field.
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
import androidx.viewpager2.widget.ViewPager2;

import com.soldedex.R;
import com.soldedex.postal.widget.LoadingView;

public final class PostalActivityTiktokBBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonHeaderBackIv;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ViewPager2 viewPager2;

  private PostalActivityTiktokBBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonHeaderBackIv, @NonNull LoadingView loadingView,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.commonHeaderBackIv = commonHeaderBackIv;
    this.loadingView = loadingView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalActivityTiktokBBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalActivityTiktokBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned view the layout
    // root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.postal_activity_tiktok_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalActivityTiktokBBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves this block with id set to the view that was not found, skipping the return.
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

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the bound root is not a RelativeLayout.
      return new PostalActivityTiktokBBinding((RelativeLayout) rootView, commonHeaderBackIv,
          loadingView, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
