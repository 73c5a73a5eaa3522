/*
 * Binds the views of the activity_navigate layout to typed final fields so callers can reach them
 * without doing their own lookups. Control enters through either inflate overload, which builds
 * the view tree from the layout and hands its root to bind. A caller can also go straight to bind
 * when a tree already exists. bind looks up the twenty-one required child ids in a fixed order,
 * stops at the first one it cannot find and throws; otherwise it passes every view to the private
 * constructor. The resulting object holds only references to those views and keeps no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.CustomViewPager;

public final class ActivityNavigateBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind casts the view it is given to
   * RelativeLayout, so a tree whose root is another class fails with ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLimited;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ImageView navigateCategoryIv;

  @NonNull
  public final LinearLayout navigateCategoryLl;

  @NonNull
  public final TextView navigateCategoryTv;

  @NonNull
  public final ImageView navigateHomeIv;

  @NonNull
  public final LinearLayout navigateHomeLl;

  @NonNull
  public final TextView navigateHomeTv;

  @NonNull
  public final ImageView navigatePostalIv;

  @NonNull
  public final LinearLayout navigatePostalLl;

  @NonNull
  public final TextView navigatePostalTv;

  @NonNull
  public final ImageView navigateProfileIv;

  @NonNull
  public final LinearLayout navigateProfileLl;

  @NonNull
  public final TextView navigateProfileTv;

  @NonNull
  public final LinearLayout navigateRootLayout;

  @NonNull
  public final TextView navigateStatusTv;

  @NonNull
  public final TextView navigateStatusTv2;

  @NonNull
  public final CustomViewPager navigateViewPagerVp;

  @NonNull
  public final ImageView navigateVshowIv;

  @NonNull
  public final LinearLayout navigateVshowLl;

  @NonNull
  public final TextView navigateVshowTv;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned a view.
   * Each field is therefore non-null for the object's whole life and is never reassigned.
   */
  private ActivityNavigateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLimited,
      @NonNull ImageView ivTip, @NonNull ImageView navigateCategoryIv,
      @NonNull LinearLayout navigateCategoryLl, @NonNull TextView navigateCategoryTv,
      @NonNull ImageView navigateHomeIv, @NonNull LinearLayout navigateHomeLl,
      @NonNull TextView navigateHomeTv, @NonNull ImageView navigatePostalIv,
      @NonNull LinearLayout navigatePostalLl, @NonNull TextView navigatePostalTv,
      @NonNull ImageView navigateProfileIv, @NonNull LinearLayout navigateProfileLl,
      @NonNull TextView navigateProfileTv, @NonNull LinearLayout navigateRootLayout,
      @NonNull TextView navigateStatusTv, @NonNull TextView navigateStatusTv2,
      @NonNull CustomViewPager navigateViewPagerVp, @NonNull ImageView navigateVshowIv,
      @NonNull LinearLayout navigateVshowLl, @NonNull TextView navigateVshowTv) {
    this.rootView = rootView;
    this.ivLimited = ivLimited;
    this.ivTip = ivTip;
    this.navigateCategoryIv = navigateCategoryIv;
    this.navigateCategoryLl = navigateCategoryLl;
    this.navigateCategoryTv = navigateCategoryTv;
    this.navigateHomeIv = navigateHomeIv;
    this.navigateHomeLl = navigateHomeLl;
    this.navigateHomeTv = navigateHomeTv;
    this.navigatePostalIv = navigatePostalIv;
    this.navigatePostalLl = navigatePostalLl;
    this.navigatePostalTv = navigatePostalTv;
    this.navigateProfileIv = navigateProfileIv;
    this.navigateProfileLl = navigateProfileLl;
    this.navigateProfileTv = navigateProfileTv;
    this.navigateRootLayout = navigateRootLayout;
    this.navigateStatusTv = navigateStatusTv;
    this.navigateStatusTv2 = navigateStatusTv2;
    this.navigateViewPagerVp = navigateViewPagerVp;
    this.navigateVshowIv = navigateVshowIv;
    this.navigateVshowLl = navigateVshowLl;
    this.navigateVshowTv = navigateVshowTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment. The root is inflated without parent layout params,
   * so layout_* attributes on the root element are not resolved against any container.
   */
  @NonNull
  public static ActivityNavigateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls addView on it.
   */
  @NonNull
  public static ActivityNavigateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the layout's
    // own root rather than parent. parent still supplies the layout params the root receives.
    View root = inflater.inflate(R.layout.activity_navigate, parent, false);
    // Attaching here by hand keeps root as the view handed to bind, which bind then casts to
    // RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigateBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a failed lookup it still names the missing
    // view when the code below the block reads it.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the constructor call and
    // reaching the throw. Lookups run in field order and stop at the first miss, so if
    // navigate_home_ll and navigate_status_tv are both absent, only navigate_home_ll is reported.
    missingId: {
      id = R.id.iv_limited;
      // ViewBindings.findChildViewById returns null when no view under rootView carries the id,
      // and null is the only failure each check tests for.
      ImageView ivLimited = ViewBindings.findChildViewById(rootView, id);
      if (ivLimited == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.navigate_category_iv;
      ImageView navigateCategoryIv = ViewBindings.findChildViewById(rootView, id);
      if (navigateCategoryIv == null) {
        break missingId;
      }

      id = R.id.navigate_category_ll;
      LinearLayout navigateCategoryLl = ViewBindings.findChildViewById(rootView, id);
      if (navigateCategoryLl == null) {
        break missingId;
      }

      id = R.id.navigate_category_tv;
      TextView navigateCategoryTv = ViewBindings.findChildViewById(rootView, id);
      if (navigateCategoryTv == null) {
        break missingId;
      }

      id = R.id.navigate_home_iv;
      ImageView navigateHomeIv = ViewBindings.findChildViewById(rootView, id);
      if (navigateHomeIv == null) {
        break missingId;
      }

      id = R.id.navigate_home_ll;
      LinearLayout navigateHomeLl = ViewBindings.findChildViewById(rootView, id);
      if (navigateHomeLl == null) {
        break missingId;
      }

      id = R.id.navigate_home_tv;
      TextView navigateHomeTv = ViewBindings.findChildViewById(rootView, id);
      if (navigateHomeTv == null) {
        break missingId;
      }

      id = R.id.navigate_postal_iv;
      ImageView navigatePostalIv = ViewBindings.findChildViewById(rootView, id);
      if (navigatePostalIv == null) {
        break missingId;
      }

      id = R.id.navigate_postal_ll;
      LinearLayout navigatePostalLl = ViewBindings.findChildViewById(rootView, id);
      if (navigatePostalLl == null) {
        break missingId;
      }

      id = R.id.navigate_postal_tv;
      TextView navigatePostalTv = ViewBindings.findChildViewById(rootView, id);
      if (navigatePostalTv == null) {
        break missingId;
      }

      id = R.id.navigate_profile_iv;
      ImageView navigateProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (navigateProfileIv == null) {
        break missingId;
      }

      id = R.id.navigate_profile_ll;
      LinearLayout navigateProfileLl = ViewBindings.findChildViewById(rootView, id);
      if (navigateProfileLl == null) {
        break missingId;
      }

      id = R.id.navigate_profile_tv;
      TextView navigateProfileTv = ViewBindings.findChildViewById(rootView, id);
      if (navigateProfileTv == null) {
        break missingId;
      }

      id = R.id.navigate_root_layout;
      LinearLayout navigateRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigateRootLayout == null) {
        break missingId;
      }

      id = R.id.navigate_status_tv;
      TextView navigateStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (navigateStatusTv == null) {
        break missingId;
      }

      id = R.id.navigate_status_tv2;
      TextView navigateStatusTv2 = ViewBindings.findChildViewById(rootView, id);
      if (navigateStatusTv2 == null) {
        break missingId;
      }

      // The generic lookup takes its type from the assignment, so a view under this id that is not
      // a CustomViewPager fails with ClassCastException instead of the missing-view error.
      id = R.id.navigate_viewPager_vp;
      CustomViewPager navigateViewPagerVp = ViewBindings.findChildViewById(rootView, id);
      if (navigateViewPagerVp == null) {
        break missingId;
      }

      id = R.id.navigate_vshow_iv;
      ImageView navigateVshowIv = ViewBindings.findChildViewById(rootView, id);
      if (navigateVshowIv == null) {
        break missingId;
      }

      id = R.id.navigate_vshow_ll;
      LinearLayout navigateVshowLl = ViewBindings.findChildViewById(rootView, id);
      if (navigateVshowLl == null) {
        break missingId;
      }

      id = R.id.navigate_vshow_tv;
      TextView navigateVshowTv = ViewBindings.findChildViewById(rootView, id);
      if (navigateVshowTv == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded, so every constructor argument is
      // non-null.
      return new ActivityNavigateBinding((RelativeLayout) rootView, ivLimited, ivTip,
          navigateCategoryIv, navigateCategoryLl, navigateCategoryTv, navigateHomeIv,
          navigateHomeLl, navigateHomeTv, navigatePostalIv, navigatePostalLl, navigatePostalTv,
          navigateProfileIv, navigateProfileLl, navigateProfileTv, navigateRootLayout,
          navigateStatusTv, navigateStatusTv2, navigateViewPagerVp, navigateVshowIv,
          navigateVshowLl, navigateVshowTv);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so the message names the view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as an unchecked NullPointerException, so callers get no
    // compile-time prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
