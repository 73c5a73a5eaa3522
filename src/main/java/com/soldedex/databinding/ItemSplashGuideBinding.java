/*
 * Binds the splash-guide layout to typed view references. inflate builds the view tree from the
 * item_splash_guide layout resource, attaches it to a parent only when asked, and hands the root
 * to bind. bind looks up six required children by id and returns an instance only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first missing id. The
 * root must be a RelativeLayout because bind casts it, and instances hold only final references
 * with no shared state.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ItemSplashGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * None of the five images or the llQd3Enter container is optional, so a layout variant that
   * lacks any one of them fails in bind instead of yielding a null field.
   */
  @NonNull
  public final ImageView ivQd1Content;

  @NonNull
  public final ImageView ivQd1Next;

  @NonNull
  public final ImageView ivQd2Content;

  @NonNull
  public final ImageView ivQd2Next;

  @NonNull
  public final ImageView ivQd3Content;

  @NonNull
  public final LinearLayout llQd3Enter;

  /**
   * Private so that instances come only from bind, which passes arguments only after each one has
   * been found non-null.
   */
  private ItemSplashGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivQd1Content,
      @NonNull ImageView ivQd1Next, @NonNull ImageView ivQd2Content,
      @NonNull ImageView ivQd2Next, @NonNull ImageView ivQd3Content,
      @NonNull LinearLayout llQd3Enter) {
    this.rootView = rootView;
    this.ivQd1Content = ivQd1Content;
    this.ivQd1Next = ivQd1Next;
    this.ivQd2Content = ivQd2Content;
    this.ivQd2Next = ivQd2Next;
    this.ivQd3Content = ivQd3Content;
    this.llQd3Enter = llQd3Enter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplashGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the layout root's layout
    // attributes, and the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplashGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root rather than the parent, which
    // bind needs to cast. A non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_splash_guide, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplashGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // findChildViewById searches the subtrees of the root's children but not the root itself,
      // and it returns null when rootView is not a ViewGroup.
      id = R.id.iv_qd1_content;
      ImageView ivQd1Content = ViewBindings.findChildViewById(rootView, id);
      if (ivQd1Content == null) {
        break missingId;
      }

      id = R.id.iv_qd1_next;
      ImageView ivQd1Next = ViewBindings.findChildViewById(rootView, id);
      if (ivQd1Next == null) {
        break missingId;
      }

      id = R.id.iv_qd2_content;
      ImageView ivQd2Content = ViewBindings.findChildViewById(rootView, id);
      if (ivQd2Content == null) {
        break missingId;
      }

      id = R.id.iv_qd2_next;
      ImageView ivQd2Next = ViewBindings.findChildViewById(rootView, id);
      if (ivQd2Next == null) {
        break missingId;
      }

      id = R.id.iv_qd3_content;
      ImageView ivQd3Content = ViewBindings.findChildViewById(rootView, id);
      if (ivQd3Content == null) {
        break missingId;
      }

      id = R.id.ll_qd3_enter;
      LinearLayout llQd3Enter = ViewBindings.findChildViewById(rootView, id);
      if (llQd3Enter == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ItemSplashGuideBinding((RelativeLayout) rootView, ivQd1Content, ivQd1Next,
          ivQd2Content, ivQd2Next, ivQd3Content, llQd3Enter);
    }
    // getResourceName gives the "package:type/entry" form, so the message reads e.g. "Missing
    // required view with ID: com.soldedex:id/iv_qd1_next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
