/*
 * Shows the "disclose/app-newest" product list as a paged RecyclerView with pull-to-refresh, a
 * footer row that loads the next page when it is bound, and placeholder rows for empty and
 * network-error results. Requests go out through a lazily created HomeTabPresenter, and its
 * callbacks (callBackDoSuccess, callBackDoError, callBackRequestFailure) move each result to the
 * UI thread before productList or the adapter is touched. loadingType tracks the request in flight
 * and blocks overlapping loads, while resultFlag picks which placeholder the adapter draws. When
 * OtherUtils.checkDomain() is true, the page cursor lives in UserInfo and survives refreshes, and
 * it is reset when the day of month changes.
 */
package com.soldedex.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Gives the base class its RecyclerView, module number and tab index; the getVisibleViewsDelay
 * calls made after each list update are inherited from it.
 */
public class NewestTabFragment extends RvViewShowComputeBaseFrag implements View.OnClickListener {
    private static final int NEWEST = 5;
    public View mView;
    public ViewGroup mVgCategoryFilter;
    public TextView mTvAbout;
    public ImageView mIvTip;
    public ImageView mIvArrow;
    private HomeTabPresenter mPresenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Raw list of Map rows, one per product; the adapter always shows one more row than this list
     * holds.
     */
    private final List productList = new ArrayList();
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;
    /**
     * RESULT_EMPTY and RESULT_NETWORK_ERROR change what is drawn only while productList is empty;
     * otherwise the rows and footer are drawn as usual.
     */
    private int resultFlag = RESULT_NORMAL;

    private LinearLayout ll_filter;

    private static final int LIMIT_PAGE_ITEM_COUNT = 20;
    /**
     * Set from outside the fragment and used once: the next refreshData restarts from page 1 and
     * then clears it.
     */
    private boolean mNextPageEqual1;
    /**
     * Page number sent with the next request; in checkDomain mode it is reloaded from UserInfo
     * before each request.
     */
    private int mNextPage = 1;
    /**
     * 0 means idle, 1 means a refresh is in flight, and 2 means a next-page load is in flight;
     * reloadData and loadNextData only start from 0.
     */
    private int loadingType = 0;
    /**
     * When true the footer shows its end state and no longer triggers loadNextData.
     */
    private boolean mIsOver = false;
    public PopupWindow mPwFilterView;
    private final String mSort = "default";
    private final String mFulfillment = "All";
    private final String mCategory = "";
    /**
     * 1 selects a linear layout manager; any other value selects a two-column grid.
     */
    private int layoutType = 1;  // 默认线性布局
    /**
     * Domain that was current at the last reloadData; reloadDataIfNeed compares it with the
     * current UserInfo domain.
     */
    private String domain = "";
    private boolean isFirstLoadData = true;
    /**
     * Makes the footer's tap text hide only the first time the error footer is bound.
     */
    private boolean isLoadViewFirstly = true;  //是否是第一次执行加载VIEW
    private boolean mIsNetError = true;

    public void setmNextPageEqual1(boolean mNextPageEqual1) {
        this.mNextPageEqual1 = mNextPageEqual1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, so a reused view is detached from
        // its old parent first, because a View can have only one parent. init runs only on the
        // first inflate.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.home_tab_fragment, container, false);
            init();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the foreground and background times. Later resumes reload
        // when is30MinutesMore() is true, clearing the times first so the next check starts again
        // from zero.
        if (isFirstLoadData) {
            isFirstLoadData = false;
            UserInfo.setEnterForegroundTime(0);
            UserInfo.setEnterBackgroundTime(0);
        } else {
            // 超过半小时，重载所有数据
            if (UserInfo.is30MinutesMore()) {
                UserInfo.setEnterForegroundTime(0);
                UserInfo.setEnterBackgroundTime(0);
                reloadData();
            }
        }
    }

    @Override
    protected RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    @Override
    public HomeTabPresenter getPresenter() {
        // Created on first use and marked as the newest list before any request goes through it.
        if (mPresenter == null) {
            mPresenter = new HomeTabPresenter(this);
            mPresenter.setFromNewestList(true);
        }
        return mPresenter;
    }

    /**
     * Finds the views and hides the filter row, category filter, about text and tip icon; the tip
     * still gets a click listener even though it starts hidden.
     */
    private void init() {
        ll_filter = mView.findViewById(R.id.ll_filter);
        ll_filter.setVisibility(View.GONE);
        mVgCategoryFilter = mView.findViewById(R.id.vg_category_filter);
        mTvAbout = mView.findViewById(R.id.tv_about);
        mIvTip = mView.findViewById(R.id.iv_tip);
        mIvTip.setVisibility(View.GONE);
        mIvArrow = mView.findViewById(R.id.iv_arrow);
        mVgCategoryFilter.setVisibility(View.GONE);
        String about = "About Newest Deals";
        mTvAbout.setText(about);
        mTvAbout.setVisibility(View.GONE);

        mRecyclerView = mView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        mAdapter = new MyAdapter(getContext());

        // layoutType is still 1 at this point, so the list starts with the linear manager.
        mRecyclerView.setLayoutManager(layoutType == 1 ? new XFLayoutManager(getContext()) : new XFGridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);


        // Pull-to-refresh calls refreshData directly, so it skips the idle check and null guard
        // that reloadData applies.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });

        mIvTip.setOnClickListener(this);

    }

    /**
     * Reloads only when the domain has changed since the last reloadData; on the first call domain
     * is empty, so any non-empty domain triggers a reload.
     */
    public void reloadDataIfNeed() {
        if (!domain.equals(UserInfo.getInstance().domain)) {
            reloadData();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_tip) {
            showTip();
        }
    }

    private void showTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("About Newest Deals");
        builder.setMessage("These deals are available right now.");
        builder.setPositiveButton("Close", null);
        builder.show();
    }

    /**
     * Runs only while idle and returns early if init has not run yet, since swipeRefreshLayout is
     * still null then. It records the domain, starts the refresh, and then shows the spinner.
     */
    public void reloadData() {
        try {
            if (loadingType == 0) {
                if (swipeRefreshLayout == null) {
                    return;
                }
                domain = UserInfo.getInstance().domain;
                refreshData();

                swipeRefreshLayout.setRefreshing(true);
            }
        } catch (Exception e) {
            android.util.Log.e("Newest reloadData", e.toString());
        }
    }

    public void refreshData() {
        if (OtherUtils.checkDomain()) {
            // Only the day of month is compared: with 14 stored and 15 now, the stored cursor goes
            // back to page 1 and 15 is saved.
            int now = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            int oldDay = UserInfo.getNewestRefreshDay();
            if (now != oldDay) {
                UserInfo.setNewestRefreshDay(now);
                UserInfo.setNewestListNextPage(1);
            }
            // A flagged restart or a previous empty result also sends the refresh to page 1.
            if (mNextPageEqual1 || resultFlag == RESULT_EMPTY) {
                UserInfo.setNewestListNextPage(1);
                mNextPageEqual1 = false;
            }
            // The refresh asks for the stored page, not page 1, so pulling down in this mode moves
            // on through the list.
            mNextPage = UserInfo.getNewestListNextPage();

            try {
                mIsNetError = false;
                loadingType = 1;
                UserInfo userInfo = UserInfo.getInstance();
                getPresenter().doGetProductList("disclose/app-newest", userInfo.token,
                        String.valueOf(mNextPage), String.valueOf(LIMIT_PAGE_ITEM_COUNT),
                        "false", userInfo.domain, "instant", "", mSort, mFulfillment, "");
            } catch (Exception e) {
                android.util.Log.e("refreshData", e.toString());
            }
        } else {
            // Outside checkDomain mode a refresh always asks for page 1 and leaves the stored
            // cursor untouched.
            try {
                mIsNetError = false;
                loadingType = 1;
                mNextPage = 1;
                UserInfo userInfo = UserInfo.getInstance();
                getPresenter().doGetProductList("disclose/app-newest", userInfo.token,
                        String.valueOf(1), String.valueOf(LIMIT_PAGE_ITEM_COUNT),
                        "false", userInfo.domain, "instant", "", mSort, mFulfillment, "");
            } catch (Exception e) {
                android.util.Log.e("refreshData", e.toString());
            }
        }
    }

    /**
     * The footer calls this each time it is bound, so the loadingType guard stops a second request
     * while one is in flight.
     */
    public void loadNextData() {
        if (loadingType != 0) {
            return;
        }
        mIsNetError = false;
        loadingType = 2;
        UserInfo userInfo = UserInfo.getInstance();

        if (OtherUtils.checkDomain()) {
            mNextPage = UserInfo.getNewestListNextPage();
        }

        getPresenter().doGetProductList("disclose/app-newest", userInfo.token,
                String.valueOf(mNextPage), String.valueOf(LIMIT_PAGE_ITEM_COUNT),
                "false", userInfo.domain, "instant", "", mSort, mFulfillment, "");
    }

    /**
     * The adapter is set again so that view holders are rebuilt with the item layout for the new
     * layoutType, and onAttachedToRecyclerView runs again for the new manager; elementat goes on
     * to getVisibleViewsDelayForChangeLayout.
     */
    public void changeLayout(int type, int elementat) {
        layoutType = type;
        if (mRecyclerView != null) {
            if (type == 1) {
                mRecyclerView.setLayoutManager(new XFLayoutManager(getContext()));
            } else {
                mRecyclerView.setLayoutManager(new XFGridLayoutManager(getContext(), 2));
            }
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            getVisibleViewsDelayForChangeLayout(elementat);
        }
    }

    /**
     * Draws productList followed by one extra row; that row is the footer, or the empty or error
     * placeholder when the list is empty.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;
        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Placeholder and footer types get their own layouts. Every other type is a product
            // row, whose layout depends on layoutType at creation time, so changeLayout has to
            // rebuild the holders.
            if (viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_null, parent, false);
                return new HolderEmpty(view);
            } else if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_net_err, parent, false);
                return new HolderNetErr(view);
            } else if (viewType == TYPE_BOTTOM) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(view);
            }

            if (layoutType == 2) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.product_item_normal2, parent, false);
                return new HolderProductItemNormal(view, mContext, layoutType);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.product_item_normal, parent, false);
                return new HolderProductItemNormal(view, mContext, layoutType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) holder;
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr holderNetErr = (HolderNetErr) holder;
                // Try Again clears the error flag and redraws before reloading, so the placeholder
                // is gone while the new request runs.
                holderNetErr.setupListener("Try Again", v -> {
                    resultFlag = RESULT_NORMAL;
                    mAdapter.notifyDataSetChanged();
                    reloadData();
                });
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                HolderFooter holderFooter = (HolderFooter) holder;
                // The footer has three states: 0 when the list is finished, 2 after a network
                // error with a tap to retry, and 1 while loading. In state 1, binding it starts
                // loadNextData, which is how scrolling to the end loads the next page.
                if (mIsOver) {
                    holderFooter.setState(0);
                } else if (mIsNetError) {
                    holderFooter.setState(2);
                    if (isLoadViewFirstly) {
                        isLoadViewFirstly = false;
                        holderFooter.tvTap.setVisibility(View.GONE);
                    }
                    holderFooter.setTapListener(v -> {
                        holderFooter.setState(1);
                        loadNextData();
                    });
                } else {
                    holderFooter.setState(1);
                    Log.i("onFooter", "++++++++++++++++");
                    loadNextData();
                }
            } else {
                HolderProductItemNormal holderProduct = (HolderProductItemNormal) holder;
                // position lines up with productList because product rows only ever occupy
                // positions below its size.
                Map map = (Map) (productList.get(position));
                holderProduct.setupValue(map);

                // The coupon animation runs from the top centre of the tapped button to the
                // parent's coupon image; both points are set only when the parent is a
                // HomeFragment.
                View.OnClickListener onClickGetCoupon = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String productId = (String) map.get("product_id");
                        CouponEventHolder couponEventHolder = new CouponEventHolder((Activity) mContext, UserInfo.getInstance().token, (BorderTitleView) v);
                        couponEventHolder.setGetCouponModuleNum(BuryingPointHelper.android_newest);

                        //领取优惠券动画的起止坐标
                        if (getParentFragment() instanceof HomeFragment) {
                            HomeFragment parentFragment = (HomeFragment) getParentFragment();
                            int[] points = new int[2];

                            // 获取当前被点击按钮的坐标
                            v.getLocationInWindow(points);
                            // For example, a button at window x 100 with width 80 gives a start x
                            // of 140, at the button's top y.
                            Point startPoint = new Point(points[0] + v.getWidth() / 2, points[1]);
                            couponEventHolder.setStartPoint(startPoint);

                            // 获取终点的坐标
                            int[] endPoints = new int[2];
                            parentFragment.getImgView_coupon().getLocationInWindow(endPoints);
                            couponEventHolder.setEndPoint(new Point(endPoints[0], endPoints[1]));
                        }
                        couponEventHolder.mInSource = "Newest";
                        couponEventHolder.getCoupon(productId);
                    }
                };

                // Opens the detail screen with the row map wrapped in a SerializableMap so that it
                // fits in the Bundle.
                holderProduct.setupOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuryingPointHelper.logEvent("29_newestDetails", "Newest查看详情");

                        if (getParentFragment() instanceof HomeFragment) {
                            HomeFragment parentFragment = (HomeFragment) getParentFragment();
                            parentFragment.setDismissGuidePopWin(false);
                        }

                        Intent it = new Intent(mContext, DetailActivity.class);
                        SerializableMap mapdetail = new SerializableMap(map);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("productInfo", mapdetail);
                        bundle.putString("key_bury_point_module", BuryingPointHelper.android_newest_detail);
                        it.putExtras(bundle);
                        mContext.startActivity(it);
                    }
                });
                //领取优惠券
                holderProduct.setupGetCouponListener(onClickGetCoupon);
            }
        }

        @Override
        public int getItemCount() {
            // Always one more than the list, so an empty list still has one row: the placeholder,
            // or a footer that starts loading.
            return productList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With an empty list and resultFlag still normal this falls through, and the single
            // row becomes the footer rather than a placeholder.
            if (productList.size() == 0) {
                if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                } else if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }
            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        //  处理adapter中getItemViewType返回底部Footer的item占一行
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (getItemViewType(position) == TYPE_BOTTOM) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }


    }

    /**
     * Resets the stored cursor to 1, marks the list as finished and empty, and clears the rows so
     * that the empty placeholder is drawn.
     */
    private void handleEmpty() {
        UserInfo.setNewestListNextPage(1);
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        loadingType = 0;
        productList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only a failed refresh that has nothing to show switches to the error placeholder. A failed
     * next-page load keeps its rows, and the footer shows the retry state through mIsNetError.
     * Writing mNextPage back means a retry asks for the same page.
     */
    private void handleNetworkError() {
        if (loadingType == 1) {
            if (productList.size() == 0) {
                resultFlag = RESULT_NETWORK_ERROR;
                mIsOver = true;
            }
        }
        swipeRefreshLayout.setRefreshing(false);
        loadingType = 0;

        UserInfo.setNewestListNextPage(mNextPage);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles rows for both refresh and next-page loads; null rows are ignored and leave
     * loadingType unchanged.
     */
    public void handleProductsData(List<Map<String, Object>> rows, double next) {
        if (rows == null) {
            return;
        }
        resultFlag = RESULT_NORMAL;

        // A refresh in checkDomain mode replaces the list. A short page (fewer than 20 rows) is
        // topped up from page 1 instead of ending the list, unless it is page 1 with next 0, which
        // means everything fits on one page.
        if (loadingType == 1) {
            if (OtherUtils.checkDomain()) {
                productList.clear();
                mIsOver = false;
                int cur = UserInfo.getNewestListNextPage();
                if (cur == 1 && rows.size() == 0) {
                    handleEmpty();
                    return;
                }
                if (rows.size() < LIMIT_PAGE_ITEM_COUNT) {
                    productList.addAll(rows);

                    // Here page 1 is the only page, so the list is finished and the cursor stays
                    // at 1.
                    if (cur == 1 && next == 0) {
                        loadingType = 0;
                        mIsOver = true;
                        mIsNetError = false;
                        UserInfo.setNewestListNextPage(1);
                        mAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        getVisibleViewsDelay();
                        return;
                    }
                    // For example, stored page 3 returns 8 rows with next 1: 8 rows are shown, the
                    // cursor becomes 4, and page 1 is requested to fill the other 12 slots. With
                    // next 0 the cursor goes back to 1 instead.
                    mNextPage += 1;
                    UserInfo.setNewestListNextPage(mNextPage);
                    if (next == 0) {
                        UserInfo.setNewestListNextPage(1);
                    }

                    try {
                        mIsNetError = false;
                        UserInfo userInfo = UserInfo.getInstance();
                        getPresenter().doGetProducts4Page1("disclose/app-newest", userInfo.token,
                                String.valueOf(1), String.valueOf(LIMIT_PAGE_ITEM_COUNT),
                                "false", userInfo.domain, "instant", "", mSort, mFulfillment, "");

                    } catch (Exception e) {
                        android.util.Log.e("refreshData", e.toString());
                    }

                    return;
                }
            } else {
                // Outside checkDomain mode a refresh restarts at page 1 and replaces the list, and
                // an empty result shows the empty placeholder.
                mNextPage = 1;
                productList.clear();
                if (EmptyUtils.isEmpty(rows)) {
                    handleEmpty();
                    return;
                }
            }
        }

        // The list counts as finished only when a page after the first comes back empty.
        mIsOver = mNextPage != 1 && EmptyUtils.isEmpty(rows);
        if (OtherUtils.checkDomain()) {
            // In checkDomain mode, page 1 with next 0 ends the list. Otherwise an empty later page
            // wraps the cursor to 1 and keeps the footer loading, a full page advances it, and
            // next 0 also wraps to 1. For example, page 4 with next 1 goes to 5, and with next 0
            // goes to 1.
            if (UserInfo.getNewestListNextPage() == 1 && next == 0) {
                mIsOver = true;
                mNextPage = 1;
                UserInfo.setNewestListNextPage(1);
            } else {
                if (mIsOver) {
                    mIsOver = false;
                    mNextPage = 1;
                } else {
                    mNextPage++;
                }
                if (0 == next) {
                    mNextPage = 1;
                }
                UserInfo.setNewestListNextPage(mNextPage);
            }

        } else {
            // Outside checkDomain mode the page only moves forward, and mIsOver from above decides
            // when the footer stops.
            mNextPage += 1;
        }

        // Goes back to idle before the adapter is redrawn, because redrawing can bind the footer
        // and start the next load.
        loadingType = 0;
        productList.addAll(rows);

        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        getVisibleViewsDelay();
    }

    @Override
    protected int getModule() {
        return NEWEST;
    }

    @Override
    protected int getTabPageIndex() {
        return 3;
    }

    /**
     * Reads "data" from the response. next defaults to 1 and must be a Double when present. If
     * more than one rows key is present, "rows" wins over "product", which wins over "products".
     */
    private void doGetProductListSuccess(final Map<String, Object> map) {
        mIsNetError = false;
        Map data = (Map) map.get("data");
        double next = 1;
        if (data.containsKey("next")) {
            next = (double) data.get("next");
        }
        List rows = new ArrayList();
        if (data.containsKey("products")) {
            rows = (ArrayList) data.get("products");
        }
        if (data.containsKey("product")) {
            rows = (ArrayList) data.get("product");
        }
        if (data.containsKey("rows")) {
            rows = (ArrayList) data.get("rows");
        }

        double finalNext = next;
        List finalRows = rows;

        // Empty rows with next 1 count as an empty result. Anything else, including empty rows
        // with next 0, goes to handleProductsData on the UI thread.
        getActivity().runOnUiThread(() -> {
            if (EmptyUtils.isEmpty(finalRows) && finalNext == 1) {
                handleEmpty();
                return;
            } else {
                handleProductsData(finalRows, finalNext);
            }
        });
    }

    /**
     * Handles the page 1 request made when a refresh came back short. It parses the response the
     * same way and only appends rows, leaving the page cursor as handleProductsData set it.
     */
    private void doGetProducts4Page1Suc(final Map<String, Object> map) {
        // 用于refresh时，内容凑够20个item
        mIsNetError = false;
        Map data = (Map) map.get("data");
        double next = 1;
        if (data.containsKey("next")) {
            next = (double) data.get("next");
        }
        List rows = new ArrayList();
        if (data.containsKey("products")) {
            rows = (ArrayList) data.get("products");
        }
        if (data.containsKey("product")) {
            rows = (ArrayList) data.get("product");
        }
        if (data.containsKey("rows")) {
            rows = (ArrayList) data.get("rows");
        }
        double finalNext = next;
        List finalRows = rows;

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (EmptyUtils.isEmpty(finalRows) && finalNext == 1) {
                handleEmpty();
            } else {
                if (finalRows == null) {
                    return;
                }
                resultFlag = RESULT_NORMAL;
                loadingType = 0;
                // Takes just enough rows to fill 20: with 8 rows shown, 12 slots remain, so a
                // 20-row response adds its first 12 and a 5-row response adds all 5.
                int rightNumOfData = LIMIT_PAGE_ITEM_COUNT - productList.size();
                if (finalRows.size() >= rightNumOfData) {
                    List rightData = finalRows.subList(0, rightNumOfData);
                    productList.addAll(rightData);
                } else {
                    productList.addAll(finalRows);
                }
                mAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                getVisibleViewsDelay();
            }
        });
    }

    /**
     * Shows the error text and then follows the same network-error path as a failed request.
     */
    private void doGetProductListError(String error) {
        getActivity().runOnUiThread(() -> {
            MyToast.showError(getContext(), error);
            mIsNetError = true;
            handleNetworkError();
        });
    }

    @Override
    public void callBackDoSuccess(String mappingName, Map<String, Object> map) {
        if (getActivity() == null) {
            return;
        }
        if (mappingName.equals("doGetProductList")) {
            doGetProductListSuccess(map);
        } else if (mappingName.equals("doGetProducts4Page1")) {
            doGetProducts4Page1Suc(map);
        }
    }

    @Override
    public void callBackDoError(String mappingName, String error, Map<String, Object> map) {
        if (getActivity() == null) {
            return;
        }
        // Both list requests share one error path, so a failed top-up is handled like a failed
        // refresh.
        if (mappingName.equals("doGetProductList")) {
            doGetProductListError(error);
        } else if (mappingName.equals("doGetProducts4Page1")) {
            doGetProductListError(error);
        }
    }

    @Override
    public void callBackRequestFailure(String mappingName, IOException e) {
        if (getActivity() == null) {
            return;
        }
        // Failures for uploadViewShowCount are dropped so that they cannot switch the list into an
        // error state.
        if ("uploadViewShowCount".equals(mappingName)) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            mIsNetError = true;
            MyToast.showError(getContext(), UserInfo.strNetError());
            handleNetworkError();
        });
    }
}
