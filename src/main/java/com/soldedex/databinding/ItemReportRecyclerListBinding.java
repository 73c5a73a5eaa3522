/*
 * Binds the item_report_recycler_list layout: a LinearLayout root holding a single required
 * RoundedImageView. inflate inflates the layout detached, optionally adds it to the parent, then
 * calls bind. bind finds the image view below the root and wraps both, or throws naming the
 * missing id.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soldedex.R;

public final class ItemReportRecyclerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The sole child reference; RoundedImageView comes from an external image library.
   */
  @NonNull
  public final RoundedImageView itemImageImage;

  private ItemReportRecyclerListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView itemImageImage) {
    this.rootView = rootView;
    this.itemImageImage = itemImageImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_report_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportRecyclerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view when it is missing.
    int id;
    // With only one lookup, a break here always means item_image_image was not found below
    // rootView.
    missingId: {
      id = R.id.item_image_image;
      RoundedImageView itemImageImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImageImage == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new ItemReportRecyclerListBinding((LinearLayout) rootView, itemImageImage);
    }
    // Builds a message such as com.soldedex:id/item_image_image before throwing
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
