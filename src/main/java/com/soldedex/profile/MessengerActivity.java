/*
 * Shows a list of chat partners loaded from a remote chat service and opens a chat page in
 * WebViewActivity when a row is tapped. The launching intent supplies the rs_token and
 * rs_autograph extras. Each onStart calls refreshData, which asks MessengerPresenter for the list.
 * The presenter reports back through the public callBack methods, and each of them moves to the UI
 * thread with runOnUiThread before it touches views. Those handlers fill the shared mDataList and
 * set resultFlag. MyAdapter reads both to decide whether to show chat rows, an empty placeholder,
 * a network-error placeholder or a trailing footer.
 */
package com.soldedex.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessengerActivity extends BaseActivity {

    private MessengerPresenter mPresenter;
    private MyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Raw list whose entries are the response maps, one per chat partner. The row holder casts
     * each entry back to a Map.
     */
    private final List mDataList = new ArrayList<>();
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;
    /**
     * resultFlag is only consulted while mDataList is empty. It then picks between the empty
     * placeholder, the error placeholder or the plain footer.
     */
    private int resultFlag = RESULT_NORMAL;
    /**
     * Both values come from intent extras and stay null when absent, in which case refreshData
     * does nothing.
     */
    private String mRsToken;
    private String mRsAutograph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messenger_activity);
        mPresenter = new MessengerPresenter(this);
        mRecyclerView = findViewById(R.id.recycler_view);

        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate reloads the list every time the screen becomes
        // visible again, including on return from a chat page.
        refreshData();
    }

    private void init() {
        mRsToken = getIntent().getStringExtra("rs_token");
        mRsAutograph = getIntent().getStringExtra("rs_autograph");
        mAdapter = new MyAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void refreshData() {
        // When either extra is missing, no loading indicator is shown and no request is sent.
        if (mRsToken != null && mRsAutograph != null) {
            showLoading("Please wait...");
            mPresenter.doGetRSChatList(mRsToken, mRsAutograph);
        }
    }


    private void clickItem(Map<String, Object> item) {

        // The item must hold non-null user_id and user_name entries, since toString is called on
        // both.
        String userId = item.get("user_id").toString();
        String userName = item.get("user_name").toString();

        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        // The chat URL is the service base, then the autograph, the current user's name, the
        // partner id and a final 0, all joined with "&". For example, autograph "a1", user "bob"
        // and partner "42" give base + "a1&bob&42&0".
        String url =MyOkHttpHelper.getRSURL() + mRsAutograph + "&" + UserInfo.getInstance().userName + "&" + userId + "&0";
        intent.putExtra("Url", url);

        if (userName == null || userName.length() == 0) {
            intent.putExtra("title", "Chat");
        } else {
            intent.putExtra("title", userName);
        }
        // The same URL is placed on the clipboard as plain text before the web view is started.
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", url);
        clipboard.setPrimaryClip(clip);
        startActivity(intent);



    }

    public void handleDataList(List<Map<String, Object>> dataList) {

        // Clearing first makes each load replace the rows instead of appending to them. A null or
        // empty list goes to handleEmpty.
        mDataList.clear();

        if (dataList == null || dataList.size() == 0) {
            handleEmpty();
            return;
        }

        // Resets any earlier empty or error state now that real rows are present.
        resultFlag = RESULT_NORMAL;
        for (Map<String, Object> item : dataList) {
            mDataList.add(item);
        }

        mAdapter.notifyDataSetChanged();

    }

    private void handleEmpty() {

        resultFlag = RESULT_EMPTY;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Rows that are already shown stay on screen after a failed request. Only when nothing is
     * loaded does the list switch to the error placeholder.
     */
    private void handleNetworkError() {

        if (mDataList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
        }

        mAdapter.notifyDataSetChanged();
    }

    private void doDoRequestSuccess(String actionType, Map<String, Object> map) {

        if (actionType.equals("doGetRSChatList")) {
            // The "data" entry is cast to a raw ArrayList. Its elements must be maps, because the
            // row holder later casts them.
            ArrayList dataList = (ArrayList) map.get("data");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    if (dataList == null || dataList.size() == 0) {
                        handleEmpty();
                    } else {
                        handleDataList(dataList);
                    }
                }
            });
        }
    }

    private void doDoRequestError(String actionType, String errMsg, Map<String, Object> map) {

        if (actionType.equals("doGetRSChatList")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    MyToast.showError(getApplicationContext(), errMsg);

                    // The map must contain a "code" entry. Both "300" and "300.0" are accepted,
                    // which covers a code stored as text and one stored as a floating-point
                    // number. Only this code switches to the empty placeholder; for any other code
                    // the list stays as it was.
                    String code = map.get("code").toString();
                    if (code.equals("300") || code.equals("300.0")) {
                        handleEmpty();
                    }
                }
            });
        }
    }

    /**
     * Entry points used by MessengerPresenter. They may be called off the UI thread, which is why
     * the handlers they reach use runOnUiThread.
     */
    public void callBackDoSuccess(String actionType, Map<String, Object> map) {
        doDoRequestSuccess(actionType, map);
    }

    public void callBackDoError(String actionType, String errMsg, Map<String, Object> map) {
        doDoRequestError(actionType, errMsg, map);
    }

    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                handleNetworkError();
            }
        });
    }

    /**
     * Builds one slot more than there are chat rows. Its views come from the shared holder classes
     * for the empty, error and footer states, and from RecyclerViewHolder for chat rows.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;

        private final Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == TYPE_EMPTY) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_null, parent, false);
                return new HolderEmpty(v);
            } else if (viewType == TYPE_NET_ERROR) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_err, parent, false);
                return new HolderNetErr(v);
            } else if (viewType == TYPE_BOTTOM) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(v);
            } else {
                return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.messenger_cell, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

            // Recycled item views can carry an old scroll offset, so each one is reset before it
            // is bound.
            holder.itemView.scrollTo(0, 0);

            if (getItemViewType(i) == TYPE_EMPTY) {
                final HolderEmpty myHolder = (HolderEmpty) holder;
                myHolder.setupText("No chat history. Please return to the previous page.", "");

                myHolder.setupListener("Back", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (getItemViewType(i) == TYPE_NET_ERROR) {
                HolderNetErr myHolder = (HolderNetErr) holder;
                myHolder.setupListener("Try Again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is reset and the adapter notified before reloading, so the
                        // error cell turns into the footer while the new request runs.
                        resultFlag = RESULT_NORMAL;
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        refreshData();
                    }
                });

            } else if (getItemViewType(i) == TYPE_BOTTOM) {
                HolderFooter myHolder = (HolderFooter) holder;
                myHolder.setState(0);
            } else {
                RecyclerViewHolder myHolder = (RecyclerViewHolder) holder;
                myHolder.setupValue((Map) mDataList.get(i), i);
            }
        }

        /**
         * For example, three chats give a count of four: positions 0 to 2 are rows and position 3
         * is the footer.
         */
        @Override
        public int getItemCount() {
            //多返回一个是为了添加上拉加载更多
            return mDataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {

            // With no data the adapter has a single slot, and it shows the empty or error
            // placeholder according to resultFlag. With RESULT_NORMAL that slot falls through to
            // the footer.
            if (mDataList.size() == 0) {
                if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                } else if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }

            if ((position + 1) == getItemCount()) {
                //最后一个item设置为footerView
                return TYPE_BOTTOM;
            } else {
                return TYPE_NORMAL;
            }
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvFlag;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                this.tvTitle = itemView.findViewById(R.id.tv_title);
                this.tvFlag = itemView.findViewById(R.id.tv_unread_count);
            }

            public void setupValue(final Map<String, Object> map, final int position) {

                // user_name and unread_count are cast to String. unread_count must be present,
                // because equals is called on it.
                String userName = (String) map.get("user_name");
                tvTitle.setText(userName);

                String unReadCount = (String) map.get("unread_count");
                // A count of "0" hides the badge. Any other text is shown padded with two spaces
                // on each side, so "3" appears as "  3  ".
                if (unReadCount.equals("0")) {
                    tvFlag.setVisibility(View.GONE);
                } else {
                    tvFlag.setText("  " + unReadCount + "  ");
                    tvFlag.setVisibility(View.VISIBLE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The badge is hidden locally on tap. The next refresh in onStart replaces
                        // it with whatever count the server then returns.
                        tvFlag.setVisibility(View.GONE);
                        clickItem(map);
                    }
                });
            }
        }
    }


}
