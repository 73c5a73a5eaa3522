/*
 * Wraps the common_listing_container layout, whose root is itself a RecyclerView, so there are no
 * child lookups that could fail. The inflate overloads end in bind, and bind only checks and casts
 * the view it is given.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soldedex.R;

public final class CommonListingContainerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, exposed under its own name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private CommonListingContainerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view only when asked; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.common_listing_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListingContainerBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass both casts and produce a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new CommonListingContainerBinding((RecyclerView) rootView, recyclerView);
  }
}
