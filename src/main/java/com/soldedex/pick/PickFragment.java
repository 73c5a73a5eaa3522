/*
 * Shows a paged, pull-to-refresh list of article picks and opens a tapped article in a web view.
 * The fragment asks PicksPresenter for pages of 20 items. The presenter's three callbacks come
 * back through callBackDoSuccess, callBackDoError and callBackRequestFailure, which post their
 * work to the UI thread. That work updates the shared pickList and the flags loadingType, mIsOver,
 * mIsNetError and resultFlag. The inner adapter reads those flags to choose between article rows,
 * an empty placeholder, a network-error placeholder and a footer, and binding the footer is what
 * requests the next page.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldedex.R;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PickFragment extends Fragment {

    /**
     * Kept across onCreateView calls so the inflated tree, presenter and loaded rows are reused
     * rather than rebuilt.
     */
    public View mView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapter mAdapter;
    /**
     * Raw list of article maps in server order: cleared by a refresh and appended to by each
     * next-page load; the adapter indexes it directly.
     */
    private final List pickList = new ArrayList<Map<String, Object>>();
    /**
     * Last page number reported by the server, parsed from its string form in doLoadPicksSuccess.
     */
    private double page = 1;
    /**
     * 0 = idle, 1 = refresh in flight, 2 = next-page load in flight; set before each request and
     * reset to 0 by every handler.
     */
    private int loadingType = 0;
    public PicksPresenter mPresenter;

    /**
     * True once a page returns fewer than 20 items or a refresh comes back empty; the footer then
     * shows its no-more-data state.
     */
    private boolean mIsOver = false;
    /**
     * Starting true means a footer bound before the first response shows the failed state rather
     * than triggering loadNextData.
     */
    private boolean mIsNetError = true;
    /**
     * Picks which full-list placeholder the adapter shows, and it is only consulted while pickList
     * is empty.
     */
    private int resultFlag = 0;
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from its old container
        // before being returned; otherwise adding it again throws IllegalStateException.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
            return mView;
        }

        mView = inflater.inflate(R.layout.pick_fragment, container, false);
        mPresenter = new PicksPresenter(this);

        // init must run before refreshData, because the result handlers touch swipeRefreshLayout
        // and recyclerView.
        init();
        swipeRefreshLayout.setRefreshing(true);
        refreshData();

        return mView;
    }

    public void init() {
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * Positions match pickList indices because the only extra slot (footer or placeholder) is not
     * an article row. Example: article_id "42" gives
     * <base>editorsDetails/42__<token>**<versionName>.
     */
    public void clickPick(int position) {
        Map pick = (Map) pickList.get(position);
        String articleId = (String) pick.get("article_id");
        String header = MyOkHttpHelper.getUrlAddr() + "editorsDetails/";
        String url = header + articleId + "__" + UserInfo.getInstance().token + "**" + OtherUtils.getLocalVersionName(getContext());
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("userId", String.valueOf(pick.get("reviewer_id")));
        intent.putExtra("title", "V Show Posts");
        startActivity(intent);
    }

    /**
     * Always asks for page "1" with limit "20"; loadingType 1 tells handlePickList to clear the
     * old rows first.
     */
    public void refreshData() {
        loadingType = 1;
        mPresenter.doLoadPicks(UserInfo.getInstance().token, "20", "1");
    }

    /**
     * Requests the page after the last one the server reported.
     */
    public void loadNextData() {
        loadingType = 2;
        mPresenter.doLoadPicks(UserInfo.getInstance().token, "20", String.valueOf(page + 1));
    }

    /**
     * Runs on the UI thread. A refresh replaces the rows, and an empty refresh goes to handleEmpty
     * instead. A next-page result is appended, and a null page there adds nothing.
     */
    private void handlePickList(List pickList) {
        resultFlag = RESULT_NORMAL;
        if (loadingType == 1) {
            this.pickList.clear();
            if (pickList == null || pickList.size() == 0) {
                handleEmpty();
                return;
            }
        }

        // A full page may have a successor: 20 items gives mIsOver false, 7 items or null gives
        // true.
        mIsOver = !(pickList != null && pickList.size() >= 20);
        for (Object pick : pickList != null ? pickList : new ArrayList()) {
            this.pickList.add(pick);
        }

        loadingType = 0;
        mIsNetError = false;
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void handleEmpty() {
        // With the list empty, this flag makes the adapter show the empty placeholder at position
        // 0, which is its only slot.
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        mIsNetError = false;
        loadingType = 0;
        this.pickList.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only a failed refresh that leaves no rows switches to the full-list error view. A failed
     * next-page load keeps the rows, and mIsNetError turns the footer into its tap-to-retry state.
     */
    private void handleNetworkError() {
        mIsNetError = true;
        if (loadingType == 1 && pickList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
        }
        swipeRefreshLayout.setRefreshing(false);
        loadingType = 0;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 数据加载
     */
    private void doLoadPicksSuccess(final Map<String, Object> BackInfo) {
        // The page number arrives as a string and is parsed here, before the list is handed to the
        // UI thread.
        page = Double.valueOf((String) BackInfo.get("page"));
        final List list = (List) BackInfo.get("data");

        // View updates are posted with runOnUiThread, since RecyclerView and SwipeRefreshLayout
        // must be touched on the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handlePickList(list);
            }
        });
    }

    private void doLoadPicksError(final String errMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNetworkError();
                MyToast.showError(getContext(), errMsg);
            }
        });
    }

    // OkHttp回调
    public void callBackDoSuccess(String mTAG, final Map<String, Object> BackInfo) {
        // getActivity returns null once the fragment is detached; the response is then dropped,
        // because runOnUiThread would need the activity.
        if (getActivity() == null) {
            return;
        }

        doLoadPicksSuccess(BackInfo);
    }

    public void callBackDoError(String mTAG, final String errMsg, final Map<String, Object> BackInfo) {
        if (getActivity() == null) {
            return;
        }
        doLoadPicksError(errMsg);
    }

    /**
     * Transport failures show UserInfo's generic network-error text, while server errors in
     * callBackDoError show the server's own message.
     */
    public void callBackRequestFailure(final IOException e) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNetworkError();
                MyToast.showError(getContext(), UserInfo.strNetError());
            }
        });
    }

    /**
     * The item count is always rows + 1. That extra slot is the footer, unless the list is empty
     * and resultFlag selects the empty or error placeholder.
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

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_null, parent, false);
                return new HolderEmpty(view);
            } else if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_net_err, parent, false);
                return new HolderNetErr(view);
            } else if (viewType == TYPE_BOTTOM) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ep_item, parent, false);
                return new RecyclerViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holder1 = (HolderEmpty) holder;
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr holder1 = (HolderNetErr) holder;
                // Try Again resets resultFlag first, so the next layout shows the footer in place
                // of the error view while the refresh runs.
                holder1.setupListener("Try Again", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resultFlag = RESULT_NORMAL;
                        recyclerView.getAdapter().notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(true);
                        refreshData();
                    }
                });
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                HolderFooter holder1 = (HolderFooter) holder;
                // footer states: 0 = no more data, 1 = loading, 2 = load failed
                if (mIsOver) {
                    holder1.setState(0);
                } else if (mIsNetError) {
                    holder1.setState(2);
                    holder1.setTapListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder1.setState(1);
                            loadNextData();
                        }
                    });
                } else {
                    // Binding the footer while more pages exist, no error is pending and no load
                    // is running starts the next page load.
                    holder1.setState(1);
                    Log.i("onFooter", "++++++++++++++++");
                    // Rebinding the footer while a load is running would otherwise send a
                    // duplicate request for the same page.
                    if (loadingType == 0) {
                        loadNextData();
                    }
                }
            } else {
                RecyclerViewHolder holder1 = (RecyclerViewHolder) holder;
                holder1.setupValue((Map<String, Object>) pickList.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            return pickList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // An empty list with resultFlag NORMAL falls through, so position 0 becomes the
            // footer; this is what happens during the initial load.
            if (pickList.size() == 0) {
                if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                } else if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }

            // Example: 3 rows gives a count of 4, so position 3 is the footer.
            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            }

            return TYPE_NORMAL;
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            ImageView ivImage;
            TextView tvTitle;
            TextView tvName;
            TextView tvWatch;
            TextView tvDate;
            TextView tvUp;
            ImageView ivPlay;
            ImageView ivHead;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvName = itemView.findViewById(R.id.tv_name);
                tvWatch = itemView.findViewById(R.id.tv_watch);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvUp = itemView.findViewById(R.id.tv_up);
                ivPlay = itemView.findViewById(R.id.iv_play);
                ivHead = itemView.findViewById(R.id.iv_head);
            }

            /**
             * Name, play icon and avatar are reset to defaults before the optional fields are
             * read, because recycled holders would otherwise keep the previous row's values.
             */
            public void setupValue(Map<String, Object> pick, final int position) {
                String title = (String) pick.get("article_title");
                tvTitle.setText(title);
                String watch = "" + pick.get("read_count");
                tvWatch.setText(watch);

                String imgUrl = (String) pick.get("image_big");
                GlideLoadUtils.getInstance().glideLoad(mContext, imgUrl, ivImage, R.mipmap.default_ep);

                String date = (String) pick.get("publish_time");
                tvDate.setText(date);

                tvName.setText(" ");
                ivPlay.setVisibility(View.INVISIBLE);
                ivHead.setImageResource(R.mipmap.default_avatar);

                String name = (String) pick.get("reviewer_name");
                if (name != null && name.length() != 0) {
                    tvName.setText(name);
                }

                // 是否显示播放图标
                String videoUrl = (String) pick.get("video_url");
                if (videoUrl != null && videoUrl.length() != 0) {
                    ivPlay.setVisibility(View.VISIBLE);
                }

                String headUrl = (String) pick.get("thumb_img");
                if (headUrl != null && headUrl.length() != 0) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, headUrl, ivHead, R.mipmap.default_avatar);
                }

                // Concatenation with "" turns numeric values from the map into text for the
                // counter.
                String up = "" + pick.get("up_count");
                if (up != null && up.length() != 0) {
                    tvUp.setText(up);
                }

                // The listener captures the position of this bind; a later rebind replaces it with
                // the new position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPick(position);
                    }
                });
            }
        }
    }
}
