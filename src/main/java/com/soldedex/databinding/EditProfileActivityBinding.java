/*
 * Wraps the edit_profile_activity screen: a back button, a round avatar, a nested loading frame
 * and seven PersonalCenterItemView rows for profile fields. Both inflate overloads inflate the
 * layout and delegate to bind. bind resolves each child by id in declaration order and throws
 * NullPointerException naming the first one absent. The loading frame becomes a
 * LoadingFrameBinding during bind, so an exception there fails the whole bind.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.CircleImageView;
import com.soldedex.common.PersonalCenterItemView;

public final class EditProfileActivityBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot, which returns it as a FrameLayout without a
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivHead;

  /**
   * Holds the nested binding of the included loading frame, built during bind from the view with
   * id layout_loading, not the frame view itself.
   */
  @NonNull
  public final LoadingFrameBinding layoutLoading;

  @NonNull
  public final PersonalCenterItemView pciCategoryPreferences;

  @NonNull
  public final PersonalCenterItemView pciEmail;

  @NonNull
  public final PersonalCenterItemView vgBirthday;

  @NonNull
  public final PersonalCenterItemView vgCity;

  @NonNull
  public final PersonalCenterItemView vgGender;

  @NonNull
  public final PersonalCenterItemView vgIntroduction;

  @NonNull
  public final PersonalCenterItemView vgName;

  /**
   * Private constructor whose only caller is bind, so each argument has already passed its null
   * check.
   */
  private EditProfileActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull CircleImageView ivHead, @NonNull LoadingFrameBinding layoutLoading,
      @NonNull PersonalCenterItemView pciCategoryPreferences,
      @NonNull PersonalCenterItemView pciEmail, @NonNull PersonalCenterItemView vgBirthday,
      @NonNull PersonalCenterItemView vgCity, @NonNull PersonalCenterItemView vgGender,
      @NonNull PersonalCenterItemView vgIntroduction, @NonNull PersonalCenterItemView vgName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.layoutLoading = layoutLoading;
    this.pciCategoryPreferences = pciCategoryPreferences;
    this.pciEmail = pciEmail;
    this.vgBirthday = vgBirthday;
    this.vgCity = vgCity;
    this.vgGender = vgGender;
    this.vgIntroduction = vgIntroduction;
    this.vgName = vgName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached tree without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false and attaching is done separately below, so
    // attachToParent true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.edit_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be resolved
    // to a name afterwards.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // Fetched as a plain View, then handed to LoadingFrameBinding.bind below. The null check
      // must come first because that bind takes a non-null root.
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Any exception from this call leaves bind immediately, so the profile-row lookups after it
      // never run.
      LoadingFrameBinding binding_layoutLoading = LoadingFrameBinding.bind(layoutLoading);

      id = R.id.pci_category_preferences;
      PersonalCenterItemView pciCategoryPreferences = ViewBindings.findChildViewById(rootView, id);
      if (pciCategoryPreferences == null) {
        break missingId;
      }

      id = R.id.pci_email;
      PersonalCenterItemView pciEmail = ViewBindings.findChildViewById(rootView, id);
      if (pciEmail == null) {
        break missingId;
      }

      id = R.id.vg_birthday;
      PersonalCenterItemView vgBirthday = ViewBindings.findChildViewById(rootView, id);
      if (vgBirthday == null) {
        break missingId;
      }

      id = R.id.vg_city;
      PersonalCenterItemView vgCity = ViewBindings.findChildViewById(rootView, id);
      if (vgCity == null) {
        break missingId;
      }

      id = R.id.vg_gender;
      PersonalCenterItemView vgGender = ViewBindings.findChildViewById(rootView, id);
      if (vgGender == null) {
        break missingId;
      }

      id = R.id.vg_introduction;
      PersonalCenterItemView vgIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (vgIntroduction == null) {
        break missingId;
      }

      id = R.id.vg_name;
      PersonalCenterItemView vgName = ViewBindings.findChildViewById(rootView, id);
      if (vgName == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; otherwise ClassCastException replaces the
      // missing-view error.
      return new EditProfileActivityBinding((FrameLayout) rootView, ivBack, ivHead,
          binding_layoutLoading, pciCategoryPreferences, pciEmail, vgBirthday, vgCity, vgGender,
          vgIntroduction, vgName);
    }
    // Example: if vg_city is absent, the lookups for iv_back through vg_birthday succeed, id ends
    // as R.id.vg_city, and the message ends with id/vg_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
