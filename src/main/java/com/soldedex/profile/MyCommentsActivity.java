/*
 * Lists the user's comments with pull-to-refresh and page-by-page loading, where binding the
 * footer row asks for the next page. Requests go through MyCommentsPresenter, and replies come
 * back through the callBack methods. doGetMyCommentsSuccess parses on the calling thread, then
 * each handler moves to the UI thread to either start a deferred refresh or update the list
 * through handleDataList, handleEmpty or handleNetworkError. mLoadingType keeps to one request of
 * each kind at a time. A refresh asked for during a next-page load is deferred through
 * mRefreshPending. mNextPage, mIsOver, mIsNetError and resultFlag together decide what the
 * adapter's last row shows.
 */
package com.soldedex.profile;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;
import com.soldedex.home.DetailActivity;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommentsActivity extends BaseActivity {

    private MyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Comment maps shown by the adapter, in reply order. The list is cleared on each refresh
     * reply, appended to on each next-page reply, and changed only on the UI thread.
     */
    private final List mDataList = new ArrayList<>();
    /**
     * Maps product id to large image URL. It is filled while parsing replies and read when rows
     * bind; it is synchronized because parsing runs before the switch to the UI thread.
     */
    private final Map<String, String> mProductImageLink = Collections.synchronizedMap(new HashMap<String, String>());
    private MyCommentsPresenter mPresenter;
    /**
     * resultFlag values that decide what the adapter shows in place of rows when mDataList is
     * empty.
     */
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;
    /**
     * The page asked for by the next load-next, taken from the reply's next_page. Because it is a
     * double, String.valueOf sends it as, for example, "2.0".
     */
    private double mNextPage = 1;
    // 0 : NONE, 1 : REFRESH, 2 : LOAD NEXT
    private int mLoadingType = 0;
    // A refresh asked for while a next-page request is pending, started once that reply arrives.
    private boolean mRefreshPending = false;
    /**
     * Becomes true when the server returns the same next_page that was requested, when the list is
     * empty, or when a first-page network error left no rows; the footer then stops loading.
     */
    private boolean mIsOver = false;
    /**
     * Set when the last request failed; the footer then waits for a tap before it loads the next
     * page again.
     */
    private boolean mIsNetError = true;
    private int resultFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_comments_activity);

        mPresenter = new MyCommentsPresenter(this);

        mRecyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        init();

        // Starts the first-page request and shows the pull-to-refresh spinner until a reply
        // arrives.
        refreshData();
        swipeRefreshLayout.setRefreshing(true);
    }

    private void init()
    {
        TextView tvTitleName = findViewById(R.id.tv_title_name);
        tvTitleName.setText(R.string.comments);

        mAdapter = new MyAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // A pull gesture goes through refreshData, so it is deferred while a next-page load is
        // pending.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }
    /**
     * Only starts when no request is pending. refreshData itself waits for a pending next-page
     * load to finish and then starts one.
     */
    public void reloadData()
    {
        // first
        if(mLoadingType == 0) {
            refreshData();
            swipeRefreshLayout.setRefreshing(true);
        }
    }
    public void refreshData()
    {
        // Only one loading state is tracked, so the refresh is remembered here and started from
        // startPendingRefresh when the pending next-page reply arrives.
        if(mLoadingType == 2) {
            mRefreshPending = true;
            return;
        }
        mIsNetError = false;
        mLoadingType = 1;
        // Always asks for page 1 with 20 items; handleDataList resets mNextPage to 1 when this
        // reply arrives.
        String toekn = UserInfo.getInstance().token;
        String limit = "20";
        String page = "1";
        mPresenter.doGetMyComments(toekn, limit, page);
    }
    /**
     * Every reply handler calls this first on the UI thread. If a refresh was deferred, the reply
     * in hand is dropped, mLoadingType is cleared so refreshData does not defer again, and the
     * refresh request is sent; returning true tells the caller to stop.
     */
    private boolean startPendingRefresh()
    {
        if(!mRefreshPending) {
            return false;
        }
        mRefreshPending = false;
        mLoadingType = 0;
        refreshData();
        return true;
    }
    /**
     * Does nothing unless idle, so repeated footer binds during one load send only one request.
     */
    public void loadNextData()
    {
        // next
        if(mLoadingType == 0) {
            mIsNetError = false;
            mLoadingType = 2;
            String toekn = UserInfo.getInstance().token;
            String limit = "20";
            String page = String.valueOf(mNextPage);
            mPresenter.doGetMyComments(toekn, limit, page);
        }
    }
    /**
     * On a refresh reply (mLoadingType 1), the list is cleared and mNextPage is reset to 1 before
     * comparing. Example: page 1 is requested and the server returns next_page 2, so mIsOver is
     * false and the next load asks for "2.0". If that reply also returns next_page 2, mIsOver
     * becomes true.
     */
    public void handleDataList(List<Map<String, Object>> result, double nextPage)
    {
        resultFlag = RESULT_NORMAL;

        if(mLoadingType == 1) {
            mNextPage = 1;
            mDataList.clear();
            // An empty first page shows the empty row instead of rows.
            if(result==null || result.size()==0) {
                handleEmpty();
                return;
            }
        }
        mIsOver = (mNextPage == nextPage);
        mNextPage = nextPage;
        mLoadingType = 0;//reset

        // doGetMyCommentsSuccess always passes a non-null list, which may be empty for a later
        // page.
        for (Map<String, Object> item : result) {
            mDataList.add(item);
        }

        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }
    private void clickCommentItem(String productId)
    {
        Bundle data = new Bundle();
        data.putString("productId", productId);
        // The jumpToComments value "1" travels with the product id for DetailActivity to read.
        data.putString("jumpToComments", "1");
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }
    /**
     * Marks the list as empty and finished, so the adapter's single row becomes the empty row and
     * the footer stops loading.
     */
    private void handleEmpty()
    {
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        mLoadingType = 0;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }
    private void handleNetworkError()
    {
        // Only a failed refresh with no rows turns the single row into the error row. Otherwise
        // the existing rows stay, and the footer, seeing mIsNetError, offers a tap to retry.
        if(mLoadingType == 1) {
            if(mDataList.size()==0) {
                resultFlag = RESULT_NETWORK_ERROR;
                mIsOver = true;
            }
        }
        mLoadingType = 0;
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }
    /**
     * Parses on the calling thread. The reply must hold data.next_page as a number and
     * data.myCommentList, a list of products that each have product_id, image_large and a comment
     * list. The comments of all products are flattened, in order, into one list.
     */
    private void doGetMyCommentsSuccess(Map<String, Object> map)
    {
        mIsNetError = false;

        final String msg = (String) map.get("msg");
        Map data = (Map) map.get("data");
        // comments
        final List comments = new ArrayList<>();
        // next page
        double d = (double)data.get("next_page");
        final double nextPage = d;
        // product images
        List myCommentList = (List) data.get("myCommentList");
        for(Object tag1Item : myCommentList) {
            Map map1 = (Map) tag1Item;
            String productId = (String) map1.get("product_id");
            String imageLarge = (String) map1.get("image_large");
            mProductImageLink.put(productId, imageLarge);
            // comment
            List commentList = (List) map1.get("comment");
            for(Object tag2Item : commentList) {
                comments.add(tag2Item);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(startPendingRefresh()) {
                    return;
                }
                // An empty reply whose returned next_page is 1 is shown as empty. An empty reply
                // for a later page goes to handleDataList, which appends nothing but updates
                // mIsOver.
                if(comments==null || comments.size()==0) {
                    if(nextPage == 1) {
                        handleEmpty();
                        return;
                    }
                }
                handleDataList(comments, nextPage);
            }
        });
    }
    /**
     * Server-side errors and transport failures end the same way: any deferred refresh runs first;
     * otherwise the user gets a toast and handleNetworkError runs.
     */
    private void doGetMyCommentsError(final String errMsg)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(startPendingRefresh()) {
                    return;
                }
                mIsNetError = true;
                MyToast.showError(getApplicationContext(), errMsg);
                handleNetworkError();
            }
        });
    }

    /**
     * Routes presenter replies by their request tag; only doGetMyComments is handled.
     */
    public void callBackDoSuccess(String type, Map<String, Object> map)
    {
        if (type.equals("doGetMyComments")) {
            doGetMyCommentsSuccess(map);
        }
    }
    public void callBackDoError(String type, String errMsg, Map<String, Object> map)
    {
        if (type.equals("doGetMyComments")) {
            doGetMyCommentsError(errMsg);
        }
    }
    public void callBackRequestFailure(IOException e)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(startPendingRefresh()) {
                    return;
                }
                mIsNetError = true;
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                handleNetworkError();
            }
        });
    }

    /**
     * Always shows one more row than mDataList holds. That row is the footer or, when the list is
     * empty and resultFlag says so, the empty or error row in its place. Example: three comments
     * give rows 0 to 2 as comments and row 3 as the footer; no comments with RESULT_EMPTY give one
     * empty row.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;
        private final Context mContext;

        public MyAdapter(Context context)
        {
            mContext = context;
        }

        @Override
        public int getItemCount() {
            int size = mDataList.size();
            // Add footer
            size += 1;
            return size;
        }
        @Override
        public int getItemViewType(int position) {
            if(mDataList.size() == 0) {
                if(resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                } else if(resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }
            if((position+1) == getItemCount())
            {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_requested_item_null, parent,false);
                return new HolderEmpty(view);
            } else if(viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_err, parent,false);
                return new HolderNetErr(view);
            } else if(viewType == TYPE_BOTTOM) {
                View footerV = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(footerV);
            }

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_comment_cell, parent,false);
            return  new RecyclerViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Resets any scroll offset left on a recycled item view.
            holder.itemView.scrollTo(0, 0);//reuse

            if(getItemViewType(position) == TYPE_EMPTY)
            {
                HolderEmpty holderEmpty = (HolderEmpty)holder;
                holderEmpty.setupText("You haven't left any comments yet.", "");
                holderEmpty.setupListener("Back", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            else if(getItemViewType(position) == TYPE_NET_ERROR)
            {
                HolderNetErr holderNetErr = (HolderNetErr)holder;
                holderNetErr.setupListener("Try Again",  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing resultFlag first turns the error row back into a footer before
                        // the reload starts.
                        resultFlag = RESULT_NORMAL;
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        reloadData();
                    }
                });
            }
            else if(getItemViewType(position) == TYPE_BOTTOM)
            {
                final HolderFooter holderFooter = (HolderFooter)holder;
                // Footer state 0 is used once the list is over, and state 2 after a failed
                // request, with a tap to retry. Otherwise it is set to 1 and starts loading the
                // next page, so binding the footer is what pages the list as the user scrolls to
                // the end.
                if(mIsOver) {
                    holderFooter.setState(0);
                } else if(mIsNetError) {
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
                    // During a refresh, loadNextData below does nothing, so the footer's progress
                    // bar and text are hidden.
                    if(mLoadingType == 1) {//refresh
                        holderFooter.pbLoading.setVisibility(View.GONE);
                        holderFooter.tvLoading.setVisibility(View.GONE);
                    }
                    Log.i("onFooter", "++++++++++++++++");
                    loadNextData();
                }
            }
            else
            {
                ((RecyclerViewHolder)holder).setupValue((Map<String, Object>)mDataList.get(position), position);
            }
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder
        {
            View mView;
            ImageView ivAvatar;
            ImageView ivImage;
            TextView tvTime;
            TextView tvContent;
            TextView tvNickName;

            RecyclerViewHolder(View view) {
                super(view);

                mView = view;
                tvTime = view.findViewById(R.id.tv_time);
                tvContent = view.findViewById(R.id.tv_content);
                tvNickName = view.findViewById(R.id.tv_nickname);
                ivAvatar = view.findViewById(R.id.iv_head);
                ivImage = view.findViewById(R.id.iv_product);
            }

            /**
             * Shows the first 16 characters of a non-empty create_time, a fixed "My comment" label
             * instead of the nickname, and the thumb_img avatar. It also shows the product image
             * found by product_id in mProductImageLink, passing R.mipmap defaults to glideLoad.
             */
            public void setupValue(Map<String, Object> map, int index)
            {
                // time
                String time = (String)map.get("create_time");
                if(time.length() != 0) {
                    time = time.substring(0, 16);
                }
                tvTime.setText(time);
                // commenter
                final String nickname = (String)map.get("nickname");
                tvNickName.setText("My comment");
                // content
                final String content = (String)map.get("content");
                tvContent.setText(content);
                // avatar
                final String avatarUrl = (String)map.get("thumb_img");
                GlideLoadUtils.getInstance().glideLoad(mContext, avatarUrl, ivAvatar,R.mipmap.default_avatar);

                // product image
                final String product_id = (String)map.get("product_id");
                String imageUrl = mProductImageLink.get(product_id);

                GlideLoadUtils.getInstance().glideLoad(mContext, imageUrl, ivImage,R.mipmap.default_image);

                // Tapping the row opens DetailActivity for the comment's product.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCommentItem(product_id);
                    }
                });
            }
        }
    }
}
