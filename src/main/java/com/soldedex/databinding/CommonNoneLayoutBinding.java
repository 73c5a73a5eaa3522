/*
 * Binds the common_none_layout resource, a LinearLayout root holding a message text and an option
 * text. Both inflate overloads inflate the resource and forward to bind, which finds the message
 * and then the option by id and throws naming the first one missing.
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

public final class CommonNoneLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonNoneMessage;

  @NonNull
  public final TextView commonNoneOption;

  private CommonNoneLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonNoneMessage, @NonNull TextView commonNoneOption) {
    this.rootView = rootView;
    this.commonNoneMessage = commonNoneMessage;
    this.commonNoneOption = commonNoneOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching goes through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.common_none_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNoneLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // If both texts were missing, only the message id would be reported, since it is checked
    // first.
    missingId: {
      id = R.id.common_none_message;
      TextView commonNoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (commonNoneMessage == null) {
        break missingId;
      }

      id = R.id.common_none_option;
      TextView commonNoneOption = ViewBindings.findChildViewById(rootView, id);
      if (commonNoneOption == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new CommonNoneLayoutBinding((LinearLayout) rootView, commonNoneMessage, commonNoneOption);
    }
    // Looks up the name of the id still held from the failed lookup, e.g. the common_none_option
    // id's name when only the option is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
