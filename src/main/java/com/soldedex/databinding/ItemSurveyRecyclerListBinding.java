/*
 * Wraps the survey list item layout, whose root is itself a TextView, so rootView and
 * itemSurveyText hold the same object. inflate builds the item_survey_recycler_list layout and
 * passes its root to bind, which only checks for null and casts, doing no child lookup.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soldedex.R;

public final class ItemSurveyRecyclerListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemSurveyText;

  private ItemSurveyRecyclerListBinding(@NonNull TextView rootView,
      @NonNull TextView itemSurveyText) {
    this.rootView = rootView;
    this.itemSurveyText = itemSurveyText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the TextView root itself. A true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_survey_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyRecyclerListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root of any other type throws ClassCastException here.
    TextView itemSurveyText = (TextView) rootView;

    return new ItemSurveyRecyclerListBinding((TextView) rootView, itemSurveyText);
  }
}
