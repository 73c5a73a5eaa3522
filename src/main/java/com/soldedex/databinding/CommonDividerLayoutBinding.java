/*
 * Wraps common_divider_layout, whose root view is the only view bound. inflate feeds bind, which
 * does no id lookup and stores the root twice, as rootView and as commonSplitView.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soldedex.R;

public final class CommonDividerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The same object as rootView, so it is never null once bind has returned.
   */
  @NonNull
  public final View commonSplitView;

  private CommonDividerLayoutBinding(@NonNull View rootView, @NonNull View commonSplitView) {
    this.rootView = rootView;
    this.commonSplitView = commonSplitView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDividerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDividerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDividerLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard; a null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View is accepted, and the cast to View has no effect, so no type check can fail here.
    View commonSplitView = (View) rootView;

    return new CommonDividerLayoutBinding((View) rootView, commonSplitView);
  }
}
