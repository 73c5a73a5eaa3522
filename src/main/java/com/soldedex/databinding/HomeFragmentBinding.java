/*
 * Wraps the home_fragment layout in 22 typed child fields: a NoAnimationViewPager, a TabLayout,
 * image views, nested LinearLayouts and many TextViews, all under a LinearLayout root. The inflate
 * overloads inflate the layout and send the root to bind. bind searches for each child ID in a
 * fixed order and builds the binding only after all 22 are found. Callers read the public fields
 * directly. The binding holds no other state and each field is final, so a new bind call is needed
 * whenever the layout is inflated again.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.soldedex.R;
import com.soldedex.common.NoAnimationViewPager;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * The root is kept private. getRoot is the only way to reach it, and returns it typed as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's NoAnimationViewPager, so the layout must declare that class for this ID. A
   * plain ViewPager would fail the assignment in bind.
   */
  @NonNull
  public final NoAnimationViewPager homeViewpager;

  @NonNull
  public final ImageView imgViewCoupon;

  @NonNull
  public final ImageView imgviewLeftMenu;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final ImageView ivLayout;

  @NonNull
  public final ImageView ivLotteryEntry;

  @NonNull
  public final LinearLayout llEuropeBlackFriday;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llUsaBlackFriday;

  /**
   * TabLayout comes from the Material Components library, so the layout's view with this ID must
   * be that class or a subclass.
   */
  @NonNull
  public final TabLayout tlTabHelp;

  @NonNull
  public final TextView tvBlack5EuropeTitle;

  @NonNull
  public final TextView tvBlack5UsaTitle;

  @NonNull
  public final TextView tvEuropeDays;

  @NonNull
  public final TextView tvEuropeHours;

  @NonNull
  public final TextView tvEuropeMins;

  @NonNull
  public final TextView tvEuropeSecs;

  @NonNull
  public final TextView tvOtherIndex;

  @NonNull
  public final TextView tvUsaDays;

  @NonNull
  public final TextView tvUsaHours;

  @NonNull
  public final TextView tvUsaMins;

  @NonNull
  public final TextView tvUsaSecs;

  @NonNull
  public final LinearLayout viewSearch;

  /**
   * Takes the root plus 22 children. The call in bind must list them in this exact order, because
   * several neighbouring parameters share a type.
   */
  private HomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NoAnimationViewPager homeViewpager, @NonNull ImageView imgViewCoupon,
      @NonNull ImageView imgviewLeftMenu, @NonNull ImageView ivHomeLogo,
      @NonNull ImageView ivLayout, @NonNull ImageView ivLotteryEntry,
      @NonNull LinearLayout llEuropeBlackFriday, @NonNull LinearLayout llTop,
      @NonNull LinearLayout llUsaBlackFriday, @NonNull TabLayout tlTabHelp,
      @NonNull TextView tvBlack5EuropeTitle, @NonNull TextView tvBlack5UsaTitle,
      @NonNull TextView tvEuropeDays, @NonNull TextView tvEuropeHours,
      @NonNull TextView tvEuropeMins, @NonNull TextView tvEuropeSecs,
      @NonNull TextView tvOtherIndex, @NonNull TextView tvUsaDays, @NonNull TextView tvUsaHours,
      @NonNull TextView tvUsaMins, @NonNull TextView tvUsaSecs, @NonNull LinearLayout viewSearch) {
    this.rootView = rootView;
    this.homeViewpager = homeViewpager;
    this.imgViewCoupon = imgViewCoupon;
    this.imgviewLeftMenu = imgviewLeftMenu;
    this.ivHomeLogo = ivHomeLogo;
    this.ivLayout = ivLayout;
    this.ivLotteryEntry = ivLotteryEntry;
    this.llEuropeBlackFriday = llEuropeBlackFriday;
    this.llTop = llTop;
    this.llUsaBlackFriday = llUsaBlackFriday;
    this.tlTabHelp = tlTabHelp;
    this.tvBlack5EuropeTitle = tvBlack5EuropeTitle;
    this.tvBlack5UsaTitle = tvBlack5UsaTitle;
    this.tvEuropeDays = tvEuropeDays;
    this.tvEuropeHours = tvEuropeHours;
    this.tvEuropeMins = tvEuropeMins;
    this.tvEuropeSecs = tvEuropeSecs;
    this.tvOtherIndex = tvOtherIndex;
    this.tvUsaDays = tvUsaDays;
    this.tvUsaHours = tvUsaHours;
    this.tvUsaMins = tvUsaMins;
    this.tvUsaSecs = tvUsaSecs;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false here, so the inflater returns the layout root itself. That root
    // is what bind needs, whatever attachToParent says.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.home_viewpager;
      // The search covers rootView and its descendants. Lookups run alphabetically by field name,
      // not in layout order.
      NoAnimationViewPager homeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpager == null) {
        break missingId;
      }

      // The ID names keep their mixed case, imgView_coupon here and imgview_leftMenu below.
      // Renaming either in the layout breaks this reference.
      id = R.id.imgView_coupon;
      ImageView imgViewCoupon = ViewBindings.findChildViewById(rootView, id);
      if (imgViewCoupon == null) {
        break missingId;
      }

      id = R.id.imgview_leftMenu;
      ImageView imgviewLeftMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgviewLeftMenu == null) {
        break missingId;
      }

      id = R.id.iv_home_logo;
      ImageView ivHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeLogo == null) {
        break missingId;
      }

      id = R.id.iv_layout;
      ImageView ivLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivLayout == null) {
        break missingId;
      }

      id = R.id.iv_lottery_entry;
      ImageView ivLotteryEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivLotteryEntry == null) {
        break missingId;
      }

      id = R.id.ll_europe_black_friday;
      // Nested LinearLayouts are found the same way. Their own children are reached only through
      // the fields declared here.
      LinearLayout llEuropeBlackFriday = ViewBindings.findChildViewById(rootView, id);
      if (llEuropeBlackFriday == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_usa_black_friday;
      LinearLayout llUsaBlackFriday = ViewBindings.findChildViewById(rootView, id);
      if (llUsaBlackFriday == null) {
        break missingId;
      }

      id = R.id.tl_tab_help;
      // A view with this ID that is not a TabLayout makes the assignment throw ClassCastException
      // rather than reach the missing-view error.
      TabLayout tlTabHelp = ViewBindings.findChildViewById(rootView, id);
      if (tlTabHelp == null) {
        break missingId;
      }

      id = R.id.tv_black5_europe_title;
      TextView tvBlack5EuropeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlack5EuropeTitle == null) {
        break missingId;
      }

      id = R.id.tv_black5_usa_title;
      TextView tvBlack5UsaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlack5UsaTitle == null) {
        break missingId;
      }

      id = R.id.tv_europe_days;
      // The Europe and USA day, hour, minute and second TextViews are separate required fields.
      // Dropping any one from the layout makes bind fail for the whole screen.
      TextView tvEuropeDays = ViewBindings.findChildViewById(rootView, id);
      if (tvEuropeDays == null) {
        break missingId;
      }

      id = R.id.tv_europe_hours;
      TextView tvEuropeHours = ViewBindings.findChildViewById(rootView, id);
      if (tvEuropeHours == null) {
        break missingId;
      }

      id = R.id.tv_europe_mins;
      TextView tvEuropeMins = ViewBindings.findChildViewById(rootView, id);
      if (tvEuropeMins == null) {
        break missingId;
      }

      id = R.id.tv_europe_secs;
      TextView tvEuropeSecs = ViewBindings.findChildViewById(rootView, id);
      if (tvEuropeSecs == null) {
        break missingId;
      }

      id = R.id.tv_other_index;
      TextView tvOtherIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherIndex == null) {
        break missingId;
      }

      id = R.id.tv_usa_days;
      TextView tvUsaDays = ViewBindings.findChildViewById(rootView, id);
      if (tvUsaDays == null) {
        break missingId;
      }

      id = R.id.tv_usa_hours;
      TextView tvUsaHours = ViewBindings.findChildViewById(rootView, id);
      if (tvUsaHours == null) {
        break missingId;
      }

      id = R.id.tv_usa_mins;
      TextView tvUsaMins = ViewBindings.findChildViewById(rootView, id);
      if (tvUsaMins == null) {
        break missingId;
      }

      id = R.id.tv_usa_secs;
      TextView tvUsaSecs = ViewBindings.findChildViewById(rootView, id);
      if (tvUsaSecs == null) {
        break missingId;
      }

      id = R.id.view_search;
      LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if home_fragment's top element is not a
      // LinearLayout.
      return new HomeFragmentBinding((LinearLayout) rootView, homeViewpager, imgViewCoupon,
          imgviewLeftMenu, ivHomeLogo, ivLayout, ivLotteryEntry, llEuropeBlackFriday, llTop,
          llUsaBlackFriday, tlTabHelp, tvBlack5EuropeTitle, tvBlack5UsaTitle, tvEuropeDays,
          tvEuropeHours, tvEuropeMins, tvEuropeSecs, tvOtherIndex, tvUsaDays, tvUsaHours, tvUsaMins,
          tvUsaSecs, viewSearch);
    }
    // id holds whichever ID failed first. For example, if only view_search is absent, all 21
    // earlier lookups succeed and the message names view_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
