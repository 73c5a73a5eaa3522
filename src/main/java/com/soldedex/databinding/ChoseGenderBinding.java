/*
 * Binds the chose_gender layout: a LinearLayout root with a BorderTitleView, two ImageViews and a
 * TextView. Both inflate overloads end in bind. bind finds the four children by id in a fixed
 * order and throws NullPointerException naming the first one not found. Otherwise it wraps them in
 * a binding whose public final fields give direct access. No state is shared between instances,
 * and each bind call searches the tree afresh.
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
import com.soldedex.common.BorderTitleView;

public final class ChoseGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView btvNext;

  @NonNull
  public final ImageView ivMan;

  @NonNull
  public final ImageView ivWoman;

  @NonNull
  public final TextView tvSkip;

  private ChoseGenderBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView btvNext,
      @NonNull ImageView ivMan, @NonNull ImageView ivWoman, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btvNext = btvNext;
    this.ivMan = ivMan;
    this.ivWoman = ivWoman;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoseGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoseGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps one code path, so bind always receives the
    // layout root whether or not attachToParent is set.
    View root = inflater.inflate(R.layout.chose_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoseGenderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.btv_next;
      BorderTitleView btvNext = ViewBindings.findChildViewById(rootView, id);
      if (btvNext == null) {
        break missingId;
      }

      id = R.id.iv_man;
      ImageView ivMan = ViewBindings.findChildViewById(rootView, id);
      if (ivMan == null) {
        break missingId;
      }

      id = R.id.iv_woman;
      ImageView ivWoman = ViewBindings.findChildViewById(rootView, id);
      if (ivWoman == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, and the cast requires a LinearLayout root.
      return new ChoseGenderBinding((LinearLayout) rootView, btvNext, ivMan, ivWoman, tvSkip);
    }
    // Example: if iv_woman is absent, btv_next and iv_man are found first, so id holds
    // R.id.iv_woman and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
