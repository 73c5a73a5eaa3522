/*
 * Holds typed references to the views of the store_header layout so callers avoid repeated id
 * lookups. A caller gets an instance from inflate, which builds the layout and then delegates to
 * bind, or calls bind directly on a view tree it already has. bind resolves each required child id
 * in a fixed order and throws on the first one it cannot find, so a returned instance always has
 * every field set. Nothing is kept beyond these final references.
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

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class StoreHeaderBinding implements ViewBinding {
  /**
   * Root LinearLayout; bind casts the passed view to this type, so a layout whose top element is
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvFollow;

  @NonNull
  public final BorderTitleView btvRsChat;

  @NonNull
  public final View indicatorCampaigns;

  @NonNull
  public final View indicatorDeals;

  @NonNull
  public final TextView tvCampaigns;

  @NonNull
  public final TextView tvDeals;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final LinearLayout vgTab;

  @NonNull
  public final LinearLayout vgTop;

  /**
   * Private so instances come only from bind, which has already checked every view for null.
   */
  private StoreHeaderBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView btvFollow,
      @NonNull BorderTitleView btvRsChat, @NonNull View indicatorCampaigns,
      @NonNull View indicatorDeals, @NonNull TextView tvCampaigns, @NonNull TextView tvDeals,
      @NonNull TextView tvDescription, @NonNull TextView tvStoreName,
      @NonNull LinearLayout vgTab, @NonNull LinearLayout vgTop) {
    this.rootView = rootView;
    this.btvFollow = btvFollow;
    this.btvRsChat = btvRsChat;
    this.indicatorCampaigns = indicatorCampaigns;
    this.indicatorDeals = indicatorDeals;
    this.tvCampaigns = tvCampaigns;
    this.tvDeals = tvDeals;
    this.tvDescription = tvDescription;
    this.tvStoreName = tvStoreName;
    this.vgTab = vgTab;
    this.vgTop = vgTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root without adding it; inflating with true would return the parent rather than the root, so
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.store_header, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first missing view, and later ids are never tried.
    missingId: {
      id = R.id.btv_follow;
      // findChildViewById searches below rootView and returns null rather than throwing when no
      // view carries the id.
      BorderTitleView btvFollow = ViewBindings.findChildViewById(rootView, id);
      if (btvFollow == null) {
        break missingId;
      }

      id = R.id.btv_rs_chat;
      BorderTitleView btvRsChat = ViewBindings.findChildViewById(rootView, id);
      if (btvRsChat == null) {
        break missingId;
      }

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

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.vg_tab;
      LinearLayout vgTab = ViewBindings.findChildViewById(rootView, id);
      if (vgTab == null) {
        break missingId;
      }

      id = R.id.vg_top;
      LinearLayout vgTop = ViewBindings.findChildViewById(rootView, id);
      if (vgTop == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new StoreHeaderBinding((LinearLayout) rootView, btvFollow, btvRsChat,
          indicatorCampaigns, indicatorDeals, tvCampaigns, tvDeals, tvDescription, tvStoreName,
          vgTab, vgTop);
    }
    // Turns the failing int id into its resource name, e.g. a missing tv_deals gives a name ending
    // in id/tv_deals, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
