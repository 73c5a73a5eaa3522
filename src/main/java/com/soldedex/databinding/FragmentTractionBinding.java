/*
 * Wraps the fragment_traction layout: three TextViews and two ImageViews under a LinearLayout
 * root. inflate creates the layout and hands the root to bind. bind looks up the five children in
 * field order, then passes them to the private constructor. The first missing child stops the
 * lookups and ends in a NullPointerException naming that ID, so a returned binding always has
 * every field set.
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

public final class FragmentTractionBinding implements ViewBinding {
  /**
   * Exposed by getRoot with the LinearLayout type, so callers can use LinearLayout methods without
   * a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tractionFinishTv;

  @NonNull
  public final TextView tractionIndexTv;

  @NonNull
  public final ImageView tractionPrefixIv;

  @NonNull
  public final ImageView tractionSuffixIv;

  @NonNull
  public final TextView tractionTitleTv;

  private FragmentTractionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tractionFinishTv, @NonNull TextView tractionIndexTv,
      @NonNull ImageView tractionPrefixIv, @NonNull ImageView tractionSuffixIv,
      @NonNull TextView tractionTitleTv) {
    this.rootView = rootView;
    this.tractionFinishTv = tractionFinishTv;
    this.tractionIndexTv = tractionIndexTv;
    this.tractionPrefixIv = tractionPrefixIv;
    this.tractionSuffixIv = tractionSuffixIv;
    this.tractionTitleTv = tractionTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTractionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the binding comes back detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attaching is left to the addView call
    // below, so the root inflated here is the view that bind receives.
    View root = inflater.inflate(R.layout.fragment_traction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTractionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.traction_finish_tv;
      // If a view with this ID exists but is not a TextView, the assignment throws
      // ClassCastException instead of breaking out.
      TextView tractionFinishTv = ViewBindings.findChildViewById(rootView, id);
      if (tractionFinishTv == null) {
        break missingId;
      }

      id = R.id.traction_index_tv;
      TextView tractionIndexTv = ViewBindings.findChildViewById(rootView, id);
      if (tractionIndexTv == null) {
        break missingId;
      }

      id = R.id.traction_prefix_iv;
      // The two ImageViews are looked up between the TextViews because the order follows the field
      // names, not the layout.
      ImageView tractionPrefixIv = ViewBindings.findChildViewById(rootView, id);
      if (tractionPrefixIv == null) {
        break missingId;
      }

      id = R.id.traction_suffix_iv;
      ImageView tractionSuffixIv = ViewBindings.findChildViewById(rootView, id);
      if (tractionSuffixIv == null) {
        break missingId;
      }

      id = R.id.traction_title_tv;
      TextView tractionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tractionTitleTv == null) {
        break missingId;
      }

      // The five locals go to the constructor in its parameter order. The root cast fails with
      // ClassCastException when the layout root is another class.
      return new FragmentTractionBinding((LinearLayout) rootView, tractionFinishTv, tractionIndexTv,
          tractionPrefixIv, tractionSuffixIv, tractionTitleTv);
    }
    // For example, if traction_prefix_iv is missing, the two TextView lookups succeed, the
    // remaining two are skipped, and the message names traction_prefix_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
