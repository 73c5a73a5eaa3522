/*
 * Binds the single-image iv_mysterious_box layout. inflate builds it, optionally attaches it, and
 * passes the root to bind. bind finds the one required ImageView beneath the LinearLayout root and
 * wraps both, or throws a NullPointerException naming the id if the image is absent.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class IvMysteriousBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id shares its name with the layout file, but it is a child found under the root, not the
   * root itself.
   */
  @NonNull
  public final ImageView ivMysteriousBox;

  private IvMysteriousBoxBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMysteriousBox) {
    this.rootView = rootView;
    this.ivMysteriousBox = ivMysteriousBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IvMysteriousBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IvMysteriousBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned for bind; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.iv_mysterious_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IvMysteriousBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_mysterious_box;
      ImageView ivMysteriousBox = ViewBindings.findChildViewById(rootView, id);
      if (ivMysteriousBox == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new IvMysteriousBoxBinding((LinearLayout) rootView, ivMysteriousBox);
    }
    // Produces e.g. "Missing required view with ID: com.soldedex:id/iv_mysterious_box".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
