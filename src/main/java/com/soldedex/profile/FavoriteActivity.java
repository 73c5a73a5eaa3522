/*
 * Shows the user's favorite products as a paged list, with pull-to-refresh, swipe or tap to delete
 * one item, and a dialog that clears them all. FavoritePresenter makes the requests and calls back
 * into the callBack methods. Those callbacks hop to the UI thread, and then update mProductList
 * and the adapter. A single mLoadingType field keeps a refresh and a next-page load from
 * overlapping. resultFlag, mIsOver and mIsNetError decide what the one extra row at the end of the
 * list shows: an empty message, an error, or a footer that loads the next page when it is bound. A
 * one-second timer redraws the countdowns of every "Coming Soon" row created so far.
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

public class FavoriteActivity extends BaseActivity {

    private Context mContext;

    private FavoritePresenter mPresenter;

    private ImageView mIvClean;
    private TextView mTvTitleRightest;
    private TextView mTvTitleName;

    private RecyclerView mRecyclerView;

    private MyAdapter mAdapter;

    /**
     * Raw list of product maps from the server; adapter positions match list indexes, and the row
     * after the last product is the footer or a placeholder.
     */
    private final List mProductList = new ArrayList();

    private SwipeRefreshLayout swipeRefreshLayout;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Item views inflated for upcoming products; the timer redraws each one every second, and
     * views are only ever added, never removed.
     */
    private final List<View> currentUpcomingItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_activity);

        mContext = this;

        mIvClean = findViewById(R.id.iv_rightest);
        mTvTitleRightest = findViewById(R.id.tv_title_rightest);
        mTvTitleName = findViewById(R.id.tv_title_name);

        mIvClean.setOnClickListener(cleanOnClickListener);

        mRecyclerView = findViewById(R.id.recycler_view);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        mPresenter = new FavoritePresenter(this);

        init();

        // The first load shows the spinner by hand, since no pull gesture started it; the timer
        // starts at once and ticks even while the list is empty.
        refreshData();
        swipeRefreshLayout.setRefreshing(true);
        startTimer();
    }

    private void init() {
        mTvTitleName.setText(R.string.title_favorites);
        mTvTitleRightest.setVisibility(View.GONE);
        mIvClean.setImageResource(R.mipmap.icon_clean);

        mAdapter = new MyAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        //实现 侧滑删除
        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(this, 60);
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
     * Runs only when no load is in flight, so tapping "Try Again" repeatedly cannot start a second
     * request.
     */
    public void reloadData() {
        if (mLoadingType == 0) {
            refreshData();
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Set to 1 or 2 before each request and back to 0 when a reply or failure is handled.
     */
    private int mLoadingType = 0;//0:normal 1:refresh 2:load more

    public void refreshData() {
        // A pull during a next-page load is dropped and its spinner stopped, so the page reply
        // cannot be mixed with a fresh first page.
        if (mLoadingType == 2) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        mLoadingType = 1;
        // Always asks for page 1 with 20 items; handleProductsData resets mPage when this reply
        // arrives.
        mPresenter.doGetFavoriteList(UserInfo.getInstance().token, "1", "20");
    }

    public void loadNextData() {
        mLoadingType = 2;
        // mPage is only advanced when the reply arrives, so a failed load retries the same page
        // number.
        mPresenter.doGetFavoriteList(UserInfo.getInstance().token, String.valueOf(mPage + 1), "20");
    }

    public void startTimer() {
        // The null check makes repeated calls start only one runnable.
        if (mHandler == null) {
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reposting first keeps the tick going even when there are no upcoming rows or
                    // an update throws partway.
                    mHandler.postDelayed(this, 1000);
                    if (currentUpcomingItems.size() == 0) return;
                    for (View holder : currentUpcomingItems) {
                        HolderProductItemUpcoming.updateItemUpcoming(holder);
                    }
                }
            };
            mHandler.post(mRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Removes the pending tick so the runnable stops touching views once the activity is
            // gone.
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    private final View.OnClickListener cleanOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View remindView = LayoutInflater.from(FavoriteActivity.this).inflate(R.layout.dialog_clear_history, null);
            TextView tvQuestion = remindView.findViewById(R.id.tv_question);
            tvQuestion.setText(R.string.clear_favourite);

            final AlertDialog dialog = new AlertDialog.Builder(FavoriteActivity.this)
                    .setView(remindView).create();

            remindView.findViewById(R.id.tv_clear_no).setOnClickListener(
                    view -> dialog.dismiss());
            remindView.findViewById(R.id.tv_clear_yes).setOnClickListener(view -> {
                dialog.dismiss();
                showLoading("Please waiting...");
                mPresenter.doCleanFavorite(UserInfo.getInstance().token);
            });

            Window window = dialog.getWindow();
            // With no window the dialog is not shown at all.
            if (EmptyUtils.isEmpty(window)) return;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);

            // Skips showing the dialog when the activity is already finishing.
            if (FavoriteActivity.this.isFinishing()) return;
            dialog.show();
        }
    };

    /**
     * Number of the last page merged into the list; it is set back to 1 on every refresh.
     */
    private double mPage = 1;
    private boolean mIsOver = false;
    /**
     * Starts true, so the footer bound before the first reply shows the retry state and does not
     * fire a next-page load alongside the first refresh.
     */
    private boolean mIsNetError = true;

    public void clickDelete(int position) {

        // Bounds checks guard against a position that is stale or still -1 when the row is already
        // gone from the adapter.
        if (position < 0) return;

        if (position >= mProductList.size()) return;

        // Remembered for the success callback; each call overwrites it, so the row removed is the
        // one from the most recent clickDelete.
        deleteIndex = position;

        String product_id = (String) ((Map) mProductList.get(position)).get("product_id");

        showLoading("Please waiting...");

        mPresenter.doDeleteWish(UserInfo.getInstance().token, product_id);
    }

    /**
     * Merges one page of products into the list. Example: a refresh returning 20 items clears the
     * list, sets mPage to 1 and leaves mIsOver false, so the footer later asks for the next page.
     * A load-more returning 7 raises mPage by one and sets mIsOver, so the footer then stays in
     * its no-more state.
     */
    public void handleProductsData(List<Map<String, Object>> products) {
        mIvClean.setVisibility(View.VISIBLE);
        resultFlag = RESULT_NORMAL;

        if (mLoadingType == 1) {
            mPage = 1;
            mProductList.clear();
            // An empty first page switches to the empty view; an empty later page falls through
            // and only ends paging.
            if (products == null || products.size() == 0) {
                handleEmpty();
                return;
            }
        } else {
            mPage += 1;
        }

        if (products == null || products.size() < 20) {
            mIsOver = true;
        } else {
            mIsOver = false;
        }

        if (products != null) {
            for (Map<String, Object> product : products) {
                String deal_status = (String) product.get("deal_status");
                // For upcoming deals the countdown in seconds becomes an absolute end time stored
                // as "countdate". Example: countdown 90.0 gives 90000 ms, so countdate is 90
                // seconds after now.
                if (deal_status != null && deal_status.equals("Coming Soon")) {
                    double countdown = (Double) product.get("countdown");
                    countdown *= 1000;
                    Date nowTime = new Date();
                    Date futureTime = new Date(nowTime.getTime() + (long) countdown);
                    product.put("countdate", futureTime);
                }
                mProductList.add(product);
            }
        }
        mLoadingType = 0;
        mIsNetError = false;
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }


    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;
    private int resultFlag = RESULT_NORMAL;

    private boolean isLoadViewFirstly = true;

    /**
     * Hides the clear button, since there is nothing to clear, and ends paging so the placeholder
     * row never acts as a footer.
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

    private void handleNetworkError() {
        mIsNetError = true;
        // A full-page error placeholder is used only when a refresh fails with nothing shown;
        // otherwise the rows stay and the footer shows the error with a retry tap.
        if (mLoadingType == 1 && mProductList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
            mProductList.clear();
        }
        mLoadingType = 0;
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 收藏列表
     *
     * @param returnMap 返回数据map
     */
    private void doGetFavoriteListSuccess(final Map<String, Object> returnMap) {
        String returnDesc = (String) returnMap.get("msg");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();

                // A missing, blank or entry-less "data" object is treated the same as an empty
                // product list.
                Map dataMap = (Map) returnMap.get("data");
                if (dataMap == null) {
                    handleProductsData(null);
                } else if (dataMap.toString().equals("")) {
                    handleProductsData(null);
                } else if (dataMap.size() == 0) {
                    handleProductsData(null);
                } else {
                    // Cast from the parsed reply; a "products" entry that is missing gives null,
                    // which handleProductsData accepts.
                    ArrayList<Map<String, Object>> p = (ArrayList<Map<String, Object>>) dataMap.get("products");
                    handleProductsData(p);
                }
            }
        });
    }

    private void doGetFavoriteListError(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(mContext, error);
                handleNetworkError();
            }
        });
    }

    private void doCleanFavoriteSuccess(final Map<String, Object> returnMap) {
        final String returnDesc = (String) returnMap.get("msg");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No hideLoading here; the loading dialog stays up until the list reload that
                // follows reaches its own callback, which hides it.
                MyToast.showSuccess(mContext, returnDesc);
                refreshData();
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void doCleanFavoriteError(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(mContext, error);
            }
        });
    }

    private int deleteIndex;

    private void doDeleteWishSuccess(final Map<String, Object> returnMap) {
        final String returnDesc = (String) returnMap.get("msg");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showSuccess(mContext, returnDesc);
                // Removes by the stored index and notifies just that row, so the others keep their
                // views and animate into place.
                mProductList.remove(deleteIndex);
                mRecyclerView.getAdapter().notifyItemRemoved(deleteIndex);
                // Once the last item is deleted, a refresh brings back the empty view from the
                // server reply.
                if (mProductList.size() == 0) {
                    refreshData();
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        });
    }

    private void doDeleteWishError(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(mContext, error);
            }
        });
    }

    /**
     * 回调方法 返回结果数据
     *
     * @param methodName 方法名称
     */
    public void callBackDoSuccess(String methodName, Map<String, Object> returnMap) {
        // The names must match the tags FavoritePresenter passes to requestPost; an unknown name
        // is ignored.
        if (methodName.equals("doGetFavoriteList")) {
            doGetFavoriteListSuccess(returnMap);
        } else if (methodName.equals("doCleanFavorite")) {

            doCleanFavoriteSuccess(returnMap);
        } else if (methodName.equals("doDeleteWish")) {
            doDeleteWishSuccess(returnMap);
        }
    }

    /**
     * 回调方法 返回错误描述
     *
     * @param methodName 方法名称
     * @param errcode    错误描述
     * @param errmsg     返回数据map
     */
    public void callBackDoError(String methodName, String errcode, Map<String, Object> errmsg) {
        // The second argument holds the message text from the presenter, and that is what gets
        // shown in the toast.
        if (methodName.equals("doGetFavoriteList")) {
            doGetFavoriteListError(errcode);
        } else if (methodName.equals("doCleanFavorite")) {
            doCleanFavoriteError(errcode);
        } else if (methodName.equals("doDeleteWish")) {
            doDeleteWishError(errcode);
        }
    }

    /**
     * 回调方法 请求失败
     *
     * @param e 异常
     */
    public void callBackRequestFailure(IOException e) {
        // The failure carries no method name, so even a failed delete or clear goes through the
        // list's network-error handling and resets mLoadingType.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(mContext, UserInfo.strNetError());
                handleNetworkError();
            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        /**
         * View types for the product rows and for the one extra row; getItemViewType picks among
         * them.
         */
        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;
        private final int TYPE_UPCOMING = 5;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_requested_item_null, parent, false);
                holder = new HolderEmpty(view);
            } else if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_err, parent, false);
                holder = new HolderNetErr(view);
            } else if (viewType == TYPE_BOTTOM) {
                View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.layout_refresh_footer, parent, false);
                holder = new HolderFooter(view);
            } else if (viewType == TYPE_UPCOMING) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_upcoming, parent, false);
                // Each upcoming view is recorded once when it is created, so recycled views are
                // not added twice.
                currentUpcomingItems.add(view);
                holder = new HolderProductItemUpcoming(view, mContext, 1);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_normal, parent, false);
                holder = new HolderProductItemNormal(view, mContext, 1);
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Resets any sideways offset left on a recycled view by an earlier swipe, so a reused
            // row starts closed.
            holder.itemView.scrollTo(0, 0);
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) holder;
                holderEmpty.setupText("You haven't added any items to Favorites yet.", "");
                holderEmpty.setupListener("Back", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr holderNetErr = (HolderNetErr) holder;
                holderNetErr.setupListener("Try Again", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is cleared before the reload, so with an empty list the extra
                        // row becomes a loading footer instead of the error placeholder.
                        resultFlag = RESULT_NORMAL;
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        reloadData();
                    }
                });
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                HolderFooter holderFooter = (HolderFooter) holder;
                // No more pages gives state 0, and an error gives state 2 with a tap to retry.
                // Otherwise, binding the footer requests the next page when no load is running.
                if (mIsOver) {
                    holderFooter.setState(0);
                } else if (mIsNetError) {
                    holderFooter.setState(2);
                    // Only the first error-state footer hides the tap hint, which is the one bound
                    // before the first reply arrives; later errors show it.
                    if (isLoadViewFirstly) {
                        isLoadViewFirstly = false;
                        holderFooter.tvTap.setVisibility(View.GONE);
                    }
                    holderFooter.setTapListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//重试时的情况
                            holderFooter.setState(1);
                            loadNextData();
                        }
                    });
                } else {
                    holderFooter.setState(1);
                    Log.i("onFooter", "++++++++++++++++");
                    // Binding happens each time the footer scrolls into view, so this check stops
                    // a second request while one is already running.
                    if (mLoadingType == 0) {
                        loadNextData();
                    }
                }
            } else {
                View.OnClickListener listenerClickDelete = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position at click time, not the bind position, so deletions
                        // made since binding are taken into account.
                        clickDelete(holder.getAdapterPosition());
                    }
                };
                if (getItemViewType(position) == TYPE_UPCOMING) {
                    HolderProductItemUpcoming holderProductItemUpcoming = (HolderProductItemUpcoming) holder;
                    holderProductItemUpcoming.setupValue((Map) mProductList.get(position));
                    holderProductItemUpcoming.vgDelete.setOnClickListener(listenerClickDelete);
                    // Draws the countdown at once instead of waiting up to a second for the next
                    // timer tick; upcoming rows get no detail or coupon listener.
                    HolderProductItemUpcoming.updateItemUpcoming(holderProductItemUpcoming.itemView);
                    return;
                }
                HolderProductItemNormal holderProductItemNormal = (HolderProductItemNormal) holder;
                final Map map = (Map) mProductList.get(position);
                holderProductItemNormal.setupValue(map);
                holderProductItemNormal.vgDelete.setOnClickListener(listenerClickDelete);

                final View.OnClickListener listenGetCoupon = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String productId = (String) map.get("product_id");
                        CouponEventHolder handler = new CouponEventHolder((Activity) mContext,
                                UserInfo.getInstance().token, (BorderTitleView) view);
                        // The coupon request is tagged with the favorites module and source so it
                        // can be told apart from other screens.
                        handler.setGetCouponModuleNum(BuryingPointHelper.android_favorite);
                        handler.mInSource = "Favorite";
                        handler.getCoupon(productId);
                    }
                };
                holderProductItemNormal.setupOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BuryingPointHelper.logEvent("146_meFavotitesDeals", "个人中心Favorites列表中的查看产品");

                        Intent intent = new Intent(mContext, DetailActivity.class);
                        // The product map is wrapped so it can go into the Bundle as a
                        // Serializable.
                        SerializableMap sMap = new SerializableMap(map);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("productInfo", sMap);
                        bundle.putString("key_bury_point_module", BuryingPointHelper.android_favorite_detail);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                holderProductItemNormal.setupGetCouponListener(listenGetCoupon);


            }
        }

        @Override
        public int getItemCount() {
            // One row beyond the products: with 3 products there are 4 rows and position 3 is the
            // extra one.
            return mProductList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {

            // With no products, the single row is the empty or error placeholder when resultFlag
            // says so; otherwise it falls through and becomes the footer.
            if (mProductList.size() == 0) {
                if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                } else if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }
            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            }
            Map dataMap = (Map) mProductList.get(position);
            String dealStatus = (String) dataMap.get("deal_status");
            if (dealStatus != null && dealStatus.equals("Coming Soon")) {
                return TYPE_UPCOMING;
            }
            return TYPE_NORMAL;
        }
    }
}
