/*
 * Maps activity_edit_brief_intro to an EditText, a ProgressBar, a TextView and a nested
 * CommonTitleLayoutBinding for the title view, under a RelativeLayout root. inflate produces the
 * layout and passes it to bind, which looks up the four ids in order. The first absent id ends the
 * lookup with a NullPointerException that names it. Callers then reach the views through the
 * public final fields, which are set once in the constructor.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;

public final class ActivityEditBriefIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etBriefIntro;

  @NonNull
  public final ProgressBar pbWaiting;

  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvTextCount;

  /**
   * Private constructor: bind is its only caller and passes views it has already null-checked.
   */
  private ActivityEditBriefIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etBriefIntro, @NonNull ProgressBar pbWaiting,
      @NonNull CommonTitleLayoutBinding titleLayout, @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.etBriefIntro = etBriefIntro;
    this.pbWaiting = pbWaiting;
    this.titleLayout = titleLayout;
    this.tvTextCount = tvTextCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBriefIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBriefIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is done separately, so the method still
    // returns the layout root.
    View root = inflater.inflate(R.layout.activity_edit_brief_intro, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBriefIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup jump to one error path. id then holds the
    // failing id, for example R.id.pb_waiting when the ProgressBar is absent.
    missingId: {
      id = R.id.et_brief_intro;
      EditText etBriefIntro = ViewBindings.findChildViewById(rootView, id);
      if (etBriefIntro == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      ProgressBar pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // This nested binding is made before tv_text_count is checked, so an absent tv_text_count
      // still throws after it exists.
      CommonTitleLayoutBinding binding_titleLayout = CommonTitleLayoutBinding.bind(titleLayout);

      id = R.id.tv_text_count;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // All four lookups have passed. A root of any type other than RelativeLayout fails the cast
      // with ClassCastException.
      return new ActivityEditBriefIntroBinding((RelativeLayout) rootView, etBriefIntro, pbWaiting,
          binding_titleLayout, tvTextCount);
    }
    // Builds the message from the resource name, e.g. "Missing required view with ID:
    // com.soldedex:id/tv_text_count".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
