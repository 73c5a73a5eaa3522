/*
 * Binds the common_network_layout resource: a LinearLayout root holding an image, a message text
 * and an option text. It has the same shape as CommonEmptyLayoutBinding but works against its own
 * layout and ids. Both inflate overloads end in bind, which resolves each child by id and throws
 * naming the first one missing, so a returned binding never carries a null view.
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

public final class CommonNetworkLayoutBinding implements ViewBinding {
  /**
   * The inflated top-level view returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonNetworkImage;

  @NonNull
  public final TextView commonNetworkMessage;

  @NonNull
  public final TextView commonNetworkOption;

  private CommonNetworkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commonNetworkImage, @NonNull TextView commonNetworkMessage,
      @NonNull TextView commonNetworkOption) {
    this.rootView = rootView;
    this.commonNetworkImage = commonNetworkImage;
    this.commonNetworkMessage = commonNetworkMessage;
    this.commonNetworkOption = commonNetworkOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; the addView below attaches only on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_network_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNetworkLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Image, message and option are looked up in that order; the first null breaks out with id
    // still naming that view.
    missingId: {
      id = R.id.common_network_image;
      ImageView commonNetworkImage = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkImage == null) {
        break missingId;
      }

      id = R.id.common_network_message;
      TextView commonNetworkMessage = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkMessage == null) {
        break missingId;
      }

      id = R.id.common_network_option;
      TextView commonNetworkOption = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkOption == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, else a ClassCastException is thrown.
      return new CommonNetworkLayoutBinding((LinearLayout) rootView, commonNetworkImage,
          commonNetworkMessage, commonNetworkOption);
    }
    // Reports the resource name of the id that failed, e.g. the common_network_option id's name
    // when only the option text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
