/*
 * Shows one comment at the top of the screen and a paged, pull-to-refresh list of its replies
 * below it, with voting and block/report actions on each item. Requests go out through
 * CommentReplyPresenter, and results come back through the three public callBack methods. Those
 * methods route by method name to handlers that hop onto the UI thread. The handlers update
 * replyList and the paging flags and then notify MyAdapter. The footer row, once bound, pulls the
 * next page, and loadingType keeps only one list request running at a time. A broadcast with
 * action "action.refreshCommentReply" triggers the same refresh as a pull.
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

import androidx.annotation.NonNull;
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
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.widget.BlacklistPopupWindow;
import com.soldedex.widget.BlockType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentReplyActivity extends BaseActivity {

    private CommentReplyPresenter mPresenter;
    private Map<String, Object> mCommentInfo;
    private CommentCell mCommentCell;
    /**
     * Raw list of reply maps in server order; a reply's index here is also its adapter position,
     * and the adapter adds one extra row past the end.
     */
    private final List replyList = new ArrayList<>();
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapter mAdapter;
    private TextView tv_all_reply_num;
    private ViewGroup vg;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Read by getItemViewType only while replyList is empty, to choose between the empty
     * placeholder, the error placeholder and the plain footer.
     */
    private static final int RESULT_NORMAL = 0; //有数据 或二次刷新
    private static final int RESULT_EMPTY = 1; //空布局
    private static final int RESULT_NETWORK_ERROR = 2; //网络异常
    /**
     * Holds the server's next_page and is sent back as "" + mNextPage, so page two goes out as
     * "2.0"; refresh resets it to 1.
     */
    private double mNextPage = 1;
    private double mPageCount = 1;
    /**
     * 0 is idle, 1 is a refresh running and 2 is a next-page load running. Any nonzero value makes
     * refreshData, reloadData and loadNextData return without a request until a response or error
     * sets it back to 0.
     */
    private int loadingType = 0;
    /**
     * Set when the last response returned the same page number that was requested, or when the
     * list is empty or failed. While it is set, the footer stops loading.
     */
    private boolean mIsOver = false;
    /**
     * Starts true, is set again when a list load fails, and is cleared on a successful list load.
     * While it is true the footer waits for a tap instead of paging on its own.
     */
    private boolean mIsNetError = true;
    /**
     * The reply map that the counter helpers below read and write, pointed at mOperationMap just
     * before they run.
     */
    private Map mDataMap;
    private LinearLayoutManager layoutManager;
    /**
     * The tapped reply's map, read by the reply vote success handlers. Only one reply vote is in
     * flight at a time.
     */
    private Map mOperationMap;
    /**
     * Set when a reply vote is sent and cleared on its success, error or transport failure, so a
     * second vote tap is ignored meanwhile.
     */
    private boolean mIsVoting = false;
    private int resultFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_replies_activity);
        mContext = this;

        mPresenter = new CommentReplyPresenter(this);

        vg = findViewById(R.id.vg_layout);
        tv_all_reply_num = findViewById(R.id.tv_all_reply_num);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        TextView tvReportTitle = findViewById(R.id.tv_title_name);
        tvReportTitle.setText(R.string.more_replies);
        mAdapter = new MyAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // A pull while another list load is running is dropped by refreshData's loadingType check,
        // so the spinner there is only stopped by the load already in flight.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });


        initData();
        IntentFilter intentFilter;
        // Lets other screens ask this one to reload its replies. It goes through refreshData, so
        // it is ignored while a load is running.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.refreshCommentReply")) {
                    refreshData();
                }
            }
        };

        intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshCommentReply");
        // From API 33 a runtime receiver must declare whether it is exported, so the flag is
        // passed only there; older releases use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver would otherwise outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * With no extras the method returns early, leaving no comment cell, no mCommentInfo and no
     * first request.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // The comment arrives wrapped in a SerializableMap under "commentInfo"; its inner map
        // becomes mCommentInfo and seeds the header cell.
        SerializableMap myMap = (SerializableMap) bundle.get("commentInfo");
        mCommentInfo = myMap.getMap();
        mCommentCell = new CommentCell(this);
        mCommentCell.setFromMoreReplies(true);
        String fromUid = String.valueOf(mCommentInfo.get("from_uid"));
        String commentId = String.valueOf(mCommentInfo.get("comment_id"));
        // The header cell always passes position 1 to showPopupWindow, which sets where its menu
        // opens.
        mCommentCell.setShowPopup((v) -> showPopupWindow(v, fromUid, commentId, 1), 0);

        // A number parsed from JSON arrives as a double, so "3.0" has its last two characters cut
        // to give "3". A count of zero hides the label altogether.
        String allReplyNum = mCommentInfo.get("reply_num") + "";
        if (allReplyNum.contains(".")) {
            allReplyNum = allReplyNum.substring(0, allReplyNum.length() - 2);
        }
        if (allReplyNum.equals("0")) {
            tv_all_reply_num.setVisibility(View.GONE);
        } else {
            tv_all_reply_num.setVisibility(View.VISIBLE);
            tv_all_reply_num.setText("All Reply（" + allReplyNum + "）");
        }
        mCommentCell.setupData(mCommentInfo);
        // Taps on the header cell are turned off here; only its vote and menu listeners stay
        // active.
        mCommentCell.setEnableClick(false);
        mCommentCell.setDoGoodListener(commentDoGoodListener, 0);
        mCommentCell.setDoBadListener(commentDoBadListener, 0);
        vg.addView(mCommentCell);
        Log.i("CommentInfo map", mCommentInfo.toString());

        String product_id = (String) mCommentInfo.get("product_id");

        UserInfo userInfo = UserInfo.getInstance();
        // The first load runs with loadingType 0, so it takes the append path with mNextPage still
        // 1. It asks for 20 replies, the same page size as refresh and paging.
        mPresenter.doGetReplyList(userInfo.token, "-1", commentId, product_id, "1", "20");
        // The spinner is stopped by handleReplyData, handleEmpty or handleNetworkError once the
        // first response comes back.
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Used by the error placeholder's retry button. Unlike refreshData, it also turns the spinner
     * on, since no pull gesture started it.
     */
    public void reloadData() {
        if (loadingType == 0) {
            refreshData();

            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Always asks for page 1 with loadingType 1, which makes handleReplyData clear the list before
     * adding rows.
     */
    public void refreshData() {
        if (loadingType != 0) {
            return;
        }
        loadingType = 1;
        String commentId = (String) mCommentInfo.get("comment_id");
        String product_id = (String) mCommentInfo.get("product_id");

        UserInfo userInfo = UserInfo.getInstance();
        mPresenter.doGetReplyList(userInfo.token, "-1", commentId, product_id, "1", "20");
    }

    /**
     * Asks for mNextPage, as set by the last response. It runs only when idle, so a footer bound
     * twice sends one request.
     */
    public void loadNextData() {
        if (loadingType == 0) {
            loadingType = 2;
            String commentId = (String) mCommentInfo.get("comment_id");
            String product_id = (String) mCommentInfo.get("product_id");
            UserInfo userInfo = UserInfo.getInstance();
            mPresenter.doGetReplyList(userInfo.token, "-1", commentId, product_id, "" + mNextPage, "20");
        }
    }

    /**
     * Replaces mCommentInfo with the server's copy, so later refreshes use its comment_id and
     * product_id, and redraws the header cell and reply count.
     */
    private void updateCommentInfo(Object object) {
        mCommentInfo = (Map<String, Object>) object;
        mCommentCell.setFromMoreReplies(true);
        String allReplyNum = mCommentInfo.get("reply_num") + "";
        if (allReplyNum.contains(".")) {
            allReplyNum = allReplyNum.substring(0, allReplyNum.length() - 2);
        }
        if (allReplyNum.equals("0")) {
            tv_all_reply_num.setVisibility(View.GONE);
        } else {
            tv_all_reply_num.setVisibility(View.VISIBLE);
            tv_all_reply_num.setText("All Reply（" + allReplyNum + "）");
        }
        mCommentCell.setupData(mCommentInfo);
    }

    /**
     * With loadingType 1 the old rows are dropped first, and an empty first page becomes the empty
     * placeholder. With 0 or 2 the new rows are added after the existing ones.
     */
    public void handleReplyData(List<Map<String, Object>> list, double nextPage) {
        resultFlag = RESULT_NORMAL;
        if (loadingType == 1) {
            mNextPage = 1;
            replyList.clear();
            if (list == null || list.size() == 0) {
                handleEmpty();
                return;
            }
        }

        // Trace: after a refresh mNextPage is 1. If the server answers next_page 2, the list is
        // not over and the next request is for page 2. If that answer also says next_page 2,
        // mIsOver becomes true and the footer stops.
        mIsOver = mNextPage == nextPage;
        mNextPage = nextPage;
        loadingType = 0;
        if (list != null && list.size() != 0) {
            for (Map<String, Object> data : list) {
                replyList.add(data);
            }
        }
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the empty placeholder: the list is cleared, paging stops and the only row is the
     * TYPE_EMPTY item.
     */
    private void handleEmpty() {
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        loadingType = 0;
        replyList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void handleNetworkError() {
        // The error placeholder appears only when a refresh failed with nothing on screen.
        // Otherwise the rows already loaded stay, the spinner stops, and the footer waits for a tap.
        if (loadingType == 1 && replyList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
            mIsOver = true;
        }
        swipeRefreshLayout.setRefreshing(false);
        mIsNetError = true;
        loadingType = 0;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears mIsNetError so the footer loads by itself again. The fields are read here on the
     * calling thread and handled on the UI thread.
     */
    private void doGetReplyListSuccess(Map<String, Object> map) {
        mIsNetError = false;
        Log.i("GetReplyListSuccess", map.toString());
        final Object comment_info = map.get("comment_info");
        final List list = (List) map.get("data");
        // next_page and pageCount are cast straight to double, so the parsed map must hold them as
        // Double values.
        final double nextPage = (double) map.get("next_page");
        mPageCount = (double) map.get("pageCount");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No rows on page 1 counts as empty whatever loadingType is. No rows on a later
                // page goes through handleReplyData, which only updates the paging state.
                // comment_info is applied only in the non-empty branch.
                if ((list == null || list.size() == 0) && nextPage == 1) {
                    handleEmpty();
                } else {
                    handleReplyData(list, nextPage);

                    if (comment_info != null) {
                        updateCommentInfo(comment_info);
                    }
                }
            }
        });
    }

    private void doGetReplyListError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNetworkError();
                MyToast.showError(mContext, error);
            }
        });
    }

    /**
     * Votes on the header comment skip mIsVoting and mOperationMap; on success the header cell
     * updates its own count.
     */
    private void doCommentGoodSuccess(Map<String, Object> map) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCommentCell.addGood();
            }
        });
    }

    private void doCommentGoodError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(mContext, error);
            }
        });
    }

    private void doCommentBadSuccess(Map<String, Object> map) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCommentCell.addBad();
            }
        });
    }

    private void doCommentBadError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(mContext, error);
            }
        });
    }

    /**
     * Runs after a like on a reply succeeds, changing the stored map in place. The map is the same
     * object held in replyList, so notifying the adapter shows the new counts.
     */
    private void doReplyGoodSuccess(Map<String, Object> map) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the reply map held when its vote button was tapped. Only one reply vote is
                // in flight at a time.
                mIsVoting = false;
                mDataMap = mOperationMap;
                String thumbType = mDataMap.get("thumb_type") + "";
                if (thumbType.contains(".")) {
                    thumbType = thumbType.substring(0, thumbType.length() - 2);
                }
                // Transitions from thumb_type: 1 becomes 0 with like_num down one; 2 becomes 1
                // with down_num down one and like_num up one; any other value becomes 1 with
                // like_num up one.
                if (thumbType.equals("1")) {
                    likeSumMinus1();
                    thumbTypeMinus1();
                } else if (thumbType.equals("2")) {
                    disLikeSumMinus1();
                    likeSumPlus1();
                    thumbTypeMinus1();
                } else {
                    likeSumPlus1();
                    thumbTypePlus1();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each counter helper below accepts either a String or a double. A String is parsed, shifted
     * and written back as an integer string, so "5" becomes "4". A double stays a double, so 5.0
     * becomes 4.0.
     */
    private void likeSumMinus1() {
        Object val = mDataMap.get("like_num");
        if (val instanceof String) {
            String str_val = val + "";
            double d_num = Double.valueOf(str_val) - 1;
            String s_num = (int) d_num + "";
            mDataMap.put("like_num", s_num);
        } else {
            double d_num = (double) val;
            d_num = d_num - 1;
            mDataMap.put("like_num", d_num);
        }
    }

    private void likeSumPlus1() {
        Object val = mDataMap.get("like_num");
        if (val instanceof String) {
            String str_val = val + "";
            double d_num = Double.valueOf(str_val) + 1;
            String s_num = (int) d_num + "";
            mDataMap.put("like_num", s_num);
        } else {
            double d_num = (double) val;
            d_num = d_num + 1;
            mDataMap.put("like_num", d_num);
        }
    }

    private void disLikeSumPlus1() {
        Object val = mDataMap.get("down_num");
        if (val instanceof String) {
            String str_val = val + "";
            double d_num = Double.valueOf(str_val) + 1;
            String s_num = (int) d_num + "";
            mDataMap.put("down_num", s_num);
        } else {
            double d_num = (double) val;
            d_num = d_num + 1;
            mDataMap.put("down_num", d_num);
        }
    }

    private void disLikeSumMinus1() {
        Object val = mDataMap.get("down_num");
        if (val instanceof String) {
            String str_val = val + "";
            double d_num = Double.valueOf(str_val) - 1;
            String s_num = (int) d_num + "";
            mDataMap.put("down_num", s_num);
        } else {
            double d_num = (double) val;
            d_num = d_num - 1;
            mDataMap.put("down_num", d_num);
        }
    }

    private void thumbTypeMinus1() {
        Object val = mDataMap.get("thumb_type");
        if (val instanceof String) {
            String str_val = val + "";
            double d_num = Double.valueOf(str_val) - 1;
            String s_num = (int) d_num + "";
            mDataMap.put("thumb_type", s_num);
        } else {
            double d_num = (double) val;
            d_num = d_num - 1;
            mDataMap.put("thumb_type", d_num);
        }
    }

    private void thumbTypePlus1() {
        Object val = mDataMap.get("thumb_type");
        if (val instanceof String) {
            String str_val = val + "";
            double d_num = Double.valueOf(str_val) + 1;
            String s_num = (int) d_num + "";
            mDataMap.put("thumb_type", s_num);
        } else {
            double d_num = (double) val;
            d_num = d_num + 1;
            mDataMap.put("thumb_type", d_num);
        }
    }

    /**
     * Used when a dislike succeeds from thumb_type 0, moving it straight to 2.
     */
    private void thumbTypePlus2() {
        Object val = mDataMap.get("thumb_type");
        if (val instanceof String) {
            String str_val = val + "";
            double d_num = Double.valueOf(str_val) + 2;
            String s_num = (int) d_num + "";
            mDataMap.put("thumb_type", s_num);
        } else {
            double d_num = (double) val;
            d_num = d_num + 2;
            mDataMap.put("thumb_type", d_num);
        }
    }

    private void thumbTypeMinus2() {
        Object val = mDataMap.get("thumb_type");
        if (val instanceof String) {
            String str_val = val + "";
            double d_num = Double.valueOf(str_val) - 2;
            String s_num = (int) d_num + "";
            mDataMap.put("thumb_type", s_num);
        } else {
            double d_num = (double) val;
            d_num = d_num - 2;
            mDataMap.put("thumb_type", d_num);
        }
    }

    private void doReplyGoodError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsVoting = false;
                MyToast.showError(mContext, error);
            }
        });
    }

    /**
     * Runs after a dislike on a reply succeeds and edits the tapped reply's map in place, the same
     * way the like handler does.
     */
    private void doReplyBadSuccess(Map<String, Object> map) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsVoting = false;
                mDataMap = mOperationMap;
                String thumbType = mDataMap.get("thumb_type") + "";
                if (thumbType.contains(".")) {
                    thumbType = thumbType.substring(0, thumbType.length() - 2);
                }
                // Transitions from thumb_type: 1 becomes 2 with down_num up one and like_num down
                // one; 2 becomes 0 with down_num down one; any other value becomes 2 with down_num
                // up one.
                if (thumbType.equals("1")) {
                    disLikeSumPlus1();
                    thumbTypePlus1();
                    likeSumMinus1();
                } else if (thumbType.equals("2")) {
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

    private void doReplyBadError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsVoting = false;
                MyToast.showError(mContext, error);
            }
        });
    }

    /**
     * Presenter success entry point. The method name picks the handler, and names not listed here
     * are ignored.
     */
    public void callBackDoSuccess(String methodName, Map<String, Object> map) {
        if (methodName.equals("doGetReplyList")) {
            doGetReplyListSuccess(map);
        } else if (methodName.equals("doCommentGood")) {
            doCommentGoodSuccess(map);
        } else if (methodName.equals("doCommentBad")) {
            doCommentBadSuccess(map);
        } else if (methodName.equals("doReplyGood")) {
            doReplyGoodSuccess(map);
        } else if (methodName.equals("doReplyBad")) {
            doReplyBadSuccess(map);
        }
    }

    /**
     * Server-reported errors use the same routing. The error text is shown in a toast, and
     * reply-vote errors also clear mIsVoting.
     */
    public void callBackDoError(String methodName, String error, Map<String, Object> map) {
        if (methodName.equals("doGetReplyList")) {
            doGetReplyListError(error);
        } else if (methodName.equals("doCommentGood")) {
            doCommentGoodError(error);
        } else if (methodName.equals("doCommentBad")) {
            doCommentBadError(error);
        } else if (methodName.equals("doReplyGood")) {
            doReplyGoodError(error);
        } else if (methodName.equals("doReplyBad")) {
            doReplyBadError(error);
        }
    }

    /**
     * A transport failure can come from any request, so it clears mIsVoting and also runs the list
     * error path. That leaves the footer waiting for a tap.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsVoting = false;
                handleNetworkError();
                MyToast.showError(mContext, UserInfo.strNetError());
            }
        });
    }

    /**
     * Reads comment_id from the header cell's own map rather than mCommentInfo, and needs a
     * logged-in user.
     */
    private final View.OnClickListener commentDoGoodListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserInfo.checkLogin(mContext)) {
                int index = (int) v.getTag();
                Map dataMap = mCommentCell.mDataMap;
                String reviewId = (String) dataMap.get("comment_id");
                UserInfo userInfo = UserInfo.getInstance();
                mPresenter.doCommentGood(userInfo.token, reviewId);
            }
        }
    };

    private final View.OnClickListener commentDoBadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserInfo.checkLogin(mContext)) {
                int index = (int) v.getTag();
                Map dataMap = mCommentCell.mDataMap;
                String reviewId = (String) dataMap.get("comment_id");
                UserInfo userInfo = UserInfo.getInstance();
                mPresenter.doCommentBad(userInfo.token, reviewId);
            }
        }
    };

    /**
     * The view tag holds the reply's adapter position, set in onBindViewHolder. The map at that
     * index is kept in mOperationMap so the success handler can edit it later.
     */
    private final View.OnClickListener replyDoGoodListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserInfo.checkLogin(mContext) && !mIsVoting) {
                int index = (int) v.getTag();
                Map dataMap = (Map) replyList.get(index);
                mOperationMap = dataMap;
                mIsVoting = true;
                String commentReplyId = (String) dataMap.get("comment_reply_id");
                UserInfo userInfo = UserInfo.getInstance();
                mPresenter.doReplyGood(userInfo.token, commentReplyId);
            }
        }
    };

    private final View.OnClickListener replyDoBadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserInfo.checkLogin(mContext) && !mIsVoting) {
                int index = (int) v.getTag();
                Map dataMap = (Map) replyList.get(index);
                mOperationMap = dataMap;
                mIsVoting = true;
                String commentReplyId = (String) dataMap.get("comment_reply_id");
                UserInfo userInfo = UserInfo.getInstance();
                mPresenter.doReplyBad(userInfo.token, commentReplyId);
            }
        }
    };

    /**
     * Always shows replyList.size() + 1 rows: the replies followed by a footer. When there are no
     * replies, the single extra row may be the empty or error placeholder instead.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;
        private final Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_reply_cell, parent, false);
            return new HolderReplyItem(view, mContext);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The empty placeholder needs no binding.
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) viewHolder;
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                ((HolderNetErr) viewHolder).setupListener("Try Again", (v) -> {
                    resultFlag = RESULT_NORMAL;
                    mAdapter.notifyDataSetChanged();
                    reloadData();
                });
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                final HolderFooter footer = (HolderFooter) viewHolder;
                // When paging is over, the footer's end view is hidden as well.
                if (mIsOver) {
                    footer.setState(0);
                    footer.getLlEnd().setVisibility(View.GONE);
                } else {
                    // After a failed load, the footer shows a tap-to-retry state and loads the
                    // next page only when tapped.
                    if (mIsNetError) {
                        footer.setState(2);

                        footer.setTapListener((v) -> {
                            footer.setState(1);
                            loadNextData();
                        });
                    } else {
                        // Binding the footer is what triggers auto-paging: it happens when the
                        // footer scrolls into view or when the list is redrawn.
                        footer.setState(1);
                        Log.i("onFooter", "++++++++++++++++");
                        loadNextData();
                    }
                }
            } else {
                HolderReplyItem holderReplyItem = (HolderReplyItem) viewHolder;
                Map saveMap = (Map) replyList.get(position);
                holderReplyItem.setupData(saveMap);
                String fromUid = String.valueOf(saveMap.get("from_uid"));
                String commentId = String.valueOf(saveMap.get("comment_id"));
                holderReplyItem.setDoGoodListener(replyDoGoodListener, position);
                holderReplyItem.setDoBadListener(replyDoBadListener, position);
                // The report popup asks for the holder's position at tap time rather than the
                // bound position, so it still works after rows shift.
                holderReplyItem.setReportClick((v) -> showPopupWindow(v, fromUid, commentId, viewHolder.getAdapterPosition()), position);
            }
        }

        /**
         * The placeholders apply only to an empty list. With RESULT_NORMAL and no replies,
         * position 0 is the footer.
         */
        @Override
        public int getItemViewType(int position) {
            //if list is empty
            if (replyList.size() == 0) {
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
            return replyList.size() + 1;
        }
    }

    /**
     * Positions past the last fully visible item minus one use TOP instead of BOTTOM gravity. For
     * example, if the last fully visible item is 5, positions 5 and above use TOP.
     */
    private void showPopupWindow(View view, String fromUid, String commentId, int position) {
        int gravity = Gravity.RIGHT | Gravity.BOTTOM;
        if (position > layoutManager.findLastCompletelyVisibleItemPosition() - 1) {
            gravity = Gravity.RIGHT | Gravity.TOP;
        }

        BlacklistPopupWindow popupWindow = new BlacklistPopupWindow(mContext, true);
        // BLOCKED asks for confirmation first and then sends report_type 2. COMMENT sends
        // report_type 1 at once. Other types do nothing.
        popupWindow.setOnBlacklistEvent((v, type) -> {
            switch (type) {
                case BLOCKED:
                    showBlockedDialog(type, fromUid, commentId);
                    break;
                case COMMENT:
                    blockUserOrReportComment(type, fromUid, commentId, 1, 4);
                    break;
                default:
                    break;
            }
        });

        // The popup is shifted 176dp to the left of the anchor view.
        PopupWindowCompat.showAsDropDown(popupWindow, view,-ScreenUtils.dip2px(mContext, 176), 0, gravity);
    }

    /**
     * Sends one POST to the /v8/main/index endpoint. The action string depends on type, and
     * operate goes out as report_type. The toasts are posted with runOnUiThread, whichever thread
     * the listener calls back on.
     */
    public void blockUserOrReportComment(BlockType type, String account, String commentId,
                                         int operate, int brand) {
        String action = type == BlockType.BLOCKED ? "integral/report-reviewer" : "integral/report-comment";
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("report_type", operate);
        params.put("black_reviewer_id", account);
        params.put("comment_id", commentId);
        params.put("token", UserInfo.getInstance().token);
        params.put("brand", brand);

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(url, "CommentReplyActivity", params, new OnRequestListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                // The success message depends on whether a user was blocked or a comment was
                // reported. On failure, the error string from the listener is shown instead.
                String msg = type == BlockType.BLOCKED ? "You will no longer see all this user‘s comments, replies or VShow/Other Deal posts"
                        : "Thank you for reporting.";
                runOnUiThread(() -> Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onFailure(int code, String error) {
                runOnUiThread(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * A confirmation dialog using the CustomDialog style. Cancel only closes it; confirm sends the
     * block request before closing.
     */
    private void showBlockedDialog(BlockType type, String fromUid, String commentId) {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_report_confrim_dialog, null);
        TextView reportCancel = dialogView.findViewById(R.id.report_cancel);
        TextView reportConfirm = dialogView.findViewById(R.id.report_confirm);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.CustomDialog)
                .setView(dialogView)
                .show();

        reportCancel.setOnClickListener(v -> alertDialog.dismiss());
        reportConfirm.setOnClickListener(v -> {
            blockUserOrReportComment(type, fromUid, commentId, 2, 4);
            alertDialog.dismiss();
        });
    }
}
