/*
 * Gives typed access to the postal_activity_profile layout: a LinearLayout root with a back
 * ImageView, a TabLayout and a ViewPager. The inflate overloads hand the root to bind, which finds
 * the three children in order and throws on the first missing one, so a binding never holds a null
 * view.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soldedex.R;

public final class PostalActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonHeaderBackIv;

  @NonNull
  public final ViewPager postalContainerVp;

  @NonNull
  public final TabLayout postalTabLayoutTl;

  private PostalActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commonHeaderBackIv, @NonNull ViewPager postalContainerVp,
      @NonNull TabLayout postalTabLayoutTl) {
    this.rootView = rootView;
    this.commonHeaderBackIv = commonHeaderBackIv;
    this.postalContainerVp = postalContainerVp;
    this.postalTabLayoutTl = postalTabLayoutTl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are dropped and the caller attaches
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params; the manual
    // addView then requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.postal_activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that after a break it names the failed lookup; if
    // postal_container_vp is missing, the message names it and postal_tabLayout_tl is never
    // checked.
    missingId: {
      id = R.id.common_header_back_iv;
      ImageView commonHeaderBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderBackIv == null) {
        break missingId;
      }

      id = R.id.postal_container_vp;
      ViewPager postalContainerVp = ViewBindings.findChildViewById(rootView, id);
      if (postalContainerVp == null) {
        break missingId;
      }

      id = R.id.postal_tabLayout_tl;
      TabLayout postalTabLayoutTl = ViewBindings.findChildViewById(rootView, id);
      if (postalTabLayoutTl == null) {
        break missingId;
      }

      return new PostalActivityProfileBinding((LinearLayout) rootView, commonHeaderBackIv,
          postalContainerVp, postalTabLayoutTl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
