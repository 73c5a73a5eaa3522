/*
 * Shows the Upcoming deals list, with pull-to-refresh, a paging footer, a filter popup and live
 * countdowns. Requests go out through HomeTabPresenter and come back on the callBack methods.
 * Those move to the UI thread, update productList, resultFlag, mIsOver, mIsNetError and
 * loadingType, then notify MyAdapter. loadingType keeps refreshes and next-page loads apart: a
 * request sets it to 1 or 2, and each product-list result handler sets it back to 0. Categories
 * are fetched on the first resume to build the popup, and a one-second Handler loop redraws the
 * countdown in each product row the adapter has inflated.
 */
package com.soldedex.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;
import com.soldedex.common.XFGridLayoutManager;
import com.soldedex.common.XFLayoutManager;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UpcomingTabFragment extends RvViewShowComputeBaseFrag implements View.OnClickListener {

    private static final int UPCOMING_TAB_FRAGMENT = 2;
    private static final int UPCOMING = 3;


    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Each entry is a Map from the server reply, and it gets a countdate Date in
     * handleProductsData before it is added.
     */
    private final List productList  = new ArrayList();
    private MyAdapter mAdapter;
    /**
     * Holds every product row view made by onCreateViewHolder. The loop in startTimer passes each
     * one to updateItemUpcoming once a second.
     */
    private final List<View> currentItemViews = new ArrayList<>();

    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Values for resultFlag, which decides what the single row shows while productList is empty.
     */
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;

    /**
     * Page that loadNextData asks for. handleProductsData increments it after each accepted reply,
     * so after a refresh it is 2.
     */
    private int mNextPage = 1;
    private int loadingType = 0;  // 0未加载，1刷新，2加载下页
    private boolean mIsOver = false;
    /**
     * Starts true, so a footer bound before any list request finishes shows the retry state
     * instead of loading by itself.
     */
    private boolean mIsNetError = true;

    public View mView;
    private HomeTabPresenter mPresenter;

    //toolbar
    public ViewGroup mVgCategoryFilter;
    public TextView mTvAbout;
    public ImageView mIvTip;

    //筛选
    public ViewGroup mVgFilter;
    public ImageView mIvArrow;
    public PopupWindow mPwFilterView;
    /**
     * Filter selections sent with every list request; the popup's Done button replaces them.
     */
    private String mSort = "default";
    private String mFulfillment = "All";
    private String mCategory = "";

    /**
     * Holds one of the RESULT_ values and is read only while productList is empty.
     */
    private int resultFlag = 0;
    /**
     * 1 means a single-column XFLayoutManager and any other value a two-column
     * XFGridLayoutManager. onCreateViewHolder picks the product_item_upcoming2 row only when it is
     * exactly 2.
     */
    private int layoutType = 1;
    /**
     * Domain the list was last loaded for. Only reloadData sets it, and reloadDataIfNeed compares
     * against it.
     */
    private String domain = "";
    /**
     * isFirstLoadData limits the category request to the first onResume. isLoadViewFirstly hides
     * the footer's tap text only the first time the footer shows its error state.
     */
    private boolean isFirstLoadData = true;
    private boolean isLoadViewFirstly = true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){
        // Runs on every view creation, so the countdown loop restarts after onDestroyView stopped
        // it. startTimer does nothing while a Handler still exists.
        startTimer();
        // The inflated view is kept across view recreation so the list and its state survive. It
        // must first be detached from its old parent, because Android refuses to add a view that
        // already has one.
        if(mView != null){
            ViewGroup parent = (ViewGroup) mView.getParent();
            if(parent != null){
                parent.removeView(mView);
            }
        }else {
            mView = inflater.inflate(R.layout.home_tab_fragment, container, false);
            // init runs only once per fragment instance, with the first inflated view.
            init();
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Categories are requested once per instance. The filter popup is built only when their
        // reply arrives, so until then the filter button does nothing.
        if(isFirstLoadData){
            isFirstLoadData = false;
            getPresenter().doGetProductsCategories();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callbacks stops the loop from touching rows after the view is gone. Nulling
        // mHandler lets the next onCreateView start a new loop.
        if(mHandler != null){
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
    }

    @Override
    protected RecyclerView getRecyclerview() {
        return recyclerView;
    }

    @Override
    protected int getModule() {
        return UPCOMING;
    }

    @Override
    protected int getTabPageIndex() {
        return UPCOMING_TAB_FRAGMENT;
    }

    @Override
    public HomeTabPresenter getPresenter() {
        // Created on first use and then reused for every request.
        if(mPresenter == null){
            mPresenter = new HomeTabPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Builds display labels and the keys sent to the server in matching order for sort and
     * fulfillment; for example, the third sort label pairs with "price_contrary". Category labels
     * and keys come from each reply item's name and id. The popup itself is built on the UI
     * thread, and nothing is built when the fragment has no activity.
     */
    private void setFilterData(List<Map<String, String>> category){
        List<String> sort_arr = new ArrayList<>();
        sort_arr.add("Newest products first");
        sort_arr.add("Sort by price (lowest first)");
        sort_arr.add("Sort by price (highest first)");
        sort_arr.add("Available soon by time (ascending)");
        sort_arr.add("Available soon by time (descending)");
        sort_arr.add("Sort by discount (highest first)");


        List<String> sort_keys = new ArrayList<>();
        sort_keys.add("newest");
        sort_keys.add("price");
        sort_keys.add("price_contrary");
        sort_keys.add("ascending");
        sort_keys.add("descending");
        sort_keys.add("discount");

        List<String> category_arr = new ArrayList<>();
        List<String> category_keys = new ArrayList<>();
        for(Map<String,String> item : category){
            String name = item.get("name");
            String id = item.get("id");
            if(name != null){
                category_arr.add(name);
            }
            if(id != null){
                category_keys.add(id);
            }
        }

        List<String> fulfillment_arr = new ArrayList<>();
        fulfillment_arr.add("All");
        fulfillment_arr.add("Fulfilled by Amazon");
        fulfillment_arr.add("Fulfilled by Merchant");

        List<String> fulfillment_keys = new ArrayList<>();
        fulfillment_keys.add("");
        fulfillment_keys.add("1");
        fulfillment_keys.add("2");

        if(getActivity() != null) {
            getActivity().runOnUiThread(() ->
                    initFilter(sort_arr, sort_keys, category_arr, category_keys, fulfillment_arr, fulfillment_keys)
            );
        }
    }

    private void initFilter(List<String> sort_arr, List<String> sort_keys,
                            List<String> category_arr, List<String> category_keys,
                            List<String> fulfillment_arr, List<String> fulfillment_keys){
        FilterView filterView = new FilterView(getActivity(),
                sort_arr, sort_keys,
                category_arr, category_keys,
                fulfillment_arr, fulfillment_keys
        );

        // Done copies the popup's three selections into the fields read by every list request,
        // then reloads. reloadData does nothing while another load is running; in that case the
        // new values are used by the next request that goes out.
        filterView.setDoneListener( (view) -> {
            isClickFilter = true;
            mPwFilterView.dismiss();
            mSort = filterView.getSelectedSort();
            mFulfillment = filterView.getSelectedFulfillment();
            mCategory = filterView.getSelectedCategory();
            reloadData();

            BuryingPointHelper.logEvent("27_upcomingFilterDone", "Upcoming确认筛选");
        });

        // Focusable, with a transparent background and outside touch enabled, so a tap outside
        // closes it.
        mPwFilterView = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPwFilterView.setFocusable(true);
        ColorDrawable c = new ColorDrawable(Color.TRANSPARENT);
        mPwFilterView.setBackgroundDrawable(c);
        mPwFilterView.setOutsideTouchable(true);
    }


    private void init(){
        mVgCategoryFilter = mView.findViewById(R.id.vg_category_filter);
        mTvAbout = mView.findViewById(R.id.tv_about);
        mIvTip = mView.findViewById(R.id.iv_tip);
        mVgFilter = mView.findViewById(R.id.vg_filter);
        mIvArrow = mView.findViewById(R.id.iv_arrow);


        mVgCategoryFilter.setVisibility(View.VISIBLE);
        mTvAbout.setText("About Upcoming Deals");

        recyclerView =  (RecyclerView)mView.findViewById(R.id.recycler_view);

        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        mAdapter = new MyAdapter(getContext());
        // The layout manager is set before the adapter, so MyAdapter.onAttachedToRecyclerView can
        // see it when it installs the grid span lookup.
        recyclerView.setLayoutManager(layoutType == 1 ?
                new XFLayoutManager(getContext()) :
                new XFGridLayoutManager(getContext(), 2)
        );
        recyclerView.setAdapter(mAdapter);

        // A user pull calls refreshData directly; the layout shows its own spinner in that case.
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    refreshData();
                });

        mIvTip.setOnClickListener(this);
        mVgFilter.setOnClickListener(this);
    }

    /**
     * Reloads only when UserInfo's domain differs from the one recorded by the last reloadData.
     */
    public void reloadDataIfNeed(){
        if(!domain.equals(UserInfo.getInstance().domain)){
            reloadData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tip:
                showTip();
                break;
            case R.id.vg_filter:
                //派遣用户点击筛选
                BuryingPointHelper.logEvent("25_upcomingFilter", "Upcoming点击筛选");
                // The popup exists only after categories have loaded, and the isShowing check
                // keeps a second tap from showing it twice.
                if (mPwFilterView != null && !mPwFilterView.isShowing()) {
                    mPwFilterView.showAsDropDown(mVgCategoryFilter);
                }
                break;
        }
    }

    /**
     * Returns early when the fragment has no context, and shows the dialog only while the activity
     * is not finishing.
     */
    private void showTip() {
        if (getContext() == null) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vshow_rules, null);

        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.about_upcoming_deals);
        ((TextView) view.findViewById(R.id.tv_msg)).setText("These popular deals have run out of coupons today. " +
                "Add them to your favourites now and receive an alert when they become available again.");
        TextView okButton = view.findViewById(R.id.tv_ok);
        okButton.setText(R.string.btn_close);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .create();

        okButton.setOnClickListener(v -> dialog.dismiss());
        final Window window = dialog.getWindow();
        if (EmptyUtils.isEmpty(window)) return;
        // A transparent window background lets the inflated layout's own shape show, and the
        // dialog is centred.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        if(getActivity() != null && !getActivity().isFinishing()){
            dialog.show();
        }

    }


    /**
     * The runnable posts itself again before doing anything else, so the one-second loop keeps
     * going even while there are no rows. In this file only onDestroyView stops it, and the
     * mHandler check means repeated calls start at most one loop.
     */
    public void startTimer(){
        if(mHandler == null){
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    mHandler.postDelayed(this, 1000);

                    if(currentItemViews.size() == 0){
                        return;
                    }

                    for(View view : currentItemViews) {
                        HolderProductItemUpcoming.updateItemUpcoming(view);
                    }
                }
            };
            mHandler.post(mRunnable);
        }
    }

    public void reloadData(){
        try {
            // Starts only when no load is running. A pending refresh or next-page load makes this
            // call do nothing, and before init the missing swipeRefreshLayout also makes it
            // return.
            if (loadingType == 0) {
                if(swipeRefreshLayout == null){ return; }

                // Recorded so that reloadDataIfNeed can later tell whether the domain changed.
                domain = UserInfo.getInstance().domain;
                refreshData();
                // Set by hand because setRefreshing(true) does not fire the refresh listener, and
                // a reload started in code would otherwise show no spinner.
                swipeRefreshLayout.setRefreshing(true);
            }
        }catch (Exception e){
            Log.e("Upcoming reloadData", e.toString());
        }
    }

    /**
     * A pull while a next page loads is refused, so that page's reply is not taken as the
     * refresh. It always asks for page "1" with 20 items.
     */
    public void refreshData(){
        if (loadingType == 2) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        try {
            mIsNetError = false;
            // loadingType 1 makes handleProductsData clear the old items and restart from page 1
            // when the reply arrives. A refresh is not refused while another refresh is running;
            // it sends a second request.
            loadingType = 1;
            mNextPage = 1;

            UserInfo userInfo = UserInfo.getInstance();
            // Between list requests only the page, the user's token and domain and the three
            // filter fields change; the other arguments are fixed.
            getPresenter().doGetProductList("product/list",
                    userInfo.token, "1", "20", "false", userInfo.domain,
                    "upcoming", mCategory, mSort, mFulfillment, "Coming Soon");
        }catch (Exception e){
            Log.e("refreshData", e.toString());
        }
    }

    public void loadNextData(){
        // Runs only when idle, so footer binds during a running load send no duplicate page
        // requests. Unlike refreshData it leaves the spinner alone.
        if(loadingType == 0) {
            mIsNetError = false;
            loadingType = 2;
            UserInfo userInfo = UserInfo.getInstance();
            getPresenter().doGetProductList("product/list",
                    userInfo.token, String.valueOf(mNextPage), "20", "false", userInfo.domain,
                    "upcoming", mCategory, mSort, mFulfillment, "Coming Soon");
        }
    }

    /**
     * Setting the same adapter again makes RecyclerView drop its current rows, so
     * onCreateViewHolder inflates new ones for the new layoutType. It also runs
     * onAttachedToRecyclerView again, so a grid manager gets its span lookup.
     */
    public void changeLayout(int layoutType, int position){
        this.layoutType = layoutType;
        if(recyclerView != null){
            if(layoutType == 1){
                recyclerView.setLayoutManager(new XFLayoutManager(getContext()));
            }else {
                recyclerView.setLayoutManager(new XFGridLayoutManager(getContext(), 2));
            }
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            getVisibleViewsDelayForChangeLayout(position);
        }
    }



    /**
     * Shows one extra row after the products. That row is normally a footer that loads the next
     * page when bound; with no products it can instead be an empty-state or network-error row,
     * chosen by resultFlag.
     */
    public class  MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private final Context mContext;
        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;  //空状态
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;  //底部

        public MyAdapter(Context context){
            mContext = context;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The three non-product types are handled first. Any other type builds a product row,
            // whose view is recorded for the countdown loop and which gets the parent HomeFragment
            // when there is one.
            if(viewType == TYPE_EMPTY){
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_null, parent, false);
                return new HolderEmpty(view);
            }else if(viewType == TYPE_NET_ERROR){
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_net_err, parent, false);
                return new HolderNetErr(view);
            }else if(viewType == TYPE_BOTTOM){
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(view);
            }

            // layoutType is read when the holder is created, which is why changeLayout makes the
            // RecyclerView build new holders.
            if(layoutType == 2){
                View view = LayoutInflater.from(mContext).inflate(R.layout.product_item_upcoming2, parent, false);
                currentItemViews.add(view);
                HolderProductItemUpcoming holder = new HolderProductItemUpcoming(view, mContext, layoutType);

                if(getParentFragment() instanceof HomeFragment){
                    holder.setHomeFragmentInstance((HomeFragment) getParentFragment());
                }
                return holder;
            }

            View view = LayoutInflater.from(mContext).inflate(R.layout.product_item_upcoming, parent, false);
            currentItemViews.add(view);
            HolderProductItemUpcoming holder = new HolderProductItemUpcoming(view, mContext, layoutType);
            if(getParentFragment() instanceof HomeFragment){
                holder.setHomeFragmentInstance((HomeFragment) getParentFragment());
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The empty and error rows take no data.
            if(getItemViewType(position) == TYPE_EMPTY){
                HolderEmpty h = (HolderEmpty) holder;
            }else if(getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr h = (HolderNetErr) holder;
            }
            else if(getItemViewType(position) == TYPE_BOTTOM){
                HolderFooter h = (HolderFooter) holder;
                // The footer states used here are 0 when nothing more is left, 2 after a failed
                // load with a tap-to-retry listener, and 1 while loading. Binding the footer in
                // state 1 is what requests the next page, so scrolling to the end loads more.
                if(mIsOver){
                    h.setState(0);
                }else if(mIsNetError){
                    h.setState(2);
                    if(isLoadViewFirstly){ //如果是第一次加载数据(但加载不出数据，加载下一页才)
                        isLoadViewFirstly = false;
                        h.tvTap.setVisibility(View.GONE);
                    }
                    // The retry goes through loadNextData, so it is ignored while another load is
                    // running.
                    h.setTapListener(v -> {
                        h.setState(1);
                        loadNextData();
                    });
                }else{
                    h.setState(1);
                    Log.i("onFooter", "++++++++++++++++");
                    loadNextData();
                }
            }
            else{
                // The position maps straight into productList because the footer is always the
                // last row.
                Map<String,Object> item = (Map<String,Object>)productList.get(position);
                HolderProductItemUpcoming mHolder = (HolderProductItemUpcoming) holder;
                mHolder.setupValue(item);
                // Drawn right away so a newly bound row does not wait up to a second for the loop.
                HolderProductItemUpcoming.updateItemUpcoming(mHolder.mView);
            }
        }


        @Override
        public int getItemCount() {
            // With 20 products this is 21, and position 20 is the footer; with no products it is
            // 1.
            return productList.size() + 1;
        }   //加个底部加载更多进度条

        @Override
        public int getItemViewType(int position) {
            // With no products, the single row is the empty or error row when resultFlag says so.
            // With resultFlag still RESULT_NORMAL it falls through to the footer, and binding that
            // footer may start a load.
            if(productList.size() == 0){
                if(resultFlag == RESULT_EMPTY){
                    return TYPE_EMPTY;
                }else if(resultFlag == RESULT_NETWORK_ERROR){
                    return TYPE_NET_ERROR;
                }
            }

            if(position + 1 == getItemCount()){
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            final RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
            if(layout instanceof GridLayoutManager){
                final GridLayoutManager gridManager = (GridLayoutManager) layout;
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Makes the footer span the full grid width, while every other row takes
                        // one column.
                        return (getItemViewType(position) == TYPE_BOTTOM) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    @Override
    public void callBackDoSuccess(String what, Map<String, Object> data) {
        // Replies that arrive after the fragment has left its activity are dropped.
        if(getActivity() == null){return;}
        if(what.equals("doGetProductList")){
            doGetProductListSuccess(data);
        } else if (what.equals("doGetProductsCategories")) {
            doGetProductsCategoriesSuccess(data);
        }
    }

    @Override
    public void callBackDoError(String what, String msg, Map<String, Object> data) {
        if(getActivity() == null){return;}
        if(what.equals("doGetProductList")){
            doGetProductListError(msg);
        }
    }

    /**
     * An empty or missing category list leaves the popup unbuilt. A data value that is not a List
     * is logged and ignored.
     */
    private void doGetProductsCategoriesSuccess(Map<String, Object> data){
        if( data.get("data") != null) {
            try {
                List<Map<String, String>> categories = (List) data.get("data");
                if(categories != null && categories.size() > 0){
                    setFilterData(categories);
                }
            }catch (ClassCastException e){
                XLogger.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * next_page defaults to 1, and next replaces it when present. The products or product list is
     * used, with product winning if both exist. For example, an empty list with next_page 1
     * becomes the empty state, while an empty list with next 0 goes to handleProductsData.
     */
    private void doGetProductListSuccess(Map<String, Object> data){
        String msg = (String) data.get("msg");

        Map<String, Object> data_d = (Map<String, Object>) data.get("data");
        //是否有下一页
        double next_page = 1;
        double next = 1;
        if(data_d.containsKey("next_page")){
            next_page = (double) data_d.get("next_page");
        }

        if(data_d.containsKey("next")){
            next = (double) data_d.get("next");
        }else{
            next = next_page;
        }

        List<Map<String, Object>> new_product_list = new ArrayList<>();
        if(data_d.containsKey("products")){
            new_product_list = (ArrayList<Map<String, Object>>) data_d.get("products");
        }

        if(data_d.containsKey("product")){
            new_product_list = (ArrayList<Map<String, Object>>) data_d.get("product");
        }

        final List<Map<String, Object>> finalNew_product_list = new_product_list;
        final double final_next = next;

        // productList changes only on the UI thread, where the adapter reads it.
        getActivity().runOnUiThread(() -> {
            if(EmptyUtils.isEmpty(finalNew_product_list) && final_next == 1.0){
                handleEmpty();
            } else{
                handleProductsData(finalNew_product_list);
            }
        });

    }

    private void doGetProductListError(String msg){
        getActivity().runOnUiThread(() -> {
            MyToast.showError(getContext(), msg);

            // The full error row shows only on a refresh with nothing shown; otherwise the items
            // stay and the footer offers a retry.
            handleNetworkError();
        });
    }

    @Override
    public void callBackRequestFailure(String what, IOException e) {
        if(getActivity() == null){return;}
        // Failures of these two requests stay silent. Any other failure shows a toast, and only a
        // failure during a list load also resets the list state.
        if("uploadViewShowCount".equals(what) || "doGetProductsCategories".equals(what)) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            MyToast.showError(getContext(), UserInfo.strNetError());
            // loadingType 0 means no list load was waiting, so there is no list state to reset.
            if(loadingType != 0) {
                handleNetworkError();
            }

        });
    }


    /**
     * For a refresh (loadingType 1), the old items are removed first and an empty reply becomes
     * the empty state. mIsOver becomes true only for an empty reply once mNextPage is past 1; for
     * example, an empty page 2 sets it, and the footer then stops loading.
     */
    public void handleProductsData(List<Map<String, Object>> data){
        resultFlag = RESULT_NORMAL;
        if(loadingType == 1){
            mNextPage = 1;
            productList.clear();
            if(EmptyUtils.isEmpty(data)) {
                handleEmpty();
                return;
            }
        }

        //加载完毕
        if(mNextPage == 1 || !EmptyUtils.isEmpty(data)){
            mIsOver = false;
        }else {
            mIsOver = true;
        }

        mNextPage++;
        loadingType = 0;
        if(data != null && data.size() != 0) {
            for (Map<String, Object> item : data) {
                double countdown = 0;
                if(item.containsKey("countdown")){
                    // The value is multiplied by 1000 and added to the current time in
                    // milliseconds, so the countdate is fixed at the moment the reply is handled.
                    // next_sale_time wins if both keys exist. For example, countdown 90 gives a
                    // countdate 90,000 ms from now.
                    countdown = (double) item.get("countdown") * 1000.0;
                }
                if(item.containsKey("next_sale_time")){
                    countdown = (double) item.get("next_sale_time") * 1000.0;
                }
                Date date = new Date(System.currentTimeMillis() + (long)countdown);
                item.put("countdate", date);
                productList.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(false);

        getVisibleViewsDelay();
    }

    private void handleEmpty(){
        resultFlag = RESULT_EMPTY;
        // Setting mIsOver keeps the footer from requesting more after an empty result.
        mIsOver = true;
        loadingType = 0;
        productList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void handleNetworkError(){
        mIsNetError = true;
        if(loadingType == 1 && productList.size() == 0){
            resultFlag = RESULT_NETWORK_ERROR;
        }

        swipeRefreshLayout.setRefreshing(false);
        // Resetting loadingType to 0 is what lets the footer's retry get through loadNextData.
        loadingType = 0;
        mAdapter.notifyDataSetChanged();
    }

}
