/*
 * Holds typed references to the views of the deal_request_detail_activity layout so callers can
 * reach them without repeated id lookups. Both inflate methods inflate that layout and then call
 * bind. bind can also be given a view that was inflated elsewhere. bind resolves every required
 * child id in a fixed order. It either builds the binding with all of them or throws, naming the
 * first id it could not find. The loading area is wrapped in its own LoadingFrameBinding rather
 * than kept as a plain view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.profile.ReportPopView;

public final class DealRequestDetailActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot as a FrameLayout; bind casts the given view to
   * FrameLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BorderTitleView btvCopy;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivNote;

  /**
   * Nested binding for the included loading layout, built from the view found under
   * layout_loading; views inside that layout are reached through this object rather than through
   * fields here.
   */
  @NonNull
  public final LoadingFrameBinding layoutLoading;

  @NonNull
  public final ReportPopView reportView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountAmz;

  @NonNull
  public final TextView tvDiscountDisplay;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vgNote;

  @NonNull
  public final LinearLayout vgProduct;

  @NonNull
  public final LinearLayout vgReport;

  @NonNull
  public final LinearLayout vgShare;

  /**
   * Private so instances come only from bind, which calls it only after every lookup has returned
   * a non-null view.
   */
  private DealRequestDetailActivityBinding(@NonNull FrameLayout rootView,
      @NonNull BorderTitleView btvCopy, @NonNull ImageView ivImage, @NonNull ImageView ivNote,
      @NonNull LoadingFrameBinding layoutLoading, @NonNull ReportPopView reportView,
      @NonNull TextView tvCode, @NonNull TextView tvDiscount, @NonNull TextView tvDiscountAmz,
      @NonNull TextView tvDiscountDisplay, @NonNull TextView tvNote, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull LinearLayout vgNote,
      @NonNull LinearLayout vgProduct, @NonNull LinearLayout vgReport,
      @NonNull LinearLayout vgShare) {
    this.rootView = rootView;
    this.btvCopy = btvCopy;
    this.ivImage = ivImage;
    this.ivNote = ivNote;
    this.layoutLoading = layoutLoading;
    this.reportView = reportView;
    this.tvCode = tvCode;
    this.tvDiscount = tvDiscount;
    this.tvDiscountAmz = tvDiscountAmz;
    this.tvDiscountDisplay = tvDiscountDisplay;
    this.tvNote = tvNote;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.vgNote = vgNote;
    this.vgProduct = vgProduct;
    this.vgReport = vgReport;
    this.vgShare = vgShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealRequestDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealRequestDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for the root;
    // attaching is done separately below, so this call returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.deal_request_detail_activity, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing the exception is thrown
    // after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static DealRequestDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block is a single failure exit: each null lookup breaks out with id still
    // holding the id that failed, and only the path where all lookups succeed reaches the return
    // inside the block.
    missingId: {
      id = R.id.btv_copy;
      BorderTitleView btvCopy = (BorderTitleView) ViewBindings.findChildViewById(rootView, id);
      if (btvCopy == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Only runs once the loading view is known to exist; the found view becomes the root passed
      // to LoadingFrameBinding.bind.
      LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

      id = R.id.report_view;
      ReportPopView reportView = (ReportPopView) ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_discount_amz;
      TextView tvDiscountAmz = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAmz == null) {
        break missingId;
      }

      id = R.id.tv_discount_display;
      TextView tvDiscountDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountDisplay == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vg_note;
      LinearLayout vgNote = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgNote == null) {
        break missingId;
      }

      id = R.id.vg_product;
      LinearLayout vgProduct = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgProduct == null) {
        break missingId;
      }

      id = R.id.vg_report;
      LinearLayout vgReport = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgReport == null) {
        break missingId;
      }

      id = R.id.vg_share;
      LinearLayout vgShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgShare == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other type fails here with a
      // ClassCastException instead of the missing-view exception below.
      return new DealRequestDetailActivityBinding((FrameLayout) rootView, btvCopy, ivImage, ivNote,
          binding_layoutLoading, reportView, tvCode, tvDiscount, tvDiscountAmz, tvDiscountDisplay,
          tvNote, tvOldPrice, tvPrice, tvTitle, vgNote, vgProduct, vgReport, vgShare);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name, so a
    // missing tv_price is reported in the package:id/tv_price form instead of as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in declaration order, so when several views are absent only the first one in
    // that order, starting with btv_copy, is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
