/*
 * Shows a two-pane product category screen: a left list of category names and a right list of
 * category content, kept in step in both directions. onResume asks CategoryFragPresenter for the
 * category data, and callBackDoSuccess fills both lists from the response. A left click scrolls
 * the right list to the matching row, growing a placeholder row past the last category when the
 * target cannot reach the top. Dragging the right list moves the left selection to its first
 * visible row. The click mode is held in isClickItem and the positions mOldClickPos, mLeftClickPos
 * and mOldFirstVisiblePos, all shared between the left click listener and the right scroll
 * listener.
 */
package com.soldedex.category;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.adapter.LeftCategoriesAdapter;
import com.soldedex.adapter.RightContentAdapter;
import com.soldedex.common.LocalVariable;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.TopSmoothScroller;
import com.soldedex.common.UserInfo;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends Fragment {

    private static final String TAG = "CategoryFragment";

    private View mView;
    private View mProgressBar;
    private RecyclerView rv_left_categories;
    private RecyclerView rv_right_data;
    private CategoryFragPresenter mCategoryFragPresenter;
    private List<String> mCategories;
    private List<String> mLeftCategoryIds;
    /**
     * Category maps parsed from the response; after loading it holds one fewer entry than the left
     * list, and its size is used as the right-list position of the placeholder row.
     */
    private List<Map<String, Object>> categoryHotList;
    private List<Map<String, Object>> mContent;
    /**
     * Left position last handled by a click or by scroll sync; a click on the same position skips
     * both scroll animations.
     */
    private int mOldClickPos;
    private int mLeftClickPos;
    /**
     * True while a left click is driving the right list's scroll; a user drag on the right list
     * clears it so scroll sync resumes.
     */
    private boolean isClickItem;
    private String mCategoryName;
    /**
     * First visible right-list position seen on the last scroll callback; the left list is only
     * re-centred when this changes.
     */
    private int mOldFirstVisiblePos;
    private LeftCategoriesAdapter adapter;
    private FrameLayout fl_search;
    private TopSmoothScroller mScroller;
    /**
     * Accumulates across clicks: each time a target row stops below the right list's top, the gap
     * is added, so the placeholder only ever grows while this fragment instance lives.
     */
    private int mCurPlaceholderViewHeight;
    /**
     * Screen Y of the right list's top edge, measured once on the first idle state after a click
     * and reused as the alignment line from then on.
     */
    private int mRightDataRvY;
    private boolean isFirstGetRvY = true;
    private AlertDialog mAlertDialog;
    /**
     * Prevents a second scroll listener being attached when category data is loaded again on a
     * later resume.
     */
    private boolean isRightScrollListenerAdded;

    public CategoryFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; when it is reused, it must first be
        // detached from its old parent, or adding it to the new container would throw because a
        // view can have only one parent.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.category_fragment, container, false);
            // Pushes the top bar down by the status bar height so it is not drawn under a
            // translucent status bar; a height of 0 leaves the layout margin as it is.
            if(getActivity() != null) {
                int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
                LinearLayout ll_top = mView.findViewById(R.id.ll_top);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_top.getLayoutParams();
                if(statusBarHeight > 0) {
                    params.topMargin = statusBarHeight;
                }
                ll_top.setLayoutParams(params);
            }
            mCategoryFragPresenter = new CategoryFragPresenter(this);
            rv_left_categories = mView.findViewById(R.id.rv_left_categories);
            rv_right_data = mView.findViewById(R.id.rv_right_data);
            mProgressBar = mView.findViewById(R.id.layout_loading);
            fl_search = mView.findViewById(R.id.fl_search);
            fl_search.setOnClickListener(view -> {
                mCategoryFragPresenter.doClickTrace("99", "1");
                // Clearing the refresh flag stops onResume from reloading categories when the user
                // comes back from search.
                LocalVariable.isCategoryFragRefresh = false;
                startActivity(new Intent(getContext(), SearchActivity.class));
            });
        }
        return mView;
    }

    /**
     * Lets onResume hide the search box only on the very first resume; callBackDoSuccess shows it
     * again once data has arrived.
     */
    private boolean isFirstLoad = true; // 是否首次加载

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            fl_search.setVisibility(View.GONE);
        }
        // The category request runs on every resume while the shared flag is set, so returning
        // from other screens reloads the lists unless a handler cleared the flag before leaving.
        if (LocalVariable.isCategoryFragRefresh) {
            mProgressBar.setVisibility(View.VISIBLE);
            mCategoryFragPresenter.doGetProductsCategories();   //请求产品目录
        }
    }

    /**
     * Last left position a click trace was sent for; -1 makes the first click always send one, and
     * repeat clicks on the same item send nothing.
     */
    private int mLeftCateOldClickPos = -1;
    /**
     * Handles taps on the left list: sends a click trace, then either scrolls both lists to the
     * tapped category or, for "Adult Products", shows a confirmation dialog instead.
     */
    class LeftCategoriesClickListener implements LeftCategoriesAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int pos, String name) {
            if("Hot".equals(name)) {
                if(pos!= mLeftCateOldClickPos) {
                    mCategoryFragPresenter.doClickTrace("99", "2");
                    mLeftCateOldClickPos = pos;
                }
            }else {
                if(pos!= mLeftCateOldClickPos) {
                    // The left position is used directly as an index into mLeftCategoryIds, which
                    // lines up with the names only when every entry carried both a name and an id.
                    String categoryId = mLeftCategoryIds.get(pos);
                    mCategoryFragPresenter.doClickTrace("2", categoryId);
                    mLeftCateOldClickPos = pos;
                }
            }

            if (!"Adult Products".equals(name)) {
                mCategoryName = name;
                mLeftClickPos = pos;
                mOldFirstVisiblePos = pos;
                isClickItem = true;
                if (mOldClickPos != pos) {
                    if(getActivity() != null) {
                        // Centres the tapped item: with a 2000 px screen the half height is 1000,
                        // so an item whose top is at y=1300 scrolls the list by 300 px and lands
                        // near mid-screen.
                        int halfScreenHeight = ScreenUtils.getScreenHeight(getActivity()) / 2;
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int itemY = location[1];
                        rv_left_categories.smoothScrollBy(0, itemY - halfScreenHeight);
                    }
                    if (rv_right_data != null && rv_right_data.getLayoutManager() != null) {
                        // A fresh scroller is built per click because a SmoothScroller instance is
                        // single-use once started; TopSmoothScroller is used so the target row
                        // aligns to the top of the right list.
                        TopSmoothScroller mScroller = new TopSmoothScroller(getActivity());
                        mScroller.setTargetPosition(pos);
                        rv_right_data.getLayoutManager().startSmoothScroll(mScroller);
                    }
                }
                mOldClickPos = pos;
            } else {
                String group = mLeftCategoryIds.get(pos);
                showAdultProductsHint(group);
            }
        }
    }

    /**
     * 设置右侧滚动布局的监听器
     */
    private void setRightRVScorllListener() {
        // Registers one scroll listener on the right list that serves two modes: after a left
        // click it corrects the final position, otherwise it mirrors the right list's position
        // onto the left list.
        if (isRightScrollListenerAdded) {
            return;
        }
        isRightScrollListenerAdded = true;
        rv_right_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // After a click-driven scroll settles, a target row still sitting below the list's
                // top means the list ran out of content beneath it.
                if (isClickItem && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(isFirstGetRvY) {
                        int[] location = new int[2];
                        rv_right_data.getLocationOnScreen(location);
                        mRightDataRvY = location[1];
                        // The stored scroller is created once here and restarted for each
                        // correction.
                        mScroller = new TopSmoothScroller(getActivity());
                        isFirstGetRvY = false;
                    }
                    if(rv_right_data.getLayoutManager() != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_right_data.getLayoutManager();
                        View view = layoutManager.findViewByPosition(mLeftClickPos);
                        if (view != null) {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            int itemY = location[1];
                            // Example: list top at y=200 and the target row stopping at y=650
                            // gives a 450 px gap; the placeholder grows by 450 px and the scroll
                            // is retried, so there is now room below for the target row to reach
                            // the top.
                            if (itemY > mRightDataRvY) {
                                int height = itemY - mRightDataRvY;
                                mCurPlaceholderViewHeight = mCurPlaceholderViewHeight + height;
                                // Position categoryHotList.size() is the row just past the last
                                // category row, the slot treated as the placeholder; if it is not
                                // laid out, no correction happens this time.
                                View placeholderView = layoutManager.findViewByPosition(categoryHotList.size());
                                if (placeholderView != null) {
                                    ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    layoutParams.height = mCurPlaceholderViewHeight;
                                    placeholderView.setLayoutParams(layoutParams);
                                    mScroller.setTargetPosition(mLeftClickPos);
                                    rv_right_data.getLayoutManager().startSmoothScroll(mScroller);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(rv_right_data.getLayoutManager() != null) {
                    //手动拖动右侧列表时，取消点击状态
                    if (rv_right_data.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isClickItem = false;
                    }

                    if (!isClickItem) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_right_data.getLayoutManager();
                        int firstVisiblePositionChild = layoutManager.findFirstVisibleItemPosition();
                        // The placeholder row has no left-list counterpart, so scroll sync stops
                        // when it becomes the first visible row.
                        if (firstVisiblePositionChild == categoryHotList.size()) {
                            return;
                        }

                        if (adapter != null) {
                            adapter.setmClickPos(firstVisiblePositionChild);
                        }

                        if (mOldFirstVisiblePos != firstVisiblePositionChild) {
                            if (rv_left_categories != null) {
                                RecyclerView.LayoutManager layoutManager_left = rv_left_categories.getLayoutManager();
                                // If the matching left item is laid out and visible it is centred
                                // with the same half-screen offset as a click; otherwise the list
                                // first scrolls it into view by position.
                                if (layoutManager_left != null) {
                                    View view = layoutManager_left.findViewByPosition(firstVisiblePositionChild);
                                    if (view != null && view.getVisibility() == View.VISIBLE) {
                                        if(getActivity() != null) {
                                            int halfScreenHeight = ScreenUtils.getScreenHeight(getActivity()) / 2;
                                            int[] location = new int[2];
                                            view.getLocationOnScreen(location);
                                            int itemY = location[1];
                                            rv_left_categories.smoothScrollBy(0, itemY - halfScreenHeight);
                                        }
                                    } else {
                                        rv_left_categories.smoothScrollToPosition(firstVisiblePositionChild);
                                    }

                                    // Restyling waits 100 ms so the left list has scrolled and
                                    // laid out its children before the current, prior and next
                                    // views are looked up by position.
                                    new Handler().postDelayed(() -> {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        //记录当前中间位置的view
                                        View curView = layoutManager_left.findViewByPosition(firstVisiblePositionChild);
                                        View priorView = layoutManager_left.findViewByPosition(firstVisiblePositionChild - 1);
                                        View nextView = layoutManager_left.findViewByPosition(firstVisiblePositionChild + 1);
                                        int childCount = layoutManager_left.getChildCount();
                                        // Every attached left child is first reset to the
                                        // unselected style, then the current item gets the
                                        // selected style, and its two neighbours get distinct
                                        // backgrounds. Views recycled from other positions
                                        // therefore do not keep stale highlights.
                                        for (int i = 0; i < childCount; ++i) {
                                            View childAt = layoutManager_left.getChildAt(i);
                                            if (childAt == null) {
                                                continue;
                                            }
                                            RecyclerView.ViewHolder holder = rv_left_categories.getChildViewHolder(childAt);
                                            View itemView = holder.itemView;

                                            TextView tv_name = itemView.findViewById(R.id.tv_name);
                                            View view_vertical = itemView.findViewById(R.id.view_vertical);
                                            if(getActivity() != null) {
                                                view_vertical.setVisibility(View.INVISIBLE);
                                                tv_name.setTypeface(null, Typeface.NORMAL);
                                                tv_name.setTextColor(getActivity().getResources().getColor(R.color.category_left_item_text, null));
                                                childAt.setBackgroundColor(getActivity().getResources().getColor(R.color.category_left_item_unselected, null));
                                            }

                                            if (curView != null && childAt == curView && curView.getVisibility() == View.VISIBLE) {
                                                if(getActivity() != null) {
                                                    childAt.setBackgroundColor(getActivity().getResources().getColor(R.color.home_bg, null));
                                                    tv_name.setTypeface(null, Typeface.BOLD);
                                                    tv_name.setTextColor(getActivity().getResources().getColor(R.color.category_left_item_sel_text, null));
                                                    view_vertical.setVisibility(View.VISIBLE);
                                                }
                                            } else if (priorView != null && childAt == priorView && priorView.getVisibility() == View.VISIBLE) {
                                                tv_name.setTypeface(null, Typeface.NORMAL);
                                                tv_name.setTextColor(getActivity().getResources().getColor(R.color.category_left_item_text, null));
                                                view_vertical.setVisibility(View.INVISIBLE);
                                                childAt.setBackgroundResource(R.drawable.bg_category_prior_pos);
                                            } else if (nextView != null && childAt == nextView && nextView.getVisibility() == View.VISIBLE) {
                                                tv_name.setTypeface(null, Typeface.NORMAL);
                                                tv_name.setTextColor(getActivity().getResources().getColor(R.color.category_left_item_text, null));
                                                view_vertical.setVisibility(View.INVISIBLE);
                                                childAt.setBackgroundResource(R.drawable.bg_category_next_pos);
                                            }
                                        }
                                    }, 100);
                                }
                            }
                        }
                        //不断更新当前右边第一个可见item的位置
                        mOldFirstVisiblePos = firstVisiblePositionChild;
                        // Also updating mOldClickPos means a later tap on the row the scroll
                        // landed on counts as a repeat and does not start a scroll.
                        mOldClickPos = firstVisiblePositionChild;
                    }
                }
            }
        });
    }

    /**
     * 处理数据的返回成功回调
     */
    public void callBackDoSuccess(String TAG, Map<String, Object> data) {
        // Only the category request is handled. The success callback may arrive off the UI thread,
        // so each view change is posted with runOnUiThread, while parsing runs on the calling
        // thread.
        if ("doGetProductsCategories".equals(TAG)) {/**获取产品分类列表成功 回调*/
            if(getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    fl_search.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                });
            }
            try {
                // Expected shape: the response's "data" map holds "categoryHotList", a list of
                // maps each with String "name" and "id" values; a cast that does not match throws
                // ClassCastException and leaves the lists as they were.
                Map<String, Object> mapData = (Map<String, Object>) data.get("data");
                if (mapData != null) {
                    /**分类列表
                     *  name                分类name
                     *  id                  分类id
                     */
                    categoryHotList  = (List<Map<String, Object>>) mapData.get("categoryHotList");
                    // A missing or empty list returns without touching either RecyclerView, so the
                    // previous contents, if any, stay on screen.
                    if (categoryHotList != null && categoryHotList.size() > 0) {
                        mCategories = new ArrayList<>();
                        mLeftCategoryIds = new ArrayList<>();
                        for (int i = 0; i < categoryHotList.size(); i++) {
                            Map<String, Object> map = categoryHotList.get(i);
                            if (map.get("name") != null) {
                                String name = (String) map.get("name");
                                mCategories.add(name);
                            }
                            if (map.get("id") != null) {
                                String id = (String) map.get("id");
                                mLeftCategoryIds.add(id);
                            }
                        }
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                rv_left_categories.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                adapter = new LeftCategoriesAdapter(mCategories, getActivity());
                                LeftCategoriesClickListener l = new LeftCategoriesClickListener();
                                adapter.setOnItemClickListener(l);
                                rv_left_categories.setAdapter(adapter);

                                // The left adapter receives the full name list, but the last
                                // category map is dropped before the right adapter is built. This
                                // shifts categoryHotList.size() to the right-list position used
                                // for the placeholder row.
                                categoryHotList.remove(categoryHotList.size() - 1);

                                // The listener is attached before the adapter is set; the guard
                                // inside makes the repeated call harmless on later loads.
                                setRightRVScorllListener();
                                rv_right_data.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                // The right list's current height is passed to the adapter, so it
                                // is read when this runnable runs on the UI thread, after layout
                                // has usually happened.
                                RightContentAdapter rightAdapter = new RightContentAdapter(categoryHotList, getActivity(), rv_right_data.getHeight());
                                rightAdapter.setCategoryFragPresenter(mCategoryFragPresenter);
                                rv_right_data.setAdapter(rightAdapter);
                            });
                        }
                    }
                }
            } catch (ClassCastException e) {
                Log.e(TAG, "callBackDoSuccess-->ClassCastException");
            }
        }

    }

    /**
     * 处理数据的返回失败回调
     *
     * @param TAG   请求TAG
     * @param error 错误原因
     */
    public void callBackDoError(String TAG, String error, Map<String, Object> data) {
        // A server-reported error for the category request hides the loading view and shows the
        // server's error text; errors for click traces are ignored.
        if ("doGetProductsCategories".equals(TAG)) {/**获取产品分类列表失败 回调*/
            if(getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    MyToast.showError(getContext(), error);
                });
            }
        }
    }

    /**
     * 处理数据的请求失败回调
     *
     * @param exception 异常原因
     */
    public void callBackRequestFailure(String TAG, IOException exception) {
        if ("doGetProductsCategories".equals(TAG)) {/**获取产品分类列表失败 回调*/
            if(getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                mProgressBar.setVisibility(View.GONE);
                // Transport failures show the generic network error text from UserInfo rather than
                // the exception message, which is only logged by the presenter.
                MyToast.showError(getActivity(), UserInfo.strNetError());
            });
        }
    }

    /**
     * Asks for confirmation before leaving the app for a web page showing the given category
     * group; the dialog is created once and reused for later taps.
     */
    private void showAdultProductsHint(String group) {
        if(getActivity() != null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_adult_product_hint, null);

            if(mAlertDialog == null) {
                mAlertDialog = new AlertDialog.Builder(getActivity())
                        .setView(view)
                        .setCancelable(false)
                        .create();
            }

            view.findViewById(R.id.btv_cancel).setOnClickListener(v -> mAlertDialog.dismiss());
            view.findViewById(R.id.btv_ok).setOnClickListener(v -> {
                LocalVariable.isCategoryFragRefresh = false;
                mAlertDialog.dismiss();
                // Cuts the configured address back to its last "/": for example "a/b/c" becomes
                // "a/b", and the search path is appended to that.
                String baseUrl = MyOkHttpHelper.getCateAdultProductAddr();
                baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/"));

                String t = UserInfo.getInstance().token;
                // A null or empty token becomes an empty string, so the query ends with "t="
                // rather than containing the text "null".
                t = EmptyUtils.isEmpty(t) ? "" : t;

                // The group id is concatenated into the format pattern itself, so a "%" in the
                // group would be read as a format specifier.
                String webUrl = String.format("%s/search/group=" + group + "?t=%s", baseUrl, t);

                XLogger.d(TAG, "webUrl = " + webUrl);

                // Spaces are the only characters escaped, as %20, before parsing; any other
                // characters are passed to Uri.parse as they are.
                if (webUrl.contains(" ")) {
                    webUrl = webUrl.replace(" ", "%20");
                }
                // ACTION_VIEW hands the link to whatever app handles it, normally a browser,
                // rather than opening it inside this app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                startActivity(intent);
            });

            Window window = mAlertDialog.getWindow();
            if (window != null) {
                // A transparent window background lets the custom layout's own shape show instead
                // of the default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
                // Showing a dialog for a finishing activity would fail because its window is going
                // away, so the dialog is shown only while the activity is still live.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mAlertDialog.show();
                }
            }
        }
    }
}
