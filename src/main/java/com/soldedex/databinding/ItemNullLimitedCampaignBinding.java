/*
 * Binds the item_null_limited_campaign layout, whose root is a RelativeLayout, to the same seven
 * child IDs that ItemNullBinding uses: a BorderTitleView, an image view, a nested LinearLayout, a
 * RecyclerView and three text views. Callers get an instance from inflate, which creates the root
 * and forwards it to bind, or from bind directly on a root they already have. bind returns a fully
 * populated object or throws a NullPointerException naming the first required child it did not
 * find.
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
import com.soldedex.common.BorderTitleView;

/**
 * A view binding class for the related layout R.layout.item_null_limited_campaign.
 */
public final class ItemNullLimitedCampaignBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, matching both the cast in bind and the narrowed return type of
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BorderTitleView btv;

  @NonNull
  public final ImageView ivNull;

  @NonNull
  public final LinearLayout llRecommendEnd;

  @NonNull
  public final RecyclerView recyclerViewRecommend;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvRecommend;

  private ItemNullLimitedCampaignBinding(@NonNull RelativeLayout rootView,
      @NonNull BorderTitleView btv, @NonNull ImageView ivNull,
      @NonNull LinearLayout llRecommendEnd, @NonNull RecyclerView recyclerViewRecommend,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.btv = btv;
    this.ivNull = ivNull;
    this.llRecommendEnd = llRecommendEnd;
    this.recyclerViewRecommend = recyclerViewRecommend;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNullLimitedCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNullLimitedCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so the parent only
    // supplies layout parameters here and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_null_limited_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNullLimitedCampaignBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // If the root holds every ID except tv_recommend, the last check breaks with id set to
    // R.id.tv_recommend and the thrown message names that entry.
    missingId: {
      id = R.id.btv;
      BorderTitleView btv = ViewBindings.findChildViewById(rootView, id);
      if (btv == null) {
        break missingId;
      }

      id = R.id.iv_null;
      ImageView ivNull = ViewBindings.findChildViewById(rootView, id);
      if (ivNull == null) {
        break missingId;
      }

      id = R.id.ll_recommend_end;
      LinearLayout llRecommendEnd = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendEnd == null) {
        break missingId;
      }

      id = R.id.recycler_view_recommend;
      RecyclerView recyclerViewRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecommend == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout, such as a LinearLayout, fails this cast with a
      // ClassCastException even though all seven children were found.
      return new ItemNullLimitedCampaignBinding((RelativeLayout) rootView, btv, ivNull,
          llRecommendEnd, recyclerViewRecommend, tv1, tv2, tvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
