/*
 * Binds the money_activity layout to ten required child views of a LinearLayout root: two
 * EditTexts, three ImageViews, three TextViews, a BorderTitleView and a nested LinearLayout.
 * Callers either inflate the layout through one of the two inflate overloads or hand an existing
 * root to bind. Both routes end in bind, which checks each id in a fixed order and builds the
 * object only once all ten are found. Because the constructor is private, a MoneyActivityBinding
 * can exist only with every field set.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public final class MoneyActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderTitleView bvEnter;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etReceive;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvMoney;

  /**
   * vgCountry is a LinearLayout inside the root and is distinct from rootView, which is the whole
   * layout returned by getRoot.
   */
  @NonNull
  public final LinearLayout vgCountry;

  private MoneyActivityBinding(@NonNull LinearLayout rootView, @NonNull BorderTitleView bvEnter,
      @NonNull EditText etAccount, @NonNull EditText etReceive, @NonNull ImageView ivBack,
      @NonNull ImageView ivCountry, @NonNull ImageView ivQuestion, @NonNull TextView tvCountry,
      @NonNull TextView tvHistory, @NonNull TextView tvMoney, @NonNull LinearLayout vgCountry) {
    this.rootView = rootView;
    this.bvEnter = bvEnter;
    this.etAccount = etAccount;
    this.etReceive = etReceive;
    this.ivBack = ivBack;
    this.ivCountry = ivCountry;
    this.ivQuestion = ivQuestion;
    this.tvCountry = tvCountry;
    this.tvHistory = tvHistory;
    this.tvMoney = tvMoney;
    this.vgCountry = vgCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere, so the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the attach step below stays under attachToParent alone.
    // With attachToParent true and parent null, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.money_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bv_enter;
      BorderTitleView bvEnter = ViewBindings.findChildViewById(rootView, id);
      if (bvEnter == null) {
        // bv_enter is checked first, so a root that lacks every view reports bv_enter. When
        // several views are absent, the order of the lookups decides which id is named.
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_receive;
      EditText etReceive = ViewBindings.findChildViewById(rootView, id);
      if (etReceive == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.vg_country;
      LinearLayout vgCountry = ViewBindings.findChildViewById(rootView, id);
      if (vgCountry == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups passed; the cast still requires the root to be a
      // LinearLayout.
      return new MoneyActivityBinding((LinearLayout) rootView, bvEnter, etAccount, etReceive,
          ivBack, ivCountry, ivQuestion, tvCountry, tvHistory, tvMoney, vgCountry);
    }
    // This is reached only via break, when id holds the last id assigned. For example, it is
    // R.id.tv_money if tv_history was found but tv_money was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
