/*
 * Lists the user's withdrawal history in a vertical list with swipe-to-refresh, asking the
 * presenter for records with classify 2 and replacing the whole list with each result. loadData
 * creates the list, the adapter and the inflated header and empty views, then starts the first
 * request. initView then attaches the header to that adapter, so it needs loadData to have run
 * first. bindView starts the refresh spinner, and getHistoryListResult stops it.
 */
package com.soldedex.postal.surface;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.adapter.WithdrawAdapter;
import com.soldedex.common.AbstractActivity;
import com.soldedex.postal.entity.WithdrawEntity;
import com.soldedex.postal.mvp.HistoryPresenter;
import com.soldedex.postal.mvp.HistoryViewer;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AbstractActivity<HistoryPresenter> implements View.OnClickListener, HistoryViewer, SwipeRefreshLayout.OnRefreshListener {
    private RelativeLayout commonHeaderRoot;
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private TextView commonHeaderOptionTv;
    private ImageView commonHeaderOptionIv;
    private View commonSplitView;
    private RecyclerView recyclerView;
    private List<WithdrawEntity> withdrawEntityList;
    private View headerView;
    private View emptyView;
    private WithdrawAdapter withdrawAdapter;
    /**
     * Category sent with every history request; set to 2 in loadData and reused unchanged by
     * onRefresh.
     */
    private int classify;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected HistoryPresenter initPresenter() {
        return new HistoryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.postal_activity_history;
    }

    @Override
    public String getViewTag() {
        return "HistoryActivity";
    }

    @Override
    public void loadData() {
        classify = 2;
        withdrawEntityList = new ArrayList<>();

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_recycler_list, null);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        // The adapter holds withdrawEntityList itself, so getHistoryListResult changes that list
        // and then notifies the adapter.
        withdrawAdapter = new WithdrawAdapter(R.layout.item_withdraw_recycler_list, withdrawEntityList);

        presenter.getHistoryList(classify);
    }

    private void initData() {
        for (int i = 0; i < 50; i++) {
            WithdrawEntity withdrawEntity = new WithdrawEntity();
            String datetime = "2020-" + (i % 12) + "-" + (i % 28);
            withdrawEntity.setDatetime(datetime);

            double total = i * 100 + 10 * i + i + 0.01 * i;
            withdrawEntity.setTotal(total);

            withdrawEntity.setStatus("i % 3");

            withdrawEntityList.add(withdrawEntity);
        }
    }

    @Override
    public void initView() {
        commonHeaderRoot = findViewById(R.id.common_header_root);
        commonHeaderBackIv = findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = findViewById(R.id.common_header_title_tv);
        commonHeaderOptionTv = findViewById(R.id.common_header_option_tv);
        commonHeaderOptionIv = findViewById(R.id.common_header_option_iv);
        commonSplitView = findViewById(R.id.common_split_view);
        recyclerView = findViewById(R.id.recyclerView);
        // Depends on withdrawAdapter and headerView having been created in loadData.
        withdrawAdapter.addHeaderView(headerView);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void bindView() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("History");

        commonHeaderBackIv.setOnClickListener(this);

        // 布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // 给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置适配器(数据、界面)
        recyclerView.setAdapter(withdrawAdapter);

        // Shows the spinner for the request started in loadData; getHistoryListResult turns it
        // off.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getHistoryListResult(List<WithdrawEntity> contentEntities) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (withdrawEntityList.size() > 0) {
            withdrawEntityList.clear();
        }

        if (EmptyUtils.isEmpty(contentEntities)) {
            TextView emptyMessage = emptyView.findViewById(R.id.common_empty_message);
            emptyMessage.setText("No withdrawal history.");
            withdrawAdapter.setEmptyView(emptyView);
        } else {
            withdrawEntityList.addAll(contentEntities);
        }
        withdrawAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        presenter.getHistoryList(classify);
    }
}
