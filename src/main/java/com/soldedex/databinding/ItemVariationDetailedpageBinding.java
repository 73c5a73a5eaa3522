/*
 * Wraps a layout whose root is a single TextView with no child views to look up. inflate builds
 * the item_variation_detailedpage layout, and bind only checks the root for null and casts it to
 * TextView.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soldedex.R;

public final class ItemVariationDetailedpageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemVariationDetailedpageBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVariationDetailedpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVariationDetailedpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the TextView root is returned and cast in bind; attaching with a
    // null parent would throw in addView.
    View root = inflater.inflate(R.layout.item_variation_detailedpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVariationDetailedpageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new ItemVariationDetailedpageBinding((TextView) rootView);
  }
}
