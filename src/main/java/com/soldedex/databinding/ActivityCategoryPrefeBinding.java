/*
 * Maps activity_category_prefe to a TagFlowLayout, a ProgressBar and a nested
 * CommonTitleLayoutBinding for the title view, under a RelativeLayout root. inflate builds the
 * layout and passes its root to bind. bind checks the three ids in order and throws
 * NullPointerException naming the first one it does not find.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ActivityCategoryPrefeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TagFlowLayout flCategories;

  @NonNull
  public final ProgressBar pbWaiting;

  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  /**
   * Private, so the only path to an instance runs through the presence checks in bind.
   */
  private ActivityCategoryPrefeBinding(@NonNull RelativeLayout rootView,
      @NonNull TagFlowLayout flCategories, @NonNull ProgressBar pbWaiting,
      @NonNull CommonTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.flCategories = flCategories;
    this.pbWaiting = pbWaiting;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryPrefeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryPrefeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent supplies layout params only. Adding happens below, so the returned
    // root is the layout's own view.
    View root = inflater.inflate(R.layout.activity_category_prefe, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryPrefeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order fl_categories, pb_waiting, title_layout, and a break leaves id
    // holding the one that failed.
    missingId: {
      id = R.id.fl_categories;
      TagFlowLayout flCategories = ViewBindings.findChildViewById(rootView, id);
      if (flCategories == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      ProgressBar pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      CommonTitleLayoutBinding binding_titleLayout = CommonTitleLayoutBinding.bind(titleLayout);

      // All three lookups have succeeded here. The RelativeLayout cast throws ClassCastException
      // for any other root type.
      return new ActivityCategoryPrefeBinding((RelativeLayout) rootView, flCategories, pbWaiting,
          binding_titleLayout);
    }
    // getResourceName turns the int id back into a name such as "com.soldedex:id/pb_waiting" for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
