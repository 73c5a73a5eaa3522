/*
 * Binds the tag list item layout. inflate builds the item_tag_recycler_list layout, optionally
 * attaches it, and calls bind, which finds the single required itemTagText child under the root.
 * When the child is found, bind returns a binding over the LinearLayout root. When it is not, bind
 * throws a NullPointerException carrying the id's resource name. Nothing is cached between calls,
 * so each bind does a fresh lookup.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ItemTagRecyclerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTagText;

  private ItemTagRecyclerListBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTagText) {
    this.rootView = rootView;
    this.itemTagText = itemTagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind expects; the
    // parent only contributes LayoutParams.
    View root = inflater.inflate(R.layout.item_tag_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagRecyclerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.item_tag_text;
      // The lookup skips the root itself, so a layout whose root carries this id would still fail
      // here.
      TextView itemTagText = ViewBindings.findChildViewById(rootView, id);
      if (itemTagText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemTagRecyclerListBinding((LinearLayout) rootView, itemTagText);
    }
    // The name has the "package:type/entry" form, e.g. "Missing required view with ID:
    // com.soldedex:id/item_tag_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
