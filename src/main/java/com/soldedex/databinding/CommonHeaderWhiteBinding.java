/*
 * Binds the common_header_white layout, whose RelativeLayout root holds a back image, an option
 * image, an option text and a title text. Both inflate overloads pass the new view to bind, which
 * callers may also use on a view inflated elsewhere. bind fetches the four children by id and
 * throws with the name of the first one missing. The root is exposed twice, through getRoot and
 * through commonHeaderRoot, and both refer to the same object.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class CommonHeaderWhiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonHeaderBackIv;

  @NonNull
  public final ImageView commonHeaderOptionIv;

  @NonNull
  public final TextView commonHeaderOptionTv;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout commonHeaderRoot;

  @NonNull
  public final TextView commonHeaderTitleTv;

  private CommonHeaderWhiteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonHeaderBackIv, @NonNull ImageView commonHeaderOptionIv,
      @NonNull TextView commonHeaderOptionTv, @NonNull RelativeLayout commonHeaderRoot,
      @NonNull TextView commonHeaderTitleTv) {
    this.rootView = rootView;
    this.commonHeaderBackIv = commonHeaderBackIv;
    this.commonHeaderOptionIv = commonHeaderOptionIv;
    this.commonHeaderOptionTv = commonHeaderOptionTv;
    this.commonHeaderRoot = commonHeaderRoot;
    this.commonHeaderTitleTv = commonHeaderTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHeaderWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonHeaderWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent provide layout params while attaching
    // happens only through addView below; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.common_header_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHeaderWhiteBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run back image, option image, option text, then title; the first null breaks out
    // with id still naming that view, so only one missing view is ever reported.
    missingId: {
      id = R.id.common_header_back_iv;
      ImageView commonHeaderBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderBackIv == null) {
        break missingId;
      }

      id = R.id.common_header_option_iv;
      ImageView commonHeaderOptionIv = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderOptionIv == null) {
        break missingId;
      }

      id = R.id.common_header_option_tv;
      TextView commonHeaderOptionTv = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderOptionTv == null) {
        break missingId;
      }

      // Taken from the root without setting id, so the root itself can never be reported as
      // missing.
      RelativeLayout commonHeaderRoot = (RelativeLayout) rootView;

      id = R.id.common_header_title_tv;
      TextView commonHeaderTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderTitleTv == null) {
        break missingId;
      }

      // Both root arguments come from the same cast view, so a non-RelativeLayout root fails with
      // a ClassCastException.
      return new CommonHeaderWhiteBinding((RelativeLayout) rootView, commonHeaderBackIv,
          commonHeaderOptionIv, commonHeaderOptionTv, commonHeaderRoot, commonHeaderTitleTv);
    }
    // If, say, only the title text was absent, id still holds R.id.common_header_title_tv and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
