/*
 * Gives typed, non-null handles to the views of the common_empty_layout resource: an image, a
 * message text and an option text under a LinearLayout root. Both inflate overloads end in bind,
 * and bind can also be called on a view that was inflated elsewhere. bind looks up each child by
 * id in a fixed order and throws on the first one it cannot find, so a returned binding holds all
 * three views.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class CommonEmptyLayoutBinding implements ViewBinding {
  /**
   * The inflated top-level view; getRoot hands it out as the view to place on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonEmptyImage;

  @NonNull
  public final TextView commonEmptyMessage;

  @NonNull
  public final TextView commonEmptyOption;

  private CommonEmptyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commonEmptyImage, @NonNull TextView commonEmptyMessage,
      @NonNull TextView commonEmptyOption) {
    this.rootView = rootView;
    this.commonEmptyImage = commonEmptyImage;
    this.commonEmptyMessage = commonEmptyMessage;
    this.commonEmptyOption = commonEmptyOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params and the addView
    // below does the attaching; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.common_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmptyLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the missing view's id;
    // only reaching the end of the block returns a binding.
    missingId: {
      id = R.id.common_empty_image;
      ImageView commonEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (commonEmptyImage == null) {
        break missingId;
      }

      id = R.id.common_empty_message;
      TextView commonEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (commonEmptyMessage == null) {
        break missingId;
      }

      id = R.id.common_empty_option;
      TextView commonEmptyOption = ViewBindings.findChildViewById(rootView, id);
      if (commonEmptyOption == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new CommonEmptyLayoutBinding((LinearLayout) rootView, commonEmptyImage,
          commonEmptyMessage, commonEmptyOption);
    }
    // Turns the last tried id into its resource name for the message, e.g. the
    // common_empty_message id's full name when the message view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
