/*
 * Binds the musics_activity_item layout, a LinearLayout root with eight required children: three
 * TextViews, two ImageViews, a ProgressBar, a CircleProgressBar and a nested LinearLayout. inflate
 * creates the view tree from the layout and passes it to bind, and bind can also take a root that
 * already exists. bind searches for each id in turn, stops at the first one it cannot find and
 * throws, naming it. Otherwise it builds an object whose eight fields all point into that root.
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
import com.soldedex.common.CircleProgressBar;

public final class MusicsActivityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView musicItemAuthorTv;

  /**
   * musicItemLoadingPb is a platform ProgressBar while musicItemPlayingCpb is a CircleProgressBar;
   * the two are separate views with separate ids.
   */
  @NonNull
  public final ProgressBar musicItemLoadingPb;

  @NonNull
  public final ImageView musicItemNoneIv;

  @NonNull
  public final ImageView musicItemPlayIv;

  @NonNull
  public final CircleProgressBar musicItemPlayingCpb;

  @NonNull
  public final TextView musicItemSelectTv;

  /**
   * musicItemSelectVg is a LinearLayout nested inside the root, not the root itself; getRoot
   * returns rootView for that.
   */
  @NonNull
  public final LinearLayout musicItemSelectVg;

  @NonNull
  public final TextView musicItemTitleTv;

  private MusicsActivityItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView musicItemAuthorTv, @NonNull ProgressBar musicItemLoadingPb,
      @NonNull ImageView musicItemNoneIv, @NonNull ImageView musicItemPlayIv,
      @NonNull CircleProgressBar musicItemPlayingCpb, @NonNull TextView musicItemSelectTv,
      @NonNull LinearLayout musicItemSelectVg, @NonNull TextView musicItemTitleTv) {
    this.rootView = rootView;
    this.musicItemAuthorTv = musicItemAuthorTv;
    this.musicItemLoadingPb = musicItemLoadingPb;
    this.musicItemNoneIv = musicItemNoneIv;
    this.musicItemPlayIv = musicItemPlayIv;
    this.musicItemPlayingCpb = musicItemPlayingCpb;
    this.musicItemSelectTv = musicItemSelectTv;
    this.musicItemSelectVg = musicItemSelectVg;
    this.musicItemTitleTv = musicItemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicsActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicsActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated view its layout params while attaching stays under
    // attachToParent. parent must be non-null when that flag is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.musics_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicsActivityItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.music_item_author_tv;
      TextView musicItemAuthorTv = ViewBindings.findChildViewById(rootView, id);
      if (musicItemAuthorTv == null) {
        break missingId;
      }

      id = R.id.music_item_loading_pb;
      ProgressBar musicItemLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (musicItemLoadingPb == null) {
        // After music_item_author_tv succeeds, a missing music_item_loading_pb breaks here with id
        // equal to R.id.music_item_loading_pb, and the throw below names that id.
        break missingId;
      }

      id = R.id.music_item_none_iv;
      ImageView musicItemNoneIv = ViewBindings.findChildViewById(rootView, id);
      if (musicItemNoneIv == null) {
        break missingId;
      }

      id = R.id.music_item_play_iv;
      ImageView musicItemPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (musicItemPlayIv == null) {
        break missingId;
      }

      id = R.id.music_item_playing_cpb;
      CircleProgressBar musicItemPlayingCpb = ViewBindings.findChildViewById(rootView, id);
      if (musicItemPlayingCpb == null) {
        break missingId;
      }

      id = R.id.music_item_select_tv;
      TextView musicItemSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (musicItemSelectTv == null) {
        break missingId;
      }

      id = R.id.music_item_select_vg;
      LinearLayout musicItemSelectVg = ViewBindings.findChildViewById(rootView, id);
      if (musicItemSelectVg == null) {
        break missingId;
      }

      id = R.id.music_item_title_tv;
      TextView musicItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (musicItemTitleTv == null) {
        break missingId;
      }

      // All eight lookups passed; the cast still demands a LinearLayout root, else
      // ClassCastException.
      return new MusicsActivityItemBinding((LinearLayout) rootView, musicItemAuthorTv,
          musicItemLoadingPb, musicItemNoneIv, musicItemPlayIv, musicItemPlayingCpb,
          musicItemSelectTv, musicItemSelectVg, musicItemTitleTv);
    }
    // getResourceName turns the integer id into its package-qualified resource name, which is then
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
