/*
 * Binds the search_activity layout, holding as final typed fields its text field, three
 * TagFlowLayouts, three RecyclerViews, a ScrollView, a SwipeRefreshLayout and the surrounding
 * labels and containers. The inflate overloads create the view tree and pass the root to bind.
 * bind resolves twenty-five ids in alphabetical order of id name and returns a binding only when
 * all of them resolve; otherwise it throws a NullPointerException naming the first missing id. The
 * root itself is cast to LinearLayout and kept as rootView, which getRoot returns. No field
 * changes after construction.
 */
package com.soldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldedex.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  /**
   * The three TagFlowLayout fields need their layout entries to be that class, or assigning the
   * lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final TagFlowLayout flHotSearchesWeek;

  @NonNull
  public final TagFlowLayout flRecentResearch;

  @NonNull
  public final TagFlowLayout flTopCategories;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llHistoryLoading;

  @NonNull
  public final LinearLayout llRecommendEnd;

  /**
   * recyclerView1, recyclerView2 and recyclerViewRecommend are separate lists; the binding
   * attaches no adapter or layout manager, so callers must set those before any items show.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerViewRecommend;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Held only as a reference; no refresh listener is set here.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHotSearchesWeek;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleRecentSearches;

  @NonNull
  public final TextView tvTopCategories;

  @NonNull
  public final LinearLayout vgCategoryFilter;

  @NonNull
  public final LinearLayout vgFilter;

  @NonNull
  public final LinearLayout vgResult;

  @NonNull
  public final LinearLayout vgSearch;

  /**
   * Typed as plain View, so any view class under view_sperator satisfies bind.
   */
  @NonNull
  public final View viewSperator;

  /**
   * Private and called only from bind after every lookup has returned non-null, so no field here
   * is ever null.
   */
  private SearchActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull TagFlowLayout flHotSearchesWeek, @NonNull TagFlowLayout flRecentResearch,
      @NonNull TagFlowLayout flTopCategories, @NonNull ImageView ivArrow, @NonNull ImageView ivBack,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llHistoryLoading,
      @NonNull LinearLayout llRecommendEnd, @NonNull RecyclerView recyclerView1,
      @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerViewRecommend,
      @NonNull ScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvCancel, @NonNull TextView tvHotSearchesWeek,
      @NonNull TextView tvRecommend, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleRecentSearches, @NonNull TextView tvTopCategories,
      @NonNull LinearLayout vgCategoryFilter, @NonNull LinearLayout vgFilter,
      @NonNull LinearLayout vgResult, @NonNull LinearLayout vgSearch, @NonNull View viewSperator) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.flHotSearchesWeek = flHotSearchesWeek;
    this.flRecentResearch = flRecentResearch;
    this.flTopCategories = flTopCategories;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.llHistoryLoading = llHistoryLoading;
    this.llRecommendEnd = llRecommendEnd;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerViewRecommend = recyclerViewRecommend;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCancel = tvCancel;
    this.tvHotSearchesWeek = tvHotSearchesWeek;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
    this.tvTitleRecentSearches = tvTitleRecentSearches;
    this.tvTopCategories = tvTopCategories;
    this.vgCategoryFilter = vgCategoryFilter;
    this.vgFilter = vgFilter;
    this.vgResult = vgResult;
    this.vgSearch = vgSearch;
    this.viewSperator = viewSperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from its argument, not a new view.
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is not attached, and the layout_ attributes
    // on its root are not applied against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root rather than the parent, which
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can read the id of the lookup that
    // failed.
    int id;
    // Any null lookup breaks out of this block, skipping the return; because the checks run in
    // sequence, only the first missing id reaches the message.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_hot_searches_week;
      TagFlowLayout flHotSearchesWeek = ViewBindings.findChildViewById(rootView, id);
      if (flHotSearchesWeek == null) {
        break missingId;
      }

      id = R.id.fl_recent_research;
      TagFlowLayout flRecentResearch = ViewBindings.findChildViewById(rootView, id);
      if (flRecentResearch == null) {
        break missingId;
      }

      id = R.id.fl_top_categories;
      TagFlowLayout flTopCategories = ViewBindings.findChildViewById(rootView, id);
      if (flTopCategories == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_history_loading;
      LinearLayout llHistoryLoading = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryLoading == null) {
        break missingId;
      }

      id = R.id.ll_recommend_end;
      LinearLayout llRecommendEnd = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendEnd == null) {
        break missingId;
      }

      // recycler_view1 and recycler_view2 are checked before recycler_view_recommend; the order
      // only affects which missing id gets named.
      id = R.id.recycler_view1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.recycler_view_recommend;
      RecyclerView recyclerViewRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecommend == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_hot_searches_week;
      TextView tvHotSearchesWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSearchesWeek == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_recent_searches;
      TextView tvTitleRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRecentSearches == null) {
        break missingId;
      }

      id = R.id.tv_top_categories;
      TextView tvTopCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCategories == null) {
        break missingId;
      }

      id = R.id.vg_category_filter;
      LinearLayout vgCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (vgCategoryFilter == null) {
        break missingId;
      }

      id = R.id.vg_filter;
      LinearLayout vgFilter = ViewBindings.findChildViewById(rootView, id);
      if (vgFilter == null) {
        break missingId;
      }

      id = R.id.vg_result;
      LinearLayout vgResult = ViewBindings.findChildViewById(rootView, id);
      if (vgResult == null) {
        break missingId;
      }

      id = R.id.vg_search;
      LinearLayout vgSearch = ViewBindings.findChildViewById(rootView, id);
      if (vgSearch == null) {
        break missingId;
      }

      // Checked last, so its absence surfaces only once the other twenty-four ids resolved.
      id = R.id.view_sperator;
      View viewSperator = ViewBindings.findChildViewById(rootView, id);
      if (viewSperator == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new SearchActivityBinding((LinearLayout) rootView, etInput, flHotSearchesWeek,
          flRecentResearch, flTopCategories, ivArrow, ivBack, ivDelete, llHistoryLoading,
          llRecommendEnd, recyclerView1, recyclerView2, recyclerViewRecommend, scrollView,
          swipeRefreshLayout, tvCancel, tvHotSearchesWeek, tvRecommend, tvTitle,
          tvTitleRecentSearches, tvTopCategories, vgCategoryFilter, vgFilter, vgResult, vgSearch,
          viewSperator);
    }
    // Turns the int id into its package:type/entry form; for example, a missing tv_cancel yields a
    // message ending in :id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
