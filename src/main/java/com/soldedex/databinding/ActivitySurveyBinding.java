/*
 * Binds the activity_survey layout to six typed, required views under a RelativeLayout root. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up container,
 * header_back, recyclerView, survey_cancel, survey_submit and view_top_bg in that order. The first
 * absent id stops the lookups and is reported by name in a NullPointerException. When all six are
 * found, the private constructor stores them and the object only hands them out.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ActivitySurveyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView headerBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView surveyCancel;

  @NonNull
  public final TextView surveySubmit;

  /**
   * Typed as a plain View, so bind accepts any view class under view_top_bg without a
   * ClassCastException.
   */
  @NonNull
  public final View viewTopBg;

  private ActivitySurveyBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView headerBack, @NonNull RecyclerView recyclerView,
      @NonNull TextView surveyCancel, @NonNull TextView surveySubmit, @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.container = container;
    this.headerBack = headerBack;
    this.recyclerView = recyclerView;
    this.surveyCancel = surveyCancel;
    this.surveySubmit = surveySubmit;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. After a break it still names the failed one; for example, it
    // holds view_top_bg when only that view is missing.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header_back;
      ImageView headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.survey_cancel;
      TextView surveyCancel = ViewBindings.findChildViewById(rootView, id);
      if (surveyCancel == null) {
        break missingId;
      }

      id = R.id.survey_submit;
      TextView surveySubmit = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmit == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // Reached only after the sixth lookup succeeds. The RelativeLayout cast fails with
      // ClassCastException if the layout root is of another type.
      return new ActivitySurveyBinding((RelativeLayout) rootView, container, headerBack,
          recyclerView, surveyCancel, surveySubmit, viewTopBg);
    }
    // The resource name, not the raw int, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
