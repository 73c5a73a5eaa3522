/*
 * Shows a two-column grid of article entries fetched page by page through EPPresenter, with
 * pull-to-refresh and automatic loading of further pages. A refresh or next-page request sets
 * loadingType, then the presenter calls back into callBackDoSuccess, callBackDoError or
 * callBackRequestFailure, and each posts its work to the UI thread. There it updates pickList and
 * the flags mIsOver, mIsNetError and resultFlag. The inner adapter reads the same list and flags
 * to choose between article cells, an empty row, a network-error row and a trailing footer;
 * binding the footer is what triggers the next page. Tapping a cell opens the article in
 * WebViewActivity.
 */
package com.soldedex.pick;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldedex.R;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.common.XFGridLayoutManager;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The root view and presenter are created once and kept in fields, so later onCreateView calls
 * reuse them instead of reloading.
 */
public class EPFragment extends Fragment {
    public EPPresenter mPresenter;
    //一个视图
    public View mView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MyAdapter mAdapter;
    /**
     * Raw list of Map<String, Object> rows; each map is cast back when bound or clicked, and
     * adapter positions below pickList.size() index straight into it.
     */
    private List pickList = new ArrayList<>();
    /**
     * Last page number reported by the server; the next-page request asks for this value plus one.
     */
    private double page = 1;
    /**
     * 0 means idle, 1 means a refresh is running (the list is replaced), 2 means a next-page load
     * is running (rows are appended).
     */
    private int loadingType = 0;
    /**
     * mIsNetError starts true, so before the first successful load the footer takes its retry
     * branch rather than starting a next-page request by itself.
     */
    private boolean mIsOver = false, mIsNetError = true;

    /**
     * Only consulted while pickList is empty, to decide whether the single row is the empty
     * placeholder, the error row or just the footer.
     */
    private int resultFlag = 0;
    private int RESULT_NORMAL = 0, RESULT_EMPTY = 1, RESULT_NETWORK_ERROR = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from its old container
        // before being returned again.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }

        mView = inflater.inflate(R.layout.ep_fragment, container, false);
        mPresenter = new EPPresenter(this);
        init();
        // The spinner is turned on by hand because setRefreshing(true) does not fire the refresh
        // listener, and refreshData is then called directly.
        swipeRefreshLayout.setRefreshing(true);
        refreshData();
        return mView;
    }

    public void init() {
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        recyclerView = mView.findViewById(R.id.recycler_view);
        // Two columns; the adapter's span lookup lets the footer take the full width.
        GridLayoutManager layoutManager = new XFGridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    public void clickPick(int position) {
        // The position is the one captured when the cell was bound, so it must still match
        // pickList.
        Map<String, Object> aMap = (Map<String, Object>) pickList.get(position);
        String articleId = (String) aMap.get("article_id");
        // For an article_id of "57" the URL is the base address, then "editorsDetails/57__", the
        // user token, "**" and the app version name.
        String url = MyOkHttpHelper.getUrlAddr() + "editorsDetails/" + articleId + "__"
                + UserInfo.getInstance().token + "**" + OtherUtils.getLocalVersionName(getContext());
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("Url", url);
        startActivity(intent);
    }

    public void refreshData() {
        loadingType = 1;
        // Always asks for page "1" with a page size of "20"; the 20 must match the threshold in
        // handlePickList that decides the last page.
        mPresenter.doLoadPicks(UserInfo.getInstance().token, "20", "1", "0");
    }

    public void loadNextData() {
        loadingType = 2;
        // loadingType is set before the request so the footer binding does not start a second,
        // overlapping load.
        mPresenter.doLoadPicks(UserInfo.getInstance().token, "20", String.valueOf(page + 1), "0");
    }

    /*
     * 处理列表
     */
    private void handlePickList(List newList) {
        resultFlag = RESULT_NORMAL;
        // A refresh replaces the list, so old rows are dropped first; an empty first page switches
        // to the empty state instead of showing only the footer.
        if (loadingType == 1) {
            pickList.clear();

            if (newList == null || newList.size() == 0) {
                handleEmpty();
                return;
            }
        }

        // Fewer than 20 rows means no further page exists, e.g. 13 rows sets mIsOver to true while
        // exactly 20 leaves it false; a null list on a next-page load also ends paging.
        mIsOver = (newList == null || newList.size() < 20);
        if (newList != null) {
            for (Object aNew : newList) {
                pickList.add(aNew);
            }
        }
        // Resetting to idle here allows the next footer binding to request another page.
        loadingType = 0;
        mIsNetError = false;

        swipeRefreshLayout.setRefreshing(false);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void handleEmpty() {
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        mIsNetError = false;
        loadingType = 0;

        pickList.clear();

        recyclerView.getAdapter().notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);//下拉刷新完毕
    }

    /**
     * Existing rows are kept on failure; only a failed refresh with nothing loaded shows the full
     * error row, otherwise the footer shows its error state because mIsNetError is true.
     */
    private void handleNetworkError() {
        mIsNetError = true;
        if (loadingType == 1 && pickList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
        }

        //SwipeRefreshLayout
        swipeRefreshLayout.setRefreshing(false);//下拉刷新完毕
        loadingType = 0;

        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /*
     * 处理加载列表成功
     */
    private void doLoadPicksSuccess(Map<String, Object> response) {
        // Parsed before switching threads; the server sends the page number as a string.
        page = Double.valueOf((String) response.get("page"));

        final List list = (List) response.get("data");
        // List and view updates must run on the UI thread, so handlePickList is posted there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handlePickList(list);
            }
        });
    }

    private void doLoadPicksError(String errMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNetworkError();
                MyToast.showError(getContext(), errMsg);
            }
        });
    }

    public void callBackDoSuccess(String tag, Map<String, Object> response) {
        // A null activity means the fragment is no longer attached, and
        // getActivity().runOnUiThread would then fail, so late responses are dropped.
        if (getActivity() == null) return;

        doLoadPicksSuccess(response);
    }

    public void callBackDoError(String tag, String errMsg, Map<String, Object> response) {
        if (getActivity() == null) return;

        doLoadPicksError(errMsg);
    }

    public void callBackRequestFailure(final IOException e) {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNetworkError();
                MyToast.showError(getContext(), UserInfo.strNetError());
            }
        });
    }

    /**
     * Always reports one extra item for the footer, and when the list is empty that single item
     * becomes the empty or error row depending on resultFlag.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int TYPE_NORMAL = 1;
        private int TYPE_EMPTY = 2;
        private int TYPE_NET_ERROR = 3;
        private int TYPE_BOTTOM = 4;
        private Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        /*
         * 创建ViewHolder,调用onBindViewHolder
         * 当RecyclerView需要一个新的ViewHolder的时候，这个方法会调用，这个方法创建给定
         * 类型的ViewHolder并且将它封装进ViewHolder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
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

            //如果viewType = TYPE_NORMAL
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ep_cell, parent, false);
            return new RecyclerViewHolder(view);
        }

        /*
         * 将数据绑定到视图上
         * 调用RecyclerView.Adapter的onBindViewHolder(ViewHolder, int)方法,
         * 在这个方法中刷新ViewHolder的界面显示内容，还有所有的数据更新和数据绑定动作都在这个方法中进行
         * @param position 要要显示的数据集中元素的位置
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) holder;
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr holderNetErr = (HolderNetErr) holder;
                holderNetErr.setupListener("Try Again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the error flag before refreshing turns the single error row
                        // back into the footer while the retry request runs.
                        resultFlag = RESULT_NORMAL;
                        recyclerView.getAdapter().notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(true);
                        refreshData();
                    }
                });
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                final HolderFooter holderFooter = (HolderFooter) holder;
                // mIsOver wins over mIsNetError, so after the last page the footer stays in state
                // 0 even if a later request failed.
                if (mIsOver) {
                    holderFooter.setState(0);
                } else if (mIsNetError) {
                    holderFooter.setState(2);
                    holderFooter.setTapListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holderFooter.setState(1);
                            loadNextData();
                        }
                    });
                } else {
                    holderFooter.setState(1);
                    Log.i("onFooter", "++++++++++++++++");
                    // Binding the footer means it has scrolled into view, which starts the next
                    // page; the idle check stops repeated bindings or a running refresh from
                    // sending duplicate requests.
                    if (loadingType == 0) {
                        loadNextData();
                    }
                }
            } else {
                RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
                viewHolder.setupValue((Map<String, Object>) pickList.get(position), position);
            }
        }

        /*
         * @return 返回list数据集的大小
         */
        @Override
        public int getItemCount() {
            // With 4 articles this returns 5, and position 4 is the footer.
            return pickList.size() + 1; //加1个footer
        }

        @Override
        public int getItemViewType(int position) {
            // With an empty list only position 0 exists, so it becomes TYPE_EMPTY or
            // TYPE_NET_ERROR when resultFlag says so, and otherwise falls through to the footer
            // check.
            if (pickList.size() == 0) {
                if (resultFlag == RESULT_EMPTY)
                    return TYPE_EMPTY;
                else if (resultFlag == RESULT_NETWORK_ERROR)
                    return TYPE_NET_ERROR;
            }

            //最后一个为footer
            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                // Makes the footer span every column; all other view types take one column each.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return getItemViewType(position) == TYPE_BOTTOM ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            ImageView ivImage, ivPlay, ivHead;
            TextView tvDesc, tvName, tvWatch;

            RecyclerViewHolder(View view) {
                super(view);
                ivPlay = view.findViewById(R.id.iv_play);
                ivImage = view.findViewById(R.id.riv_ep);
                tvDesc = view.findViewById(R.id.tv_desc);

                ivHead = view.findViewById(R.id.iv_head);
                tvName = view.findViewById(R.id.tv_name);
                tvWatch = view.findViewById(R.id.tv_watch);
            }

            /*
             * 将数据绑定到ViewHolder上
             * @param aMap 需要展示的数据
             */
            public void setupValue(Map<String, Object> aMap, final int position) {
                tvDesc.setText((String) aMap.get("article_title"));
                tvWatch.setText((String) aMap.get("read_count"));
                String imageBig = (String) aMap.get("image_big");
                GlideLoadUtils.getInstance().glideLoad(mContext, imageBig, ivImage, R.mipmap.default_ep);

                // Holders are recycled, so name, play icon and avatar are reset before the
                // optional fields are applied, otherwise a row would keep the previous article's
                // values.
                tvName.setText(" ");
                ivPlay.setVisibility(View.INVISIBLE);
                ivHead.setImageResource(R.mipmap.default_avatar);

                String reviewerName = (String) aMap.get("reviewer_name");
                if (reviewerName != null && reviewerName.length() != 0)
                    tvName.setText(reviewerName);
                String videoUrl = (String) aMap.get("video_url");
                if (videoUrl != null && videoUrl.length() != 0)
                    ivPlay.setVisibility(View.VISIBLE);
                String thumbImg = (String) aMap.get("thumb_img");
                if (thumbImg != null && thumbImg.length() != 0)
                    GlideLoadUtils.getInstance().glideLoad(mContext, thumbImg, ivHead, R.mipmap.default_avatar);

                // The listener is replaced on every bind so the click uses the position of the
                // article now shown.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickPick(position);
                    }
                });
            }
        }
    }
}
