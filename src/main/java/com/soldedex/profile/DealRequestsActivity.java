/*
 * Shows the user's deal requests as a paged list with pull-to-refresh, a per-row delete and an
 * edit mode for deleting several rows at once. When started with classify 1 it is a picker
 * instead: a tapped row hands its product back to the caller. List loads and deletions go out
 * through DealRequestPresenter using the token from UserInfo. Results arrive through the public
 * callBack methods, are routed by API name, and are applied on the UI thread. Every handler shares
 * mRequestList, a list of raw response maps that each carry a local "isSelect" flag, and the
 * paging state in mLoadingType, mNextPage, mIsOver and mIsNetError. Binding the adapter's footer
 * row is what starts the next-page load.
 */
package com.soldedex.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.MyToast;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * The public callBack methods route each result by API name to a success or error handler. Each of
 * those handlers switches to the UI thread before it touches the list or any views.
 */
public class DealRequestsActivity extends BaseActivity implements OnClickListener {

    private Context mContext;
    private DealRequestPresenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Holds raw response maps with server fields such as request_id, url and the prices, plus a
     * local Boolean "isSelect". An adapter row index equals the list index, so every removal must
     * keep the two in step.
     */
    private final List mRequestList = new ArrayList();

    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapter mAdapter;

    /**
     * These resultFlag values only change what the adapter shows while mRequestList is empty; with
     * rows present the flag has no effect on the display.
     */
    private final int RESULT_NORMAL = 0; // 正常结果
    private final int RESULT_EMPTY = 1; // 无结果
    private final int RESULT_NETWORK_ERROR = 2; // 网络错误

    private final boolean isFirstSetRed = true;

    /**
     * Kept as a double because doGetDealRequestsSuccess unboxes next_page as a Double.
     * handleRequestsData compares the stored value with each new one to detect the last page.
     */
    private double mNextPage = 1; //哪一页的数据  下一次加载的页码
    /**
     * A value of 0 means no list request is in flight. Every list-response handler resets it to 0,
     * and the footer only starts a load while it is 0.
     */
    private int mLoadingType = 0; //加载数据的类型 1 下拉刷新 2 加载下一页
    private boolean mIsOver = false; //是否最后一页
    private boolean mIsNetError = true; //是否网络错误
    private int resultFlag = RESULT_NORMAL; //返回结果类型
    /**
     * Read once from the launching Intent in onCreate; the default is 0, which means normal mode.
     */
    private int classify; //为1时返回所选产品信息，不显示Buy Now和价格信息
    public static final String EXTRA_INTENT_CLASSIFY = "classify";


    /**
     * At launch mIsNetError is true and the list is empty, so the footer is the only row and is
     * first bound in state 2 before any response arrives. This flag hides its tvTap for that one
     * bind only.
     */
    private boolean isLoadViewFirstly = true;

    private TextView tv_edit, tv_delete;
    private ImageView iv_delete_all;
    private LinearLayout ll_delete_all;
    private boolean isShowSelect;
    private boolean isShowAllDelete;
    /**
     * Set by clickDelete and read by doDeleteWishSuccess only when isDelAllNetAPI is false.
     */
    private int deleteIndex; //单项左滑删除的index
    /**
     * Filled in ascending order by deleteAll, so doDeleteWishSuccess can remove rows from the end
     * backward without shifting the indices still waiting to be removed.
     */
    private List<Integer> mDeleteIndexList; //选中删除的index
    /**
     * Counts the rows whose isSelect is true. The delete button opens its dialog only while this
     * is above zero, and both the row toggles and the select-all toggle keep it updated.
     */
    private int mSelectDelCount;
    /**
     * Both delete paths send the same doDeleteWish request. This flag tells doDeleteWishSuccess
     * whether to remove deleteIndex or every index in mDeleteIndexList.
     */
    private boolean isDelAllNetAPI; //是否是全部删除的网络接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_requests_activity);
        mContext = this;
        // init must run first because it assigns swipeRefreshLayout and mAdapter, which the
        // response handlers use once refreshData has sent its request.
        init();

        Intent it = getIntent();
        classify = it.getIntExtra(EXTRA_INTENT_CLASSIFY, 0);

        mPresenter = new DealRequestPresenter(this);
        refreshData();
        // The spinner is started by hand because calling setRefreshing(true) from code does not
        // fire the OnRefreshListener, so the launch load never passes through that listener.
        swipeRefreshLayout.setRefreshing(true);
    }


    // 刷新数据
    public void refreshData() {
        // A refresh asked for while a next-page load is in flight is dropped and its spinner
        // stopped. Otherwise the page reply would be read as a refresh, which clears the list
        // first.
        if (mLoadingType == 2) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        mLoadingType = 1;
        // Always asks for page 1 with 20 items. The old rows stay on screen until
        // handleRequestsData clears them on reply.
        mPresenter.doGetDealRequests(UserInfo.getInstance().token, "1", "20");
    }

    // 加载下一页数据
    public void loadNextData() {
        mLoadingType = 2;
        // Sends the page stored in mNextPage; String.valueOf on the double gives text such as
        // "2.0" for page 2.
        mPresenter.doGetDealRequests(UserInfo.getInstance().token, String.valueOf(mNextPage), "20");
    }

    /**
     * 初始化数据
     **/
    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        mAdapter = new MyAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Attaches the row touch callback to the list. Rows can be left scrolled sideways, so
        // onBindViewHolder resets each rebound row to offset 0,0.
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(this, 60);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);

        RelativeLayout rlTop = findViewById(R.id.rl_title_top);
        TextView tvTitle = findViewById(R.id.tv_title_name);
        tv_edit = findViewById(R.id.tv_title_rightest);
        iv_delete_all = findViewById(R.id.iv_delete_all);

        // Select-all toggle: it marks every row selected or unselected and sets mSelectDelCount to
        // the full size or to 0. It also switches the delete button between its red and grey
        // looks, and notifyDataSetChanged redraws each row's selection icon.
        iv_delete_all.setOnClickListener(v -> {
            isShowAllDelete = !isShowAllDelete;
            if (isShowAllDelete) {
                mSelectDelCount = mRequestList.size();
                iv_delete_all.setImageResource(R.mipmap.selected);
                for (int i = 0; i < mRequestList.size(); i++) {
                    Map<String, Object> map1 = (Map<String, Object>) mRequestList.get(i);

                    map1.put("isSelect", true);
                }
                int color = ContextCompat.getColor(DealRequestsActivity.this, R.color.red_rv_delete);
                tv_delete.setTextColor(color);
                tv_delete.setBackgroundResource(R.drawable.btn_rv_delete_all);

            } else {
                mSelectDelCount = 0;
                iv_delete_all.setImageResource(R.mipmap.unchecked);
                for (int i = 0; i < mRequestList.size(); i++) {
                    Map<String, Object> map1 = (Map<String, Object>) mRequestList.get(i);

                    map1.put("isSelect", false);
                }
                int color = ContextCompat.getColor(DealRequestsActivity.this, R.color.gray_rv_delete);
                tv_delete.setTextColor(color);
                tv_delete.setBackgroundResource(R.drawable.btn_rv_delete_all_gray);
            }
            mAdapter.notifyDataSetChanged();
        });
        ll_delete_all = findViewById(R.id.ll_delete_all);

        tv_delete = findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(v -> {
            // The button stays clickable while it is grey; this count check is what keeps the
            // dialog closed when nothing is selected.
            if (mSelectDelCount > 0) {
                BuryingPointHelper.logEvent("116_dealRequestedSelectDelete",
                        "Deal Requested\u7684\u591a\u9009\u5220\u9664");
                showDeleteAllDialog();
            }
        });

        tv_edit.setOnClickListener(v -> {
            BuryingPointHelper.logEvent("112_dealRequestedEdit",
                    "Deal Requested\u7684\u7f16\u8f91");
            // Entering edit mode clears every selection and resets the counter, select-all icon
            // and delete button, so marks from an earlier session never carry over. Leaving it
            // only hides the bar; the adapter then hides the row icons.
            isShowSelect = !isShowSelect;
            if (isShowSelect) {
                tv_edit.setText(R.string.cancel_first_capital);
                ll_delete_all.setVisibility(View.VISIBLE);
                int color = ContextCompat.getColor(DealRequestsActivity.this, R.color.gray_rv_delete);
                tv_delete.setTextColor(color);
                tv_delete.setBackgroundResource(R.drawable.btn_rv_delete_all_gray);

                for (int i = 0; i < mRequestList.size(); i++) {
                    Map<String, Object> map1 = (Map<String, Object>) mRequestList.get(i);
                    map1.put("isSelect", false);
                }
                iv_delete_all.setImageResource(R.mipmap.unchecked);
                isShowAllDelete = false;
                mSelectDelCount = 0;

            } else {
                tv_edit.setText(R.string.edit);
                ll_delete_all.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        });

        tv_edit.setText(R.string.edit);
        rlTop.setBackgroundResource(R.drawable.top_nav_bar_bg);
        tvTitle.setText(R.string.title_deal_requested);

        swipeRefreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refreshed rows arrive with isSelect false, so the select-all icon,
                        // the counter and the delete button are reset to match. isShowSelect is
                        // left as it is, so edit mode stays on across a pull.
                        refreshData();

                        iv_delete_all.setImageResource(R.mipmap.unchecked);
                        isShowAllDelete = false;
                        mSelectDelCount = 0;
                        int color = ContextCompat.getColor(DealRequestsActivity.this, R.color.gray_rv_delete);
                        tv_delete.setTextColor(color);
                        tv_delete.setBackgroundResource(R.drawable.btn_rv_delete_all_gray);
                    }
                }
        );

    }

    private void showDeleteAllDialog() {
        // Builds a confirm dialog from a custom layout; its ok view runs deleteAll before
        // dismissing, and its cancel view only dismisses.
        View dlv = LayoutInflater.from(DealRequestsActivity.this).inflate(R.layout.dialog_item_delete_all, null);
        AlertDialog dialog = new AlertDialog.Builder(DealRequestsActivity.this)
                .setView(dlv)
                .create();

        dlv.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.dismiss());
        dlv.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            deleteAll();
            dialog.dismiss();
        });

        Window window = dialog.getWindow();

        // With no window the dialog is never positioned or shown.
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        //设置dialog在屏幕底部
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // Showing a dialog on an activity that is finishing can fail with a window token error, so
        // show is skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }


    //全部删除
    public void deleteAll() {
        // One index list is reused across deletions and cleared each time.
        if (mDeleteIndexList == null) {
            mDeleteIndexList = new ArrayList<>();
        } else {
            mDeleteIndexList.clear();
        }
        StringBuilder sb = new StringBuilder();
        // Collects the request_id of each selected row and records its index. For example,
        // selected rows 0 and 2 with ids "a" and "c" build "a,c,", which is trimmed to "a,c", and
        // the recorded indices are [0, 2].
        for (int i = 0; i < mRequestList.size(); i++) {
            Map<String, Object> map = (Map<String, Object>) mRequestList.get(i);
            String requestId = (String) map.get("request_id");

            Object isSelect = map.get("isSelect"); //判断是否有选择
            if (isSelect instanceof Boolean && ((Boolean) isSelect)) {
                sb.append(requestId);
                sb.append(",");

                mDeleteIndexList.add(i);
            }
        }
        // A comma is stripped only when something was appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // Set before the request goes out, so the success handler takes the multi-row path.
        isDelAllNetAPI = true;
        showLoading("Please waiting...");
        mPresenter.doDeleteWish(UserInfo.getInstance().token, sb.toString());
    }


    public void clickRequest(int index, boolean isExpired) {
        // Positions outside the list are ignored, including RecyclerView.NO_POSITION (-1), which
        // getAdapterPosition returns while a row is being removed.
        if (-1 < index && index < mRequestList.size()) {

            Map<String, Object> map = (Map<String, Object>) mRequestList.get(index);


            // Pick mode is tested first, so a tap returns product_id and url and closes the screen
            // even while edit mode is on.
            if (classify == 1) { //返回所选产品信息
                Intent intent = new Intent();
                intent.putExtra("productId", (String) map.get("product_id"));
                intent.putExtra("productUrl", (String) map.get("url"));
                setResult(RESULT_OK, intent);
                finish();
            } else if (!isShowSelect) {
                BuryingPointHelper.logEvent("115_dealRequestedDetails",
                        "Deal Requested\u7684\u67e5\u770b\u4ea7\u54c1\u8be6\u60c5");
                //否则就是查看详情
                Intent intent = new Intent(DealRequestsActivity.this, DealRequestDetailActivity.class);
                // The row map is wrapped in SerializableMap so it can travel in the Bundle,
                // together with the expired flag computed when the row was bound.
                SerializableMap serializableMap = new SerializableMap(map);
                Bundle bundle = new Bundle();
                bundle.putSerializable("productInfo", serializableMap);
                intent.putExtra("expired", isExpired);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    private void goAmazon(String productUrl) {
        try {
            String urlString = productUrl.substring(productUrl.indexOf("//") + 2);
            String amazonUrl = "com.amazon.mobile.shopping.web://" + urlString;

            Intent intent = new Intent();
            intent.setData(Uri.parse(amazonUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {
            Log.e("go Amazon", e.toString());

            // If no app handles the scheme, startActivity throws and control lands here. The raw
            // URL is then opened with ACTION_VIEW, and a second failure is only logged.
            try {
                Uri uri = Uri.parse(productUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } catch (Exception e2) {
                Log.e("go Amazon web", e2.toString());
            }
        }


    }


    public void clickBuyNow(int position) {
        // The event is logged before the bounds check, so taps on stale positions are still
        // counted.
        BuryingPointHelper.logEvent("113_dealRequestedBuyNow",
                "Deal Requested\u7684Buy Now");

        if (position < 0 || position >= mRequestList.size()) {
            return;
        }
        Map<String, Object> map = (Map<String, Object>) mRequestList.get(position);
        // The row's voucher text is put on the clipboard first and the row's url is opened
        // afterwards, so the text is already in place when the other app comes up.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", (String) map.get("voucher"));
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        goAmazon((String) map.get("url"));
    }

    public void clickDelete(int position) {
        BuryingPointHelper.logEvent("114_dealRequestedDelete",
                "Deal Requested\u7684\u5de6\u6ed1\u5220\u9664");
        if (position < 0 || position >= mRequestList.size()) {
            return;
        }

        // Remembered so that doDeleteWishSuccess removes this row once the server confirms.
        deleteIndex = position;
        Map<String, Object> data = (Map<String, Object>) mRequestList.get(position);
        String request_id = (String) data.get("request_id");

        // Clears the multi-delete flag, so the success handler takes the single-row path.
        isDelAllNetAPI = false;
        showLoading("Please waiting...");
        mPresenter.doDeleteWish(UserInfo.getInstance().token, request_id);
    }


    // 处理 DoGetDealRequests 数据
    public void handleRequestsData(List<Map<String, Object>> dataList, double nextPage) {
        resultFlag = RESULT_NORMAL;
        // A refresh reply replaces the list. mNextPage is reset to 1 before the last-page test, so
        // for a refresh that test becomes whether the server's next_page is 1.
        if (this.mLoadingType == 1) {
            mNextPage = 1;
            this.mRequestList.clear();
        }

        // For example, after page 2 loads mNextPage is 3. If the reply for page 3 again says
        // next_page 3, mIsOver turns true and the footer stops asking for more.
        mIsOver = this.mNextPage == nextPage; //如果当前页等于下一页 判断是最后一页
        mNextPage = (double) nextPage;

        mLoadingType = 0;
        mIsNetError = false;

        // Each incoming map gets isSelect false, so new rows start unselected even in edit mode. A
        // null or empty list still ends the loading state and redraws.
        if (null != dataList && 0 != dataList.size()) {
            ListIterator iterator = dataList.listIterator();
            while (iterator.hasNext()) {
                Map<String, Object> temp = (Map<String, Object>) iterator.next();
                temp.put("isSelect", false);
                mRequestList.add(temp);
            }
        }

        mAdapter.notifyDataSetChanged();       //通知显示数据
        swipeRefreshLayout.setRefreshing(false);   //结束下拉刷新
    }


    // 处理 DoGetDealRequests 数据 空数据
    private void handleEmpty() {
        // With RESULT_EMPTY and a cleared list, the adapter's only row becomes the empty view
        // instead of the footer. mIsOver true keeps any later footer from requesting more.
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        mIsNetError = false;
        mLoadingType = 0;
        mRequestList.clear();
        mAdapter.notifyDataSetChanged();       //通知显示数据
        swipeRefreshLayout.setRefreshing(false);
    }

    // 处理 DoGetDealRequests 数据 网络错误
    private void handleNetworkError() {
        mIsNetError = true;

        // The full-screen error row is used only when a refresh failed with no rows on screen.
        // Otherwise the rows stay, and only the footer reflects mIsNetError.
        if (this.mLoadingType == 1 && this.mRequestList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
        }

        mLoadingType = 0;
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

    // DoGetDealRequests 接口返回成功
    private void doGetDealRequestsSuccess(Map<String, Object> data) {
        // next_page is unboxed here, before the post, so it must be present as a Double.
        final double nextPage = (double) data.get("next_page");
        DealRequestsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result counts as empty only when next_page is 1 and there are no rows. For
                // any other next_page the reply goes to handleRequestsData even without rows; for
                // example, next_page 3 with no data key adds nothing and only updates paging.
                if (data.containsKey("data") && !data.get("data").toString().equals("") ||
                        nextPage != 1) {
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("data");
                    if (dataList != null && dataList.size() != 0 ||
                            nextPage != 1) {
                        handleRequestsData(dataList, nextPage);
                    }
                    else {
                        handleEmpty();
                    }
                }
                else {
                    // empty
                    handleEmpty();
                }
            }
        });
    }

    // doDeleteWish 接口返回成功
    private void doDeleteWishSuccess(Map<String, Object> data) {
        // The server's msg is shown as the success toast for both delete paths.
        final String returnDesc = (String) data.get("msg");
        DealRequestsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                MyToast.showSuccess(mContext, returnDesc);

                // Single-row path: removes the remembered row and animates only that removal.
                if (!isDelAllNetAPI && deleteIndex >= 0 && deleteIndex < mRequestList.size()) {
                    mRequestList.remove(deleteIndex);
                    if (mRecyclerView.getAdapter() != null) {
                        mRecyclerView.getAdapter().notifyItemRemoved(deleteIndex);
                    }
                }
                // When no rows are left, the list is reloaded from page 1, so either the remaining
                // server rows or the empty view appear.
                if (mRequestList.size() == 0) {
                    refreshData();
                    swipeRefreshLayout.setRefreshing(true);
                }
                else {
                    if (isDelAllNetAPI) {
                        // Removes from the highest index down so earlier removals do not shift the
                        // positions still to be removed; indices [0, 2] remove row 2 first and
                        // then row 0.
                        for (int i = mDeleteIndexList.size() - 1; i >= 0; i--) {
                            int index = mDeleteIndexList.get(i);
                            mRequestList.remove(index);
                        }
                        mSelectDelCount = 0;
                        // If every row was deleted, the list reloads and edit mode is closed.
                        // Otherwise the delete button goes back to grey and the list redraws.
                        if (mRequestList.size() == 0) {
                            refreshData();
                            swipeRefreshLayout.setRefreshing(true);
                            ll_delete_all.setVisibility(View.GONE);
                            tv_edit.setText(R.string.edit);
                            isShowSelect = false;

                        } else {
                            int color = ContextCompat.getColor(DealRequestsActivity.this, R.color.gray_rv_delete);
                            tv_delete.setTextColor(color);
                            tv_delete.setBackgroundResource(R.drawable.btn_rv_delete_all_gray);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    // DoGetDealRequests 接口返回错误
    private void doGetDealRequestsError(final String errMsg) {
        DealRequestsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), errMsg);
                // A failed refresh with no rows shows the error row. A failed page load instead
                // sets mIsNetError, so the footer shows its retry state rather than starting
                // another load on every bind.
                if (mLoadingType == 1 && mRequestList.size() == 0) {
                    handleNetworkError();
                }
                else {
                    if (mLoadingType == 2) {
                        mIsNetError = true;
                    }
                    mLoadingType = 0;
                    swipeRefreshLayout.setRefreshing(false);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    // doDeleteWish 接口返回错误
    private void doDeleteWishError(final String errMsg) {
        DealRequestsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the loading view and a message change; the list and the delete flags stay
                // as they were, so the same delete can be tried again.
                hideLoading();
                MyToast.showError(mContext, errMsg);
            }
        });
    }

    // API接口返回成功
    public void callBackDoSuccess(String api, Map<String, Object> data) {
        // Routing is by exact API name; any other name is ignored.
        if (api.equals("doGetDealRequests")) {
            doGetDealRequestsSuccess(data);
        }
        else if (api.equals("doDeleteWish")) {
            doDeleteWishSuccess(data);
        }

    }

    // API接口返回错误
    public void callBackDoError(String api, String errMsg, Map<String, Object> data) {
        // Routing is by exact API name; the data argument is not read here.
        if (api.equals("doGetDealRequests")) {
            doGetDealRequestsError(errMsg);
        } else if (api.equals("doDeleteWish")) {
            doDeleteWishError(errMsg);
        }
    }

    // 接口访问失败
    public void callBackRequestFailure(IOException e) {
        DealRequestsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This handler covers transport failures of either request, so it hides the
                // loading view in case a delete was pending. List state is touched only when a
                // list load was in flight, that is, when mLoadingType is non-zero.
                hideLoading();
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                if (mLoadingType == 1 && mRequestList.size() == 0) {
                    handleNetworkError();
                } else {
                    if (mLoadingType != 0) {
                        if (mLoadingType == 2) {
                            mIsNetError = true;
                        }
                        mLoadingType = 0;
                        swipeRefreshLayout.setRefreshing(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows one row per map plus exactly one extra row at the end. That extra row is the footer,
     * or, when the list is empty, the empty or error view chosen by resultFlag.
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
                View view = LayoutInflater.from(mContext).inflate(R.layout.deal_requested_item_null, parent, false);
                return new HolderEmpty(view);
            } else if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_net_err, parent, false);

                return new HolderNetErr(view);
            } else if (viewType == TYPE_BOTTOM) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(view);

            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_request_item, parent, false);

                return new RecyclerViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            //复用的item可能仍处于侧滑状态，先将其复位
            holder.itemView.scrollTo(0, 0);
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) holder;
                holderEmpty.setupText("You haven't requested any deals yet.", "");
                holderEmpty.setupListener("Back", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr holderNetErr = (HolderNetErr) holder;
                holderNetErr.setupListener("Try Again", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // resultFlag is reset before the redraw, so the error row turns back into
                        // a footer while the refresh runs.
                        resultFlag = RESULT_NORMAL;
                        mAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(true);
                        refreshData();
                    }
                });
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                HolderFooter holderFooter = (HolderFooter) holder;

                // Footer states: 0 once mIsOver is set, 2 after a failed load, and 1 while a load
                // is being requested.
                if (mIsOver) {
                    holderFooter.setState(0);
                } else if (mIsNetError) {
                    holderFooter.setState(2);

                    if (isLoadViewFirstly) {
                        isLoadViewFirstly = false;
                        holderFooter.tvTap.setVisibility(View.GONE);
                    }

                    // A tap sets state 1 and loads the next page. A successful reply clears
                    // mIsNetError, so later binds go back to loading on their own.
                    holderFooter.setTapListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holderFooter.setState(1);
                            loadNextData();
                        }
                    });
                } else {
                    // Binding the footer is the only trigger for the next page. It fires whenever
                    // the footer comes into view while more pages remain, the last load did not
                    // fail and no load is in flight.
                    holderFooter.setState(1);
                    Log.i("onFooter", "++++++++++++++++");
                    if (mLoadingType == 0) {
                        loadNextData();
                    }
                }
            } else {
                RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
                // A row's delete reads getAdapterPosition at click time, so it removes the row's
                // current map. During removal that value is -1, which clickDelete's bounds check
                // rejects.
                recyclerViewHolder.vg_item.setBackgroundResource(R.drawable.shadow_bg);
                Map<String, Object> map = (Map<String, Object>) mRequestList.get(position);
                recyclerViewHolder.setupValue(map, position);
                recyclerViewHolder.vg_delete.setOnClickListener(v -> {
                    clickDelete(holder.getAdapterPosition());
                });
            }
        }

        @Override
        public int getItemCount() {

            // One more than the list size, so even an empty list has one row, which
            // getItemViewType turns into the empty, error or footer view.
            return mRequestList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // resultFlag is consulted only for an empty list; with RESULT_NORMAL and no rows, the
            // single row is still the footer.
            if (mRequestList.size() == 0) {
                if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                } else if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }

            // When rows exist, the last position is always the footer.
            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            } else {
                return TYPE_NORMAL;
            }
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            ImageView ivProduct;
            TextView tvDateTime;
            TextView tvTitle;
            TextView tvFinalPrice;
            TextView tvOldPrice;
            BorderTitleView btvBuy;
            TextView tvNum1;
            TextView tvNum2;
            TextView tvDiscount;
            LinearLayout dealTempLayout;
            LinearLayout vg_delete;
            ImageView iv_delete;

            LinearLayout vg_item;


            public RecyclerViewHolder(View itemView) {
                super(itemView);

                ivProduct = itemView.findViewById(R.id.iv_product);
                tvDateTime = itemView.findViewById(R.id.tv_time);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvFinalPrice = itemView.findViewById(R.id.tv_final_price);
                tvOldPrice = itemView.findViewById(R.id.tv_old_price);
                // ORs the strike-through flag into the old price's paint and keeps its other
                // flags.
                tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                btvBuy = itemView.findViewById(R.id.btv_buy);
                tvNum1 = itemView.findViewById(R.id.tv_num1);
                tvNum2 = itemView.findViewById(R.id.tv_num2);
                tvDiscount = itemView.findViewById(R.id.tv_discount);
                dealTempLayout = itemView.findViewById(R.id.deal_temp_layout);
                vg_delete = itemView.findViewById(R.id.vg_delete);
                iv_delete = itemView.findViewById(R.id.iv_delete);


                vg_item = itemView.findViewById(R.id.vg_item);
            }

            public void setupValue(final Map<String, Object> map, final int position) {
                boolean isExpired = false;

                // The selection icon is shown only in edit mode, and only then is its state drawn
                // and its click listener attached.
                if (isShowSelect) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }

                if (isShowSelect) {
                    Object isSelect = map.get("isSelect");
                    // If isSelect is missing or is not a Boolean, the icon image and listener are
                    // left as they were.
                    if (isSelect instanceof Boolean) {
                        if ((Boolean) isSelect) {
                            iv_delete.setImageResource(R.mipmap.selected);
                        } else {
                            iv_delete.setImageResource(R.mipmap.unchecked);
                        }

                        // A tap flips the map's isSelect and adjusts mSelectDelCount, then updates
                        // the delete button and the select-all icon. For example, with 3 rows and
                        // 2 already marked, marking the third makes the count 3, which equals the
                        // size, so select-all shows as selected.
                        iv_delete.setOnClickListener(v -> {
                            Object isSelect2 = map.get("isSelect");
                            if (isSelect2 instanceof Boolean) {
                                if ((Boolean) isSelect2) {
                                    mSelectDelCount--;
                                    map.put("isSelect", false);
                                    iv_delete.setImageResource(R.mipmap.unchecked);
                                } else {
                                    mSelectDelCount++;
                                    map.put("isSelect", true);
                                    iv_delete.setImageResource(R.mipmap.selected);

                                    String title = (String) map.get("request_id");
                                }
                            }

                            if (mSelectDelCount > 0) {
                                int color = ContextCompat.getColor(DealRequestsActivity.this, R.color.red_rv_delete);
                                tv_delete.setTextColor(color);
                                tv_delete.setBackgroundResource(R.drawable.btn_rv_delete_all);

                                if (mSelectDelCount == mRequestList.size()) {
                                    iv_delete_all.setImageResource(R.mipmap.selected);
                                    isShowAllDelete = true;
                                } else {
                                    iv_delete_all.setImageResource(R.mipmap.unchecked);
                                    isShowAllDelete = false;
                                }

                            } else {
                                int color = ContextCompat.getColor(DealRequestsActivity.this, R.color.gray_rv_delete);
                                tv_delete.setTextColor(color);
                                tv_delete.setBackgroundResource(R.drawable.btn_rv_delete_all_gray);
                                iv_delete_all.setImageResource(R.mipmap.unchecked);
                                isShowAllDelete = false;
                            }


                        });
                    }


                }

                String title = (String) map.get("art_name");
                tvTitle.setText(title);
                tvDiscount.setText("-" + map.get("discount_display"));

                String strImage = (String) map.get("image");
                GlideLoadUtils.getInstance().glideLoad(mContext, strImage, ivProduct, R.mipmap.default_image);

                String emailed_date = (String) map.get("emailed_date");
                if (!EmptyUtils.isEmpty(emailed_date)) {
                    tvDateTime.setText(emailed_date);
                }

                String currencyShow = (String) map.get("currency_show");

                // A price may arrive as text or as a number; anything that is not a String is
                // unboxed as a double. For example, currency_show "$" with final_price 9.5 shows
                // "$9.5".
                Object objFinal = map.get("final_price");
                if (objFinal instanceof String) {
                    tvFinalPrice.setText(currencyShow + objFinal);
                } else {
                    tvFinalPrice.setText(currencyShow + (double) objFinal);
                }

                Object objPrice2 = map.get("price2");
                if (objPrice2 instanceof String) {
                    tvOldPrice.setText(currencyShow + objPrice2);
                } else {
                    tvOldPrice.setText(currencyShow + (double) objPrice2);
                }

                // The up and down counts may be text or doubles; numbers are cut to int, so 12.0
                // displays as "(12)".
                Object objNum1 = map.get("up");
                String strNum1;
                if (objNum1 instanceof String) {
                    strNum1 = "(" + objNum1 + ")";
                } else {
                    strNum1 = "(" + String.valueOf((int) (double) objNum1) + ")";
                }
                tvNum1.setText(strNum1);

                Object objNum2 = map.get("down");
                String strNum2;
                if (objNum2 instanceof String) {
                    strNum2 = "(" + objNum2 + ")";
                } else {
                    strNum2 = "(" + String.valueOf((int) (double) objNum2) + ")";
                }
                tvNum2.setText(strNum2);

                // A row is expired only when expiry_status is exactly "1"; a missing key leaves it
                // active.
                if (map.containsKey("expiry_status")) {
                    String strExpiryStatus = (String) map.get("expiry_status");
                    isExpired = "1".equals(strExpiryStatus);
                }
                final boolean isExpire = isExpired;
                // The position is read at click time; clickRequest and clickBuyNow
                // bounds-check it against the current list.
                itemView.setOnClickListener(v -> clickRequest(getAdapterPosition(), isExpire));

                // In pick mode the buy button and the deal block are hidden, but the button's
                // colors and enabled state are still set below.
                btvBuy.setVisibility(classify == 1 ? View.GONE : View.VISIBLE);
                // An expired row gets the unable content color, is disabled, and gets its own
                // title color. An active row is enabled with the normal content color and a white
                // title.
                if (isExpired) {
                    btvBuy.setContentColorResource(R.color.btn_deal_requested_buy,
                            R.color.deal_requested_btn_buy_unable,
                            R.color.btn_deal_requested_buy);

                    btvBuy.setEnabled(false);

                    int textColor = ContextCompat.getColor(DealRequestsActivity.this, R.color.text_btn_deal_requested_buy);
                    btvBuy.setTitleColor(textColor);

                } else {
                    int contentNormalColor = ContextCompat.getColor(DealRequestsActivity.this, R.color.btn_deal_requested_buy);
                    btvBuy.setContentNormalColor(contentNormalColor);

                    btvBuy.setEnabled(true);

                    int textNormalColor = ContextCompat.getColor(DealRequestsActivity.this, R.color.white);
                    btvBuy.setTitleColor(textNormalColor);
                }
                dealTempLayout.setVisibility(classify == 1 ? View.GONE : View.VISIBLE);

                btvBuy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickBuyNow(getAdapterPosition());
                    }
                });
            }
        }
    }


}
