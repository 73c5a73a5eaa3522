/*
 * Gives typed access to the subscribe_activity layout's email field and submit text view. inflate
 * builds the layout and hands the root to bind, which finds both views by id and throws if either
 * is absent, so a returned instance never holds null references.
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
import com.soldedex.common.ClearEditText;

public final class SubscribeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText subscribeEmailEt;

  @NonNull
  public final TextView subscribeSubmitTv;

  private SubscribeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText subscribeEmailEt, @NonNull TextView subscribeSubmitTv) {
    this.rootView = rootView;
    this.subscribeEmailEt = subscribeEmailEt;
    this.subscribeSubmitTv = subscribeSubmitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; addView below attaches when asked,
    // keeping the return value the inflated root.
    View root = inflater.inflate(R.layout.subscribe_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, after a break, it holds the id that was not found.
    missingId: {
      id = R.id.subscribe_email_et;
      ClearEditText subscribeEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (subscribeEmailEt == null) {
        break missingId;
      }

      id = R.id.subscribe_submit_tv;
      TextView subscribeSubmitTv = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSubmitTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new SubscribeActivityBinding((LinearLayout) rootView, subscribeEmailEt,
          subscribeSubmitTv);
    }
    // getResourceName converts the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
