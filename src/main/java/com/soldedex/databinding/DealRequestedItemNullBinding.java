/*
 * Wraps the deal_requested_item_null layout, whose root is a RelativeLayout, and gives typed
 * access to its seven required children, one of them a RecyclerView. Inflating goes through bind,
 * which either returns a binding with every child found or throws naming the first absent id.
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

public final class DealRequestedItemNullBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout; bind casts the given root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BorderTitleView btv;

  @NonNull
  public final ImageView ivNull;

  @NonNull
  public final LinearLayout llRecommendEnd;

  /**
   * Only the RecyclerView itself is bound here; its adapter and layout manager are not set by this
   * class.
   */
  @NonNull
  public final RecyclerView recyclerViewRecommend;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvRecommend;

  private DealRequestedItemNullBinding(@NonNull RelativeLayout rootView,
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
  public static DealRequestedItemNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only; attaching happens through addView, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DealRequestedItemNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deal_requested_item_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a failed lookup throws with the root already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static DealRequestedItemNullBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null result at any step breaks out with id set to that step's id, skipping the constructor
    // call.
    missingId: {
      id = R.id.btv;
      BorderTitleView btv = (BorderTitleView) ViewBindings.findChildViewById(rootView, id);
      if (btv == null) {
        break missingId;
      }

      id = R.id.iv_null;
      ImageView ivNull = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNull == null) {
        break missingId;
      }

      id = R.id.ll_recommend_end;
      LinearLayout llRecommendEnd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRecommendEnd == null) {
        break missingId;
      }

      id = R.id.recycler_view_recommend;
      RecyclerView recyclerViewRecommend = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecommend == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; the cast fails with a ClassCastException if
      // the root is not a RelativeLayout.
      return new DealRequestedItemNullBinding((RelativeLayout) rootView, btv, ivNull,
          llRecommendEnd, recyclerViewRecommend, tv1, tv2, tvRecommend);
    }
    // The id left by the break is converted to its resource name, for example tv_recommend, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Since lookups run in declaration order, only the first missing view, starting with btv, is
    // reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
