/*
 * Binds the item_postal_profile_recycler_list layout, holding fourteen children under a
 * LinearLayout root: four image views, three relative layouts, five plain text views and two
 * DrawableTextView instances. The inflate overloads build the root without letting the inflater
 * attach it, optionally add it to the parent, and hand it to bind. bind resolves the fourteen IDs
 * one after another in alphabetical order of their resource names and returns a binding only when
 * all are present. The first absent one aborts the chain with a NullPointerException naming it.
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

/**
 * A view binding class for the related layout R.layout.item_postal_profile_recycler_list.
 */
public final class ItemPostalProfileRecyclerListBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a LinearLayout; it is the same object bind received
   * as rootView.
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

  /**
   * Typed as DrawableTextView from com.soldedex.common; bind gets it through the generic
   * findChildViewById, so a view of another type at that ID fails with a ClassCastException at the
   * assignment.
   */
  @NonNull
  public final DrawableTextView itemPostalPraiseTv;

  @NonNull
  public final DrawableTextView itemPostalReaderTv;

  /**
   * Typed and cast as RelativeLayout in bind, the same view type as itemPostalBackgroundRl and
   * itemPostalMoreLayout.
   */
  @NonNull
  public final RelativeLayout itemPostalStatusLl;

  @NonNull
  public final TextView itemPostalStatusTv;

  @NonNull
  public final TextView itemPostalTitleTv;

  @NonNull
  public final TextView itemPostalUsernameTv;

  /**
   * Takes the fourteen children in the same order bind finds them; several parameters share a
   * type, so swapping two of the same type would compile but bind the wrong views.
   */
  private ItemPostalProfileRecyclerListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemPostalBackgroundIv,
      @NonNull RelativeLayout itemPostalBackgroundRl, @NonNull TextView itemPostalDatetimeTv,
      @NonNull TextView itemPostalDurationTv, @NonNull ImageView itemPostalFeaturedIv,
      @NonNull RelativeLayout itemPostalMoreLayout, @NonNull ImageView itemPostalPlayerIv,
      @NonNull ImageView itemPostalPortraitIv, @NonNull DrawableTextView itemPostalPraiseTv,
      @NonNull DrawableTextView itemPostalReaderTv, @NonNull RelativeLayout itemPostalStatusLl,
      @NonNull TextView itemPostalStatusTv, @NonNull TextView itemPostalTitleTv,
      @NonNull TextView itemPostalUsernameTv) {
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostalProfileRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied, since the inflater has no
    // parent to create them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostalProfileRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the XML layout parameters apply without
    // attaching; attachment, if any, happens on the next lines.
    View root = inflater.inflate(R.layout.item_postal_profile_recycler_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostalProfileRecyclerListBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // Each step stores the ID before looking it up, so when a break fires, id names exactly the
    // child that was not found.
    missingId: {
      id = R.id.item_postal_background_iv;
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

      // For example, a root with the first eight children but no item_postal_praise_tv breaks
      // here, and the remaining five IDs are never looked up.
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

      // Built only after all fourteen lookups succeed; the cast to LinearLayout throws a
      // ClassCastException if the layout's root is of another type.
      return new ItemPostalProfileRecyclerListBinding((LinearLayout) rootView,
          itemPostalBackgroundIv, itemPostalBackgroundRl, itemPostalDatetimeTv,
          itemPostalDurationTv, itemPostalFeaturedIv, itemPostalMoreLayout, itemPostalPlayerIv,
          itemPostalPortraitIv, itemPostalPraiseTv, itemPostalReaderTv, itemPostalStatusLl,
          itemPostalStatusTv, itemPostalTitleTv, itemPostalUsernameTv);
    }
    // getResourceName yields a package:id/entry string, such as one ending in
    // id/item_postal_praise_tv, which the message appends to its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
