/*
 * Shows a pull-to-refresh, paged list of sale products fetched through BannerSalePresenter,
 * optionally scoped to a limited campaign passed in the intent. onCreate builds the views and the
 * presenter, then asks for the first page. The presenter's callbacks are moved onto the UI thread,
 * where handleProductsData, handleEmpty or handleNetworkError update the shared mProductList,
 * resultFlag, mLoadingType and paging flags before notifying MyAdapter. The adapter reads that
 * state to choose between product rows, upcoming-deal rows with a live countdown, empty and error
 * placeholders, and a footer whose binding requests the next page. A one-second Handler loop
 * updates every upcoming row view created so far until the activity is destroyed.
 */
package com.soldedex.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.HomeLimitedCampaign;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.widget.ItemDecoration;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BannerSaleActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;

    private RelativeLayout item_null_limited_campaign; // itemNull 在推广频道活动下

    private TextView tvTitleName;

    /**
     * Result states that the adapter consults only while mProductList is empty, to pick a
     * placeholder row instead of the footer.
     */
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;

    /**
     * Product maps shared with MyAdapter; entry i is drawn at row i and the footer or placeholder
     * follows the last entry.
     */
    private final List mProductList = new ArrayList();

    /**
     * Defaults to "sale" and is replaced by the "type" extra; it is sent as the search type for
     * coupon and detail tracking outside campaign mode.
     */
    private String mType = "sale";
    private final String mCampaign = "app_activity";
    private final String mTypeID = "1";
    private final String fCode = "4256";

    private int resultFlag = RESULT_NORMAL;

    /**
     * mLoadingType is 0 when idle, or LOADING_REFRESH or LOADING_LOAD while a request is in
     * flight; it blocks overlapping loads and decides whether a response replaces or extends the
     * list.
     */
    private final int LOADING_REFRESH = 1;
    private final int LOADING_LOAD = 2;
    private int mLoadingType = 0;
    private boolean mIsOver = false;
    /**
     * Starts true, so the footer shown alone before the first response takes the error branch and
     * does not fire loadNextData by itself.
     */
    private boolean mIsNetError = true;
    /**
     * Last page number merged into the list; reset to 1 on refresh and advanced only when a
     * next-page response arrives, so a failed load asks for the same page again.
     */
    private double mPage = 1;
    /**
     * Lets the first error-state footer bind, which happens during the initial load, hide its tap
     * prompt once.
     */
    private boolean isLoadViewFirstly = true;
    private SwipeRefreshLayout swipeRefreshLayout;

    private Context mContext;

    private BannerSalePresenter mBannerSalePresenter;

    private HomeLimitedCampaign mHomeLimitedCampaign;
    private boolean fromHomeLimitedCampaign; // 是否从推广频道活动过来的

    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Views inflated for upcoming rows, registered in onCreateViewHolder; since RecyclerView
     * rebinds these same views, updating them covers whichever products they currently show.
     */
    private final List<View> currentUpcomingItems = new ArrayList<>();

    private boolean limited; // 页面来源是否为 “limited”

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLogger.d("mingq banner sale");
        this.mContext = this;
        setContentView(R.layout.activity_banner_sale);

        // The presence of this extra alone switches on campaign mode, which changes the title, the
        // empty layout and the tracking values.
        mHomeLimitedCampaign = (HomeLimitedCampaign) getIntent().getSerializableExtra("key_home_limited_campaign");
        limited = getIntent().getBooleanExtra("limited", false);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The default argument keeps "sale" when the bundle has no "type" entry.
            mType = b.getString("type", mType);
        }
        XLogger.d("mingq getIntetent type=" + mType);
        if (mHomeLimitedCampaign != null)
            fromHomeLimitedCampaign = true;

        initView();
        // Created after initView because its responses touch views; limited and the activity id
        // must be set before the first doGetSaleProducts, since they are read while building the
        // request.
        mBannerSalePresenter = new BannerSalePresenter(this);
        mBannerSalePresenter.setLimited(limited);
        if (fromHomeLimitedCampaign) {
            mBannerSalePresenter.setActivityID(mHomeLimitedCampaign.getActivity_id());
            if (mHomeLimitedCampaign.getTitle() != null)
                tvTitleName.setText(mHomeLimitedCampaign.getTitle());
        }
        // The spinner is turned on by hand because setRefreshing(true) from code does not call the
        // refresh listener.
        refreshData();
        swipeRefreshLayout.setRefreshing(true);
        startTimer();
    }

    private void initView() {
        item_null_limited_campaign = findViewById(R.id.item_null_limited_campaign);

        BorderTitleView borderTitleView = findViewById(R.id.btv);
        borderTitleView.setOnClickListener(v -> BannerSaleActivity.this.finish());

        tvTitleName = findViewById(R.id.tv_title_name);

        mRecyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        mAdapter = new MyAdapter(this);
        // Adds 7 dp of spacing between rows.
        ItemDecoration itemDecoration = new ItemDecoration(OtherUtils.dpToPx(this, 7), false, 0);
        mRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        //下拉刷新监听
    }

    /**
     * The null check makes later calls no-ops, so only one loop ever runs; the Handler is bound to
     * the looper of the calling thread, the main thread when called from onCreate.
     */
    public void startTimer() {
        if (mHandler == null) {
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reposting before the update keeps the loop ticking every second even while
                    // no upcoming rows exist.
                    mHandler.postDelayed(this, 1000);
                    if (currentUpcomingItems.size() != 0) {
                        for (View view : currentUpcomingItems)
                            HolderProductItemUpcoming.updateItemUpcoming(view);
                    }
                }
            };
            mHandler.post(mRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting runnable; without this it keeps running and keeps the activity
        // reachable after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    /**
     * Used by the Try Again button; it does nothing while any request is in flight.
     */
    public void reloadData() {
        if (mLoadingType == 0) {
            refreshData();
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void refreshData() {
        // A pull-down during a next-page load only stops the spinner, so two responses never race
        // over mLoadingType and mProductList.
        if (mLoadingType == LOADING_LOAD) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        mLoadingType = LOADING_REFRESH;
        // A refresh always asks for the first page; mPage is reset only when the response arrives.
        String page = "1";
        mBannerSalePresenter.doGetSaleProducts(page);
    }

    public void loadNextData() {
        mLoadingType = LOADING_LOAD;
        // Requests the page after mPage, for example mPage 1 asks for the second page; mPage
        // itself changes in handleProductsData.
        String page = String.valueOf(mPage + 1);
        mBannerSalePresenter.doGetSaleProducts(page);
    }

    /**
     * On refresh the list is cleared first and a null or empty result becomes the empty
     * placeholder; on a next-page load the items are appended and a null result just ends paging.
     */
    public void handleProductsData(List<Map<String, Object>> productsData) {
        boolean isOver;

        resultFlag = RESULT_NORMAL;

        if (mLoadingType == LOADING_REFRESH) {
            mPage = 1;
            mProductList.clear();
            if (productsData == null || productsData.size() == 0) {
                handleEmpty();
                return;
            }
        } else {
            mPage = mPage + 1;
        }

        // A full page of 20, the limit the presenter sends, means more may follow: 20 items leaves
        // mIsOver false so the footer fetches again, while 7 items ends paging.
        isOver = true;
        if (productsData != null) {
            if (productsData.size() >= 20)
                isOver = false;
        }

        mIsOver = isOver;

        if (productsData != null) {
            for (Map<String, Object> p : productsData) {
                String deal_status = (String) p.get("deal_status");
                // The countdown in seconds becomes an absolute date stored under "countdate" at
                // receipt, for example 90.5 seconds gives now plus 90500 ms, so each later tick
                // can show the time left.
                if (deal_status != null && deal_status.equals("Coming Soon")) {
                    double countdown = (double) p.get("countdown");
                    double countdownMillis = countdown * 1000;
                    Date now_date = new Date();
                    Date countdown_date = new Date(now_date.getTime() + (long) countdownMillis);
                    p.put("countdate", countdown_date);
                }
                mProductList.add(p);
            }
        }

        // Returning to idle lets reloadData and refreshData start new requests.
        mLoadingType = 0;
        mIsNetError = false;
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Marks the result empty and over, so the single remaining row is drawn as the empty
     * placeholder rather than a footer that would load more.
     */
    private void handleEmpty() {
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        mIsNetError = false;
        mLoadingType = 0;
        mProductList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void handleNetworkError() {
        mIsNetError = true;
        // The error placeholder is shown only when a refresh fails with nothing listed; a failed
        // next-page load keeps the rows and the footer switches to tap-to-retry through
        // mIsNetError.
        if (mLoadingType == LOADING_REFRESH) {
            if (mProductList.size() == 0) {
                resultFlag = RESULT_NETWORK_ERROR;
                mProductList.clear();
            }
        }
        mLoadingType = 0;
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

    private void doGetSaleProductsSuccess(Map<String, Object> map){
        // Presenter callbacks may come from a network thread, so all view and list changes run on
        // the UI thread.
        runOnUiThread(() ->
        {
            Map<String, Object> data = (Map<String, Object>) map.get("data");
            // A missing or empty data map is handled as an empty response: a placeholder on
            // refresh, the end of paging on a next-page load.
            if (data == null || data.toString().equals("") || data.size() == 0) {
                handleProductsData(null);
            }
            else {
                // In campaign mode the title from the intent is kept and the server title is
                // ignored.
                if (data.get("activity_title") != null && !fromHomeLimitedCampaign) {
                    String activity_title = data.get("activity_title").toString();
                    tvTitleName.setVisibility(View.VISIBLE);
                    tvTitleName.setText(activity_title);
                }
                // 在推广频道老活动的 itemNull
                if (data.get("in_activity") != null && fromHomeLimitedCampaign) {
                    String inActivity = data.get("in_activity").toString();
                    // Strips ".0" so a number delivered as "1.0" still matches "1".
                    inActivity = inActivity.replace(".0", "");
                    // 老活动是否结束, 通过 in_activity 判断, 1 表示在活动中
                    if ("1".equals(inActivity)) {
                        setCampaignInfo(data);
                    } else {
                        //若结束，则显示item_null页面
                        swipeRefreshLayout.setVisibility(View.GONE);
                        // The whole list is hidden and the static campaign placeholder in the
                        // layout is shown instead.
                        item_null_limited_campaign.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Outside campaign mode, or when in_activity is absent, the products are shown
                    // directly.
                    setCampaignInfo(data);
                }
        }});
    }

    private void setCampaignInfo(Map<String,Object> data) {
        // A missing products entry passes null on, which handleProductsData treats as an empty
        // response.
        ArrayList<Map<String, Object>> products = (ArrayList<Map<String, Object>>) data.get("products");
        handleProductsData(products);
    }

    private void doGetSaleProductsError(String msg) {
        runOnUiThread(() ->
        {
            // A server-side error shows its message and is then handled like a network failure.
            MyToast.showError(mContext, msg);
            handleNetworkError();
        });
    }

    /**
     * Draws one row per product plus one trailing row, a footer or a placeholder, all driven by
     * the activity's shared state.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;
        private final int TYPE_UPCOMING = 5;

        private final Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == TYPE_EMPTY) {
                View view;
                // Campaign mode uses its own empty layout; both variants are bound as HolderEmpty.
                if (fromHomeLimitedCampaign)
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_null_limited_campaign, parent, false);
                else
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_null, parent, false);
                return new HolderEmpty(view);
            }

            if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_err, parent, false);
                return new HolderNetErr(view);
            }

            if (viewType == TYPE_BOTTOM) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(view);
            }

            if (viewType == TYPE_UPCOMING) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_upcoming, parent, false);
                // Registers the view so the timer keeps its countdown current.
                currentUpcomingItems.add(view);
                HolderProductItemUpcoming holderProductItemUpcoming = new HolderProductItemUpcoming(view, mContext, 1);
                holderProductItemUpcoming.setShowll_amz_discount(false);
                return holderProductItemUpcoming;
            }

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_sale_item_normal, parent, false);
            HolderProductItemNormal holderProductItemNormal = new HolderProductItemNormal(view, mContext, 1);
            holderProductItemNormal.setShowll_amz_discount(false);
            return holderProductItemNormal;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == TYPE_EMPTY) {

                // Only the button text differs by mode; both buttons close the screen.
                String recommonedStr;
                if (fromHomeLimitedCampaign)
                    recommonedStr = getResources().getString(R.string.return_to_home);
                else
                    recommonedStr = getResources().getString(R.string.back);

                ((HolderEmpty) holder).setupListener(recommonedStr, v -> BannerSaleActivity.this.finish());
                return;
            }

            if (getItemViewType(position) == TYPE_NET_ERROR) {
                ((HolderNetErr) holder).setupListener("Try Again", v ->
                {
                    // Resetting resultFlag first turns the single row into a footer while the
                    // reload runs.
                    resultFlag = RESULT_NORMAL;
                    mAdapter.notifyDataSetChanged();
                    reloadData();
                });
                return;
            }

            if (getItemViewType(position) == TYPE_BOTTOM) {
                final HolderFooter mHolder = (HolderFooter) holder;

                // Binding the footer is what triggers paging: when the list is not over and the
                // last request succeeded, showing the bottom row immediately requests the next
                // page, while after an error it waits for a tap.
                if (mIsOver) { //本页数据是最后一页
                    mHolder.setState(0);
                } else { //不是最后一页
                    if (mIsNetError) { //如果是网络错误
                        mHolder.setState(2);
                        if (isLoadViewFirstly) {
                            isLoadViewFirstly = false;
                            mHolder.tvTap.setVisibility(View.GONE);
                        }
                        mHolder.setTapListener(v -> {
                            mHolder.setState(1);
                            loadNextData();
                        });
                    } else {
                        mHolder.setState(1);
                        Log.i("onFooter", "++++++++++++++++");
                        loadNextData();
                    }
                }
                return;
            }

            if (getItemViewType(position) == TYPE_UPCOMING) {
                final HolderProductItemUpcoming mHolder = (HolderProductItemUpcoming) holder;
                // Rows map to list positions one to one, because the footer comes after all
                // products.
                final Map<String, Object> p = (Map<String, Object>) mProductList.get(position);

                mHolder.setupValue(p);
                // Updating at once shows the right countdown without waiting for the next timer
                // tick.
                HolderProductItemUpcoming.updateItemUpcoming(mHolder.itemView);
                return;
            }

            final HolderProductItemNormal mHolder = (HolderProductItemNormal) holder;
            final Map<String, Object> p = (Map<String, Object>) mProductList.get(position);

            mHolder.setupValue(p);

            // Tracking values come from the campaign object in campaign mode and from mType and
            // fCode otherwise; the position is sent 1-based.
            final View.OnClickListener clickItemCouponListener = v -> {
                XLogger.d("mingq clickItemCouponListener");
                BuryingPointHelper.logEvent("app_push_sale_android","list");
                final String pid = (String) p.get("product_id");
                CouponEventHolder couponEventHolder = new CouponEventHolder(
                        (Activity) mContext,
                        UserInfo.getInstance().token,
                        (BorderTitleView) v);
                // 统计埋点
                if (fromHomeLimitedCampaign) {
                    couponEventHolder.setGetCouponModuleNum(mHomeLimitedCampaign.getF_list());
                    XLogger.d("mingq fromHomeLimitedCampaign mCampaign=" + mCampaign);
                    couponEventHolder.setmType(mCampaign);
                } else {
                    XLogger.d("mingq fromHomeLimitedCampaign mType=" + mType);
                    couponEventHolder.setmType(mType);
                    couponEventHolder.setGetCouponModuleNum(fCode); // banner sale 的f_code 4256
                }
                couponEventHolder.setmTypeID(mTypeID);
                couponEventHolder.setmSearchPostion(String.valueOf(position + 1));
                couponEventHolder.getCoupon(pid);
            };

            mHolder.setupOnClickListener(v -> {
                XLogger.d("mingq 点击事件");
                Intent intent = new Intent(mContext, DetailActivity.class);
                // The product map is wrapped so it can travel in the Bundle as a Serializable.
                SerializableMap tmpmap = new SerializableMap(p);
                Bundle bun = new Bundle();
                bun.putSerializable("productInfo", tmpmap);
                if (fromHomeLimitedCampaign) {
                    bun.putString("key_bury_point_module", mHomeLimitedCampaign.getF_detail());
                    bun.putString("search_type", mCampaign);
                    XLogger.d("mingq search_type mCampaign=" + mCampaign);
                } else {
                    bun.putString("key_bury_point_module", "4257");
                    XLogger.d("mingq search_type mType=" + mType);
                    bun.putString("search_type", mType);
                }
                bun.putString("search_type_id", mTypeID);
                bun.putString("search_position", String.valueOf(position + 1));
                intent.putExtras(bun);
                mContext.startActivity(intent);
            });

            mHolder.setupGetCouponListener(clickItemCouponListener);
        }

        @Override
        public int getItemCount() {
            // The extra row is the footer or placeholder, so the count is never zero and the first
            // load still shows a row.
            return mProductList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With an empty list the placeholder replaces the footer; RESULT_NORMAL falls through,
            // so during the first load or a retry the single row is the footer.
            if (mProductList.size() == 0) {
                if (resultFlag == RESULT_EMPTY) //空数据
                    return TYPE_EMPTY;
                else if (resultFlag == RESULT_NETWORK_ERROR) //网络错误
                    return TYPE_NET_ERROR;
            }

            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            }

            Map<String, Object> p = (Map<String, Object>) mProductList.get(position);
            String deal_status = (String) p.get("deal_status");
            if (deal_status != null && deal_status.equals("Coming Soon")) {
                return TYPE_UPCOMING;
            }

            return TYPE_NORMAL;
        }
    }

    /**
     * Responses are routed by the request tag; only "doGetSaleProducts" is handled here.
     */
    public void callBackDoSuccess(String strDo, Map<String, Object> map) {
        if (strDo.equals("doGetSaleProducts")) {
            doGetSaleProductsSuccess(map);
        }
    }

    public void callBackDoError(String strDo, String error) {
        if (strDo.equals("doGetSaleProducts")) {
            doGetSaleProductsError(error);
        }
    }

    /**
     * The exception detail is not shown; the user sees the generic network error message.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(() ->
        {
            MyToast.showError(mContext, UserInfo.strNetError());
            handleNetworkError();
        });
    }

}
