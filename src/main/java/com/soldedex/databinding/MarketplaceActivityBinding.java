/*
 * Binds the marketplace_activity layout: a back ImageView, a done TextView, and eight country
 * rows. Each row is a LinearLayout with a matching check ImageView, for Canada, France, Germany,
 * Italy, Japan, Spain, the UK and the US. bind resolves all eighteen children in order, then
 * passes them with the root LinearLayout to the private constructor. Nothing in this class ties a
 * row to its check image beyond their names.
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

import com.soldedex.R;

public final class MarketplaceActivityBinding implements ViewBinding {
  /**
   * The root LinearLayout, which bind casts the passed view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The eight ivCheck fields and the eight vg fields follow the same country order, Canada through
   * Us, in the declarations, the lookups and the constructor.
   */
  @NonNull
  public final ImageView ivCheckCanada;

  @NonNull
  public final ImageView ivCheckFrance;

  @NonNull
  public final ImageView ivCheckGermany;

  @NonNull
  public final ImageView ivCheckItaly;

  @NonNull
  public final ImageView ivCheckJapan;

  @NonNull
  public final ImageView ivCheckSpain;

  @NonNull
  public final ImageView ivCheckUk;

  @NonNull
  public final ImageView ivCheckUs;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final LinearLayout vgCanada;

  @NonNull
  public final LinearLayout vgFrance;

  @NonNull
  public final LinearLayout vgGermany;

  @NonNull
  public final LinearLayout vgItaly;

  @NonNull
  public final LinearLayout vgJapan;

  @NonNull
  public final LinearLayout vgSpain;

  @NonNull
  public final LinearLayout vgUk;

  @NonNull
  public final LinearLayout vgUs;

  /**
   * Parameters come in the same order that bind looks the views up. Many share a type, so swapping
   * two arguments would still compile but cross the fields.
   */
  private MarketplaceActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCheckCanada, @NonNull ImageView ivCheckFrance,
      @NonNull ImageView ivCheckGermany, @NonNull ImageView ivCheckItaly,
      @NonNull ImageView ivCheckJapan, @NonNull ImageView ivCheckSpain, @NonNull ImageView ivCheckUk,
      @NonNull ImageView ivCheckUs, @NonNull TextView tvDone, @NonNull LinearLayout vgCanada,
      @NonNull LinearLayout vgFrance, @NonNull LinearLayout vgGermany,
      @NonNull LinearLayout vgItaly, @NonNull LinearLayout vgJapan, @NonNull LinearLayout vgSpain,
      @NonNull LinearLayout vgUk, @NonNull LinearLayout vgUs) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCheckCanada = ivCheckCanada;
    this.ivCheckFrance = ivCheckFrance;
    this.ivCheckGermany = ivCheckGermany;
    this.ivCheckItaly = ivCheckItaly;
    this.ivCheckJapan = ivCheckJapan;
    this.ivCheckSpain = ivCheckSpain;
    this.ivCheckUk = ivCheckUk;
    this.ivCheckUs = ivCheckUs;
    this.tvDone = tvDone;
    this.vgCanada = vgCanada;
    this.vgFrance = vgFrance;
    this.vgGermany = vgGermany;
    this.vgItaly = vgItaly;
    this.vgJapan = vgJapan;
    this.vgSpain = vgSpain;
    this.vgUk = vgUk;
    this.vgUs = vgUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketplaceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketplaceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only lends layout params. addView below attaches,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.marketplace_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketplaceActivityBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Check order is back, the eight check images, done, then the eight rows. The first absent id
    // wins, so if iv_check_uk and vg_canada are both missing the message names iv_check_uk.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The lookup casts to ImageView, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      id = R.id.iv_check_canada;
      ImageView ivCheckCanada = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckCanada == null) {
        break missingId;
      }

      id = R.id.iv_check_france;
      ImageView ivCheckFrance = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckFrance == null) {
        break missingId;
      }

      id = R.id.iv_check_germany;
      ImageView ivCheckGermany = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckGermany == null) {
        break missingId;
      }

      id = R.id.iv_check_italy;
      ImageView ivCheckItaly = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItaly == null) {
        break missingId;
      }

      id = R.id.iv_check_japan;
      ImageView ivCheckJapan = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckJapan == null) {
        break missingId;
      }

      id = R.id.iv_check_spain;
      ImageView ivCheckSpain = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckSpain == null) {
        break missingId;
      }

      id = R.id.iv_check_uk;
      ImageView ivCheckUk = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckUk == null) {
        break missingId;
      }

      id = R.id.iv_check_us;
      ImageView ivCheckUs = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckUs == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      // Rows are fetched after tv_done, so a missing row is reported only when every check image
      // and tv_done were found.
      id = R.id.vg_canada;
      LinearLayout vgCanada = ViewBindings.findChildViewById(rootView, id);
      if (vgCanada == null) {
        break missingId;
      }

      id = R.id.vg_france;
      LinearLayout vgFrance = ViewBindings.findChildViewById(rootView, id);
      if (vgFrance == null) {
        break missingId;
      }

      id = R.id.vg_germany;
      LinearLayout vgGermany = ViewBindings.findChildViewById(rootView, id);
      if (vgGermany == null) {
        break missingId;
      }

      id = R.id.vg_italy;
      LinearLayout vgItaly = ViewBindings.findChildViewById(rootView, id);
      if (vgItaly == null) {
        break missingId;
      }

      id = R.id.vg_japan;
      LinearLayout vgJapan = ViewBindings.findChildViewById(rootView, id);
      if (vgJapan == null) {
        break missingId;
      }

      id = R.id.vg_spain;
      LinearLayout vgSpain = ViewBindings.findChildViewById(rootView, id);
      if (vgSpain == null) {
        break missingId;
      }

      id = R.id.vg_uk;
      LinearLayout vgUk = ViewBindings.findChildViewById(rootView, id);
      if (vgUk == null) {
        break missingId;
      }

      id = R.id.vg_us;
      LinearLayout vgUs = ViewBindings.findChildViewById(rootView, id);
      if (vgUs == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root must be a LinearLayout for this
      // cast.
      return new MarketplaceActivityBinding((LinearLayout) rootView, ivBack, ivCheckCanada,
          ivCheckFrance, ivCheckGermany, ivCheckItaly, ivCheckJapan, ivCheckSpain, ivCheckUk,
          ivCheckUs, tvDone, vgCanada, vgFrance, vgGermany, vgItaly, vgJapan, vgSpain, vgUk, vgUs);
    }
    // Every break follows an assignment to id, so it always holds the missing view's id here.
    // getResourceName expands it to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
