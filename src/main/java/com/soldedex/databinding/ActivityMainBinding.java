/*
 * Maps activity_main, whose root is a DrawerLayout, to typed fields for an ImageView, a
 * FrameLayout, a BottomNavigationView and a NavigationView. inflate builds the layout and calls
 * bind. bind checks each child id in order and throws NullPointerException naming the first absent
 * one. The root is exposed twice, as getRoot() and as drawerLayoutMain, because it is taken
 * directly rather than looked up by id.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.soldedex.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView: bind sets it by casting the root instead of searching for a child.
   */
  @NonNull
  public final DrawerLayout drawerLayoutMain;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final BottomNavigationView mainNavigation;

  @NonNull
  public final NavigationView navView;

  /**
   * Private, so it is reached only from bind after every child lookup succeeds.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayoutMain, @NonNull ImageView ivTip,
      @NonNull FrameLayout mainFrameLayout, @NonNull BottomNavigationView mainNavigation,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.drawerLayoutMain = drawerLayoutMain;
    this.ivTip = ivTip;
    this.mainFrameLayout = mainFrameLayout;
    this.mainNavigation = mainNavigation;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView explicitly keeps the returned view the
    // DrawerLayout root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException rather than the missing-view error.
      DrawerLayout drawerLayoutMain = (DrawerLayout) rootView;

      // Child ids are checked in the order iv_tip, main_frame_layout, main_navigation, nav_view,
      // and id keeps the one that failed.
      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.main_frame_layout;
      FrameLayout mainFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFrameLayout == null) {
        break missingId;
      }

      id = R.id.main_navigation;
      BottomNavigationView mainNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainNavigation == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // All four child lookups have succeeded. rootView and drawerLayoutMain are passed in as the
      // same view.
      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayoutMain, ivTip,
          mainFrameLayout, mainNavigation, navView);
    }
    // This is reached only by a break, so id has always been assigned by now, e.g.
    // "com.soldedex:id/nav_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
