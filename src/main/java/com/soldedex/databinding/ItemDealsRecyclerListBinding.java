/*
 * Binds the deal list item layout, whose root is a CardView, to eleven typed child views: eight
 * TextViews, two LinearLayouts and one ImageView. inflate turns the layout resource into a tree
 * and passes it to bind; bind resolves every child in a fixed order and only then calls the
 * private constructor, which copies them into final public fields. Because the first failed lookup
 * aborts with a NullPointerException naming that resource, a returned binding never has a null
 * field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ItemDealsRecyclerListBinding implements ViewBinding {
  /**
   * The CardView root, reachable only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemDealsAccount;

  @NonNull
  public final TextView itemDealsComment;

  @NonNull
  public final LinearLayout itemDealsCommentLayout;

  @NonNull
  public final TextView itemDealsDetail;

  @NonNull
  public final TextView itemDealsDiscount;

  @NonNull
  public final ImageView itemDealsImage;

  @NonNull
  public final TextView itemDealsLinked;

  @NonNull
  public final LinearLayout itemDealsLinkedLayout;

  @NonNull
  public final TextView itemDealsPrice;

  @NonNull
  public final TextView itemDealsSource;

  @NonNull
  public final TextView itemDealsTitle;

  private ItemDealsRecyclerListBinding(@NonNull CardView rootView,
      @NonNull TextView itemDealsAccount, @NonNull TextView itemDealsComment,
      @NonNull LinearLayout itemDealsCommentLayout, @NonNull TextView itemDealsDetail,
      @NonNull TextView itemDealsDiscount, @NonNull ImageView itemDealsImage,
      @NonNull TextView itemDealsLinked, @NonNull LinearLayout itemDealsLinkedLayout,
      @NonNull TextView itemDealsPrice, @NonNull TextView itemDealsSource,
      @NonNull TextView itemDealsTitle) {
    this.rootView = rootView;
    this.itemDealsAccount = itemDealsAccount;
    this.itemDealsComment = itemDealsComment;
    this.itemDealsCommentLayout = itemDealsCommentLayout;
    this.itemDealsDetail = itemDealsDetail;
    this.itemDealsDiscount = itemDealsDiscount;
    this.itemDealsImage = itemDealsImage;
    this.itemDealsLinked = itemDealsLinked;
    this.itemDealsLinkedLayout = itemDealsLinkedLayout;
    this.itemDealsPrice = itemDealsPrice;
    this.itemDealsSource = itemDealsSource;
    this.itemDealsTitle = itemDealsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealsRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent gives the root layout params suited to it; attachToParent true requires parent
   * to be non-null, since addView is called on it.
   */
  @NonNull
  public static ItemDealsRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so inflate returns the CardView root that bind must cast,
    // rather than parent.
    View root = inflater.inflate(R.layout.item_deals_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below; if item_deals_detail and item_deals_title were both missing,
   * only item_deals_detail would be reported because the first break leaves the block.
   */
  @NonNull
  public static ItemDealsRecyclerListBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.item_deals_account;
      TextView itemDealsAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsAccount == null) {
        break missingId;
      }

      id = R.id.item_deals_comment;
      TextView itemDealsComment = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsComment == null) {
        break missingId;
      }

      id = R.id.item_deals_comment_layout;
      LinearLayout itemDealsCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsCommentLayout == null) {
        break missingId;
      }

      id = R.id.item_deals_detail;
      TextView itemDealsDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsDetail == null) {
        break missingId;
      }

      id = R.id.item_deals_discount;
      TextView itemDealsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsDiscount == null) {
        break missingId;
      }

      id = R.id.item_deals_image;
      ImageView itemDealsImage = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsImage == null) {
        break missingId;
      }

      id = R.id.item_deals_linked;
      TextView itemDealsLinked = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsLinked == null) {
        break missingId;
      }

      id = R.id.item_deals_linked_layout;
      LinearLayout itemDealsLinkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsLinkedLayout == null) {
        break missingId;
      }

      id = R.id.item_deals_price;
      TextView itemDealsPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsPrice == null) {
        break missingId;
      }

      id = R.id.item_deals_source;
      TextView itemDealsSource = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsSource == null) {
        break missingId;
      }

      id = R.id.item_deals_title;
      TextView itemDealsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemDealsTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root must be a CardView or the cast
      // throws ClassCastException.
      return new ItemDealsRecyclerListBinding((CardView) rootView, itemDealsAccount,
          itemDealsComment, itemDealsCommentLayout, itemDealsDetail, itemDealsDiscount,
          itemDealsImage, itemDealsLinked, itemDealsLinkedLayout, itemDealsPrice, itemDealsSource,
          itemDealsTitle);
    }
    // id still holds the lookup that failed, and getResourceName expands it to the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
