/*
 * Gives typed access to the postal_activity_postal layout: a LinearLayout root holding rlTop, two
 * ImageViews, a TabLayout, a ViewPager, and a status group made of a LinearLayout, a ProgressBar
 * and a TextView. The inflate overloads produce the view tree and pass it to bind. bind resolves
 * all eight children in field order and returns a binding only when every one is present.
 * Otherwise it throws, naming the first missing id.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soldedex.R;

public final class PostalActivityPostalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerBack;

  @NonNull
  public final ImageView ivPost;

  /**
   * Only the ViewPager reference is held here; pairing it with postalTabLayoutTl is left to
   * whoever uses the binding.
   */
  @NonNull
  public final ViewPager postalContainerVp;

  @NonNull
  public final LinearLayout postalStatusLayout;

  @NonNull
  public final ProgressBar postalStatusPb;

  @NonNull
  public final TextView postalStatusText;

  @NonNull
  public final TabLayout postalTabLayoutTl;

  @NonNull
  public final RelativeLayout rlTop;

  private PostalActivityPostalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headerBack, @NonNull ImageView ivPost,
      @NonNull ViewPager postalContainerVp, @NonNull LinearLayout postalStatusLayout,
      @NonNull ProgressBar postalStatusPb, @NonNull TextView postalStatusText,
      @NonNull TabLayout postalTabLayoutTl, @NonNull RelativeLayout rlTop) {
    this.rootView = rootView;
    this.headerBack = headerBack;
    this.ivPost = ivPost;
    this.postalContainerVp = postalContainerVp;
    this.postalStatusLayout = postalStatusLayout;
    this.postalStatusPb = postalStatusPb;
    this.postalStatusText = postalStatusText;
    this.postalTabLayoutTl = postalTabLayoutTl;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalActivityPostalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not applied until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalActivityPostalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; the explicit addView below is the only attach and runs
    // on parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.postal_activity_postal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalActivityPostalBinding bind(@NonNull View rootView) {
    int id;
    // Example: with header_back, iv_post and postal_container_vp found but postal_status_layout
    // absent, id is R.id.postal_status_layout when the break lands and the last four lookups are
    // skipped.
    missingId: {
      id = R.id.header_back;
      ImageView headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.iv_post;
      ImageView ivPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPost == null) {
        break missingId;
      }

      id = R.id.postal_container_vp;
      ViewPager postalContainerVp = ViewBindings.findChildViewById(rootView, id);
      if (postalContainerVp == null) {
        break missingId;
      }

      id = R.id.postal_status_layout;
      LinearLayout postalStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalStatusLayout == null) {
        break missingId;
      }

      id = R.id.postal_status_pb;
      ProgressBar postalStatusPb = ViewBindings.findChildViewById(rootView, id);
      if (postalStatusPb == null) {
        break missingId;
      }

      id = R.id.postal_status_text;
      TextView postalStatusText = ViewBindings.findChildViewById(rootView, id);
      if (postalStatusText == null) {
        break missingId;
      }

      // The id mixes cases, postal_tabLayout_tl, and must match the layout exactly for the lookup
      // to succeed.
      id = R.id.postal_tabLayout_tl;
      TabLayout postalTabLayoutTl = ViewBindings.findChildViewById(rootView, id);
      if (postalTabLayoutTl == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      return new PostalActivityPostalBinding((LinearLayout) rootView, headerBack, ivPost,
          postalContainerVp, postalStatusLayout, postalStatusPb, postalStatusText, postalTabLayoutTl,
          rlTop);
    }
    // getResourceName gives the full package:type/name form, so the message ends with, for
    // example, :id/postal_status_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
