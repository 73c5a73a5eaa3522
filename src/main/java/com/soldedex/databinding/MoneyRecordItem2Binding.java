/*
 * Binds the money_record_item2 layout, a LinearLayout root with btvState, a BorderTitleView, and
 * the TextViews tvDate, tvMoney, tvTime and tvType. Its fields, lookup order and failure handling
 * match MoneyRecordItem1Binding field for field, and only the layout resource inflated differs.
 * Both inflate overloads pass their view to bind, which throws on the first absent id and
 * otherwise hands all five views to the private constructor.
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

public final class MoneyRecordItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvState;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Only bind calls this constructor, and only after all five lookups succeeded, so no field is
   * ever null.
   */
  private MoneyRecordItem2Binding(@NonNull LinearLayout rootView,
      @NonNull BorderTitleView btvState, @NonNull TextView tvDate, @NonNull TextView tvMoney,
      @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btvState = btvState;
    this.tvDate = tvDate;
    this.tvMoney = tvMoney;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyRecordItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyRecordItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the view parent's layout params, while actual attachment is
    // left to attachToParent. If that flag is true, parent must not be null.
    View root = inflater.inflate(R.layout.money_record_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyRecordItem2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // btv_state is looked up first, so a root missing every child is reported as missing
      // btv_state.
      id = R.id.btv_state;
      BorderTitleView btvState = ViewBindings.findChildViewById(rootView, id);
      if (btvState == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        // Reaching this break means the first four views exist and only tv_type is absent, so the
        // thrown message names tv_type.
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new MoneyRecordItem2Binding((LinearLayout) rootView, btvState, tvDate, tvMoney, tvTime,
          tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
