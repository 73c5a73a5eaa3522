/*
 * Shows one product comment with its paged replies, a product header and voting and report
 * actions. onCreate builds the views and calls initData. initData reads the product, comment and
 * reply ids from the "messageInfo" extra and asks CommentDetailsPresenter for the product detail
 * and the first page of replies. Responses come in through callBackDoSuccess, callBackDoError and
 * callBackRequestFailure, which route by request name to handlers that switch to the UI thread.
 * The handlers update replyList, the comment cell or the header. The paging fields loadingType,
 * mNextPage, mIsOver, mIsNetError and resultFlag are shared with MyAdapter, whose footer row
 * starts the next page load when it is bound.
 */
package com.soldedex.profile;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.home.CommentCell;
import com.soldedex.home.DetailActivity;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;
import com.soldedex.home.HolderReplyItem;
import com.soldedex.widget.BlacklistPopupWindow;
import com.soldedex.widget.BlockType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reply list and paging flags change inside runOnUiThread blocks, except mIsNetError and
 * mPageCount, which doGetReplyListSuccess sets on whatever thread calls it.
 */
public class CommentDetailsActivity extends BaseActivity {
    private Context mContext;
    private CommentDetailsPresenter mPresenter;

    private ImageView mIvImage;
    private TextView mTvTile;
    private TextView mTvFinalPrice;
    private TextView mTvOldPrice;
    private BorderTitleView mBtvDetail;

    private CommentCell mCommentCell;

    /**
     * Container that receives the CommentCell the first time a reply-list response carries
     * comment_info.
     */
    private ViewGroup vg;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private Map<String, Object> mCommentInfo;
    /**
     * Raw reply maps from the server. Adapter positions 0 to size-1 index straight into this list,
     * and one extra footer row always follows them.
     */
    private final List replyList = new ArrayList();
    /**
     * Position in replyList of the reply last voted on. The vote success handlers read it to find
     * which map to change.
     */
    private int mOperationIndex;
    private MyAdapter mAdapter;
    /**
     * The reply map the like, down and thumb helpers change. The vote success handlers set it just
     * before calling those helpers.
     */
    private Map mDataMap;

    private BroadcastReceiver mBroadcastReceiver;

    private String mProductId;
    private String mCommentId;
    /**
     * Id of a reply to highlight, taken from the third id in the extra; it stays null when the
     * extra holds fewer than three ids.
     */
    private String mReplyId;
    /**
     * Values of resultFlag. The adapter only checks them while replyList is empty.
     */
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comment_details_activity);
        mContext = this;

        mPresenter = new CommentDetailsPresenter(this);

        mIvImage = findViewById(R.id.iv_product);

        mTvTile = findViewById(R.id.tv_title);

        mTvFinalPrice = findViewById(R.id.tv_final_price);
        mTvOldPrice = findViewById(R.id.tv_old_price);
        // Strike-through is added to the paint flags already set.
        mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mBtvDetail = findViewById(R.id.btv_detail);
        mBtvDetail.setOnClickListener(onClickDetailListener);

        TextView titleName = this.findViewById(R.id.tv_title_name);
        titleName.setText(R.string.comment_details);

        vg = findViewById(R.id.vg_layout);

        recyclerView = findViewById(R.id.recycler_view);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        // The adapter is an inner class and reads replyList and the paging fields of this activity
        // directly.
        mAdapter = new MyAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            public void onRefresh(){
                refreshData();
            }
        });

        initData();

        // 收到刷新回复的广播时重新加载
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
        // On API 33 and above the receiver is registered as not exported, so broadcasts sent by
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate, which registers the receiver on every path.
        unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Parses the product id value, which is expected to look like a bracketed list. For example,
     * ["12","34","56"] loses its quotes to become [12,34,56], then loses its first and last
     * characters to become 12,34,56, and splits into product 12, comment 34 and reply 56.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SerializableMap map = (SerializableMap) bundle.get("messageInfo");
            String strIds = map.getMap().get("product_id").toString();
            strIds = strIds.replace("\"", "");
            // Precondition: the value must be at least two characters long, because the first and
            // last characters are always dropped.
            strIds = strIds.substring(1, strIds.length()-1);
            String[] strIdArray = strIds.split(",");
            mProductId = strIdArray[0];
            // With only one id, mCommentId stays null and is passed on as null in the reply
            // request.
            if (strIdArray.length > 1) {
                mCommentId = strIdArray[1];
            }
            if (strIdArray.length > 2) {
                mReplyId = strIdArray[2];
            }

            UserInfo userInfo = UserInfo.getInstance();
            // loadingType is still 0 here, so handleReplyData appends this first page to the empty
            // list instead of clearing it, and a failure does not show the error row.
            mPresenter.doGetProductDetail(userInfo.token, mProductId);
            // The first load, refresh and paging all ask for 20 replies. Without
            // extras nothing is requested and the spinner is not shown.
            mPresenter.doGetReplyList(userInfo.token, "-1", mCommentId, mProductId, "1", "20");

            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 加载数据
     */
    public void reloadData() {
        // Only starts a refresh when no request is in flight. The network-error retry row uses
        // this path.
        if(loadingType == 0){
            refreshData();
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 刷新当前数据
     */
    public void refreshData() {
        // Setting 1 makes handleReplyData reset the page counter and clear the list. This method
        // does not check loadingType, so a pull-to-refresh during a page load replaces 2 with 1.
        loadingType = 1;
        // mCommentInfo is set only by updateCommentInfo, once a reply-list response carrying
        // comment_info has arrived. Before that, the ids from the launching extra are used.
        String commentId = mCommentInfo != null ? (String) mCommentInfo.get("comment_id") : mCommentId;
        String productId = mCommentInfo != null ? (String) mCommentInfo.get("product_id") : mProductId;

        UserInfo userInfo = UserInfo.getInstance();
        mPresenter.doGetReplyList(userInfo.token, "-1", commentId, productId, "1", "20");
    }

    /**
     * 加载下一页
     */
    public void loadNextData(){
        // While a request is in flight loadingType is not 0, so repeated binds of the footer row
        // start no duplicate requests.
        if(loadingType == 0){
            loadingType = 2;

            String commentId = mCommentInfo != null ? (String) mCommentInfo.get("comment_id") : mCommentId;
            String productId = mCommentInfo != null ? (String) mCommentInfo.get("product_id") : mProductId;

            UserInfo userInfo = UserInfo.getInstance();
            // mNextPage is a double, so String.valueOf sends the page as text such as "2.0".
            mPresenter.doGetReplyList(userInfo.token, "-1", commentId, productId, String.valueOf(mNextPage), "20");
        }
    }

    /**
     * Creates the comment cell only once and adds it to vg. Later responses only call setupData
     * again with the new map.
     */
    private void updateCommentInfo(Object commentInfo) {
        mCommentInfo = (Map<String, Object>) commentInfo;
        if (mCommentCell == null) {
            mCommentCell = new CommentCell(CommentDetailsActivity.this);
            mCommentCell.setEnableClick(false);
            mCommentCell.setDoGoodListener(commentDoGoodListener, 0);
            mCommentCell.setDoBadListener(commentDoBadListener, 0);
            vg.addView(mCommentCell);
        }

        mCommentCell.setupData(mCommentInfo);
    }

    /**
     * onloading type
     0:正常
     1:刷新
     2:加载
     */

    public void handleReplyData(List<Map<String, Object>> data, double nextPage){
        // Reset first so that a later empty or error state does not stick after data arrives.
        resultFlag = RESULT_NORMAL;

        if (loadingType == 1) {
            mNextPage = 1;
            replyList.clear();

            if (data == null || data.size() == 0) {
                handleEmpty();
                return;
            }
        }

        // The server's next_page equal to the page just used means there is nothing more. For
        // example, with page 2 loaded, next_page 2 sets mIsOver and next_page 3 leaves paging
        // open. A refresh sets mNextPage to 1 above, so next_page 1 marks a single page.
        mIsOver = (mNextPage == nextPage);
        mNextPage = nextPage;
        loadingType = 0;

        // On a page load (loadingType 2) an empty result falls through to here, keeping the
        // current rows and only updating the paging state.
        if(data != null && data.size() != 0){
            for(Map<String, Object> item : data){
                replyList.add(item);
            }
        }

        // Rebinding the footer can call loadNextData right away when mIsOver is false and
        // mIsNetError is false.
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * With an empty list and RESULT_EMPTY, the adapter's one row at position 0 becomes the empty
     * view. mIsOver keeps the footer from loading further.
     */
    private void handleEmpty() {
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        loadingType = 0;
        replyList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The full-screen error row appears only for a refresh that left no rows. Otherwise the rows
     * stay and only the spinner and loadingType are reset.
     */
    private void handleNetworkError() {
        if (loadingType == 1 && replyList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
            mIsOver = true;
        }
        swipeRefreshLayout.setRefreshing(false);
        loadingType = 0;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Held as a double because next_page arrives as a Double in the response map. String values of
     * thumb_type, like_num and down_num are handled separately in the counter helpers.
     */
    private double mNextPage = 1;
    private double mPageCount = 1;
    /**
     * Set to 1 by refreshData and to 2 by loadNextData. handleReplyData, handleEmpty and
     * handleNetworkError set it back to 0.
     */
    private int loadingType = 0;
    private boolean mIsOver = false;
    /**
     * Starts true and is set to false by the first successful reply-list response; nothing in this
     * class sets it back to true. While it is true, the footer shows its tap-to-load state instead
     * of loading by itself.
     */
    private boolean mIsNetError = true;
    /**
     * Makes the tap text hidden only on the first bind of the footer in that state.
     */
    private boolean isLoadViewFirstly = true;
    private int resultFlag = 0;

    // 跳转到商品详情页
    private final View.OnClickListener onClickDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, DetailActivity.class);
            // Uses the product id from the launching extra, not the one in mCommentInfo.
            intent.putExtra("productId", mProductId);
            startActivity(intent);
        }
    };

    // 评论点赞
    private final View.OnClickListener commentDoGoodListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (UserInfo.checkLogin(mContext)) {
                int position = (int) view.getTag();
                // The comment id comes from the cell's own mDataMap, not from mCommentInfo.
                String commentId = (String) mCommentCell.mDataMap.get("comment_id");
                mPresenter.doCommentGood(UserInfo.getInstance().token, commentId);
            }
        }
    };

    // 评论倒赞
    private final View.OnClickListener commentDoBadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (UserInfo.checkLogin(mContext)) {
                int position = (int) view.getTag();
                String commentId = (String) mCommentCell.mDataMap.get("comment_id");
                mPresenter.doCommentBad(UserInfo.getInstance().token, commentId);
            }
        }
    };

    // 回复点赞
    private final View.OnClickListener replyDoGoodListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (UserInfo.checkLogin(mContext)) {
                int position  = (int) view.getTag();
                // Saved before the request so the asynchronous success handler changes the same
                // reply map the user tapped.
                mOperationIndex =position;
                Map data = (Map) replyList.get(position);
                String replyId = (String) data.get("comment_reply_id");

                mPresenter.doReplyGood(UserInfo.getInstance().token, replyId);
            }
        }
    };

    // 回复倒论
    private final View.OnClickListener replyDoBadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (UserInfo.checkLogin(mContext)) {
                int position  = (int) view.getTag();
                mOperationIndex =position;
                Map data = (Map) replyList.get(position);
                String replyId = (String) data.get("comment_reply_id");

                mPresenter.doReplyBad(UserInfo.getInstance().token, replyId);
            }
        }
    };

    /**
     * Runs on the calling thread. The response must contain numeric next_page and pageCount
     * values, because the casts unbox them into doubles.
     */
    private void doGetReplyListSuccess(Map<String, Object> result) {
        mIsNetError = false;
        Log.i("GetReplyListSuccess", result.toString());

        final Object comment_info = result.get("comment_info");
        final List data = (List) result.get("data");
        final double nextPage = (double) result.get("next_page");
        mPageCount = (double) result.get("pageCount");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Empty data with next_page 1 counts as no replies at all and clears the list,
                // whatever loadingType is. Empty data on a later page goes to handleReplyData,
                // which keeps the rows already shown.
                if((data == null || data.size() == 0) && nextPage == 1){
                    handleEmpty();

                    // The comment cell is still built or updated when the comment has no replies.
                    if (comment_info != null) {
                        updateCommentInfo(comment_info);
                    }
                }
                else{
                    handleReplyData(data, nextPage);

                    // 更新评论
                    if (comment_info != null) {
                        updateCommentInfo(comment_info);
                    }

                }
            }
        });
    }

    private void doGetReplyListError(String strMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A server-side error gets the same list handling as a transport failure, plus the
                // server's message.
                handleNetworkError();

                MyToast.showError(mContext, strMsg);
            }
        });
    }

    private void doCommentGoodSuccess(Map<String, Object> result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The count is changed on the cell locally, without reloading the comment.
                mCommentCell.addGood();
            }
        });
    }

    private void doCommentGoodError(String strMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(mContext, strMsg);
            }
        });
    }

    private void doCommentBadSuccess(Map<String, Object> result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCommentCell.addBad();
            }
        });
    }

    private void doCommentBadError(String strMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(mContext, strMsg);
            }
        });
    }

    /**
     * The counter may be stored as a String or a Double, and the key must be present because the
     * Double branch unboxes it. A String is parsed, adjusted and stored back as a whole-number
     * String, so "5" or "5.0" becomes "4". A Double stays a Double.
     */
    private void likeSumMinus1() {
        Object object = mDataMap.get("like_num");
        if(object instanceof String){
            String likeSum =  "" + (int) (Double.valueOf((String) object) - 1);
            mDataMap.put("like_num", likeSum);
        }
        else {
            double likeSum = (double) object - 1;
            mDataMap.put("like_num", likeSum);
        }
    }

    private void likeSumPlus1() {
        Object object = mDataMap.get("like_num");
        if(object instanceof String){
            String likeSum =  "" + (int) (Double.valueOf((String) object) + 1);
            mDataMap.put("like_num", likeSum);
        }
        else {
            double likeSum = (double) object + 1;
            mDataMap.put("like_num", likeSum);
        }
    }

    private void disLikeSumPlus1(){
        Object object = mDataMap.get("down_num");
        if(object instanceof String){
            String downSum =  "" + (int) (Double.valueOf((String) object) + 1);
            mDataMap.put("down_num", downSum);
        }
        else {
            double downSum = (double) object + 1;
            mDataMap.put("down_num", downSum);
        }
    }

    private void disLikeSumMinus1(){
        Object object = mDataMap.get("down_num");
        if(object instanceof String){
            String downSum =  "" + (int) (Double.valueOf((String) object) - 1);
            mDataMap.put("down_num", downSum);
        }
        else {
            double downSum = (double) object - 1;
            mDataMap.put("down_num", downSum);
        }
    }

    /**
     * The thumb_type helpers shift the reply's vote state by one or two steps, keeping String or
     * Double storage in the same way as the count helpers.
     */
    private void thumbTypeMinus1(){
        Object object = mDataMap.get("thumb_type");
        if(object instanceof String){
            String thumbType =  "" + (int) (Double.valueOf((String) object) - 1);
            mDataMap.put("thumb_type", thumbType);

        }
        else {
            double thumbType = (double) object - 1;
            mDataMap.put("thumb_type", thumbType);
        }
    }

    private void thumbTypePlus1(){
        Object object = mDataMap.get("thumb_type");
        if(object instanceof String){
            String thumbType =  "" + (int) (Double.valueOf((String) object) + 1);
            mDataMap.put("thumb_type", thumbType);
        }
        else {
            double thumbType = (double) object + 1;
            mDataMap.put("thumb_type", thumbType);
        }
    }

    private void thumbTypePlus2(){
        Object object = mDataMap.get("thumb_type");
        if(object instanceof String){
            String thumbType =  "" + (int) (Double.valueOf((String) object) + 2);
            mDataMap.put("thumb_type", thumbType);
        }
        else {
            double thumbType = (double) object + 2;
            mDataMap.put("thumb_type", thumbType);
        }
    }

    private void thumbTypeMinus2(){
        Object object = mDataMap.get("thumb_type");
        if(object instanceof String){
            String thumbType =  "" + (int) (Double.valueOf((String) object) - 2);
            mDataMap.put("thumb_type", thumbType);
        }
        else {
            double thumbType = (double) object - 2;
            mDataMap.put("thumb_type", thumbType);
        }
    }

    private void doReplyGoodSuccess(Map<String, Object> result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDataMap = (Map) replyList.get(mOperationIndex);

                // A Double state prints as "1.0", so the last two characters are cut to get "1".
                // This assumes exactly one digit after the point.
                String type = mDataMap.get("thumb_type") + "";
                if(type.contains(".")){
                    type = type.substring(0, type.length()-2);
                }

                // In the counters, state 1 goes with like_num and state 2 with down_num. Tapping
                // like on state 1 removes the like and returns to 0. On state 2 it moves a down
                // vote to a like, so thumb_type, like_num and down_num 2, 3, 1 become 1, 4, 0. On
                // any other state it adds a like and moves to 1.
                if(type.equals("1")){
                    likeSumMinus1();
                    thumbTypeMinus1();
                }
                else if(type.equals("2")){
                    disLikeSumMinus1();
                    likeSumPlus1();
                    thumbTypeMinus1();
                }
                else{
                    likeSumPlus1();
                    thumbTypePlus1();
                }

                // Rebinds all rows so the changed counts and state show up; the map in replyList
                // was changed in place.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void doReplyGoodError(String strMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(mContext, strMsg);
            }
        });
    }

    private void doReplyBadSuccess(Map<String, Object> result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDataMap = (Map) replyList.get(mOperationIndex);

                String type = mDataMap.get("thumb_type") + "";
                if(type.contains(".")){
                    type = type.substring(0, type.length()-2);
                }
                // From state 1, a down vote moves one vote from like_num to down_num and goes to
                // state 2. From state 2 it removes the down vote and goes to 0. From any other
                // state it adds a down vote and jumps by 2 to state 2.
                if(type.equals("1")){
                    disLikeSumPlus1();
                    thumbTypePlus1();
                    likeSumMinus1();
                }
                else if(type.equals("2")){
                    disLikeSumMinus1();
                    thumbTypeMinus2();
                }
                else{
                    disLikeSumPlus1();
                    thumbTypePlus2();
                }

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void doReplyBadError(String strMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(mContext, strMsg);
            }
        });
    }

    private void doGetProductDetailSuccess(final Map<String, Object> result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map jsonData = (Map) result.get("data");
                // Without a data entry the header is left as it is.
                if (jsonData != null) {
                    Map product = (Map) jsonData.get("product");
                    mTvTile.setText((String) product.get("art_name"));

                    String image = (String) product.get("image");
                    GlideLoadUtils.getInstance().glideLoad(mContext, image, mIvImage, R.mipmap.default_image);

                    String currencyShow = (String) product.get("currency_show");
                    // The price values are joined as they are to the currency prefix, so a Double
                    // such as 12.0 shows as "12.0".
                    mTvFinalPrice.setText(currencyShow + product.get("final_price"));
                    mTvOldPrice.setText(currencyShow + product.get("price"));
                }
            }
        });
    }

    private void doGetProductDetailError(String strMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(mContext, strMsg);
            }
        });
    }


    /**
     * Names that match no branch are ignored. Each handler switches to the UI thread itself.
     */
    public void callBackDoSuccess(String strName, Map<String, Object> result) {
        if (strName.equals("doGetReplyList")) {
            doGetReplyListSuccess(result);
        } else if (strName.equals("doCommentGood")) {
            doCommentGoodSuccess(result);
        } else if (strName.equals("doCommentBad")) {
            doCommentBadSuccess(result);
        } else if (strName.equals("doReplyGood")) {
            doReplyGoodSuccess(result);
        } else if (strName.equals("doReplyBad")) {
            doReplyBadSuccess(result);
        } else if (strName.equals("doGetProductDetail")) {
            doGetProductDetailSuccess(result);
        }
    }

    public void callBackDoError(String strName, String strMsg, Map<String, Object> result) {
        if (strName.equals("doGetReplyList")) {
            doGetReplyListError(strMsg);
        } else if (strName.equals("doCommentGood")) {
            doCommentGoodError(strMsg);
        } else if (strName.equals("doCommentBad")) {
            doCommentBadError(strMsg);
        } else if (strName.equals("doReplyGood")) {
            doReplyGoodError(strMsg);
        } else if (strName.equals("doReplyBad")) {
            doReplyBadError(strMsg);
        } else if (strName.equals("doGetProductDetail")) {
            doGetProductDetailError(strMsg);
        }
    }

    /**
     * A transport failure gets the same list handling as an error response, with a generic
     * message.
     */
    public void callBackRequestFailure(IOException e){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNetworkError();
                MyToast.showError(mContext, UserInfo.strNetError());
            }
        });
    }

    /**
     * Shows one reply row per entry in replyList plus a last row. The last row is the footer, or
     * the empty or error view when the list is empty and resultFlag says so.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;
        private final Context mContext;

        public MyAdapter(Context context){
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            if (viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_null, parent, false);
                holder = new HolderEmpty(view);
            }
            else if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_net_err, parent, false);
                holder = new HolderNetErr(view);
            }
            else if (viewType == TYPE_BOTTOM) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                holder = new HolderFooter(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_reply_cell, parent, false);
                holder = new HolderReplyItem(view, mContext);
            }

            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The empty view needs no data.
            if (getItemViewType(position) == TYPE_EMPTY)
            {
                HolderEmpty holderEmpty = (HolderEmpty) holder;
            }
            else if(getItemViewType(position) == TYPE_NET_ERROR)
            {
                HolderNetErr holderNetErr = (HolderNetErr) holder;
                holderNetErr.setupListener("Try Again", new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // With the list empty and resultFlag back to normal, the single row
                        // becomes the footer. mIsOver is still true from handleNetworkError, so
                        // the footer shows its end state while reloadData starts a refresh.
                        resultFlag = RESULT_NORMAL;
                        mAdapter.notifyDataSetChanged();
                        reloadData();
                    }
                });
            }
            else if(getItemViewType(position) == TYPE_BOTTOM)
            {
                final HolderFooter holderFooter = (HolderFooter) holder;

                // Footer states: 0 when there is nothing more to load, 2 with a tap to load while
                // mIsNetError is true, otherwise 1 with the next page requested right away.
                // loadNextData ignores the call if a request is already in flight.
                if(mIsOver){
                    holderFooter.setState(0);
                }
                else if(mIsNetError){
                    holderFooter.setState(2);

                    if(isLoadViewFirstly){
                        isLoadViewFirstly = false;
                        holderFooter.tvTap.setVisibility(View.GONE);
                    }

                    holderFooter.setTapListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            holderFooter.setState(1);
                            loadNextData();
                        }});
                }
                else
                {
                    holderFooter.setState(1);
                    Log.i("onFooter", "++++++++++++++++");
                    loadNextData();
                }
            }
            else
            {
                HolderReplyItem holderReplyItem = (HolderReplyItem) holder;

                // Normal rows only occur for positions below replyList.size(), so this index is
                // always inside the list.
                Map data = (Map) replyList.get(position);
                holderReplyItem.setupData(data);

                String commentId = (String) data.get("comment_reply_id");
                // Highlights the reply whose id matches the reply id from the launching extra.
                boolean isHighLight = mReplyId != null && mReplyId.equals(commentId);
                holderReplyItem.isFocus(isHighLight);

                holderReplyItem.setDoGoodListener(replyDoGoodListener, position) ;
                holderReplyItem.setDoBadListener(replyDoBadListener, position);


                // String.valueOf turns a missing key into the text "null" instead of throwing.
                String reviewerId = String.valueOf(data.get("reviewer_id"));
                String comment_id = String.valueOf(data.get("comment_id"));
                // The last reply row gets BOTTOM gravity and every other row TOP. This is passed
                // on to showAsDropDown for the report popup.
                int gravity = (position == replyList.size() - 1) ? Gravity.END | Gravity.BOTTOM  :  Gravity.END | Gravity.TOP;
                holderReplyItem.setReportClick((view) -> {
                    showPopupWindow(view, reviewerId, comment_id,gravity);
                },position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The empty and error row types are only used while there are no replies; otherwise
            // the last position is always the footer.
            if(replyList.size() == 0){
                if(resultFlag == RESULT_EMPTY){
                    return TYPE_EMPTY;
                }
                else if(resultFlag ==RESULT_NETWORK_ERROR){
                    return TYPE_NET_ERROR;
                }
            }

            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            }

            return TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // The extra row is the footer, or the empty or error view.
            return replyList.size() + 1;
        }
    }
    /**
     * Reporting a comment sends the request at once with report_type 1. Blocking the user first
     * asks for confirmation and then sends report_type 2. Both send brand 4. The popup is shifted
     * 176 dp to the left of the anchor.
     */
    private void showPopupWindow(View view, String reviewerId, String comment_id, int gravity) {
        BlacklistPopupWindow blacklistPopupWindow = new BlacklistPopupWindow(mContext, true);
        blacklistPopupWindow.setOnBlacklistEvent((popupWindow, type) -> {
            switch (type) {
                case COMMENT:
                    blockUserOrReportComment(type, reviewerId, comment_id, 1,4);
                    break;
                case BLOCKED:
                    showBlockedDialog(type, reviewerId,comment_id);
                    break;
                default:
                    break;
            }
        });
        PopupWindowCompat.showAsDropDown(blacklistPopupWindow, view, -ScreenUtils.dip2px(mContext, 176.0F), 0, gravity);
    }

    public void blockUserOrReportComment(BlockType type, String blackReviewerId, String commentId, int type1,int brand) {
        // A block goes to the reviewer report action; every other type goes to the comment report
        // action. The success toast is chosen the same way.
        String action = type == BlockType.BLOCKED ? "integral/report-reviewer" : "integral/report-comment";
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("report_type", type1);
        map.put("black_reviewer_id", blackReviewerId);
        map.put("comment_id", commentId);
        map.put("token",UserInfo.getInstance().token);
        map.put("brand",brand);
        new MyOkHttpHelper().requestPost(url, "CommentReplyActivity", map, new OnRequestListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                String showToast = type == BlockType.BLOCKED ? "You will no longer see all this user\u2018s comments, replies or VShow/Other Deal posts" : "Thank you for reporting.";
                // The request callbacks may run off the UI thread, so the toast is posted through
                // runOnUiThread.
                runOnUiThread(() -> Toast.makeText(mContext, showToast, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onFailure(int code, String msg) {
                runOnUiThread(() -> Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show());
            }
        });
    }
    /**
     * Cancel only closes the dialog. Confirm sends the block request and then closes the dialog
     * without waiting for the response.
     */
    private void showBlockedDialog(BlockType type, String blackReviewerId,String commentId) {
        View inflate = getLayoutInflater().inflate(R.layout.layout_report_confrim_dialog, null);
        TextView report_cancel = inflate.findViewById(R.id.report_cancel);
        TextView report_confirm = inflate.findViewById(R.id.report_confirm);
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.CustomDialog).setView(inflate).show();
        report_cancel.setOnClickListener(v -> dialog.dismiss());
        report_confirm.setOnClickListener(v -> {
            blockUserOrReportComment(type, blackReviewerId, commentId, 2,4);
            dialog.dismiss();
        });
    }
}
