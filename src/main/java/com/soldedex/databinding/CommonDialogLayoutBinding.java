/*
 * Binds the common_dialog_layout views to typed final fields: text views, image views, nested
 * LinearLayouts, a RelativeLayout and one plain View. Callers inflate through either inflate
 * method or pass an inflated root to bind. bind finds thirteen children by id in a fixed order,
 * takes the root itself as commonDialogRootLayout, and calls the private constructor only when
 * every lookup has succeeded. A missing child aborts with NullPointerException carrying that id's
 * resource name, and a root of the wrong type ends in ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class CommonDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonDialogCancelTv;

  @NonNull
  public final RelativeLayout commonDialogConfirmRl;

  @NonNull
  public final TextView commonDialogConfirmTv;

  @NonNull
  public final LinearLayout commonDialogContainerLayout;

  @NonNull
  public final ImageView commonDialogImageIv;

  @NonNull
  public final TextView commonDialogMessageText;

  @NonNull
  public final TextView commonDialogNegativeText;

  @NonNull
  public final LinearLayout commonDialogOptionLayout;

  @NonNull
  public final TextView commonDialogPositiveText;

  /**
   * Refers to the same LinearLayout as rootView; bind assigns it from the root rather than finding
   * it by id.
   */
  @NonNull
  public final LinearLayout commonDialogRootLayout;

  /**
   * Typed only as View, so any widget class under common_dialog_split_view satisfies the lookup.
   */
  @NonNull
  public final View commonDialogSplitView;

  @NonNull
  public final ImageView commonDialogTitleImage;

  @NonNull
  public final LinearLayout commonDialogTitleLayout;

  @NonNull
  public final TextView commonDialogTitleText;

  /**
   * Called only by bind after all thirteen lookups have succeeded; each field is set once and
   * never reassigned.
   */
  private CommonDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonDialogCancelTv, @NonNull RelativeLayout commonDialogConfirmRl,
      @NonNull TextView commonDialogConfirmTv,
      @NonNull LinearLayout commonDialogContainerLayout, @NonNull ImageView commonDialogImageIv,
      @NonNull TextView commonDialogMessageText, @NonNull TextView commonDialogNegativeText,
      @NonNull LinearLayout commonDialogOptionLayout,
      @NonNull TextView commonDialogPositiveText, @NonNull LinearLayout commonDialogRootLayout,
      @NonNull View commonDialogSplitView, @NonNull ImageView commonDialogTitleImage,
      @NonNull LinearLayout commonDialogTitleLayout, @NonNull TextView commonDialogTitleText) {
    this.rootView = rootView;
    this.commonDialogCancelTv = commonDialogCancelTv;
    this.commonDialogConfirmRl = commonDialogConfirmRl;
    this.commonDialogConfirmTv = commonDialogConfirmTv;
    this.commonDialogContainerLayout = commonDialogContainerLayout;
    this.commonDialogImageIv = commonDialogImageIv;
    this.commonDialogMessageText = commonDialogMessageText;
    this.commonDialogNegativeText = commonDialogNegativeText;
    this.commonDialogOptionLayout = commonDialogOptionLayout;
    this.commonDialogPositiveText = commonDialogPositiveText;
    this.commonDialogRootLayout = commonDialogRootLayout;
    this.commonDialogSplitView = commonDialogSplitView;
    this.commonDialogTitleImage = commonDialogTitleImage;
    this.commonDialogTitleLayout = commonDialogTitleLayout;
    this.commonDialogTitleText = commonDialogTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not converted to layout params until the
   * view is added to a container.
   */
  @NonNull
  public static CommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that inflate returns the layout root, which is what
    // bind needs; the branch below does the attaching instead.
    View root = inflater.inflate(R.layout.common_dialog_layout, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, which is the failing one when control leaves
    // the block.
    int id;
    missingId: {
      // Lookups stop at the first miss, so with both common_dialog_cancel_tv and
      // common_dialog_title_text absent, only the first is reported.
      id = R.id.common_dialog_cancel_tv;
      TextView commonDialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogCancelTv == null) {
        break missingId;
      }

      id = R.id.common_dialog_confirm_rl;
      RelativeLayout commonDialogConfirmRl = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogConfirmRl == null) {
        break missingId;
      }

      id = R.id.common_dialog_confirm_tv;
      TextView commonDialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.common_dialog_container_layout;
      LinearLayout commonDialogContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContainerLayout == null) {
        break missingId;
      }

      id = R.id.common_dialog_image_iv;
      ImageView commonDialogImageIv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogImageIv == null) {
        break missingId;
      }

      id = R.id.common_dialog_message_text;
      TextView commonDialogMessageText = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogMessageText == null) {
        break missingId;
      }

      id = R.id.common_dialog_negative_text;
      TextView commonDialogNegativeText = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogNegativeText == null) {
        break missingId;
      }

      id = R.id.common_dialog_option_layout;
      LinearLayout commonDialogOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogOptionLayout == null) {
        break missingId;
      }

      id = R.id.common_dialog_positive_text;
      TextView commonDialogPositiveText = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogPositiveText == null) {
        break missingId;
      }

      // The root is cast here, between lookups, rather than looked up. If the root is not a
      // LinearLayout, this throws ClassCastException before the remaining children are checked.
      LinearLayout commonDialogRootLayout = (LinearLayout) rootView;

      id = R.id.common_dialog_split_view;
      View commonDialogSplitView = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogSplitView == null) {
        break missingId;
      }

      id = R.id.common_dialog_title_image;
      ImageView commonDialogTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleImage == null) {
        break missingId;
      }

      id = R.id.common_dialog_title_layout;
      LinearLayout commonDialogTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleLayout == null) {
        break missingId;
      }

      id = R.id.common_dialog_title_text;
      TextView commonDialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleText == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside commonDialogRootLayout, so both constructor
      // arguments are the same view.
      return new CommonDialogLayoutBinding((LinearLayout) rootView, commonDialogCancelTv,
          commonDialogConfirmRl, commonDialogConfirmTv, commonDialogContainerLayout,
          commonDialogImageIv, commonDialogMessageText, commonDialogNegativeText,
          commonDialogOptionLayout, commonDialogPositiveText, commonDialogRootLayout,
          commonDialogSplitView, commonDialogTitleImage, commonDialogTitleLayout,
          commonDialogTitleText);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
