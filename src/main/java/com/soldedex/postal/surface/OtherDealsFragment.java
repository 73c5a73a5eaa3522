/*
 * Shows a searchable, paged list of ProductInfo deals and opens a detail screen when one is
 * tapped. One list is shared with the adapter. Pull-to-refresh, load-more and typing in the search
 * field each call the presenter's searchProduct with the page counter passage and the current
 * keywords. The presenter answers through getProductListResult, which uses passage to choose
 * between replacing and appending rows, and uses its boolean to decide whether more pages can
 * load. bindView installs the adapter that loadData creates and wires the views that initView
 * finds, so both must run first.
 */
package com.soldedex.postal.surface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyletro.playercore.utility.EmptyUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.soldedex.R;
import com.soldedex.common.AbstractFragment;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.KeyboardUtils;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.SpaceDecoration;
import com.soldedex.home.ProductInfo;
import com.soldedex.postal.adapter.OtherDealsAdapter;
import com.soldedex.postal.mvp.OtherDealsPresenter;
import com.soldedex.postal.mvp.OtherDealsView;

import java.util.ArrayList;
import java.util.List;

public class OtherDealsFragment extends AbstractFragment<OtherDealsPresenter> implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, OtherDealsView, TextWatcher {

    /**
     * emptyView is attached to the adapter when no rows exist, and noneView is the footer shown
     * when no further pages remain. Both are inflated once in initView and reused.
     */
    private View emptyView, noneView;
    private EditText editText;
    private String keywords;
    /**
     * The next page to request. A value of 1 means the result replaces the whole list instead of
     * being appended.
     */
    private int passage = 1;
    private OtherDealsAdapter otherDealsAdapter;
    /**
     * The same instance is handed to the adapter in loadData, so clearing or adding to it and then
     * calling notifyDataSetChanged updates the rows.
     */
    private List<ProductInfo> otherDealsList;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected OtherDealsPresenter initPresenter() {
        return new OtherDealsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_search_layout;
    }

    @Override
    public void loadData() {
        otherDealsList = new ArrayList<>();
        otherDealsAdapter = new OtherDealsAdapter(R.layout.item_deals_recycler_list, otherDealsList);
    }

    @Override
    public void initView() {
        // Inflated without a parent, because the adapter attaches them later as an empty view or
        // footer.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        noneView = LayoutInflater.from(getContext()).inflate(R.layout.common_none_layout, null);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        editText = findViewById(R.id.common_search_editor);

        // keywords is still null here, since nothing has been typed yet.
        presenter.searchProduct(passage, keywords);
        refreshLayout.autoRefresh();
    }

    @Override
    public void bindView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(otherDealsAdapter);

        int space = (int) getResources().getDimension(R.dimen.dp_14);
        recyclerView.addItemDecoration(new SpaceDecoration(space, 0));

        otherDealsAdapter.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 数据打点
        BuryingPointHelper.logEvent("21_dealsDetails", "Deals\u67e5\u770b\u8be6\u60c5");
        // position indexes otherDealsList directly, because that is the list the adapter displays.
        ProductInfo productInfo = otherDealsList.get(position);
        Intent intent = new Intent(getContext(), DealsDetailActivity.class);
        Bundle bundle = new Bundle();
        // The product goes through SerializableMap.convertObject so it can travel in the Bundle as
        // a Serializable extra.
        bundle.putSerializable("productInfo", SerializableMap.convertObject(productInfo));
        bundle.putString("key_bury_point_module", "374");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes getProductListResult clear the old rows before adding the new ones.
        passage = 1;
        presenter.searchProduct(passage, keywords);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter is raised before the request, so the result is appended. For example, two
        // load-mores after a refresh request page 3.
        ++passage;
        presenter.searchProduct(passage, keywords);
    }

    @Override
    public void getProductListResult(List<ProductInfo> infoList, boolean action) {
        // passage still holds the page that was requested, so it tells a first-page result apart
        // from a later page and shows which spinner to stop.
        if (passage == 1) {
            refreshLayout.finishRefresh();
            if (otherDealsList.size() > 0) {
                otherDealsList.clear();
            }
        } else {
            refreshLayout.finishLoadMore();
        }

        otherDealsList.addAll(infoList);

        // This is checked after merging, so the empty view appears only when the first page
        // returned nothing.
        if (EmptyUtils.isEmpty(otherDealsList)) {
            ImageView common_empty_image = emptyView.findViewById(R.id.common_empty_image);
            common_empty_image.setImageResource(R.drawable.icon_image_none);

            TextView common_empty_message = emptyView.findViewById(R.id.common_empty_message);
            common_empty_message.setText("No results were found within the period specified.");

            otherDealsAdapter.setEmptyView(emptyView);
        }

        // A false action means the server has no further pages, so the footer is shown and
        // load-more is switched off below. A true action removes the footer again.
        if (!action) {
            otherDealsAdapter.setFooterView(noneView);
        } else {
            otherDealsAdapter.removeFooterView(noneView);
        }

        refreshLayout.setEnableLoadMore(action);
        otherDealsAdapter.notifyDataSetChanged();
        KeyboardUtils.hideSoftInput(getContext(), editText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 延迟一秒请求
        keywords = EmptyUtils.getEditorText(s, true);
        // Each edit starts over from the first page, so the search results replace the current
        // rows.
        passage = 1;
        // The request waits 1000 ms. The lambda reads passage and keywords when it runs, not when
        // it is posted, so it uses their latest values.
        new Handler(Looper.myLooper()).postDelayed(() -> presenter.searchProduct(passage, keywords), 1000);
    }

    @Override
    public String getViewTag() {
        return "OtherDealsFragment";
    }
}
