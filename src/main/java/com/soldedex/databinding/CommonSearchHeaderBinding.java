/*
 * Binds the common_search_header resource, a LinearLayout root holding one EditText. Both inflate
 * overloads inflate the resource and pass the view to bind, which finds the editor by id and
 * throws with its resource name if it is absent.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class CommonSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The text field found under the root by id; never null in a returned binding.
   */
  @NonNull
  public final EditText commonSearchEditor;

  private CommonSearchHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText commonSearchEditor) {
    this.rootView = rootView;
    this.commonSearchEditor = commonSearchEditor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; attaching happens only through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.common_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSearchHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The single lookup returns a binding from inside the block or breaks to the error below.
    missingId: {
      id = R.id.common_search_editor;
      EditText commonSearchEditor = ViewBindings.findChildViewById(rootView, id);
      if (commonSearchEditor == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CommonSearchHeaderBinding((LinearLayout) rootView, commonSearchEditor);
    }
    // Reports the editor id's resource name as the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
