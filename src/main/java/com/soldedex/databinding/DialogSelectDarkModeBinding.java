/*
 * Holds typed references into the dialog_select_dark_mode layout: a LinearLayout root, a
 * RadioGroup and three RadioButtons. Inflation through either overload feeds bind, which looks up
 * the three buttons first and the group last. A missing group is therefore reported only when all
 * three buttons exist.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class DialogSelectDarkModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbDarkMode;

  @NonNull
  public final RadioButton rbLightMode;

  @NonNull
  public final RadioButton rbSystemMode;

  @NonNull
  public final RadioGroup rgSelectMode;

  private DialogSelectDarkModeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbDarkMode, @NonNull RadioButton rbLightMode,
      @NonNull RadioButton rbSystemMode, @NonNull RadioGroup rgSelectMode) {
    this.rootView = rootView;
    this.rbDarkMode = rbDarkMode;
    this.rbLightMode = rbLightMode;
    this.rbSystemMode = rbSystemMode;
    this.rgSelectMode = rgSelectMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_dark_mode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDarkModeBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.rb_dark_mode;
      RadioButton rbDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (rbDarkMode == null) {
        break missingId;
      }

      id = R.id.rb_light_mode;
      RadioButton rbLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rbLightMode == null) {
        break missingId;
      }

      id = R.id.rb_system_mode;
      RadioButton rbSystemMode = ViewBindings.findChildViewById(rootView, id);
      if (rbSystemMode == null) {
        break missingId;
      }

      id = R.id.rg_select_mode;
      // The generic lookup casts this view to RadioGroup; if the id holds a view of another class,
      // ClassCastException is thrown.
      RadioGroup rgSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (rgSelectMode == null) {
        break missingId;
      }

      // Builds the binding only after all four lookups returned views; the root must be a
      // LinearLayout for this cast.
      return new DialogSelectDarkModeBinding((LinearLayout) rootView, rbDarkMode, rbLightMode,
          rbSystemMode, rgSelectMode);
    }
    // For example, with rb_light_mode absent, rb_dark_mode passes, id is left at rb_light_mode,
    // and its resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
