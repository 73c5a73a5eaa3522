/*
 * Binds the domain list item layout: inflate builds the tree and forwards it to bind, which
 * requires a single TextView under a LinearLayout root. If that view is absent bind throws
 * NullPointerException naming its resource, so itemDomainText is set on every returned binding.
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

public final class ItemDomainRecyclerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDomainText;

  private ItemDomainRecyclerListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemDomainText) {
    this.rootView = rootView;
    this.itemDomainText = itemDomainText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDomainRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDomainRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches, so it returns the item's own root; attachToParent true calls addView
    // on parent and so needs it non-null.
    View root = inflater.inflate(R.layout.item_domain_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDomainRecyclerListBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.item_domain_text;
      TextView itemDomainText = ViewBindings.findChildViewById(rootView, id);
      if (itemDomainText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemDomainRecyclerListBinding((LinearLayout) rootView, itemDomainText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
