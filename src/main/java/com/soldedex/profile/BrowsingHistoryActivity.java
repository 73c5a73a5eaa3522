/*
 * Shows the user's browsing history as a paged list fed by BrowsingHistoryPresenter. The presenter
 * answers through callBackDoSuccess, callBackDoError and callBackRequestFailure, keyed by method
 * name, and each handler moves to the UI thread before it touches mProductList, the loading flags
 * and MyAdapter. mLoadingType tracks the load in progress: 0 is idle, 1 is a refresh of page one,
 * and 2 is a next-page load. The adapter always adds a footer row, and binding that footer is what
 * asks for the next page. A one-second handler loop updates the countdowns on upcoming items,
 * while swipe-to-delete and a clean-all dialog send delete requests whose success callbacks edit
 * the list.
 */
package com.soldedex.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.home.CouponEventHolder;
import com.soldedex.home.DetailActivity;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;
import com.soldedex.home.HolderProductItemNormal;
import com.soldedex.home.HolderProductItemUpcoming;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BrowsingHistoryActivity extends BaseActivity {

    /**
     * Created once in startTimer and cleared in onDestroy. The runnable posts itself again on
     * every run, so the loop only stops when it is removed.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    private TextView mTvTitleName;
    private TextView mTvTitleRightest;
    private BrowsingHistoryPresenter mPresenter;
    private ImageView mIvClean;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds raw Map entries whose indexes match adapter positions. The footer sits at index
     * size().
     */
    private final List mProductList = new ArrayList();
    /**
     * Holds the position given to clickDelete until the server confirms the delete. A later
     * clickDelete replaces it.
     */
    private int deleteIndex;
    /**
     * Every upcoming item view the adapter inflates is added here, and none is removed. The timer
     * updates each of them once a second.
     */
    private final List<View> currentUpcomingItems = new ArrayList<>();

    /**
     * These values go into resultFlag. getItemViewType reads it only while mProductList is empty,
     * to choose between the empty row and the error row.
     */
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;

    /**
     * Asks for confirmation before clearing everything. Only the yes button shows the loading
     * indicator and calls doCleanBrowsingHistory. If the dialog has no window it returns without
     * showing, and it also skips showing when the activity is finishing, since its window may
     * already be gone.
     */
    private final View.OnClickListener cleanOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            View v = LayoutInflater.from(BrowsingHistoryActivity.this).inflate(R.layout.dialog_clear_history, null);
            final AlertDialog dialog = new AlertDialog.Builder(BrowsingHistoryActivity.this)
                    .setView(v)
                    .create();

            v.findViewById(R.id.tv_clear_no).setOnClickListener(v1 -> dialog.dismiss());
            v.findViewById(R.id.tv_clear_yes).setOnClickListener(v12 -> {
                dialog.dismiss();
                showLoading("Please waiting...");
                mPresenter.doCleanBrowsingHistory(UserInfo.getInstance().token);
            });

            Window window = dialog.getWindow();
            if (EmptyUtils.isEmpty(window)) {
                return;
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);

            if (!isFinishing()) {
                dialog.show();
            }
        }
    };
    /**
     * Counts the pages loaded so far. handleProductsData resets it to 1 on a refresh and adds one
     * for each next-page result.
     */
    private double mPage = 1;
    private int mLoadingType = 0;
    /**
     * Set when the last page returned fewer than 20 entries. The footer then shows its end state
     * and stops asking for more pages.
     */
    private boolean mIsOver = false;
    /**
     * Starting as true with mIsOver false makes the footer, the only row before the first
     * response, take its error branch. isLoadViewFirstly hides the tap-to-retry text on that first
     * bind only.
     */
    private boolean mIsNetError = true;
    private int resultFlag = 0;
    private boolean isLoadViewFirstly = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browsing_history_activity);
        mContext = this;
        mIvClean = findViewById(R.id.iv_rightest);
        mTvTitleRightest = findViewById(R.id.tv_title_rightest);
        mTvTitleName = findViewById(R.id.tv_title_name);
        mIvClean.setOnClickListener(cleanOnClickListener);

        mRecyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        // The presenter must exist before refreshData sends the first page-one request. The
        // spinner and the countdown loop start right after that request.
        mPresenter = new BrowsingHistoryPresenter(this);
        init();
        refreshData();
        swipeRefreshLayout.setRefreshing(true);
        startTimer();
    }

    @Override
    protected void onDestroy() {
        // Without removing the callback, the self-posting runnable would keep firing after the
        // activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    private void init() {

        mTvTitleName.setText(R.string.title_browsing_history);
        mTvTitleRightest.setVisibility(View.GONE);
        mIvClean.setImageResource(R.mipmap.icon_clean);

        mAdapter = new MyAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        //设置支持滑动删除
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(BrowsingHistoryActivity.this, 60);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

    }

    /**
     * Refreshes only when no load is running. The network-error row's retry button uses it.
     */
    public void reloadData() {
        if (mLoadingType == 0) {
            refreshData();
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * A refresh is refused while a next-page load is running, and the spinner is stopped, so the
     * two responses cannot mix in mProductList. Otherwise it always asks for page "1" with 20
     * entries.
     */
    public void refreshData() {
        if (mLoadingType == 2) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        mLoadingType = 1;
        mPresenter.doGetBrowseList(UserInfo.getInstance().token, "1", "20");
    }

    /**
     * Has no guard of its own, so callers check mLoadingType first. With mPage at 1 it asks for
     * the page after the first.
     */
    public void loadNextData() {
        mLoadingType = 2;
        mPresenter.doGetBrowseList(UserInfo.getInstance().token, String.valueOf(mPage + 1), "20");
    }

    /**
     * The null check keeps this to a single loop. The runnable posts itself before the empty
     * check, so the loop keeps ticking even while no upcoming items exist.
     */
    public void startTimer() {
        if (mHandler == null) {
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {

                    mHandler.postDelayed(this, 1000);

                    if (currentUpcomingItems.size() == 0)
                        return;

                    for (View v : currentUpcomingItems) {
                        HolderProductItemUpcoming.updateItemUpcoming(v);
                    }
                }
            };
            mHandler.post(mRunnable);
        }
    }

    /**
     * The entry stays in the list until doDeleteHistorySuccess removes it at deleteIndex. The
     * request is sent with the entry's product_id.
     */
    public void clickDelete(int position) {
        deleteIndex = position;
        Map v = (Map) mProductList.get(position);
        String productId = (String) v.get("product_id");
        showLoading("Please waiting...");
        mPresenter.doDeleteHistory(UserInfo.getInstance().token, productId);
    }

    /**
     * A refresh (mLoadingType 1) resets the page count and clears the list, and a null or empty
     * result there switches to the empty screen. Any other result counts as the next page. A full
     * page of 20 leaves mIsOver false so the footer asks for more, while 7 entries or a null value
     * end the list. A "Coming Soon" entry gets countdate set to now plus countdown seconds; for
     * example, countdown 90 gives a date 90000 ms ahead.
     */
    public void handleProductsData(List<Map<String, Object>> value) {

        mIvClean.setVisibility(View.VISIBLE);

        resultFlag = RESULT_NORMAL;

        if (mLoadingType == 1) { //第一次加载
            mPage = 1;
            mProductList.clear();

            if (value == null || value.size() == 0) {
                handleEmpty();
                return;
            }

        } else {
            mPage++;
        }

        if (value != null && value.size() >= 20) {
            mIsOver = false;
        } else {
            mIsOver = true;
        }

        if (value != null) {
            for (Map v : value) {

                String deal_status = (String) v.get("deal_status");

                if (deal_status != null && deal_status.equals("Coming Soon")) {
                    double countdown = (double) v.get("countdown") * 1000;
                    Date now = new Date();
                    Date futureData = new Date(now.getTime() + (long) countdown);
                    v.put("countdate", futureData);
                }

                mProductList.add(v);
            }
        }

        mLoadingType = 0;
        mIsNetError = false;
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Hides the clean button, since there is nothing to clear. The list then reduces to the single
     * empty row.
     */
    private void handleEmpty() {
        mIvClean.setVisibility(View.GONE);
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        mIsNetError = false;
        mLoadingType = 0;
        mProductList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The full-screen error row is used only when a refresh fails with no entries loaded. In every
     * other case the entries stay, and with mIsNetError set the footer shows its retry state
     * unless mIsOver is true. mLoadingType is reset so the footer can trigger a load again.
     */
    private void handleNetworkError() {
        mIsNetError = true;
        //分页刷新时请网页错误,数据置空
        if (mLoadingType == 1 && mProductList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
            mIsOver = true;
            mProductList.clear();
        }

        mLoadingType = 0;//标志置为正常模式,让列表滑动恢复
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the presenter's callback thread, so the list work is posted to the UI thread. A
     * missing or empty "data" map goes to handleProductsData as null, which means the empty screen
     * on a refresh and the end of the list on a next page.
     */
    private void doGetBrowseListSuccess(final Map<String, Object> map) {

        final String msg = (String) map.get("msg");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                hideLoading();
                Map<String, Object> data = (Map<String, Object>) map.get("data");

                if(data != null && !data.toString().equals("") && data.size() != 0) {

                    List<Map<String, Object>> products = (ArrayList<Map<String, Object>>) data.get("products");
                    handleProductsData(products);

                } else {
                    handleProductsData(null);
                }

            }
        });
    }


    private void doGetBrowseListError(final String errMsg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(mContext, errMsg);
                handleNetworkError();
            }
        });

    }

    /**
     * Does not hide the loading indicator itself. The refresh it starts reaches
     * doGetBrowseListSuccess, and that call hides it.
     */
    private void doCleanBrowsingHistorySuccess(final Map<String, Object> map) {

        final String returnDesc = (String) map.get("msg");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(mContext, returnDesc);
                refreshData();
                swipeRefreshLayout.setRefreshing(true);
            }
        });

    }

    private void doCleanBrowsingHistoryError(final String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(mContext, errMsg);
            }
        });
    }

    /**
     * Removes the entry at deleteIndex and animates only that row. When the last entry goes, it
     * refreshes so the server's state decides whether the empty row appears.
     */
    private void doDeleteHistorySuccess(final Map<String, Object> map) {

        final String returnDesc = (String) map.get("msg");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showSuccess(mContext, returnDesc);

                mProductList.remove(deleteIndex);
                mRecyclerView.getAdapter().notifyItemRemoved(deleteIndex);

                if (mProductList.size() == 0) {
                    refreshData();
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        });

    }

    private void doDeleteHistoryError(final String errMsg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(mContext, errMsg);
            }
        });
    }


    /**
     * Dispatches on the method name given by the presenter, and a name it does not know is
     * ignored. These three strings must match the ones the presenter sends.
     */
    public void callBackDoSuccess(String method, Map<String, Object> objectMap) {

        if (method.equals("doGetBrowseList")) {
            doGetBrowseListSuccess(objectMap);
        } else if (method.equals("doCleanBrowsingHistory")) {
            doCleanBrowsingHistorySuccess(objectMap);
        } else if (method.equals("doDeleteHistory")) {
            doDeleteHistorySuccess(objectMap);
        }
    }

    public void callBackDoError(String method, String errMsg, Map<String, Object> objectMap) {
        if (method.equals("doGetBrowseList")) {
            doGetBrowseListError(errMsg);
        } else if (method.equals("doCleanBrowsingHistory")) {
            doCleanBrowsingHistoryError(errMsg);
        } else if (method.equals("doDeleteHistory")) {
            doDeleteHistoryError(errMsg);
        }
    }

    /**
     * Treats every request type alike. It shows the network error toast and runs
     * handleNetworkError even when the failed call was a delete or a clean.
     */
    public void callBackRequestFailure(IOException e) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(mContext, UserInfo.strNetError());
                handleNetworkError();
            }
        });

    }

    /**
     * Uses five view types. There is always one row more than the number of entries, and that
     * extra row is the footer, or the empty or error row when there are no entries.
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

            RecyclerView.ViewHolder item;

            if (viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_requested_item_null, parent, false);
                item = new HolderEmpty(view);

            } else if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_err, parent, false);
                item = new HolderNetErr(view);
            } else if (viewType == TYPE_BOTTOM) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                item = new HolderFooter(view);
            } else if (viewType == TYPE_UPCOMING) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_upcoming, parent, false);
                // Registering the view is what lets the one-second timer refresh its countdown.
                currentUpcomingItems.add(view);
                item = new HolderProductItemUpcoming(view, mContext, 1);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_normal, parent, false);
                item = new HolderProductItemNormal(view, mContext, 1);
            }


            return item;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Resets any scroll offset that a recycled item view kept, so a reused row starts with
            // its content at the origin.
            holder.itemView.scrollTo(0, 0);
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty item = (HolderEmpty) holder;
                final String tips = "No browsing history.";

                item.setupText(tips, "");
                item.setupListener("Back", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowsingHistoryActivity.this.finish();
                    }
                });

                return;
            }

            if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr item = (HolderNetErr) holder;
                item.setupListener("Try Again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Switching resultFlag back to normal makes the lone row bind as the
                        // footer instead of the error row before reloadData starts the refresh.
                        BrowsingHistoryActivity.this.resultFlag = RESULT_NORMAL;

                        mRecyclerView.getAdapter().notifyDataSetChanged();

                        reloadData();
                    }
                });
                return;
            }

            if (getItemViewType(position) == TYPE_BOTTOM) {

                final HolderFooter holderFooter = (HolderFooter) holder;

                // Footer states: 0 once the list is over, 2 with a tap listener after a failed
                // load, and 1 while a page is loading. Tapping in state 2 moves it to 1 and loads
                // the next page directly.
                if (mIsOver) {
                    holderFooter.setState(0);
                } else {
                    if (mIsNetError) {
                        holderFooter.setState(2);

                        if (isLoadViewFirstly) {
                            isLoadViewFirstly = false;
                            holderFooter.tvTap.setVisibility(View.GONE);
                        }

                        holderFooter.setTapListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holderFooter.setState(1);
                                loadNextData();
                            }
                        });

                    } else {

                        // Binding the footer is what loads the next page. This happens whenever it
                        // comes into view while more pages exist, the last load did not fail and
                        // no load is running.
                        holderFooter.setState(1);
                        Log.i("onFooter", "++++++++++++++++");
                        if (mLoadingType == 0) {
                            loadNextData();
                        }

                    }
                }

                return;
            }

            // Reads the adapter position at click time rather than the bound position, because
            // earlier removals shift rows without rebinding them.
            final View.OnClickListener mOnDeleteClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = holder.getAdapterPosition();
                    clickDelete(position);
                }
            };

            if (getItemViewType(position) == TYPE_UPCOMING) {
                final HolderProductItemUpcoming item = (HolderProductItemUpcoming) holder;

                item.setupValue((Map) mProductList.get(position));
                item.vgDelete.setOnClickListener(mOnDeleteClickListener);

                // Updates the countdown at once, so a newly bound row is correct before the next
                // timer tick.
                HolderProductItemUpcoming.updateItemUpcoming(item.itemView);
                return;
            }

            final HolderProductItemNormal item = (HolderProductItemNormal) holder;

            final Map map = (Map) mProductList.get(position);
            item.setupValue(map);
            item.vgDelete.setOnClickListener(mOnDeleteClickListener);

            final View.OnClickListener mOnGetCouponClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String productId = (String) map.get("product_id");

                    // mContext is the activity passed to the constructor, so the Activity cast
                    // holds, and the clicked view must be a BorderTitleView.
                    CouponEventHolder couponEventHolder = new CouponEventHolder((Activity) mContext, UserInfo.getInstance().token, (BorderTitleView) v);

                    couponEventHolder.setGetCouponModuleNum(BuryingPointHelper.android_history);//领取优惠券的模块号
                    couponEventHolder.mInSource = "Browsing";//点击进入的来源

                    couponEventHolder.getCoupon(productId);
                }
            };

            item.setupOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, DetailActivity.class);
                    // The entry map is wrapped so it can be stored in the Bundle as a Serializable
                    // for DetailActivity.
                    SerializableMap serializableMap = new SerializableMap(map);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productInfo", serializableMap);

                    bundle.putString("key_bury_point_module", BuryingPointHelper.android_history_detail);//浏览记录的模块号

                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            item.setupGetCouponListener(mOnGetCouponClickListener);

        }

        @Override
        public int getItemCount() {
            return mProductList.size() + 1;
        }

        /**
         * The empty and error checks must come first: with no entries, position 0 would otherwise
         * count as the footer. With 3 entries, positions 0 to 2 are products and position 3 is the
         * footer. If resultFlag is normal while the list is empty, position 0 is the footer.
         */
        @Override
        public int getItemViewType(int position) {


            if (BrowsingHistoryActivity.this.mProductList.size() == 0) {
                if (BrowsingHistoryActivity.this.resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                }

                if (BrowsingHistoryActivity.this.resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }

            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            }

            Map<String, Object> value = (Map) BrowsingHistoryActivity.this.mProductList.get(position);

            String dealStatus = (String) value.get("deal_status");

            if (dealStatus != null && dealStatus.equals("Coming Soon")) {

                return TYPE_UPCOMING;
            }

            return TYPE_NORMAL;
        }
    }
}
