/*
 * Shows the user's point balance, withdrawable amount and a paged, pull-to-refresh list of point
 * records. onCreate fills the header from UserInfo, then refreshData asks PointDetailsPresenter
 * for page 1. Each successful page also starts a sum-data request that updates the header.
 * Presenter callbacks move to the UI thread and feed handleDataList, handleEmpty or
 * handleNetworkError. These share mLoadingType (0 idle, 1 refreshing, 2 loading the next page),
 * mNextPage, mIsOver, mIsNetError and resultFlag. The adapter reads that state to choose an empty,
 * error, footer or record row, and binding the footer pulls the next page.
 */
package com.soldedex.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;
import com.soldedex.pick.EarnWithdrawActivity;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PointDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PointDetailsActivity.class.getSimpleName();

    private PointDetailsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_activity);

        mTvRules = findViewById(R.id.tv_rules);
        mTvPoint = findViewById(R.id.tv_point);
        mTvWithdrawable = findViewById(R.id.tv_withdrawable);
        withdrawLayout = findViewById(R.id.withdraw_layout);
        mIvQuestion = findViewById(R.id.iv_question);
        mRecyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        mTvRules.setOnClickListener(this);
        mIvQuestion.setOnClickListener(this);

        // bindData2View must run before refreshData, because the reply handlers use mAdapter. The
        // spinner is started here since refreshData itself does not start it.
        mPresenter = new PointDetailsPresenter(this);
        bindData2View();

        refreshData();
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * The header first shows cached UserInfo values; for example, a balance of 12.5 is shown as
     * "12.50". Pulling down calls refreshData directly.
     */
    private void bindData2View() {
        mTvPoint.setText(UserInfo.getInstance().point);
        balance = UserInfo.getInstance().account;
        mTvWithdrawable.setText(String.format("%.2f", balance));
        mAdapter = new MyAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        withdrawLayout.setOnClickListener(this);
    }

    // 重新加载数据
    public void reloadData() {
        // Only an idle list reloads; a tap during a running request does nothing.
        if (mLoadingType == 0) {
            refreshData();
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    // 刷新数据
    public void refreshData() {
        // Skipped while a next page loads, otherwise does not wait for idle. Type 1 makes
        // handleDataList clear the list and count pages from 1 again.
        if (mLoadingType == 2) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        mLoadingType = 1;
        // The page is always "1". mNextPage is reset to 1 only when the reply reaches
        // handleDataList.
        mPresenter.doGetPointHistory(UserInfo.getInstance().token, "1");
    }

    // 加载下一页数据
    public void loadNextData() {
        // Setting type 2 blocks refreshData and any further footer-triggered loads until the reply
        // resets it to 0.
        if (mLoadingType == 0) {
            mLoadingType = 2;
            mPresenter.doGetPointHistory(UserInfo.getInstance().token, String.valueOf(mNextPage));
        }
    }

    @Override
    public void onClick(View v) {
        // Rules and question are matched by view reference, and the withdraw row by its id.
        if (v == mTvRules) {
            clickRules();
        } else if (v == mIvQuestion) {
            clickQuestion();
        } else if (v.getId() == R.id.withdraw_layout) {
            gotoWithdraw();
        }
    }

    /**
     * status stays null until a sum-data reply supplies withdraw_status, and balance holds
     * whatever value was last shown in the header.
     */
    private void gotoWithdraw() {
        XLogger.d(TAG, "balance:" + balance + ", status:" + status);
        Intent intent = new Intent(this, EarnWithdrawActivity.class);
        intent.putExtra("classify", 0);
        intent.putExtra("balance", balance);
        intent.putExtra("status", status);
        startActivity(intent);
    }

    public void clickRules() {
        String localUrl = "https://staging.example/#/";
        String formalUrl = "https://mobile.example/#/";
        // One of two web base addresses is chosen through MyOkHttpHelper.getServerAddress. Then
        // "rules/" and the user's token are appended to it.
        String address = MyOkHttpHelper.getServerAddress(localUrl, formalUrl, localUrl);
        String serverUrl = address + "rules/" + UserInfo.getInstance().token;
        Intent intent = new Intent(PointDetailsActivity.this, WebViewActivity.class);
        intent.putExtra("isFromPointDetail", true);
        intent.putExtra("Url", serverUrl);
        startActivity(intent);
    }

    /**
     * Static notice dialog; the OK button has no listener, so it only dismisses.
     */
    public void clickQuestion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Tips");
        String msg = "Dealhub will remove the points system along with the referral program from the platform " +
                "from the 5th January 2022.\n\n" +
                "And the cash withdrawal function will be retained until 31st March 2022. " +
                "Before that, you can still withdraw the balance regularly.";
        builder.setMessage(msg);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * Raw list of server row maps; the adapter casts each element back to Map when binding.
     */
    private final List mDataList = new ArrayList<>();
    /**
     * Page to request next. It is a double because next_page is read from the parsed reply as a
     * double.
     */
    private double mNextPage = 1;

    /**
     * Values of resultFlag. They matter only while mDataList is empty, where they swap the footer
     * for an empty or error row.
     */
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;

    /**
     * 0 idle, 1 refresh of page 1 running, 2 next page running.
     */
    private int mLoadingType = 0;
    /**
     * True once no further page exists; the footer then stops triggering loads.
     */
    private boolean mIsOver = false;
    /**
     * Starts true, so the footer bound before the first successful reply waits for a tap instead
     * of loading on its own.
     */
    private boolean mIsNetError = true;
    private int resultFlag = RESULT_NORMAL;

    private ImageView mIvQuestion;
    private RecyclerView mRecyclerView;
    private TextView mTvRules;
    private TextView mTvPoint;
    private TextView mTvWithdrawable;
    private LinearLayout withdrawLayout;
    private MyAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private double balance; //可提现金额
    private String status;

    /**
     * Must run on the UI thread. A refresh first resets to page 1 and clears the rows, and an
     * empty refresh ends in handleEmpty. The end is detected when the server repeats the current
     * page as next_page. For example, page 1 returning next_page 2 sets mNextPage to 2 with
     * mIsOver false; page 2 then returning next_page 2 sets mIsOver true.
     */
    public void handleDataList(List<Map<String, Object>> list, double nextPage) {
        resultFlag = RESULT_NORMAL;

        if (mLoadingType == 1) {
            mNextPage = 1;
            mDataList.clear();
            if (list == null || list.size() == 0) {
                handleEmpty();
                return;
            }
        }

        mIsOver = (mNextPage == nextPage);
        mNextPage = nextPage;
        mLoadingType = 0;

        for (Map<String, Object> map : list) {
            mDataList.add(map);
        }

        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The list becomes a single empty row, and mIsOver stops the footer from loading further.
     */
    private void handleEmpty() {
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        mLoadingType = 0;

        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The full-screen error row appears only when a refresh failed while no rows exist. In every
     * other case the rows stay, and the footer shows its retry state through mIsNetError.
     */
    private void handleNetworkError() {
        if (mLoadingType == 1 && mDataList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
            mIsOver = true;
        }

        mLoadingType = 0;
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    // 回调处理
    public void callBackDoSuccess(String tag, Map<String, Object> resultMap) {
        // Both tags read their payload from "data". This runs on the caller's thread, so only view
        // and list changes are posted to the UI thread.
        Map<String, Object> dataMap = (Map<String, Object>) resultMap.get("data");
        if ("doGetSumData".equals(tag)) {
            mIsNetError = false;
            runOnUiThread(() -> {
                // Only keys present in the reply overwrite the header. verified_money must arrive
                // as a Double and verified_count as a String, or the casts throw.
                if (dataMap.containsKey("verified_money")) {
                    balance = (double) dataMap.get("verified_money");
                }
                mTvWithdrawable.setText(String.format("%.2f", balance));
                if (dataMap.containsKey("withdraw_status")) {
                    status = (String) dataMap.get("withdraw_status");
                }
                if (dataMap.containsKey("verified_count")) {
                    String verifiedCount = (String) dataMap.get("verified_count");
                    mTvPoint.setText(verifiedCount);
                }
            });
        } else if ("doGetPointHistory".equals(tag)) {
            mIsNetError = false;
            // Every successful history page also refreshes the header sums. That request is sent
            // before this page is handled.
            mPresenter.doGetSumData();
            double nextPage = (double) dataMap.get("next_page");
            List<Map<String, Object>> dataList = (List<Map<String, Object>>) dataMap.get("listing");
            runOnUiThread(() -> {
                // A page is used when it has rows or when next_page is not 1. For example, an
                // empty list with next_page 1 goes to handleEmpty, while an empty list with
                // next_page 3 goes to handleDataList.
                if ((dataList != null && dataList.size() != 0) || nextPage != 1) {
                    handleDataList(dataList, nextPage);
                } else {
                    handleEmpty();
                }
            });
        }
    }

    // 回调处理
    public void callBackDoError(String tag, String errorMessage, Map<String, Object> resultMap) {
        runOnUiThread(() -> {
            MyToast.showError(getApplicationContext(), errorMessage);
            // A sum-data error only shows a toast. History errors also mark the network error and
            // unwind the loading state.
            if (!"doGetSumData".equals(tag)) {
                mIsNetError = true;
                handleNetworkError();
            }
        });
    }

    // 回调处理
    public void callBackDoFailure(String tag, IOException e) {
        runOnUiThread(() -> {
            MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            if (!"doGetSumData".equals(tag)) {
                mIsNetError = true;
                handleNetworkError();
            }
        });
    }

    /**
     * One row per record plus one trailing row. That last row is the footer, or the single empty
     * or error row when there are no records.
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
            // Record rows are PointRecordCell views built in code, with no inflated layout.
            if (viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_null, parent, false);
                return new HolderEmpty(view);
            } else if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_err, parent, false);
                return new HolderNetErr(view);
            } else if (viewType == TYPE_BOTTOM) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(view);
            } else {
                PointRecordCell cell = new PointRecordCell(parent.getContext());
                return new RecyclerViewHolder(cell);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) holder;
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr holderNetErr = (HolderNetErr) holder;
                // Retry clears the error flag first, so the next layout shows the footer instead
                // of the error row. Then it reloads, which happens only when idle.
                holderNetErr.setupListener("Try Again", v -> {
                    resultFlag = RESULT_NORMAL;
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    reloadData();
                });
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                HolderFooter holderFooter = (HolderFooter) holder;
                // The footer is bound when it scrolls into view, so reaching the end loads the
                // next page automatically. Calls made while busy are dropped by loadNextData.
                if (mIsOver) {
                    holderFooter.setState(0);
                } else {
                    if (mIsNetError) {
                        holderFooter.setState(2);
                        holderFooter.setTapListener(v -> {
                            holderFooter.setState(1);
                            loadNextData();
                        });
                    } else {
                        holderFooter.setState(1);
                        Log.i("onFooter", "++++++++++++++++");
                        loadNextData();
                    }
                }
            } else {
                RecyclerViewHolder picRecViewHolder = (RecyclerViewHolder) holder;
                picRecViewHolder.setupValue((Map<String, Object>) mDataList.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            // For example, 3 records give 4 rows, and position 3 is the footer.
            return mDataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With no records, resultFlag decides whether position 0 is an empty row, an error row
            // or the footer. Otherwise only the last position is the footer.
            if (mDataList.size() == 0) {
                if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                }
                if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }
            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            PointRecordCell cell;
            RecyclerViewHolder(View itemView) {
                super(itemView);
                cell = (PointRecordCell) itemView;
            }

            public void setupValue(Map<String, Object> goodsMap, int position) {
                cell.setupData(goodsMap);
            }
        }
    }
}
