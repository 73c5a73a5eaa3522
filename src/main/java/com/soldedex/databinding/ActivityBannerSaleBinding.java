/*
 * Maps activity_banner_sale to typed fields: a back ImageView, a RecyclerView, a RelativeLayout, a
 * SwipeRefreshLayout, a TextView and a nested ItemNullLimitedCampaignBinding for an included view.
 * inflate creates the layout unattached, optionally adds it to a parent, then calls bind. bind
 * finds each id in a fixed order and throws NullPointerException naming the first one that is
 * absent. The root is cast to LinearLayout, so the layout's top element must be one.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ActivityBannerSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for an included view, so that view's own children are reached through this
   * field.
   */
  @NonNull
  public final ItemNullLimitedCampaignBinding itemNullLimitedCampaign;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitleTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Private, so only bind constructs instances, after checking that each view is present.
   */
  private ActivityBannerSaleBinding(@NonNull LinearLayout rootView,
      @NonNull ItemNullLimitedCampaignBinding itemNullLimitedCampaign, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlTitleTop,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.itemNullLimitedCampaign = itemNullLimitedCampaign;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.rlTitleTop = rlTitleTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannerSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The result is detached, so the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBannerSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching. Attaching is then done explicitly, so the returned view stays the layout root.
    View root = inflater.inflate(R.layout.activity_banner_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBannerSaleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labelled block gives one shared exit: any failed lookup breaks out to the error path
    // below, with id set to the id just tried.
    missingId: {
      id = R.id.item_null_limited_campaign;
      View itemNullLimitedCampaign = ViewBindings.findChildViewById(rootView, id);
      if (itemNullLimitedCampaign == null) {
        break missingId;
      }
      // Done right after the null check and before the later lookups. If a later view is absent,
      // this nested binding is discarded along with the rest.
      ItemNullLimitedCampaignBinding binding_itemNullLimitedCampaign = ItemNullLimitedCampaignBinding.bind(itemNullLimitedCampaign);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_title_top;
      RelativeLayout rlTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleTop == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // All six lookups have succeeded here. Casting the root to LinearLayout fails with
      // ClassCastException if the layout root is of another type.
      return new ActivityBannerSaleBinding((LinearLayout) rootView, binding_itemNullLimitedCampaign,
          ivBack, recyclerView, rlTitleTop, swipeRefreshLayout, tvTitleName);
    }
    // The missing view is reported by resource name, e.g. "com.soldedex:id/recycler_view" when the
    // RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
