/*
 * Binds the hot category content item layout, an ImageView and a TextView under a LinearLayout
 * root. inflate builds the tree and passes it to bind, which must find both children before
 * building the binding; a missing child ends bind with a NullPointerException naming its resource.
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

public final class ItemHotCategoryContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryPic;

  @NonNull
  public final TextView tvCategoryName;

  private ItemHotCategoryContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCategoryPic, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.ivCategoryPic = ivCategoryPic;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotCategoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and receives no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotCategoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches, so it returns the item's root that bind casts; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_hot_category_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotCategoryContentBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up so a missing one can be named in the error.
    int id;
    // iv_category_pic is looked up before tv_category_name, so with both missing the message names
    // iv_category_pic.
    missingId: {
      id = R.id.iv_category_pic;
      ImageView ivCategoryPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryPic == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemHotCategoryContentBinding((LinearLayout) rootView, ivCategoryPic,
          tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
