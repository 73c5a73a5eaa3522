/*
 * Binds the hot category item layout, a RecyclerView and a TextView under a LinearLayout root.
 * inflate builds the tree and forwards it to bind, which finds both children before constructing
 * the binding and otherwise throws a NullPointerException naming the missing resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ItemHotCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHotCategory;

  @NonNull
  public final TextView tvCategoryName;

  private ItemHotCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHotCategory, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.rvHotCategory = rvHotCategory;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this item's root; attaching to parent happens
    // below and needs parent non-null.
    View root = inflater.inflate(R.layout.item_hot_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotCategoryBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up so a missing one can be named in the error.
    int id;
    // rv_hot_category is checked first, so when both views are absent only it is named in the
    // error.
    missingId: {
      id = R.id.rv_hot_category;
      RecyclerView rvHotCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvHotCategory == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemHotCategoryBinding((LinearLayout) rootView, rvHotCategory, tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
