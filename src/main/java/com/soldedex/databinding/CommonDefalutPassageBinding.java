/*
 * Binds the common_defalut_passage layout, a LinearLayout root holding a ProgressBar, an
 * ImageView, a RelativeLayout and a TextView, to typed fields. inflate feeds bind, which finds the
 * four children by id and throws NullPointerException naming the first one missing. The root is
 * stored twice, as rootView and as commonPassageRootLl.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class CommonDefalutPassageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar commonPassageLoadingPb;

  /**
   * The same object as rootView, not a separate child, so changes made through either reference
   * affect one view.
   */
  @NonNull
  public final LinearLayout commonPassageRootLl;

  @NonNull
  public final ImageView commonPassageStatusIv;

  @NonNull
  public final RelativeLayout commonPassageStatusRl;

  @NonNull
  public final TextView commonPassageStatusTv;

  private CommonDefalutPassageBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar commonPassageLoadingPb, @NonNull LinearLayout commonPassageRootLl,
      @NonNull ImageView commonPassageStatusIv, @NonNull RelativeLayout commonPassageStatusRl,
      @NonNull TextView commonPassageStatusTv) {
    this.rootView = rootView;
    this.commonPassageLoadingPb = commonPassageLoadingPb;
    this.commonPassageRootLl = commonPassageRootLl;
    this.commonPassageStatusIv = commonPassageStatusIv;
    this.commonPassageStatusRl = commonPassageStatusRl;
    this.commonPassageStatusTv = commonPassageStatusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDefalutPassageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDefalutPassageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand below, so bind receives the layout root
    // rather than parent.
    View root = inflater.inflate(R.layout.common_defalut_passage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDefalutPassageBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, which the error message uses when the block is left
    // early.
    int id;
    missingId: {
      id = R.id.common_passage_loading_pb;
      ProgressBar commonPassageLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (commonPassageLoadingPb == null) {
        break missingId;
      }

      // The root is taken as it is rather than found by id, because the child lookup searches
      // below rootView. This cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout commonPassageRootLl = (LinearLayout) rootView;

      id = R.id.common_passage_status_iv;
      ImageView commonPassageStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (commonPassageStatusIv == null) {
        break missingId;
      }

      id = R.id.common_passage_status_rl;
      RelativeLayout commonPassageStatusRl = ViewBindings.findChildViewById(rootView, id);
      if (commonPassageStatusRl == null) {
        break missingId;
      }

      id = R.id.common_passage_status_tv;
      TextView commonPassageStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (commonPassageStatusTv == null) {
        break missingId;
      }

      // The cast rootView and commonPassageRootLl go into two parameters but are the same view.
      return new CommonDefalutPassageBinding((LinearLayout) rootView, commonPassageLoadingPb,
          commonPassageRootLl, commonPassageStatusIv, commonPassageStatusRl, commonPassageStatusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
