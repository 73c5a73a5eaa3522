/*
 * Wraps the foot_hot_category_content layout with no child fields, only its root View. inflate
 * builds the layout and hands it to bind, which just checks the root for null.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soldedex.R;

public final class FootHotCategoryContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FootHotCategoryContentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FootHotCategoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootHotCategoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foot_hot_category_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootHotCategoryContentBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView. No children are looked
    // up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is applied, so a root of any View class is accepted.
    return new FootHotCategoryContentBinding(rootView);
  }
}
