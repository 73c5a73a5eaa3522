/*
 * Maps activity_change_city to a ClearEditText, a ProgressBar and a nested
 * CommonTitleLayoutBinding for the title view, under a RelativeLayout root. Both inflate overloads
 * end in bind. bind requires all three views and otherwise throws NullPointerException with the
 * absent view's resource name.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.ClearEditText;

public final class ActivityChangeCityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ClearEditText, so a view of another class under et_city makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ClearEditText etCity;

  @NonNull
  public final ProgressBar pbWaiting;

  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private ActivityChangeCityBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText etCity, @NonNull ProgressBar pbWaiting,
      @NonNull CommonTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.etCity = etCity;
    this.pbWaiting = pbWaiting;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps inflate returning the layout root
    // instead of the parent.
    View root = inflater.inflate(R.layout.activity_change_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeCityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so the failure path below can name the view that was
    // absent.
    missingId: {
      id = R.id.et_city;
      ClearEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      ProgressBar pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Turns the title view into its own binding, so its children are reached through
      // titleLayout.
      CommonTitleLayoutBinding binding_titleLayout = CommonTitleLayoutBinding.bind(titleLayout);

      // Reached only when all three views exist. The cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityChangeCityBinding((RelativeLayout) rootView, etCity, pbWaiting,
          binding_titleLayout);
    }
    // id still holds the failed lookup's id, e.g. reported as "com.soldedex:id/et_city".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
