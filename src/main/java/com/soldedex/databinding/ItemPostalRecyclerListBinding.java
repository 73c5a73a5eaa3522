/*
 * Wraps an inflated item_postal_recycler_list view tree and holds typed references to its fifteen
 * id-bearing views and its LinearLayout root. Both inflate overloads funnel into bind. bind looks
 * up each view in a fixed order, then either builds the instance through the private constructor
 * or throws naming the first id it could not find. All fields are final and set once, so an
 * instance always points at the tree it was bound to, and a different tree needs a new bind call.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.DrawableTextView;

public final class ItemPostalRecyclerListBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; every public field is a descendant that bind
   * found below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemPostalBackgroundIv;

  @NonNull
  public final RelativeLayout itemPostalBackgroundRl;

  @NonNull
  public final TextView itemPostalDatetimeTv;

  @NonNull
  public final TextView itemPostalDurationTv;

  @NonNull
  public final ImageView itemPostalFeaturedIv;

  @NonNull
  public final RelativeLayout itemPostalMoreLayout;

  @NonNull
  public final ImageView itemPostalPlayerIv;

  @NonNull
  public final ImageView itemPostalPortraitIv;

  @NonNull
  public final DrawableTextView itemPostalPraiseTv;

  @NonNull
  public final DrawableTextView itemPostalReaderTv;

  @NonNull
  public final RelativeLayout itemPostalStatusLl;

  @NonNull
  public final TextView itemPostalStatusTv;

  @NonNull
  public final TextView itemPostalTitleTv;

  @NonNull
  public final TextView itemPostalUsernameTv;

  @NonNull
  public final ImageView ivIsVip;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view; the parameter order must match the argument list at the end of bind.
   */
  private ItemPostalRecyclerListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemPostalBackgroundIv, @NonNull RelativeLayout itemPostalBackgroundRl,
      @NonNull TextView itemPostalDatetimeTv, @NonNull TextView itemPostalDurationTv,
      @NonNull ImageView itemPostalFeaturedIv, @NonNull RelativeLayout itemPostalMoreLayout,
      @NonNull ImageView itemPostalPlayerIv, @NonNull ImageView itemPostalPortraitIv,
      @NonNull DrawableTextView itemPostalPraiseTv, @NonNull DrawableTextView itemPostalReaderTv,
      @NonNull RelativeLayout itemPostalStatusLl, @NonNull TextView itemPostalStatusTv,
      @NonNull TextView itemPostalTitleTv, @NonNull TextView itemPostalUsernameTv,
      @NonNull ImageView ivIsVip) {
    this.rootView = rootView;
    this.itemPostalBackgroundIv = itemPostalBackgroundIv;
    this.itemPostalBackgroundRl = itemPostalBackgroundRl;
    this.itemPostalDatetimeTv = itemPostalDatetimeTv;
    this.itemPostalDurationTv = itemPostalDurationTv;
    this.itemPostalFeaturedIv = itemPostalFeaturedIv;
    this.itemPostalMoreLayout = itemPostalMoreLayout;
    this.itemPostalPlayerIv = itemPostalPlayerIv;
    this.itemPostalPortraitIv = itemPostalPortraitIv;
    this.itemPostalPraiseTv = itemPostalPraiseTv;
    this.itemPostalReaderTv = itemPostalReaderTv;
    this.itemPostalStatusLl = itemPostalStatusLl;
    this.itemPostalStatusTv = itemPostalStatusTv;
    this.itemPostalTitleTv = itemPostalTitleTv;
    this.itemPostalUsernameTv = itemPostalUsernameTv;
    this.ivIsVip = ivIsVip;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get layout-specific methods
   * without a cast; it is the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's XML layout parameters are not resolved against any
   * container, and the view comes back detached.
   */
  @NonNull
  public static ItemPostalRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies matching layout params and
   * the inflated view, not the parent, is what bind receives; when attachToParent is true the view
   * is added by hand, which requires parent to be non-null.
   */
  @NonNull
  public static ItemPostalRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_postal_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, whoever inflated it; the lookup order only
   * decides which missing id is reported, never the result on success.
   */
  @NonNull
  public static ItemPostalRecyclerListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump to the error code below with id still holding
    // the id that failed, while success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.item_postal_background_iv;
      // findChildViewById searches below rootView, not rootView itself, and yields null when no
      // descendant has the id.
      ImageView itemPostalBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalBackgroundIv == null) {
        break missingId;
      }

      id = R.id.item_postal_background_rl;
      RelativeLayout itemPostalBackgroundRl = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalBackgroundRl == null) {
        break missingId;
      }

      id = R.id.item_postal_datetime_tv;
      TextView itemPostalDatetimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalDatetimeTv == null) {
        break missingId;
      }

      id = R.id.item_postal_duration_tv;
      TextView itemPostalDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalDurationTv == null) {
        break missingId;
      }

      id = R.id.item_postal_featured_iv;
      ImageView itemPostalFeaturedIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalFeaturedIv == null) {
        break missingId;
      }

      id = R.id.item_postal_more_layout;
      RelativeLayout itemPostalMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalMoreLayout == null) {
        break missingId;
      }

      id = R.id.item_postal_player_iv;
      ImageView itemPostalPlayerIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalPlayerIv == null) {
        break missingId;
      }

      id = R.id.item_postal_portrait_iv;
      ImageView itemPostalPortraitIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalPortraitIv == null) {
        break missingId;
      }

      id = R.id.item_postal_praise_tv;
      DrawableTextView itemPostalPraiseTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalPraiseTv == null) {
        break missingId;
      }

      id = R.id.item_postal_reader_tv;
      DrawableTextView itemPostalReaderTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalReaderTv == null) {
        break missingId;
      }

      id = R.id.item_postal_status_ll;
      RelativeLayout itemPostalStatusLl = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalStatusLl == null) {
        break missingId;
      }

      id = R.id.item_postal_status_tv;
      TextView itemPostalStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalStatusTv == null) {
        break missingId;
      }

      id = R.id.item_postal_title_tv;
      TextView itemPostalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalTitleTv == null) {
        break missingId;
      }

      id = R.id.item_postal_username_tv;
      TextView itemPostalUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPostalUsernameTv == null) {
        break missingId;
      }

      id = R.id.iv_is_vip;
      ImageView ivIsVip = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVip == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemPostalRecyclerListBinding((LinearLayout) rootView, itemPostalBackgroundIv,
          itemPostalBackgroundRl, itemPostalDatetimeTv, itemPostalDurationTv, itemPostalFeaturedIv,
          itemPostalMoreLayout, itemPostalPlayerIv, itemPostalPortraitIv, itemPostalPraiseTv,
          itemPostalReaderTv, itemPostalStatusLl, itemPostalStatusTv, itemPostalTitleTv,
          itemPostalUsernameTv, ivIsVip);
    }
    // Turns the numeric id into its full resource name, such as
    // com.soldedex:id/item_postal_title_tv, so the message names the layout entry rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
