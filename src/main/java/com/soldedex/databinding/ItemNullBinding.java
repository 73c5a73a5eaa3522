/*
 * Binds the item_null layout, resolving seven children, including a RecyclerView and a nested
 * LinearLayout, into final public fields alongside the LinearLayout root. inflate produces the
 * root unattached, optionally adds it to the parent, and passes it to bind. bind looks the
 * children up in a fixed order and either builds the binding or throws, naming the first child it
 * could not find. Every field is final and set in one constructor call, so a binding object is
 * only ever seen fully populated.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

/**
 * A view binding class for the related layout R.layout.item_null.
 */
public final class ItemNullBinding implements ViewBinding {
  /**
   * Root of the inflated layout; held privately and returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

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

  private ItemNullBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView btv,
      @NonNull ImageView ivNull, @NonNull LinearLayout llRecommendEnd,
      @NonNull RecyclerView recyclerViewRecommend, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvRecommend) {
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNullBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNullBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // Lookups run btv, iv_null, ll_recommend_end, recycler_view_recommend, tv1, tv2, tv_recommend;
    // if both tv1 and tv2 were absent, only tv1 would be reported because the first break ends the
    // search.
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

      // Reached only when all seven lookups returned non-null, so every @NonNull field holds a
      // real view.
      return new ItemNullBinding((LinearLayout) rootView, btv, ivNull, llRecommendEnd,
          recyclerViewRecommend, tv1, tv2, tvRecommend);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
