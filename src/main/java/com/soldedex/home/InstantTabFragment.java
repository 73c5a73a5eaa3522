/*
 * Shows a paged list of instant deals with pull-to-refresh, a sort, fulfillment and category
 * filter popup, and a footer that loads the next page when it is bound. Requests go through
 * HomeTabPresenter, and replies come back by tag to callBackDoSuccess, callBackDoError or
 * callBackRequestFailure, which apply them on the UI thread. loadingType gates requests: 0 is
 * idle, 1 is a refresh from refreshData, and 2 is a next page from loadNextData. The page cursor
 * lives both in mNextPage and in UserInfo's deals next-page value, so a later visit can resume
 * where the last one stopped. A refresh whose page comes back short is topped up from page 1 by a
 * second request handled in doGetProducts4Page1Suc.
 */
package com.soldedex.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.common.XFGridLayoutManager;
import com.soldedex.common.XFLayoutManager;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class InstantTabFragment extends RvViewShowComputeBaseFrag implements View.OnClickListener {

    /**
     * Root view kept across onCreateView calls so the list and its state survive the fragment's
     * view being recreated.
     */
    public View mView;

    private static final int INSTANT_TAB_FRAGMENT = 1;

    /**
     * Sent as the request limit; it is also the threshold for treating a refresh reply as short
     * and the cap for the page-1 top-up.
     */
    private static final int LIMIT_PAGE_ITEM_COUNT = 20;

    private RecyclerView mRecyclerView;

    public ViewGroup mVgFilter;

    public ViewGroup mVgCategoryFilter;

    public ImageView mIvArrow;

    public ImageView mIvTip;

    public TextView mTvAbout;

    public PopupWindow mPwFilterView;

    /**
     * Product maps in display order; MyAdapter shows one extra slot after them for the footer,
     * empty or error view.
     */
    private final List productList = new ArrayList<>();

    /**
     * Values of resultFlag; getItemViewType reads them only while productList is empty.
     */
    private final int RESULT_NORMAL = 0, RESULT_EMPTY = 1, RESULT_NETWORK_ERROR = 2;

    /**
     * Page to request next; it is copied to and from UserInfo's deals next-page value.
     */
    private int mNextPage = 1;
    /**
     * 0 idle, 1 refresh in flight, 2 next page in flight; reloadData and loadNextData start only
     * from 0.
     */
    private int loadingType = 0;
    /**
     * When true, the footer shows its end state (0) and stops triggering loads.
     */
    private boolean mIsOver = false;
    /**
     * Starts true so the first footer bind shows the retry state instead of loading; each request
     * sets it back to false.
     */
    private boolean mIsNetError = true;
    private MyAdapter mAdapter;
    /**
     * Sort key, fulfillment key and category id sent with every list request; these starting
     * values pass isDefaultFilterState.
     */
    private String mSort = "default", mFulfillment = "All", mCategory = "";
    /**
     * One of RESULT_NORMAL, RESULT_EMPTY or RESULT_NETWORK_ERROR.
     */
    private int resultFlag = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1 means a vertical list; any other value means a two-column grid and the
     * product_item_normal2 item layout.
     */
    private int layoutType = 1;
    private List<String> mSelectedCategoryName;
    /**
     * Domain recorded by reloadData, compared in reloadDataIfNeed.
     */
    private String domain = "";
    private boolean isFirstLoadData = true;
    /**
     * Set from outside; the next checkDomain refresh starts at page 1 and clears it.
     */
    private boolean mNextPageEqual1;
    /**
     * Lets the footer hide its tap text on its first error-state bind only.
     */
    private boolean isLoadViewFirstly = true;
    /**
     * Set once the filter popup is confirmed; from then on, paging depends on whether the chosen
     * filter is the default.
     */
    private boolean isFilterAndRefresh;
    private static final int DEALS = 2;
    private HomeTabPresenter mPresenter;

    /**
     * Module and tab index identify this list to the base class.
     */
    @Override
    protected int getModule() {
        return DEALS;
    }

    @Override
    protected int getTabPageIndex() {
        return INSTANT_TAB_FRAGMENT;
    }

    /**
     * Forces the next refreshData onto page 1 in its checkDomain branch.
     */
    public void setmNextPageEqual1(boolean mNextPageEqual1) {
        this.mNextPageEqual1 = mNextPageEqual1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view must leave its old parent first, because adding a view that still has a
        // parent throws IllegalStateException.
        if (null != mView) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.home_tab_fragment, container, false);
            // init runs only on first inflation, so the adapter and listeners are created once.
            init();
        }
        return mView;
    }

    @Override
    protected RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    @Override
    public HomeTabPresenter getPresenter() {
        // Created lazily so any caller, including onResume, gets the same presenter.
        if (mPresenter == null) {
            mPresenter = new HomeTabPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume clears the saved foreground and background times and fetches categories,
        // which builds the filter popup through doGetProductsCategoriesSuccess.
        if (isFirstLoadData) {
            UserInfo.setEnterForegroundTime(0);
            UserInfo.setEnterBackgroundTime(0);
            isFirstLoadData = false;
            getPresenter().doGetProductsCategories();
        } else {
            // Later resumes reload only when UserInfo.is30MinutesMore() returns true, and the
            // times are cleared before reloading.
            if (UserInfo.is30MinutesMore()) {
                UserInfo.setEnterForegroundTime(0);
                UserInfo.setEnterBackgroundTime(0);
                reloadData();
            }
        }
    }

    /**
     * Builds the filter popup; confirming copies the selections into mSort, mFulfillment,
     * mCategory and mSelectedCategoryName, then reloads.
     */
    private void initFilter(List<String> filterList, List<String> mFilterListKey, List<String> categoryName, List<String> categoryKey, List<String> items2, List<String> items3) {
        if (getActivity() != null) {
            FilterView filterView = new FilterView(getActivity(), filterList, mFilterListKey, categoryName, categoryKey, items2, items3);
            filterView.setDoneListener(v -> {
                isClickFilter = true;
                isFilterAndRefresh = true;
                // Resets the saved page so the reload after a filter change starts from page 1,
                // even when the new filter is the default one.
                UserInfo.setDealsListNextPage(1);
                mPwFilterView.dismiss();
                mSort = filterView.getSelectedSort();
                mFulfillment = filterView.getSelectedFulfillment();
                mSelectedCategoryName = filterView.getSelectedCategoryName();
                mCategory = filterView.getSelectedCategory();
                reloadData();
                BuryingPointHelper.logEvent("23_dealsFilterDone", "Deals确认筛选");
            });
            // Focusable, with a background drawable and outside touches enabled, so a tap outside
            // the popup closes it.
            mPwFilterView = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPwFilterView.setFocusable(true);
            mPwFilterView.setBackgroundDrawable(new ColorDrawable(0));
            mPwFilterView.setOutsideTouchable(true);
        }
    }

    /**
     * Label and key lists are paired by index; for example, label index 4 "Sort by price (lowest
     * first)" goes with key "price".
     */
    private void setFilterData(List<Map<String, String>> data) {
        List<String> filterList = new ArrayList<>();
        filterList.add("Default ranking");
        filterList.add("Newest products first");
        filterList.add("Sort by expiry ascending");
        filterList.add("Sort by expiry descending");
        filterList.add("Sort by price (lowest first)");
        filterList.add("Sort by price (highest first)");
        filterList.add("Sort by discount (highest first)");
        List<String> mFilterListKey = new ArrayList<>();
        mFilterListKey.add("default");
        mFilterListKey.add("newest");
        mFilterListKey.add("expire_asc");
        mFilterListKey.add("expire");
        mFilterListKey.add("price");
        mFilterListKey.add("price_contrary");
        mFilterListKey.add("discount");
        List<String> categoryName = new ArrayList<>();
        List<String> categoryKey = new ArrayList<>();
        // Names and ids are added independently, so an entry missing one of them adds only the
        // other.
        for (Map<String, String> map : data) {
            String name = map.get("name");
            String id = map.get("id");
            if (name != null) {
                categoryName.add(name);
            }
            if (id != null) {
                categoryKey.add(id);
            }
        }
        List<String> items2 = new ArrayList<>();
        items2.add("All");
        items2.add("Fulfilled by Amazon");
        items2.add("Fulfilled by Merchant");
        // Fulfillment keys paired with items2; "All" maps to the empty key.
        List<String> items3 = new ArrayList<>();
        items3.add("");
        items3.add("1");
        items3.add("2");
        // Runs on the UI thread because initFilter creates views; it is skipped when the fragment
        // is detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                initFilter(filterList, mFilterListKey, categoryName, categoryKey, items2, items3);
            });
        }
    }

    /**
     * Binds views, installs the adapter with the manager for layoutType, and wires the refresh
     * gesture and the click handlers.
     */
    private void init() {
        mVgCategoryFilter = mView.findViewById(R.id.vg_category_filter);
        mTvAbout = mView.findViewById(R.id.tv_about);
        mIvTip = mView.findViewById(R.id.iv_tip);
        mVgFilter = mView.findViewById(R.id.vg_filter);
        mIvArrow = mView.findViewById(R.id.iv_arrow);
        mVgCategoryFilter.setVisibility(View.VISIBLE);
        mTvAbout.setText("About Instant Deals");
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        mAdapter = new MyAdapter(getContext());
        mRecyclerView.setLayoutManager(layoutType == 1 ? new XFLayoutManager(getContext()) : new XFGridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);
        // A swipe calls refreshData directly, so unlike reloadData it does not record the domain.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        mIvTip.setOnClickListener(this);
        mVgFilter.setOnClickListener(this);
    }

    public void reloadDataIfNeed() {
        // Reloads only when UserInfo's domain differs from the one saved at the last reloadData.
        if (!domain.equals(UserInfo.getInstance().domain)) {
            reloadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tip:
                showTip();
                break;
            case R.id.vg_filter:
                BuryingPointHelper.logEvent("20_dealsFilter", "Deals点击筛选");
                // The popup exists only after categories have loaded; a tap while it is showing
                // does nothing.
                if (mPwFilterView != null && !mPwFilterView.isShowing()) {
                    mPwFilterView.showAsDropDown(mVgCategoryFilter);
                }
                break;
        }
    }

    /**
     * Shows a centered informational dialog with a transparent window background; the close button
     * dismisses it.
     */
    private void showTip() {
        if (getContext() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_vshow_rules, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(com.soldedex.R.string.about_instant_deals);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(
                "These deals are available right now."
        );
        TextView tvClose = view.findViewById(R.id.tv_ok);
        tvClose.setText(R.string.btn_close);
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setView(view).create();
        tvClose.setOnClickListener(v -> alertDialog.dismiss());
        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
        // A finishing activity gets no dialog, since showing one on a window that is going away
        // can throw.
        if (getActivity() != null && !getActivity().isFinishing()) {
            alertDialog.show();
        }
    }

    public void reloadData() {
        try {
            // Ignored while any load is in flight.
            if (loadingType == 0) {
                // Null before onCreateView has run, so there is nothing to refresh yet.
                if (swipeRefreshLayout == null) {
                    return;
                }
                domain = UserInfo.getInstance().domain;
                refreshData();
                // Set after the request because a programmatic setRefreshing(true) does not call
                // the refresh listener.
                swipeRefreshLayout.setRefreshing(true);
            }
        } catch (Exception e) {
            Log.e("Instant reloadData", e.toString());
        }
    }


    public void refreshData() {
        // A pull while a next page loads is refused, so that page's reply is not taken as the
        // refresh.
        if (loadingType == 2) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // In the checkDomain mode the saved page carries over between refreshes; otherwise every
        // refresh requests page 1.
        if (OtherUtils.checkDomain()) {
            int now = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // Compares the day of the month; for example, a saved day of 4 checked on the 5th
            // resets the saved page to 1.
            if (now != UserInfo.getDealsRefreshDay()) {
                UserInfo.setDealsRefreshDay(now);
                UserInfo.setDealsListNextPage(1);
            }

            // resultFlag 1 is RESULT_EMPTY, so a refresh after an empty result starts at page 1.
            if (mNextPageEqual1 || resultFlag == 1) {
                UserInfo.setDealsListNextPage(1);
                mNextPageEqual1 = false;
            }

            if (isFilterAndRefresh) {
                // A non-default filter always starts at page 1, while the default filter keeps the
                // saved page.
                if (!isDefaultFilterState()) {
                    UserInfo.setDealsListNextPage(1);
                }
            }
            mNextPage = UserInfo.getDealsListNextPage();
            try {
                mIsNetError = false;
                // Marks a refresh, so handleProductsData clears productList before adding the
                // reply.
                loadingType = 1;
                UserInfo user = UserInfo.getInstance();
                getPresenter().doGetProductList("product/list", user.token, String.valueOf(mNextPage),
                        String.valueOf(LIMIT_PAGE_ITEM_COUNT), "false", user.domain, "instant",
                        mCategory, mSort, mFulfillment, "");
            } catch (Exception e) {
                Log.e("refreshData", e.toString());
            }
        } else {
            try {
                mIsNetError = false;
                loadingType = 1;
                mNextPage = 1;
                UserInfo userInfo = UserInfo.getInstance();
                getPresenter().doGetProductList("product/list", userInfo.token, "1", String.valueOf(LIMIT_PAGE_ITEM_COUNT),
                        "false", userInfo.domain, "instant", mCategory, mSort, mFulfillment, "");
            } catch (Exception e) {
                Log.e("refreshData", e.toString());
            }
        }
    }

    private boolean isDefaultFilterState() {
        // Fulfillment counts as default when it is "" (the key of the popup's first choice) or
        // "All" (the field's starting value).
        boolean bCategoryDefaultAndFility = "default".equals(mSort) && "".equals(mFulfillment) && "".equals(mCategory);
        boolean bCategoryAllAndFilityAll = "default".equals(mSort) && "All".equals(mFulfillment) && "".equals(mCategory);
        return bCategoryDefaultAndFility || bCategoryAllAndFilityAll;
    }


    /**
     * Called when the footer binds; it requests mNextPage with the current filters and sets
     * loadingType to 2 so a refresh is refused meanwhile.
     */
    public void loadNextData() {
        if (loadingType == 0) {
            mIsNetError = false;
            loadingType = 2;
            UserInfo user1 = UserInfo.getInstance();
            if (OtherUtils.checkDomain()) {
                // Under a non-default filter the in-memory mNextPage is used, which
                // handleProductsData advances by one per page.
                if (!isFilterAndRefresh) {
                    mNextPage = UserInfo.getDealsListNextPage();
                } else {
                    if (isDefaultFilterState()) {
                        mNextPage = UserInfo.getDealsListNextPage();
                    }
                }
            }
            getPresenter().doGetProductList("product/list", user1.token, String.valueOf(mNextPage),
                    String.valueOf(LIMIT_PAGE_ITEM_COUNT), "false", user1.domain, "instant",
                    mCategory, mSort, mFulfillment, "");
        }
    }

    /**
     * Swaps the layout manager and sets the adapter again so holders are recreated with the new
     * layoutType and onAttachedToRecyclerView sees the new manager; then the base class recomputes
     * visible views from position.
     */
    public void changeLayout(int type, int position) {
        layoutType = type;
        if (mRecyclerView != null) {
            if (type == 1) {
                mRecyclerView.setLayoutManager(new XFLayoutManager(getContext()));
            } else {
                mRecyclerView.setLayoutManager(new XFGridLayoutManager(getContext(), 2));
            }
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            getVisibleViewsDelayForChangeLayout(position);
        }
    }


    /**
     * Handles the page-1 top-up reply started by loadPageOne2Supply, appending to the items
     * already kept from the short page.
     */
    private void doGetProducts4Page1Suc(Map<String, Object> data) {
        mIsNetError = false;
        Map<String, Object> getProductsMap = (Map<String, Object>) data.get("data");
        // next defaults to 1 when absent; the cast requires a Double, which is how the parsed
        // reply carries numbers.
        double next = 1;
        if (getProductsMap.containsKey("next")) {
            next = (double) (getProductsMap.get("next"));
        }
        List products = new ArrayList<>();
        if (getProductsMap.containsKey("products")) {
            products = (ArrayList) getProductsMap.get("products");
        }
        // When several keys are present, "rows" wins over "product", which wins over "products".
        if (getProductsMap.containsKey("product")) {
            products = (ArrayList) getProductsMap.get("product");
        }
        if (getProductsMap.containsKey("rows")) {
            products = (ArrayList) getProductsMap.get("rows");
        }

        final List finalProducts = products;
        double finalNext = next;
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if ((EmptyUtils.isEmpty(finalProducts) && finalNext == 1)) {
                    handleEmpty();
                    return;
                }
                if (finalProducts != null) {
                    resultFlag = RESULT_NORMAL;
                    loadingType = 0;
                    // top up the first page only up to one page worth of items
                    int rowCount = LIMIT_PAGE_ITEM_COUNT - productList.size();
                    // For example, 8 items kept and 20 returned give rowCount 12, so only the
                    // first 12 are appended.
                    if (finalProducts.size() >= rowCount) {
                        List list = finalProducts.subList(0, rowCount);
                        productList.addAll(list);
                    } else {
                        productList.addAll(finalProducts);
                    }
                    mAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    getVisibleViewsDelay();
                }
            });
        }

    }

    /**
     * Used when page 1 itself is short and next is 0: everything fits on one page, so the footer
     * ends and the saved page returns to 1.
     */
    private void handle4OnePage() {
        loadingType = 0;
        mIsOver = true;
        mIsNetError = false;
        UserInfo.setDealsListNextPage(1);
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        getVisibleViewsDelay();

    }

    /**
     * Saves mNextPage + 1 as the page for later (1 if next is 0), then asks for page 1 to fill the
     * short list; loadingType stays 1 until doGetProducts4Page1Suc runs.
     */
    private void loadPageOne2Supply(double next) {
        UserInfo.setDealsListNextPage(++mNextPage);
        if (0 == next) {
            UserInfo.setDealsListNextPage(1);
        }
        try {
            mIsNetError = false;
            UserInfo user = UserInfo.getInstance();
            getPresenter().doGetProducts4Page1("product/list", user.token, "1", String.valueOf(LIMIT_PAGE_ITEM_COUNT),
                    "false", user.domain, "instant", mCategory, mSort, mFulfillment, "");
        } catch (Exception e) {
            Log.e("refreshData", e.toString());
        }
    }


    /**
     * Advances the cursor after a page: a single page (saved 1, next 0) ends the list; otherwise,
     * for example, page 3 with next 1 saves 4, and next 0 wraps to 1.
     */
    private void setOverFlagAndPage(double next) {
        if (UserInfo.getDealsListNextPage() == 1 && next == 0) {
            mIsOver = true;
            mNextPage = 1;
        } else {
            // An empty page beyond the first sets mIsOver in handleProductsData; here that flag is
            // cleared and paging restarts at 1.
            if (mIsOver) {
                mIsOver = false;
                mNextPage = 1;
            } else {
                mNextPage++;
            }
            if (0 == next) {
                mNextPage = 1;
            }
        }

        UserInfo.setDealsListNextPage(mNextPage);

    }

    /**
     * Applies a product page: a refresh (loadingType 1) first clears productList and may take the
     * short-page path, then the page is appended and the cursor advanced.
     */
    public void handleProductsData(List<Map<String, Object>> dataList, double next) {
        if (dataList != null) {
            resultFlag = RESULT_NORMAL;
            if (loadingType == 1) {
                // Without checkDomain, a refresh is always page 1, so the list is replaced.
                if (!OtherUtils.checkDomain()) {
                    mNextPage = 1;
                    productList.clear();
                    if (EmptyUtils.isEmpty(dataList)) {
                        handleEmpty();
                        return;
                    }
                }
                if (OtherUtils.checkDomain()) {
                    if (isFilterAndRefresh) {
                        // Default filter behaves like no filter: a short reply is kept and topped
                        // up instead of being shown alone.
                        if (isDefaultFilterState()) {
                            productList.clear();
                            mIsOver = false;
                            int nextPage = UserInfo.getDealsListNextPage();
                            if ((nextPage == 1 && dataList.size() == 0)) {
                                handleEmpty();
                                return;
                            }

                            // A full reply of 20 or more falls through to the shared append below.
                            if (dataList.size() < LIMIT_PAGE_ITEM_COUNT) {
                                productList.addAll(dataList);
                                if (nextPage == 1 && next == 0) {
                                    handle4OnePage();
                                    return;
                                }
                                loadPageOne2Supply(next);
                                return;
                            }
                        } else {
                            // Under a non-default filter the refresh was for page 1, so the cursor
                            // restarts here and the ++ below makes it 2.
                            mNextPage = 1;
                            productList.clear();
                            if (EmptyUtils.isEmpty(dataList)) {
                                handleEmpty();
                                return;
                            }
                        }
                    } else {
                        productList.clear();
                        mIsOver = false;
                        int nextPage = UserInfo.getDealsListNextPage();
                        if ((nextPage == 1 && dataList.size() == 0)) {
                            handleEmpty();
                            return;
                        }

                        if (dataList.size() < LIMIT_PAGE_ITEM_COUNT) {
                            productList.addAll(dataList);
                            if (nextPage == 1 && next == 0) {
                                handle4OnePage();
                                return;
                            }
                            loadPageOne2Supply(next);
                            return;
                        }
                    }
                }


            }
            // mIsOver is true only for an empty reply on a page other than 1.
            mIsOver = mNextPage != 1 && EmptyUtils.isEmpty(dataList);
            if (!OtherUtils.checkDomain()) {
                mNextPage++;
            }
            if (OtherUtils.checkDomain()) {
                if (isFilterAndRefresh) {
                    if (isDefaultFilterState()) {
                        setOverFlagAndPage(next);
                    } else {
                        mNextPage++;
                    }
                } else {
                    setOverFlagAndPage(next);
                }
            }
            loadingType = 0;
            // Appended after the cursor update; for a refresh, productList was cleared above.
            productList.addAll(dataList);
            mAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            getVisibleViewsDelay();
        }
    }


    /**
     * Shows the empty view: with productList cleared and RESULT_EMPTY set, getItemViewType returns
     * TYPE_EMPTY for the single slot.
     */
    private void handleEmpty() {
        UserInfo.setDealsListNextPage(1);
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        loadingType = 0;
        productList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void handleNetworkError() {
        // A full-screen error view appears only when a refresh fails with nothing shown; otherwise
        // the footer shows its retry state through mIsNetError.
        if (loadingType == 1 && productList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
            mIsOver = true;
        }
        swipeRefreshLayout.setRefreshing(false);
        loadingType = 0;
        // Saves the current page so the failed page is requested again.
        UserInfo.setDealsListNextPage(mNextPage);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the filter popup only when the category list is present and non-empty; a "data" value
     * that is not a List is logged and ignored.
     */
    private void doGetProductsCategoriesSuccess(final Map<String, Object> map) {
        if (map.get("data") != null) {
            try {
                List<Map<String, String>> data = (List<Map<String, String>>) map.get("data");
                if (data != null && data.size() > 0) {
                    setFilterData(data);
                }
            } catch (ClassCastException e) {
                XLogger.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * Same parsing as doGetProducts4Page1Suc; a reply with no products and next 1 is shown as
     * empty, and anything else goes to handleProductsData.
     */
    private void doGetProductListSuccess(Map<String, Object> data) {
        mIsNetError = false;
        Map<String, Object> getProductsMap = (Map<String, Object>) data.get("data");
        double next = 1;
        if (getProductsMap.containsKey("next")) {
            next = (double) (getProductsMap.get("next"));
        }
        List products = new ArrayList<>();
        if (getProductsMap.containsKey("products")) {
            products = (ArrayList) getProductsMap.get("products");
        }
        if (getProductsMap.containsKey("product")) {
            products = (ArrayList) getProductsMap.get("product");
        }
        if (getProductsMap.containsKey("rows")) {
            products = (ArrayList) getProductsMap.get("rows");
        }

        final List finalProducts = products;
        double finalNext = next;
        getActivity().runOnUiThread(() -> {
            if ((EmptyUtils.isEmpty(finalProducts) && finalNext == 1)) {
                handleEmpty();
                return;
            }
            handleProductsData(finalProducts, finalNext);
        });
    }

    /**
     * Shows the message as an error toast and applies the network-error state on the UI thread.
     */
    private void doGetProductListError(String msg) {
        getActivity().runOnUiThread(() -> {
            MyToast.showError(getContext(), msg);
            mIsNetError = true;
            handleNetworkError();
        });
    }


    @Override
    public void callBackDoSuccess(String tag, Map<String, Object> data) {
        // Replies that arrive after the fragment is detached are dropped.
        if (getActivity() == null) {
            return;
        }
        if (tag.equals("doGetProductList")) {
            doGetProductListSuccess(data);
        } else if (tag.equals("doGetProducts4Page1")) {
            doGetProducts4Page1Suc(data);
        } else if (tag.equals("doGetProductsCategories")) {
            doGetProductsCategoriesSuccess(data);
        }
    }

    @Override
    public void callBackDoError(String tag, String msg, Map<String, Object> data) {
        if (getActivity() == null) {
            return;
        }
        // Both product requests share one error path; category errors are ignored.
        if (tag.equals("doGetProductList") || tag.equals("doGetProducts4Page1")) {
            doGetProductListError(msg);
        }
    }


    @Override
    public void callBackRequestFailure(String tag, IOException e) {
        if (getActivity() == null) {
            return;
        }
        // Failures of view-count uploads and category loads neither show a toast nor change list
        // state.
        if ("uploadViewShowCount".equals(tag) || "doGetProductsCategories".equals(tag)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            mIsNetError = true;
            MyToast.showError(getContext(), UserInfo.strNetError());
            handleNetworkError();
        });
    }

    /**
     * Presents productList plus one trailing slot, which is the footer, or the empty or error view
     * when the list is empty.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;

        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_null, parent, false);
                return new HolderEmpty(view);
            }
            if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_net_err, parent, false);
                return new HolderNetErr(view);
            }
            if (viewType == TYPE_BOTTOM) {
                View mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(mFooterView);
            }
            // Product items use product_item_normal2 in grid mode and product_item_normal
            // otherwise.
            View view;
            if (layoutType == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.product_item_normal2, parent, false);
                return new HolderProductItemNormal(view, mContext, layoutType);
            }

            view = LayoutInflater.from(mContext).inflate(R.layout.product_item_normal, parent, false);
            return new HolderProductItemNormal(view, mContext, layoutType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            if (getItemViewType(i) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) viewHolder;
                // Custom empty text only when exactly one category is selected and it has that
                // name.
                if (mSelectedCategoryName != null && mSelectedCategoryName.size() == 1 && mSelectedCategoryName.get(0).equals("Adult Products")) {
                    holderEmpty.setupText("The Adult Products on Shopdeal's app has been removed to comply with app store's policy.", "However, this category can be accessed on shopdeal.example by using a browser on your cell phone or PC.");
                }
                return;
            }

            if (getItemViewType(i) == TYPE_NET_ERROR) {
                HolderNetErr holderNetErr = (HolderNetErr) viewHolder;
                holderNetErr.setupListener("Try Again", v -> {
                    // Resetting resultFlag turns the slot back into a footer before the reload
                    // starts.
                    resultFlag = 0;
                    mAdapter.notifyDataSetChanged();
                    reloadData();
                });
                return;
            }

            if (getItemViewType(i) == TYPE_BOTTOM) {
                HolderFooter holder = (HolderFooter) viewHolder;
                // Footer states as used here: 0 end, 1 loading, 2 error with tap to retry.
                if (mIsOver) {
                    holder.setState(0);
                } else {
                    if (mIsNetError) {
                        holder.setState(2);
                        // Hides the tap text on the first error bind only, which is the bind that
                        // happens before any request has been made.
                        if (isLoadViewFirstly) {
                            isLoadViewFirstly = false;
                            holder.tvTap.setVisibility(View.GONE);
                        }
                        holder.setTapListener(v -> {
                            holder.setState(1);
                            loadNextData();
                        });
                    } else {
                        Log.i("onFooter", "++++++++++++++++");
                        // Binding the footer while idle starts the next page, which gives infinite
                        // scrolling.
                        holder.setState(1);
                        loadNextData();
                    }
                }
                return;
            }

            final HolderProductItemNormal viewHolder2 = (HolderProductItemNormal) viewHolder;
            // Position i indexes productList directly, because the extra slot is always last.
            final Map product = (Map) productList.get(i);
            viewHolder2.setupValue(product);

            final View.OnClickListener getCouponListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XLogger.d("tracer clickGetCouponListener");
                    String productId = (String) product.get("product_id");
                    final CouponEventHolder eventHolder = new CouponEventHolder((Activity) mContext,
                            UserInfo.getInstance().token, (BorderTitleView) v);
                    eventHolder.setGetCouponModuleNum(BuryingPointHelper.android_deal);
                    // Passes a start point at the horizontal center of the tapped view's top edge
                    // and an end point at the parent's coupon image, both in window coordinates.
                    if (getParentFragment() instanceof HomeFragment) {
                        final HomeFragment parent = (HomeFragment) getParentFragment();
                        int[] from = new int[2];
                        v.getLocationInWindow(from);
                        eventHolder.setStartPoint(new Point(from[0] + v.getWidth() / 2, from[1]));
                        int[] to = new int[2];
                        parent.getImgView_coupon().getLocationInWindow(to);
                        eventHolder.setEndPoint(new Point(to[0], to[1]));
                    }
                    eventHolder.mInSource = "Deals";
                    eventHolder.getCoupon(productId);
                }
            };
            viewHolder2.setupOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XLogger.d("tracer dianji");
                    if (getParentFragment() instanceof HomeFragment) {
                        ((HomeFragment) getParentFragment()).setDismissGuidePopWin(false);
                    }
                    BuryingPointHelper.logEvent("21_dealsDetails", "Deals查看详情");
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    // The product map is wrapped so it can be put in the Bundle as a Serializable.
                    SerializableMap serializableMap = new SerializableMap(product);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productInfo", serializableMap);
                    bundle.putString("key_bury_point_module", BuryingPointHelper.android_deal_detail);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            viewHolder2.setupGetCouponListener(getCouponListener);

        }

        @Override
        public int getItemCount() {
            // One extra slot is always present, so an empty list still shows the footer, empty or
            // error view.
            return productList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With no products, an empty or error result fills slot 0; otherwise slot 0 is the
            // footer.
            if (productList.size() == 0) {
                if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                }
                if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }
            if ((position + 1) == getItemCount()) {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // In the two-column grid, the footer spans both columns and every other
                        // item takes one.
                        return (getItemViewType(position) == TYPE_BOTTOM) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }
    }
}
