/*
 * Binds the dialog_select_gender layout: a LinearLayout root holding a RadioGroup, three
 * RadioButtons and a TextView. Both inflate overloads hand the new tree to bind, which resolves
 * the five children in alphabetical order of their ids. It returns a binding only after all five
 * are found. A failed lookup ends the search at once and throws with the resource name of that id.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class DialogSelectGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbNoChoice;

  @NonNull
  public final RadioGroup rgSelectGender;

  @NonNull
  public final TextView tvConfirm;

  private DialogSelectGenderBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbFemale,
      @NonNull RadioButton rbMale, @NonNull RadioButton rbNoChoice,
      @NonNull RadioGroup rgSelectGender, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rbNoChoice = rbNoChoice;
    this.rgSelectGender = rgSelectGender;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; any attachment happens afterwards through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGenderBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.rb_female;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rb_no_choice;
      RadioButton rbNoChoice = ViewBindings.findChildViewById(rootView, id);
      if (rbNoChoice == null) {
        break missingId;
      }

      // rg_select_gender sorts after the three rb_ ids, so it is checked only once all three
      // buttons are found.
      id = R.id.rg_select_gender;
      RadioGroup rgSelectGender = ViewBindings.findChildViewById(rootView, id);
      if (rgSelectGender == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Every reference is non-null here; a root other than a LinearLayout fails this cast.
      return new DialogSelectGenderBinding((LinearLayout) rootView, rbFemale, rbMale, rbNoChoice,
          rgSelectGender, tvConfirm);
    }
    // For example, if only tv_confirm is missing, the first four lookups pass, id holds
    // tv_confirm, and its resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
