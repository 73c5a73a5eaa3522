/*
 * Holds typed references to the views of the comment_cell layout so callers reach them without
 * repeated lookups. Both inflate methods end in bind, and a caller can also pass an already
 * inflated root straight to bind. bind looks up 21 child views by id in a fixed order and builds
 * the object only once all of them are found; otherwise it throws, naming the first absent id. The
 * root view must be a LinearLayout.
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

public final class CommentCellBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is private, so callers reach it only through that
   * method.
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
   * Typed as CircleImageView, so bind fails with a ClassCastException if the view carrying iv_head
   * is of another class.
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
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vLine;

  @NonNull
  public final LinearLayout vgBad;

  @NonNull
  public final LinearLayout vgGood;

  @NonNull
  public final LinearLayout vgImgs;

  @NonNull
  public final LinearLayout vgReply;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private CommentCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView ivDown, @NonNull CircleImageView ivHead,
      @NonNull ImageView ivPlaceholder, @NonNull ImageView ivReport, @NonNull ImageView ivUp,
      @NonNull TextView tvBadNum, @NonNull TextView tvContent, @NonNull TextView tvGoodNum,
      @NonNull TextView tvNickname, @NonNull TextView tvReply, @NonNull TextView tvReplyNum,
      @NonNull TextView tvTime, @NonNull View vLine, @NonNull LinearLayout vgBad,
      @NonNull LinearLayout vgGood, @NonNull LinearLayout vgImgs, @NonNull LinearLayout vgReply) {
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
    this.tvNickname = tvNickname;
    this.tvReply = tvReply;
    this.tvReplyNum = tvReplyNum;
    this.tvTime = tvTime;
    this.vLine = vLine;
    this.vgBad = vgBad;
    this.vgGood = vgGood;
    this.vgImgs = vgImgs;
    this.vgReply = vgReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root itself rather than
    // parent; parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.comment_cell, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentCellBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    int id;
    // Every break jumps past the return to the error path after the block; the block can only be
    // left normally through that return.
    missingId: {
      id = R.id.iv_1;
      // findChildViewById looks among rootView's descendants, not at rootView itself, and returns
      // null when no match exists.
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

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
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

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vg_bad;
      LinearLayout vgBad = ViewBindings.findChildViewById(rootView, id);
      if (vgBad == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout, even when every child was
      // found.
      return new CommentCellBinding((LinearLayout) rootView, iv1, iv2, iv3, iv4, ivDown, ivHead,
          ivPlaceholder, ivReport, ivUp, tvBadNum, tvContent, tvGoodNum, tvNickname, tvReply,
          tvReplyNum, tvTime, vLine, vgBad, vgGood, vgImgs, vgReply);
    }
    // For example, if iv_1 and iv_2 are found but iv_3 is missing, id is R.id.iv_3 and the message
    // ends with the full resource name, of the form package:id/iv_3. When several views are
    // missing, only the first one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
