/*
 * Holds typed references to the views of the comment_reply_cell layout, so callers read them as
 * fields instead of looking each one up by id. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated view straight to
 * bind. bind looks up every required child by id. Only when all of them are found does it call the
 * private constructor, which stores each view in a final field, so the fields never change after
 * construction. A missing child stops binding with a NullPointerException that names the id.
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
import com.soldedex.common.CircleImageView;

public final class CommentReplyCellBinding implements ViewBinding {
  /**
   * The layout's outer view exactly as it was passed to bind; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView ivDown;

  /**
   * Declared as the app's CircleImageView, so the view found under iv_head in bind has to be that
   * class.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final TextView tvBadNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGoodNum;

  @NonNull
  public final TextView tvNickname1;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout vgBad;

  @NonNull
  public final LinearLayout vgBg;

  @NonNull
  public final LinearLayout vgGood;

  @NonNull
  public final LinearLayout vgImgs;

  @NonNull
  public final LinearLayout vgReply;

  /**
   * Only bind calls this, and only after checking every argument for null, so every public field
   * holds a view that was found.
   */
  private CommentReplyCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView ivDown, @NonNull CircleImageView ivHead, @NonNull ImageView ivPlaceholder,
      @NonNull ImageView ivReport, @NonNull ImageView ivUp, @NonNull TextView tvBadNum,
      @NonNull TextView tvContent, @NonNull TextView tvGoodNum, @NonNull TextView tvNickname1,
      @NonNull TextView tvReply, @NonNull TextView tvReplyNum, @NonNull TextView tvTime,
      @NonNull LinearLayout vgBad, @NonNull LinearLayout vgBg, @NonNull LinearLayout vgGood,
      @NonNull LinearLayout vgImgs, @NonNull LinearLayout vgReply) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivDown = ivDown;
    this.ivHead = ivHead;
    this.ivPlaceholder = ivPlaceholder;
    this.ivReport = ivReport;
    this.ivUp = ivUp;
    this.tvBadNum = tvBadNum;
    this.tvContent = tvContent;
    this.tvGoodNum = tvGoodNum;
    this.tvNickname1 = tvNickname1;
    this.tvReply = tvReply;
    this.tvReplyNum = tvReplyNum;
    this.tvTime = tvTime;
    this.vgBad = vgBad;
    this.vgBg = vgBg;
    this.vgGood = vgGood;
    this.vgImgs = vgImgs;
    this.vgReply = vgReply;
  }

  /**
   * Returns the same root view that bind received and cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's layout_ attributes are not turned into layout
   * params until the caller adds the view to a container.
   */
  @NonNull
  public static CommentReplyCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentReplyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false, so parent only supplies layout params and the view is
    // attached by hand below. With true, inflate would return parent instead of the layout root,
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.comment_reply_cell, parent, false);
    // Passing true with a null parent throws NullPointerException here, so callers that pass true
    // must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentReplyCellBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails and the block is left, id still names
    // the view that was missing.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error below;
    // only a full set of views reaches the constructor.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both iv_2 and tv_time were
      // absent, only iv_2 would be reported.
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // findChildViewById returns whatever view holds the id, typed to this variable. A view under
      // iv_head that is not a CircleImageView raises ClassCastException here instead of the
      // missing-id error.
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.tv_bad_num;
      TextView tvBadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBadNum == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_good_num;
      TextView tvGoodNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodNum == null) {
        break missingId;
      }

      id = R.id.tv_nickname1;
      TextView tvNickname1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname1 == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_reply_num;
      TextView tvReplyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vg_bad;
      LinearLayout vgBad = ViewBindings.findChildViewById(rootView, id);
      if (vgBad == null) {
        break missingId;
      }

      id = R.id.vg_bg;
      LinearLayout vgBg = ViewBindings.findChildViewById(rootView, id);
      if (vgBg == null) {
        break missingId;
      }

      id = R.id.vg_good;
      LinearLayout vgGood = ViewBindings.findChildViewById(rootView, id);
      if (vgGood == null) {
        break missingId;
      }

      id = R.id.vg_imgs;
      LinearLayout vgImgs = ViewBindings.findChildViewById(rootView, id);
      if (vgImgs == null) {
        break missingId;
      }

      id = R.id.vg_reply;
      LinearLayout vgReply = ViewBindings.findChildViewById(rootView, id);
      if (vgReply == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type ends in
      // ClassCastException even after every child was found.
      return new CommentReplyCellBinding((LinearLayout) rootView, iv1, iv2, iv3, iv4, ivDown,
          ivHead, ivPlaceholder, ivReport, ivUp, tvBadNum, tvContent, tvGoodNum, tvNickname1,
          tvReply, tvReplyNum, tvTime, vgBad, vgBg, vgGood, vgImgs, vgReply);
    }
    // getResourceName turns the int id into its package:type/entry name, for example one ending in
    // id/iv_3, so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a layout-specific
    // exception, so callers that catch by type must catch that one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
