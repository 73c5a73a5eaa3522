/*
 * Binds the layout_postal_personal_header layout, rooted in a LinearLayout, to nine required child
 * views held in final fields. The inflate overloads build the tree and always end in bind, and
 * bind can also be called on a tree that already exists. bind finds each id below the root in
 * field order and constructs the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find. getRoot hands back the root passed
 * to bind.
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

/**
 * Instances exist only after a successful bind, because the constructor is private.
 */
public final class LayoutPostalPersonalHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIsVip;

  @NonNull
  public final TextView postalHeaderFansTv;

  @NonNull
  public final LinearLayout postalHeaderFollowLayout;

  /**
   * Held as plain View, so any view class under postal_header_follow_split passes the lookup, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View postalHeaderFollowSplit;

  @NonNull
  public final TextView postalHeaderFollowTv;

  @NonNull
  public final TextView postalHeaderLinkedTv;

  @NonNull
  public final ImageView postalHeaderPortraitIv;

  @NonNull
  public final TextView postalHeaderRemarkTv;

  @NonNull
  public final TextView postalHeaderUsernameTv;

  /**
   * Plain field assignment. Nothing outside this class can call it, so the non-null annotations
   * rely on bind's checks.
   */
  private LayoutPostalPersonalHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIsVip, @NonNull TextView postalHeaderFansTv,
      @NonNull LinearLayout postalHeaderFollowLayout, @NonNull View postalHeaderFollowSplit,
      @NonNull TextView postalHeaderFollowTv, @NonNull TextView postalHeaderLinkedTv,
      @NonNull ImageView postalHeaderPortraitIv, @NonNull TextView postalHeaderRemarkTv,
      @NonNull TextView postalHeaderUsernameTv) {
    this.rootView = rootView;
    this.ivIsVip = ivIsVip;
    this.postalHeaderFansTv = postalHeaderFansTv;
    this.postalHeaderFollowLayout = postalHeaderFollowLayout;
    this.postalHeaderFollowSplit = postalHeaderFollowSplit;
    this.postalHeaderFollowTv = postalHeaderFollowTv;
    this.postalHeaderLinkedTv = postalHeaderLinkedTv;
    this.postalHeaderPortraitIv = postalHeaderPortraitIv;
    this.postalHeaderRemarkTv = postalHeaderRemarkTv;
    this.postalHeaderUsernameTv = postalHeaderUsernameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostalPersonalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and its own layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostalPersonalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the layout root and not the parent.
    // Attaching is handled separately below.
    View root = inflater.inflate(R.layout.layout_postal_personal_header, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing child throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPostalPersonalHeaderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_is_vip;
      // findChildViewById searches the subtree of each direct child and skips the root itself, so
      // nested views are found, but an id placed on the root counts as missing.
      ImageView ivIsVip = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVip == null) {
        break missingId;
      }

      id = R.id.postal_header_fans_tv;
      TextView postalHeaderFansTv = ViewBindings.findChildViewById(rootView, id);
      if (postalHeaderFansTv == null) {
        break missingId;
      }

      id = R.id.postal_header_follow_layout;
      // Lookups follow field order, not layout order. With both postal_header_follow_layout and
      // postal_header_username_tv absent, the error names postal_header_follow_layout.
      LinearLayout postalHeaderFollowLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalHeaderFollowLayout == null) {
        break missingId;
      }

      id = R.id.postal_header_follow_split;
      View postalHeaderFollowSplit = ViewBindings.findChildViewById(rootView, id);
      if (postalHeaderFollowSplit == null) {
        break missingId;
      }

      id = R.id.postal_header_follow_tv;
      TextView postalHeaderFollowTv = ViewBindings.findChildViewById(rootView, id);
      if (postalHeaderFollowTv == null) {
        break missingId;
      }

      id = R.id.postal_header_linked_tv;
      TextView postalHeaderLinkedTv = ViewBindings.findChildViewById(rootView, id);
      if (postalHeaderLinkedTv == null) {
        break missingId;
      }

      id = R.id.postal_header_portrait_iv;
      ImageView postalHeaderPortraitIv = ViewBindings.findChildViewById(rootView, id);
      if (postalHeaderPortraitIv == null) {
        break missingId;
      }

      id = R.id.postal_header_remark_tv;
      TextView postalHeaderRemarkTv = ViewBindings.findChildViewById(rootView, id);
      if (postalHeaderRemarkTv == null) {
        break missingId;
      }

      id = R.id.postal_header_username_tv;
      TextView postalHeaderUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (postalHeaderUsernameTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The LinearLayout cast runs after them, so a
      // root of another class throws ClassCastException only if every child is present.
      return new LayoutPostalPersonalHeaderBinding((LinearLayout) rootView, ivIsVip,
          postalHeaderFansTv, postalHeaderFollowLayout, postalHeaderFollowSplit,
          postalHeaderFollowTv, postalHeaderLinkedTv, postalHeaderPortraitIv, postalHeaderRemarkTv,
          postalHeaderUsernameTv);
    }
    // The message carries the full resource name, e.g. "com.soldedex:id/postal_header_remark_tv" when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller never sees fields left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
