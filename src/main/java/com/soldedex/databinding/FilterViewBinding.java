/*
 * Binds the filter_view layout, a LinearLayout root, to fourteen required children: a
 * BorderTitleView, four ScrollViews, four TextViews, four LinearLayouts and one plain View.
 * inflate builds the tree and forwards it to bind, which looks the children up in field order. It
 * creates the binding only when every lookup succeeds. The first missing id stops binding with a
 * NullPointerException that names it, so callers never get a partly filled binding.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class FilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvDone;

  @NonNull
  public final ScrollView sv1;

  @NonNull
  public final ScrollView sv2;

  @NonNull
  public final ScrollView sv3;

  @NonNull
  public final ScrollView svHotCategory;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvFulfillment;

  @NonNull
  public final TextView tvHotCategory;

  @NonNull
  public final TextView tvSort;

  /**
   * vg_1 to vg_3 are typed LinearLayout here, while FeedbackActivityBinding binds the same id
   * names as FrameLayout. Each binding follows its own layout, and a view of another class at that
   * id makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout vg1;

  @NonNull
  public final LinearLayout vg2;

  @NonNull
  public final LinearLayout vg3;

  @NonNull
  public final LinearLayout vgHotCategory;

  /**
   * Typed as plain View, so bind accepts any view class at view_hot_category and checks only that
   * it is present.
   */
  @NonNull
  public final View viewHotCategory;

  private FilterViewBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView btvDone,
      @NonNull ScrollView sv1, @NonNull ScrollView sv2, @NonNull ScrollView sv3,
      @NonNull ScrollView svHotCategory, @NonNull TextView tvCategory,
      @NonNull TextView tvFulfillment, @NonNull TextView tvHotCategory, @NonNull TextView tvSort,
      @NonNull LinearLayout vg1, @NonNull LinearLayout vg2, @NonNull LinearLayout vg3,
      @NonNull LinearLayout vgHotCategory, @NonNull View viewHotCategory) {
    this.rootView = rootView;
    this.btvDone = btvDone;
    this.sv1 = sv1;
    this.sv2 = sv2;
    this.sv3 = sv3;
    this.svHotCategory = svHotCategory;
    this.tvCategory = tvCategory;
    this.tvFulfillment = tvFulfillment;
    this.tvHotCategory = tvHotCategory;
    this.tvSort = tvSort;
    this.vg1 = vg1;
    this.vg2 = vg2;
    this.vg3 = vg3;
    this.vgHotCategory = vgHotCategory;
    this.viewHotCategory = viewHotCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root rather than parent. The
    // optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btv_done;
      BorderTitleView btvDone = ViewBindings.findChildViewById(rootView, id);
      if (btvDone == null) {
        break missingId;
      }

      id = R.id.sv_1;
      ScrollView sv1 = ViewBindings.findChildViewById(rootView, id);
      if (sv1 == null) {
        break missingId;
      }

      id = R.id.sv_2;
      ScrollView sv2 = ViewBindings.findChildViewById(rootView, id);
      if (sv2 == null) {
        break missingId;
      }

      id = R.id.sv_3;
      ScrollView sv3 = ViewBindings.findChildViewById(rootView, id);
      if (sv3 == null) {
        break missingId;
      }

      // The hot-category views are checked in a split order: svHotCategory after the numbered
      // ScrollViews, tvHotCategory among the TextViews, and vgHotCategory and viewHotCategory
      // last. This order decides which id the error names when several are missing.
      id = R.id.sv_hot_category;
      ScrollView svHotCategory = ViewBindings.findChildViewById(rootView, id);
      if (svHotCategory == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_fulfillment;
      TextView tvFulfillment = ViewBindings.findChildViewById(rootView, id);
      if (tvFulfillment == null) {
        break missingId;
      }

      id = R.id.tv_hot_category;
      TextView tvHotCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCategory == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.vg_1;
      LinearLayout vg1 = ViewBindings.findChildViewById(rootView, id);
      if (vg1 == null) {
        break missingId;
      }

      id = R.id.vg_2;
      LinearLayout vg2 = ViewBindings.findChildViewById(rootView, id);
      if (vg2 == null) {
        break missingId;
      }

      id = R.id.vg_3;
      LinearLayout vg3 = ViewBindings.findChildViewById(rootView, id);
      if (vg3 == null) {
        break missingId;
      }

      id = R.id.vg_hot_category;
      LinearLayout vgHotCategory = ViewBindings.findChildViewById(rootView, id);
      if (vgHotCategory == null) {
        break missingId;
      }

      id = R.id.view_hot_category;
      View viewHotCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewHotCategory == null) {
        break missingId;
      }

      // Only reached after all fourteen lookups returned views. The cast requires the filter_view
      // root to be a LinearLayout.
      return new FilterViewBinding((LinearLayout) rootView, btvDone, sv1, sv2, sv3, svHotCategory,
          tvCategory, tvFulfillment, tvHotCategory, tvSort, vg1, vg2, vg3, vgHotCategory,
          viewHotCategory);
    }
    // Example: if sv_2 and view_hot_category are both missing, the block exits at sv_2, the third
    // check, and the message names it in package:id/sv_2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
