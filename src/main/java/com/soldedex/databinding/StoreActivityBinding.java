/*
 * Holds typed references to the views of the store_activity layout under a FrameLayout root,
 * including a nested binding for the view with id layout_loading. inflate builds the tree and
 * passes its root to bind. bind checks ten required children in a fixed order, throws on the first
 * absent one, and otherwise calls the private constructor. The nested binding is created inside
 * the same bind call from the found layout_loading view, so one call yields both.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class StoreActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout. bind casts the given view to that type when
   * constructing.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View indicatorCampaigns;

  @NonNull
  public final View indicatorDeals;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the LoadingFrameBinding built from the layout_loading view, not the view itself, so that
   * layout's children are reached through this object.
   */
  @NonNull
  public final LoadingFrameBinding layoutLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvCampaigns;

  @NonNull
  public final TextView tvDeals;

  @NonNull
  public final TextView tvViewTitle;

  @NonNull
  public final LinearLayout vgTab;

  /**
   * Private, so bind is the only way to get an instance. Its arguments must follow the order bind
   * passes them in.
   */
  private StoreActivityBinding(@NonNull FrameLayout rootView,
      @NonNull View indicatorCampaigns, @NonNull View indicatorDeals, @NonNull ImageView ivBack,
      @NonNull LoadingFrameBinding layoutLoading, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvCampaigns,
      @NonNull TextView tvDeals, @NonNull TextView tvViewTitle, @NonNull LinearLayout vgTab) {
    this.rootView = rootView;
    this.indicatorCampaigns = indicatorCampaigns;
    this.indicatorDeals = indicatorDeals;
    this.ivBack = ivBack;
    this.layoutLoading = layoutLoading;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCampaigns = tvCampaigns;
    this.tvDeals = tvDeals;
    this.tvViewTitle = tvViewTitle;
    this.vgTab = vgTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the store_activity root is returned. It is added to parent only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.store_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Lookups run in declaration order, and each sets id first. For example, if
    // indicator_campaigns and indicator_deals are found but iv_back is not, the break leaves id
    // equal to R.id.iv_back, and the message names it.
    missingId: {
      id = R.id.indicator_campaigns;
      View indicatorCampaigns = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCampaigns == null) {
        break missingId;
      }

      id = R.id.indicator_deals;
      View indicatorDeals = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDeals == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // Looked up as a plain View. Here only a null result counts as missing, and the found view
      // is then handed to LoadingFrameBinding.bind.
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if this nested bind throws, it does so before any
      // later missing child of this layout can be reported.
      LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_campaigns;
      TextView tvCampaigns = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaigns == null) {
        break missingId;
      }

      id = R.id.tv_deals;
      TextView tvDeals = ViewBindings.findChildViewById(rootView, id);
      if (tvDeals == null) {
        break missingId;
      }

      id = R.id.tv_view_title;
      TextView tvViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvViewTitle == null) {
        break missingId;
      }

      id = R.id.vg_tab;
      LinearLayout vgTab = ViewBindings.findChildViewById(rootView, id);
      if (vgTab == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The FrameLayout cast throws ClassCastException
      // if the root is of another type.
      return new StoreActivityBinding((FrameLayout) rootView, indicatorCampaigns, indicatorDeals,
          ivBack, binding_layoutLoading, recyclerView, swipeRefreshLayout, tvCampaigns, tvDeals,
          tvViewTitle, vgTab);
    }
    // Converts the failing id into its resource entry name, in the form package:id/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
