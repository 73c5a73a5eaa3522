/*
 * Shows a product's comments in a paged, pull-to-refresh list and lets a logged-in user like or
 * dislike a comment, block its author or report it. Requests go out through CommentsMorePresenter,
 * which returns results by action name to callBackDoSuccess, callBackDoError or
 * callBackRequestFailure. Those methods post their work to the UI thread, where it updates the
 * shared comments list and the flags that MyAdapter reads to pick row types and the footer state.
 * List requests run one at a time under mListRequestRunning, and a refresh asked for meanwhile is
 * replayed when the running request ends. Vote results are applied to the comment map that was
 * remembered when its button was clicked.
 */
package com.soldedex.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.widget.BlacklistPopupWindow;
import com.soldedex.widget.BlockType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsMoreActivity extends BaseActivity {

    private CommentsMorePresenter mPresenter;
    /**
     * Comment maps as the server returned them, shared with MyAdapter, which shows one extra row
     * after them for the footer or a placeholder.
     */
    private final List comments = new ArrayList();
    private MyAdapter mAdapter;
    // 当前操作的评论数据
    private Map mDataMap;
    /**
     * Row index of the last vote click, taken from the clicked view's tag and used at once to look
     * up that comment.
     */
    private int mOperationIndex;
    /**
     * The map of the comment whose vote request was sent last, read by the vote success handlers.
     */
    private Map mOperationMap;
    private String mProductId;
    /**
     * Page number taken from the server's "next_page", kept as a double as it arrives;
     * String.valueOf sends 2.0 as "2.0".
     */
    private double mNextPage = 1.0;
    private int loadingType = 0;
    /**
     * True from the moment a list request is sent until its result or error has been handled in
     * finishListRequest.
     */
    private boolean mListRequestRunning = false;
    /**
     * Set by refreshData when a list request is already running; finishListRequest clears it and
     * runs reloadData once.
     */
    private boolean mRefreshPending = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True when no further page is expected; the footer then shows its end state instead of
     * loading more.
     */
    private boolean mIsOver = false;
    /**
     * True after a list request failed, so the footer offers tap-to-retry instead of loading on
     * its own.
     */
    private boolean mIsNetError = true;
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;
    /**
     * Only read when comments is empty, to choose between the empty placeholder, the error
     * placeholder and a plain footer.
     */
    private int resultFlag = RESULT_NORMAL;
    /**
     * Cleared by the first handled list result; the empty placeholder is chosen only while it is
     * still true.
     */
    private boolean isFirstLoad = true;
    private Context mContext;
    private LinearLayoutManager layoutManager;

    private BroadcastReceiver mBroadcastReceiver; // 评论刷新广播接收器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_all_activity);
        mContext = this;
        mPresenter = new CommentsMorePresenter(this);     // 初始化presenter

        //3.这里的RecyclerView是通过findViewById()获取
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        //4.设置下拉刷新
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        TextView titleName = findViewById(R.id.tv_title_name);
        titleName.setText(R.string.title_all_comments);

        //5.设置RecyclerView的Adapter
        mAdapter = new MyAdapter(this);

        //6.创建默认的线性LayoutManager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        //7.刷新监听, 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        // Starts the first page request before the broadcast receiver is registered.
        initData();

        // Another screen can ask for a reload with this broadcast; refreshData defers it if a list
        // request is in flight.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.refreshCommentReply")) {
                    refreshData();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshCommentReply");
        // From API 33 on, registering for broadcasts needs an explicit export flag, here
        // RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //API 33
            registerReceiver(mBroadcastReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            // API 33 以下
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);
    }

    // 页面初始化用数据
    private void initData() {

        Intent intent = getIntent();
        // May be null, in which case the presenter leaves product_id out of the request.
        mProductId = intent.getStringExtra("productId");

        // Marks the request as running but leaves loadingType at 0, so handleCommentsData appends
        // to the still empty list and a refresh asked for meanwhile is deferred.
        mListRequestRunning = true;
        UserInfo userInfo = UserInfo.getInstance();
        mPresenter.doGetCommentList(userInfo.token, mProductId, "1", "10");
        // 显示正在加载
        swipeRefreshLayout.setRefreshing(true);
    }

    // 重新加载页面
    public void reloadData() {
        // 当前没有任何后台执行
        if (loadingType == 0) {
            // Runs only when idle; if refreshData defers the request, the spinner is still shown
            // and the replay happens later.
            refreshData();
            // 显示正在加载
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    // 页面刷新
    public void refreshData() {
        // finishListRequest replays the deferred refresh through reloadData, so several requests
        // made meanwhile collapse into one.
        if (mListRequestRunning) {
            mRefreshPending = true;
            return;
        }
        mIsNetError = false;
        // loadingType is 0 when idle, 1 for a refresh (the list is replaced on success) and 2 for
        // a next page (rows are appended). A refresh asked for while a list request is running
        // is run once that request ends.
        loadingType = 1;
        mListRequestRunning = true;
        //6.刷新的时候在这里重新访问服务器，获取数据
        UserInfo userInfo = UserInfo.getInstance();
        // A refresh always asks for page 1 with 10 rows, and the old rows are dropped only when
        // the answer arrives.
        mPresenter.doGetCommentList(userInfo.token, mProductId, "1", "10");
    }

    // 加载下一页数据
    public void loadNextData() {
        // 当前没有任何后台执行
        if (loadingType == 0) {
            // The idle check matters because the footer calls this every time it is bound; without
            // it, scrolling near the end would send duplicate page requests.
            mIsNetError = false;
            loadingType = 2;
            mListRequestRunning = true;
            UserInfo userInfo = UserInfo.getInstance();
            mPresenter.doGetCommentList(userInfo.token, mProductId, String.valueOf(mNextPage), "10");
        }
    }

    // Get Comment List 返回数据处理
    public void handleCommentsData(final List<Map<String, Object>> data, double nextPage) {
        // Reached from the list success runnable, so it runs on the UI thread.
        isFirstLoad = false;
        if (loadingType == 1) {
            comments.clear();
            mNextPage = 1.0;
        }
        // The list is over when the server's next page equals the one just asked for; e.g. after
        // page 2 is requested with mNextPage 2.0 and next_page comes back 2.0, mIsOver is set.
        // After a refresh mNextPage is 1.0, so a returned 1.0 also ends paging.
        if (mNextPage == nextPage) {
            mIsOver = true;
        } else {
            mIsOver = false;
        }
        mNextPage = nextPage;
        // Rows are appended in server order, after any rows from earlier pages.
        for (Map<String, Object> dataMap : data) {
            comments.add(dataMap);
        }
        // Reset before finishListRequest so that a replayed reloadData finds the screen idle.
        loadingType = 0;
        // 在线程中更新ui
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Must run last, after the list and flags are settled, because it may start another
        // request.
        finishListRequest();
    }

    /**
     * Only this method clears mListRequestRunning, so every list result and error path has to end
     * by calling it.
     */
    private void finishListRequest() {
        mListRequestRunning = false;
        if (mRefreshPending) {
            mRefreshPending = false;
            reloadData();
        }
    }

    // 处理评论数据空情况
    private void handleEmpty() {
        // 更新标志位
        resultFlag = RESULT_EMPTY;
        // 加载完成
        mIsOver = true;
        // 当前没有任何后台执行
        loadingType = 0;
        // 清空评论列表
        comments.clear();
        // 更新UI
        mAdapter.notifyDataSetChanged();
        // 隐藏正在加载
        swipeRefreshLayout.setRefreshing(false);
        // With resultFlag RESULT_EMPTY and no rows, the adapter's single row becomes the empty
        // placeholder.
        finishListRequest();
    }

    // 处理网络错误
    private void handleNetworkError() {
        // Only a failed refresh with no rows shows the error placeholder; a failed next page keeps
        // its rows, and the footer shows retry because mIsNetError is set.
        if (loadingType == 1 && comments.size() == 0) {
            // 更新标志位
            resultFlag = RESULT_NETWORK_ERROR;
            // 加载完成
            mIsOver = true;
        }
        // 隐藏正在加载
        swipeRefreshLayout.setRefreshing(false);
        // 当前没有任何后台执行
        loadingType = 0;
        // 更新UI
        mAdapter.notifyDataSetChanged();
        // Even on failure the in-flight flag is cleared, so pull-to-refresh works again.
        finishListRequest();
    }

    // 获取评论列表成功
    private void doGetCommentListSuccess(final Map<String, Object> map) {
        // 在线程中更新ui
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("Comment", map.toString());
                // 未发生网络错误
                mIsNetError = false;
                // 得到数据
                List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("data");
                // The empty placeholder needs no rows, next_page equal to 1 and no earlier result;
                // an empty later page goes to handleCommentsData, which ends paging when next_page
                // does not advance.
                double nextPage = (Double) map.get("next_page");
                // 首次加载且数据为空
                if ((data == null || data.size() == 0) && nextPage == 1 && isFirstLoad) {
                    // 处理数据为空
                    handleEmpty();

                } else {
                    // 处理评论数据
                    handleCommentsData(data, nextPage);
                }
            }
        });
    }

    // 点赞成功
    private void doCommentGoodSuccess(final Map<String, Object> map) {
        // 在线程中更新ui
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 得到评论信息
                mDataMap = mOperationMap;
                // 变更点赞数
                String origThumbType = "" + mDataMap.get("thumb_type");
                // thumb_type may come as a string like "1" or as a number printed as "1.0";
                // cutting the last two characters turns "1.0" into "1" and "2.0" into "2".
                if (origThumbType.contains(".")) {
                    origThumbType = origThumbType.substring(0, origThumbType.length() - 2);
                }
                // Like on a liked comment: like_num - 1 and thumb_type 1 to 0. On a disliked one:
                // down_num - 1, like_num + 1 and thumb_type 2 to 1. Otherwise: like_num + 1 and
                // thumb_type 0 to 1.
                if (origThumbType.equals("1")) {
                    //原先已经点赞的取消点赞
                    likeSumMinus1();
                    thumbTypeMinus1();
                } else if (origThumbType.equals("2")) {
                    //原先点踩的改成点赞
                    disLikeSumMinus1();
                    likeSumPlus1();
                    thumbTypeMinus1();
                } else {
                    //原先没点过赞踩
                    likeSumPlus1();
                    thumbTypePlus1();
                }
                // The changed map is the same object stored in comments, so redrawing shows the
                // new counts without another request.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //点赞+1
    private void likeSumPlus1() {
        // Works on mDataMap, which the caller sets first, and keeps the value's type: a string
        // count stays a whole-number string ("5" to "6") and a numeric one stays a Double (5.0 to
        // 6.0).
        Object like_num = mDataMap.get("like_num");
        if (like_num instanceof String) {
            double like = Double.valueOf((String) like_num);
            ++like;
            String likeString = "" + ((int) like);
            mDataMap.put("like_num", likeString);
        } else {
            double like = (Double) mDataMap.get("like_num");
            ++like;
            mDataMap.put("like_num", like);
        }
    }

    //点赞-1
    private void likeSumMinus1() {
        // Same pattern as likeSumPlus1, in the other direction; "0" would become "-1", as nothing
        // bounds it.
        Object like_num = mDataMap.get("like_num");
        if (like_num instanceof String) {
            double like = Double.valueOf((String) like_num);
            --like;
            String likeString = "" + ((int) like);
            mDataMap.put("like_num", likeString);
        } else {
            double like = (Double) mDataMap.get("like_num");
            --like;
            mDataMap.put("like_num", like);
        }
    }

    //点踩+1
    private void disLikeSumPlus1() {
        // Same type-keeping update as the like counters, for down_num.
        Object down_num = mDataMap.get("down_num");
        if (down_num instanceof String) {
            double down = Double.valueOf((String) down_num);
            ++down;
            String downString = "" + ((int) down);
            mDataMap.put("down_num", downString);
        } else {
            double down = (Double) mDataMap.get("down_num");
            ++down;
            mDataMap.put("down_num", down);
        }
    }

    //点踩-1
    private void disLikeSumMinus1() {
        Object down_num = mDataMap.get("down_num");
        if (down_num instanceof String) {
            double down = Double.valueOf((String) down_num);
            --down;
            String downString = "" + (int) down;
            mDataMap.put("down_num", downString);
        } else {
            double down = (Double) mDataMap.get("down_num");
            --down;
            mDataMap.put("down_num", down);
        }
    }

    // thumb_type -1
    private void thumbTypeMinus1() {
        // Adjusts thumb_type as a string or a Double, whichever is stored, so the check at the top
        // of the vote handlers still parses it.
        Object thumb_type = mDataMap.get("thumb_type");
        if (thumb_type instanceof String) {

            double type = Double.valueOf((String) thumb_type);
            --type;
            String typeString = "" + (int) type;
            mDataMap.put("thumb_type", typeString);
        } else {
            double type = (Double) mDataMap.get("thumb_type");
            --type;
            mDataMap.put("thumb_type", type);
        }
    }

    // thumb_type +1
    private void thumbTypePlus1() {
        Object thumb_type = mDataMap.get("thumb_type");
        if (thumb_type instanceof String) {
            double type = Double.valueOf((String) thumb_type);
            ++type;
            String typeString = "" + (int) type;
            mDataMap.put("thumb_type", typeString);
        } else {
            double type = (Double) mDataMap.get("thumb_type");
            ++type;
            mDataMap.put("thumb_type", type);
        }
    }

    // thumb_type +2
    private void thumbTypePlus2() {
        // Used when a dislike is added to a comment with no vote: 0 to 2.
        Object thumb_type = mDataMap.get("thumb_type");
        if (thumb_type instanceof String) {
            double type = Double.valueOf((String) thumb_type);
            type += 2;
            String typeString = "" + (int) type;
            mDataMap.put("thumb_type", typeString);
        } else {
            double type = (Double) mDataMap.get("thumb_type");
            type += 2;
            mDataMap.put("thumb_type", type);
        }
    }

    // thumb_type -2
    private void thumbTypeMinus2() {
        // Used when a dislike is removed: 2 to 0.
        Object thumb_type = mDataMap.get("thumb_type");
        if (thumb_type instanceof String) {
            double type = Double.valueOf((String) thumb_type);
            type -= 2;
            String typeString = "" + (int) type;
            mDataMap.put("thumb_type", typeString);
        } else {
            double type = (Double) mDataMap.get("thumb_type");
            type -= 2;
            mDataMap.put("thumb_type", type);
        }
    }

    // 点赞时返回错误
    private void doCommentGoodError(String errMsg) {
        // 在线程中更新ui
        final String errMsgFinal = errMsg;
        // A failed like only shows the server message; counts and thumb_type stay unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), errMsgFinal);
            }
        });
    }

    // 点踩成功
    private void doCommentBadSuccess(final Map<String, Object> map) {
        // 在线程中更新ui
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 得到评论信息
                mDataMap = mOperationMap;
                // 变更点赞数
                String type = "" + mDataMap.get("thumb_type");
                // Same "2.0" to "2" trimming as in doCommentGoodSuccess.
                if (type.contains(".")) {
                    type = type.substring(0, type.length() - 2);
                }
                // Dislike on a liked comment: down_num + 1, like_num - 1 and thumb_type 1 to 2. On
                // a disliked one: down_num - 1 and thumb_type 2 to 0. Otherwise: down_num + 1 and
                // thumb_type 0 to 2.
                if (type.equals("1")) {
                    disLikeSumPlus1();
                    thumbTypePlus1();
                    likeSumMinus1();
                } else if (type.equals("2")) {
                    disLikeSumMinus1();
                    thumbTypeMinus2();
                } else {
                    disLikeSumPlus1();
                    thumbTypePlus2();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 点踩时返回错误
    private void doCommentBadError(String errMsg) {
        // 在线程中更新ui
        final String errMsgFinal = errMsg;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), errMsgFinal);
            }
        });
    }

    // Get Comment List 时返回错误
    private void doGetCommentListError(String errMsg) {
        // Set before posting, so the footer bound after the error shows retry instead of loading
        // again.
        mIsNetError = true;
        // 在线程中更新ui
        final String errMsgFinal = errMsg;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNetworkError();
                MyToast.showError(getApplicationContext(), errMsgFinal);
            }
        });
    }

    /**
     * The presenter calls this with the action name it gave each request; every branch posts to
     * the UI thread, and unknown actions are ignored.
     */
    public void callBackDoSuccess(String action, Map<String, Object> map) {
        if (action.equals("doGetCommentList")) {
            doGetCommentListSuccess(map);
        } else if (action.equals("doCommentGood")) {
            doCommentGoodSuccess(map);
        } else if (action.equals("doCommentBad")) {
            doCommentBadSuccess(map);
        }
    }

    /**
     * The server's map is not used; only the message reaches the error handlers.
     */
    public void callBackDoError(String action, String errMsg, Map<String, Object> map) {
        if (action.equals("doGetCommentList")) {
            doGetCommentListError(errMsg);
        } else if (action.equals("doCommentGood")) {
            doCommentGoodError(errMsg);
        } else if (action.equals("doCommentBad")) {
            doCommentBadError(errMsg);
        }
    }

    /**
     * The action is not passed here, so any transport failure runs the list error path and shows
     * the generic network message.
     */
    public void callBackRequestFailure(IOException e) {
        // 在线程中更新ui
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNetworkError();
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            }
        });
    }


    /**
     * Has one row per comment plus one last row, which is the footer, or the empty or error
     * placeholder when there are no comments.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;

        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_null, parent, false);
                return new HolderEmpty(view);
            }
            if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_net_err, parent, false);
                return new HolderNetErr(view);
            }
            if (viewType == TYPE_BOTTOM) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(view);
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.comment_cell, parent, false);
            return new HolderCommentItem(view, mContext);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // The empty placeholder has nothing to bind.
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) holder;
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr holderNetErr = (HolderNetErr) holder;
                holderNetErr.setupListener("Try Again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With RESULT_NORMAL and no rows, the single row turns into the footer
                        // before reloadData starts the refresh.
                        resultFlag = RESULT_NORMAL;
                        mAdapter.notifyDataSetChanged();
                        reloadData();
                    }
                });
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                final HolderFooter footerHolder = (HolderFooter) holder;
                // Binding the footer is what loads more pages: once it scrolls into view and the
                // list is neither over nor in error, loadNextData runs.
                if (mIsOver) {
                    // 结束状态
                    footerHolder.setState(0);
                } else if (mIsNetError) {
                    //出现网络错误
                    footerHolder.setState(2);
                    // Tapping the footer after an error shows loading and retries the same page.
                    footerHolder.setTapListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            footerHolder.setState(1);
                            loadNextData();
                        }
                    });
                } else {
                    // 加载状态
                    footerHolder.setState(1);
                    Log.i("onFooter", "++++++++++++++++");
                    loadNextData();
                }
            } else if (getItemViewType(position) == TYPE_NORMAL) {
                final HolderCommentItem item = (HolderCommentItem) holder;
                // Normal rows come before the footer, so position indexes comments directly.
                Map data = (Map) comments.get(position);
                item.setupData(data);

                final View.OnClickListener doGoodListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (UserInfo.checkLogin(mContext)) {
                            // The row index is read from the clicked view's tag and kept in
                            // mOperationIndex. The comment map at that index is held in
                            // mOperationMap, which the vote success handler later updates.
                            int thisAdapterPosition = (Integer) v.getTag();
                            mOperationIndex = thisAdapterPosition;
                            Map data = (Map) comments.get(mOperationIndex);
                            mOperationMap = data;
                            final String reply_id = (String) data.get("comment_id");
                            UserInfo userInfo = UserInfo.getInstance();
                            mPresenter.doCommentGood(userInfo.token, reply_id);
                        }
                    }
                };

                final View.OnClickListener doBadListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserInfo.checkLogin(mContext)) {
                            int thisAdapterPosition = (Integer) v.getTag();
                            mOperationIndex = thisAdapterPosition;
                            Map data = (Map) comments.get(mOperationIndex);
                            mOperationMap = data;
                            final String reply_id = (String) data.get("comment_id");
                            UserInfo userInfo = UserInfo.getInstance();
                            mPresenter.doCommentBad(userInfo.token, reply_id);
                        }
                    }
                };
                item.setDoGoodListener(doGoodListener, position);
                item.setDoBadListener(doBadListener, position);

                String from_uid = String.valueOf(data.get("from_uid"));
                String comment_id = String.valueOf(data.get("comment_id"));
                // The row position is read when the report button is clicked, so the popup is
                // placed for the row's current place in the list.
                item.setReportClick(v -> showPopupWindow(v, from_uid, comment_id, holder.getAdapterPosition()), position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Placeholders are chosen only when there are no comments; otherwise the last row is
            // always the footer.
            if (comments.size() == 0) {
                if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                } else if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }
            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // The + 1 is the footer or placeholder row, so even an empty list has one row.
            return comments.size() + 1;
        }
    }

    private void showPopupWindow(View anchor, String blackReviewerId, String commentId, int position) {
        // Rows at or beyond one less than the last fully visible row open the popup upward; e.g.
        // if row 7 is the last fully visible one, rows 6 and below it get TOP.
        int gravity = position > (layoutManager.findLastCompletelyVisibleItemPosition() - 1) ? Gravity.TOP | Gravity.RIGHT : Gravity.BOTTOM | Gravity.RIGHT;

        BlacklistPopupWindow window = new BlacklistPopupWindow(mContext, true);
        // Blocking a user asks for confirmation first; reporting a comment is sent at once with
        // report_type 1 and brand 4.
        window.setOnBlacklistEvent((v, type) -> {
            switch (type) {
                case BLOCKED:
                    showBlockedDialog(type, blackReviewerId, commentId);
                    break;
                case COMMENT:
                    blockUserOrReportComment(type, blackReviewerId, commentId, 1, 4);
                    break;
                default:
                    break;
            }
        });
        // Shifts the popup 176 dp to the left of the anchor.
        PopupWindowCompat.showAsDropDown(window, anchor, -ScreenUtils.dip2px(mContext, 176f), 0, gravity);
    }

    public void blockUserOrReportComment(BlockType type, String blackReviewerId, String commentId, int report_type, int brend_id) {
        // The same endpoint and fields serve both choices, and only the action and report_type
        // differ.
        String action_code = type == BlockType.BLOCKED ? "integral/report-reviewer" : "integral/report-comment";
        String requestUrl = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> map = new HashMap<>();
        map.put("action", action_code);
        map.put("report_type", report_type);
        map.put("black_reviewer_id", blackReviewerId);
        map.put("comment_id", commentId);
        map.put("token", UserInfo.getInstance().token);
        map.put("brand", brend_id);
        new MyOkHttpHelper().requestPost(requestUrl, "CommentReplyActivity", map, new OnRequestListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // Both callbacks post their toasts to the UI thread.
                String toast = type == BlockType.BLOCKED ? "You will no longer see all this user‘s comments, replies or VShow/Other Deal posts" : "Thank you for reporting.";
                runOnUiThread(() -> Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onFailure(int code, String errMsg) {
                runOnUiThread(() -> Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void showBlockedDialog(BlockType type, String blackReviewerId, String commentId) {
        View view = this.getLayoutInflater().inflate(R.layout.layout_report_confrim_dialog, null);
        TextView cancel = view.findViewById(R.id.report_cancel);
        TextView report = view.findViewById(R.id.report_confirm);
        // The inflated view needs the dialog reference so that either button can dismiss it.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.CustomDialog).setView(view).show();
        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        report.setOnClickListener(v -> {
            // Confirming a block sends report_type 2, and the dialog closes without waiting for
            // the result.
            blockUserOrReportComment(type, blackReviewerId, commentId, 2, 4);
            alertDialog.dismiss();
        });

    }
}
