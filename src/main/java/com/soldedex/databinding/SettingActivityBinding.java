/*
 * Holds typed references to the views of the setting_activity layout, so callers need no repeated
 * id lookups. Either inflate overload builds the view tree from that layout and passes its root to
 * bind. bind finds ten required children by id in a fixed order and then calls the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. Every field is set
 * once in the constructor and never reassigned, so a binding stays tied to the one tree it was
 * built from.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.PersonalCenterItemView;

public final class SettingActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of any other type
   * fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final PersonalCenterItemView pciChangeMode;

  @NonNull
  public final PersonalCenterItemView pciNewsletter;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final PersonalCenterItemView vgAbout;

  @NonNull
  public final PersonalCenterItemView vgAccount;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private SettingActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFavorite, @NonNull ProgressBar pbLoading,
      @NonNull PersonalCenterItemView pciChangeMode, @NonNull PersonalCenterItemView pciNewsletter,
      @NonNull View separator, @NonNull TextView tvItemName, @NonNull TextView tvLogout,
      @NonNull PersonalCenterItemView vgAbout, @NonNull PersonalCenterItemView vgAccount) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFavorite = ivFavorite;
    this.pbLoading = pbLoading;
    this.pciChangeMode = pciChangeMode;
    this.pciNewsletter = pciNewsletter;
    this.separator = separator;
    this.tvItemName = tvItemName;
    this.tvLogout = tvLogout;
    this.vgAbout = vgAbout;
    this.vgAccount = vgAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned View is the layout's own root, never
    // the parent. Passing parent still lets the inflater build layout params for the root that fit
    // the parent's type.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each lookup stores its id before searching, so on a break id names the first missing view in
    // this order. For example, if iv_back is found but iv_favorite is not, the block exits with id
    // equal to R.id.iv_favorite.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pci_change_mode;
      PersonalCenterItemView pciChangeMode = ViewBindings.findChildViewById(rootView, id);
      if (pciChangeMode == null) {
        break missingId;
      }

      id = R.id.pci_newsletter;
      PersonalCenterItemView pciNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (pciNewsletter == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.vg_about;
      PersonalCenterItemView vgAbout = ViewBindings.findChildViewById(rootView, id);
      if (vgAbout == null) {
        break missingId;
      }

      id = R.id.vg_account;
      PersonalCenterItemView vgAccount = ViewBindings.findChildViewById(rootView, id);
      if (vgAccount == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new SettingActivityBinding((LinearLayout) rootView, ivBack, ivFavorite, pbLoading,
          pciChangeMode, pciNewsletter, separator, tvItemName, tvLogout, vgAbout, vgAccount);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, such
    // as package:id/iv_favorite in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle this failure must catch NullPointerException. The message
    // carries the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
