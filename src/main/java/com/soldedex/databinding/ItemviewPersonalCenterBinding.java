/*
 * Binds the personal-center row layout. inflate builds the itemview_personal_center layout and
 * passes its root to bind, which finds a separator view and two TextViews under the LinearLayout
 * root. The separator is typed as plain View, so a widget of any type carrying that id is
 * accepted. Lookups run in the order separator, name, value and stop at the first missing one,
 * which is then reported by resource name.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ItemviewPersonalCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvValue;

  /**
   * Private; bind is the only caller, and it calls only after all three lookups succeed.
   */
  private ItemviewPersonalCenterBinding(@NonNull LinearLayout rootView, @NonNull View separator,
      @NonNull TextView tvItemName, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.separator = separator;
    this.tvItemName = tvItemName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root; attaching by hand needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.itemview_personal_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewPersonalCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      // Unlike the separator, this view must be a TextView or a subclass; another type with this
      // id throws ClassCastException here.
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException if the root is not a LinearLayout.
      return new ItemviewPersonalCenterBinding((LinearLayout) rootView, separator, tvItemName,
          tvValue);
    }
    // Only the first missing id in lookup order is named, e.g. "Missing required view with ID:
    // com.soldedex:id/tv_item_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
