/*
 * Binds the traction_activity layout: an indicator container, two text views and a ViewPager, all
 * under a LinearLayout root. Callers either inflate the layout, which ends in bind, or call bind
 * on a view they already hold. bind checks the four ids in a fixed order and stops at the first
 * missing one, so construction happens only once every reference is non-null.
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
import androidx.viewpager.widget.ViewPager;

import com.soldedex.R;

public final class TractionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tractionIndicatorLayout;

  @NonNull
  public final TextView tractionOptionTv;

  @NonNull
  public final TextView tractionSkippingTv;

  @NonNull
  public final ViewPager tractionViewpagerVp;

  private TractionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tractionIndicatorLayout, @NonNull TextView tractionOptionTv,
      @NonNull TextView tractionSkippingTv, @NonNull ViewPager tractionViewpagerVp) {
    this.rootView = rootView;
    this.tractionIndicatorLayout = tractionIndicatorLayout;
    this.tractionOptionTv = tractionOptionTv;
    this.tractionSkippingTv = tractionSkippingTv;
    this.tractionViewpagerVp = tractionViewpagerVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TractionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TractionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself, while a non-null
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.traction_activity, parent, false);
    // Needs a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TractionActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps past the return to the code after this block, carrying in id the first id
    // whose view was not found, e.g. traction_option_tv if the indicator layout was found but that
    // text view was not.
    missingId: {
      id = R.id.traction_indicator_layout;
      LinearLayout tractionIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (tractionIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.traction_option_tv;
      TextView tractionOptionTv = ViewBindings.findChildViewById(rootView, id);
      if (tractionOptionTv == null) {
        break missingId;
      }

      id = R.id.traction_skipping_tv;
      TextView tractionSkippingTv = ViewBindings.findChildViewById(rootView, id);
      if (tractionSkippingTv == null) {
        break missingId;
      }

      id = R.id.traction_viewpager_vp;
      ViewPager tractionViewpagerVp = ViewBindings.findChildViewById(rootView, id);
      if (tractionViewpagerVp == null) {
        break missingId;
      }

      return new TractionActivityBinding((LinearLayout) rootView, tractionIndicatorLayout,
          tractionOptionTv, tractionSkippingTv, tractionViewpagerVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
