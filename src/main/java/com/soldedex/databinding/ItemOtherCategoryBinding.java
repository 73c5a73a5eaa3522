/*
 * Binds the item_other_category layout, which holds two LinearLayouts, a RecyclerView and a name
 * text view under a LinearLayout root. The inflate overloads create the root and delegate to bind.
 * bind looks the four children up in order and wraps them in an immutable binding, or throws a
 * NullPointerException with the first missing ID's resource name. Callers reuse the returned
 * fields instead of calling findViewById themselves.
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

/**
 * A view binding class for the related layout R.layout.item_other_category.
 */
public final class ItemOtherCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llOtherCategory;

  /**
   * The binding only holds this RecyclerView; its adapter and layout manager are left for the
   * caller to set.
   */
  @NonNull
  public final RecyclerView rvOtherCategory;

  @NonNull
  public final TextView tvOtherCategoryName;

  private ItemOtherCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llOtherCategory, @NonNull RecyclerView rvOtherCategory,
      @NonNull TextView tvOtherCategoryName) {
    this.rootView = rootView;
    this.llMore = llMore;
    this.llOtherCategory = llOtherCategory;
    this.rvOtherCategory = rvOtherCategory;
    this.tvOtherCategoryName = tvOtherCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_other_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // Order matters only for the error: ll_more is checked first, so a root missing both ll_more
    // and tv_other_category_name reports ll_more.
    missingId: {
      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_other_category;
      LinearLayout llOtherCategory = ViewBindings.findChildViewById(rootView, id);
      if (llOtherCategory == null) {
        break missingId;
      }

      id = R.id.rv_other_category;
      RecyclerView rvOtherCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherCategory == null) {
        break missingId;
      }

      id = R.id.tv_other_category_name;
      TextView tvOtherCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherCategoryName == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is the last step, after every child lookup has
      // succeeded.
      return new ItemOtherCategoryBinding((LinearLayout) rootView, llMore, llOtherCategory,
          rvOtherCategory, tvOtherCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
