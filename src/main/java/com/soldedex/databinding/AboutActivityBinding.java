/*
 * Maps the about_activity layout to typed fields: a title bar, a version TextView, five
 * PersonalCenterItemView children and a top background view. Both inflate overloads inflate the
 * layout unattached and pass its root to bind. bind looks up every child id in a fixed order and
 * stops at the first one it cannot find. The title bar is wrapped in its own
 * CommonTitleLayoutBinding, so its children are reached through rlTop. The root is cast to
 * LinearLayout when the instance is built.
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
import com.soldedex.common.PersonalCenterItemView;

public final class AboutActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is private, so only the typed child
   * fields are exposed directly.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the title bar child, built from the view that bind finds under rl_top.
   */
  @NonNull
  public final CommonTitleLayoutBinding rlTop;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final PersonalCenterItemView vgFacebook;

  @NonNull
  public final PersonalCenterItemView vgIntroduce;

  @NonNull
  public final PersonalCenterItemView vgPrivacy;

  @NonNull
  public final PersonalCenterItemView vgRate;

  @NonNull
  public final PersonalCenterItemView vgService;

  @NonNull
  public final View viewTopBg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AboutActivityBinding(@NonNull LinearLayout rootView, @NonNull CommonTitleLayoutBinding rlTop,
      @NonNull TextView tvVersion, @NonNull PersonalCenterItemView vgFacebook,
      @NonNull PersonalCenterItemView vgIntroduce, @NonNull PersonalCenterItemView vgPrivacy,
      @NonNull PersonalCenterItemView vgRate, @NonNull PersonalCenterItemView vgService,
      @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.rlTop = rlTop;
    this.tvVersion = tvVersion;
    this.vgFacebook = vgFacebook;
    this.vgIntroduce = vgIntroduce;
    this.vgPrivacy = vgPrivacy;
    this.vgRate = vgRate;
    this.vgService = vgService;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place getRoot() in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the returned view the
    // layout root rather than the parent. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so after a break id names the view that was
    // absent. The order of lookups decides which id is reported when several views are absent.
    missingId: {
      id = R.id.rl_top;
      View rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }
      // The found view is passed to CommonTitleLayoutBinding.bind, so rlTop exposes the title bar
      // through a nested binding.
      CommonTitleLayoutBinding binding_rlTop = CommonTitleLayoutBinding.bind(rlTop);

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.vg_facebook;
      PersonalCenterItemView vgFacebook = ViewBindings.findChildViewById(rootView, id);
      if (vgFacebook == null) {
        break missingId;
      }

      id = R.id.vg_introduce;
      PersonalCenterItemView vgIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (vgIntroduce == null) {
        break missingId;
      }

      id = R.id.vg_privacy;
      PersonalCenterItemView vgPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (vgPrivacy == null) {
        break missingId;
      }

      id = R.id.vg_rate;
      PersonalCenterItemView vgRate = ViewBindings.findChildViewById(rootView, id);
      if (vgRate == null) {
        break missingId;
      }

      id = R.id.vg_service;
      PersonalCenterItemView vgService = ViewBindings.findChildViewById(rootView, id);
      if (vgService == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new AboutActivityBinding((LinearLayout) rootView, binding_rlTop, tvVersion, vgFacebook,
          vgIntroduce, vgPrivacy, vgRate, vgService, viewTopBg);
    }
    // Turns the id into its full resource name. A missing tv_version gives "Missing required view
    // with ID: com.soldedex:id/tv_version".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
