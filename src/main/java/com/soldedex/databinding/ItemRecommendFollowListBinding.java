/*
 * Binds the item_recommend_follow_list layout: nineteen views found by id below a LinearLayout
 * root are stored in final public fields. Most of them form four parallel sets numbered 1 to 4,
 * and two more views sit outside those sets. Callers either inflate, which inflates the layout and
 * then calls bind, or call bind on a tree they already have. Every listed view is required, so a
 * layout that lacks any one of them fails at bind time, not later when the field is used.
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

public final class ItemRecommendFollowListBinding implements ViewBinding {
  /**
   * The top-level LinearLayout, distinct from every public field and returned only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout found by id under the root; bind never matches the root itself, so
   * this is always a different object from rootView.
   */
  @NonNull
  public final LinearLayout itemWithdrawRootLayout;

  /**
   * ivAvatar1–4, tvFollow1–4, tvNickname1–4 and vgRecommend1–4 are sixteen independent required
   * fields; nothing in this class links a set together beyond the shared number.
   */
  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final ImageView ivAvatar4;

  @NonNull
  public final ProgressBar pbLoadingRecommendFollow;

  @NonNull
  public final TextView tvFollow1;

  @NonNull
  public final TextView tvFollow2;

  @NonNull
  public final TextView tvFollow3;

  @NonNull
  public final TextView tvFollow4;

  @NonNull
  public final TextView tvNickname1;

  @NonNull
  public final TextView tvNickname2;

  @NonNull
  public final TextView tvNickname3;

  @NonNull
  public final TextView tvNickname4;

  @NonNull
  public final LinearLayout vgRecommend1;

  @NonNull
  public final LinearLayout vgRecommend2;

  @NonNull
  public final LinearLayout vgRecommend3;

  @NonNull
  public final LinearLayout vgRecommend4;

  @NonNull
  public final LinearLayout vgRecommendRefresh;

  /**
   * Only bind calls this, once every lookup has returned non-null, so no field can hold null.
   */
  private ItemRecommendFollowListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemWithdrawRootLayout, @NonNull ImageView ivAvatar1,
      @NonNull ImageView ivAvatar2, @NonNull ImageView ivAvatar3, @NonNull ImageView ivAvatar4,
      @NonNull ProgressBar pbLoadingRecommendFollow, @NonNull TextView tvFollow1,
      @NonNull TextView tvFollow2, @NonNull TextView tvFollow3, @NonNull TextView tvFollow4,
      @NonNull TextView tvNickname1, @NonNull TextView tvNickname2, @NonNull TextView tvNickname3,
      @NonNull TextView tvNickname4, @NonNull LinearLayout vgRecommend1,
      @NonNull LinearLayout vgRecommend2, @NonNull LinearLayout vgRecommend3,
      @NonNull LinearLayout vgRecommend4, @NonNull LinearLayout vgRecommendRefresh) {
    this.rootView = rootView;
    this.itemWithdrawRootLayout = itemWithdrawRootLayout;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivAvatar4 = ivAvatar4;
    this.pbLoadingRecommendFollow = pbLoadingRecommendFollow;
    this.tvFollow1 = tvFollow1;
    this.tvFollow2 = tvFollow2;
    this.tvFollow3 = tvFollow3;
    this.tvFollow4 = tvFollow4;
    this.tvNickname1 = tvNickname1;
    this.tvNickname2 = tvNickname2;
    this.tvNickname3 = tvNickname3;
    this.tvNickname4 = tvNickname4;
    this.vgRecommend1 = vgRecommend1;
    this.vgRecommend2 = vgRecommend2;
    this.vgRecommend3 = vgRecommend3;
    this.vgRecommend4 = vgRecommend4;
    this.vgRecommendRefresh = vgRecommendRefresh;
  }

  /**
   * Returns the LinearLayout type itself so callers can add or measure the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root's layout params from XML are dropped, and the view
   * is left unattached.
   */
  @NonNull
  public static ItemRecommendFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is hard-coded to false so inflate returns the item view, not the parent; when
   * attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ItemRecommendFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in alphabetical order, so if both tv_follow2 and tv_nickname1 were absent, the
   * message names tv_follow2, the one checked first.
   */
  @NonNull
  public static ItemRecommendFollowListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any null lookup breaks out with id left at the failing id; success returns from inside the
    // block.
    missingId: {
      id = R.id.item_withdraw_root_layout;
      // findChildViewById searches only descendants of rootView, returning null on no match.
      LinearLayout itemWithdrawRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemWithdrawRootLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar1;
      ImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar2;
      ImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar3;
      ImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar4;
      ImageView ivAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar4 == null) {
        break missingId;
      }

      id = R.id.pb_loading_recommend_follow;
      ProgressBar pbLoadingRecommendFollow = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingRecommendFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow1;
      TextView tvFollow1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow1 == null) {
        break missingId;
      }

      id = R.id.tv_follow2;
      TextView tvFollow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow2 == null) {
        break missingId;
      }

      id = R.id.tv_follow3;
      TextView tvFollow3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow3 == null) {
        break missingId;
      }

      id = R.id.tv_follow4;
      TextView tvFollow4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow4 == null) {
        break missingId;
      }

      id = R.id.tv_nickname1;
      TextView tvNickname1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname1 == null) {
        break missingId;
      }

      id = R.id.tv_nickname2;
      TextView tvNickname2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname2 == null) {
        break missingId;
      }

      id = R.id.tv_nickname3;
      TextView tvNickname3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname3 == null) {
        break missingId;
      }

      id = R.id.tv_nickname4;
      TextView tvNickname4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname4 == null) {
        break missingId;
      }

      id = R.id.vg_recommend1;
      LinearLayout vgRecommend1 = ViewBindings.findChildViewById(rootView, id);
      if (vgRecommend1 == null) {
        break missingId;
      }

      id = R.id.vg_recommend2;
      LinearLayout vgRecommend2 = ViewBindings.findChildViewById(rootView, id);
      if (vgRecommend2 == null) {
        break missingId;
      }

      id = R.id.vg_recommend3;
      LinearLayout vgRecommend3 = ViewBindings.findChildViewById(rootView, id);
      if (vgRecommend3 == null) {
        break missingId;
      }

      id = R.id.vg_recommend4;
      LinearLayout vgRecommend4 = ViewBindings.findChildViewById(rootView, id);
      if (vgRecommend4 == null) {
        break missingId;
      }

      id = R.id.vg_recommend_refresh;
      LinearLayout vgRecommendRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vgRecommendRefresh == null) {
        break missingId;
      }

      // Only reached after all nineteen lookups passed; a rootView that is not a LinearLayout
      // fails here with ClassCastException.
      return new ItemRecommendFollowListBinding((LinearLayout) rootView, itemWithdrawRootLayout,
          ivAvatar1, ivAvatar2, ivAvatar3, ivAvatar4, pbLoadingRecommendFollow, tvFollow1, tvFollow2,
          tvFollow3, tvFollow4, tvNickname1, tvNickname2, tvNickname3, tvNickname4, vgRecommend1,
          vgRecommend2, vgRecommend3, vgRecommend4, vgRecommendRefresh);
    }
    // Resolves the failing id to a name like com.soldedex:id/vg_recommend3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception keeps the @NonNull contract of bind; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
