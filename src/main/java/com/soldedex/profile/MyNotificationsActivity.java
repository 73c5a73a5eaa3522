/*
 * Shows the user's notifications as a paged list with pull-to-refresh, and opens a screen or
 * dialog when a row is tapped. Loads go through MyNotificationsPresenter, which calls back
 * callBackDoSuccess, callBackDoError or callBackRequestFailure. Those move onto the UI thread and
 * update mDataList, mNextPage, mIsOver and resultFlag, then notify MyAdapter. mLoadingType lets
 * one load run at a time: a refresh (1) or load-more (2) must come back and reset it to 0 before
 * another page can be asked for. The adapter always shows one more item than there are rows, used
 * for the footer or for an empty or network-error placeholder.
 */
package com.soldedex.profile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.adapter.ImageAdapter;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.CustomDialog;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.PhotoActivity;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.SystemUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.home.DetailActivity;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;
import com.soldedex.postal.surface.MyPostedActivity;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyNotificationsActivity extends BaseActivity {
    private static final String TAG = MyNotificationsActivity.class.getSimpleName();
    /**
     * Raw list of notification maps shared by the activity and MyAdapter; a refresh clears it
     * before the reply's rows are appended, and a load-more appends to it.
     */
    private final List mDataList = new ArrayList<>();
    private CustomDialog customDialog;
    private MyNotificationsPresenter mPresenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;

    /**
     * getItemViewType compares resultFlag against the literals 1 and 2, so RESULT_EMPTY and
     * RESULT_NETWORK_ERROR must keep these values.
     */
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;

    /**
     * Holds the server's next_page as a double and is sent back with String.valueOf, so page 2
     * goes out as "2.0"; handleDataList compares it with each reply to detect the last page.
     */
    private double mNextPage = 1.0;
    private int mLoadingType = 0; //0 normal 1 refresh 2 loadmore
    private boolean mIsOver = false; //Load all the data, stop loading here
    private boolean mIsNetError = true; //Network error, it will stop loading. After tapping the same button, it will continue loading
    private int resultFlag = RESULT_NORMAL;
    /**
     * Only the first footer bind that finds mIsNetError true hides tvTap; mIsNetError starts true,
     * so this is normally the bind made before the first reply arrives.
     */
    private boolean isLoadViewFirstly = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_notifications_activity);

        mPresenter = new MyNotificationsPresenter(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        init();
        // setRefreshing(true) does not fire the refresh listener, so the first page is requested
        // directly and the spinner is turned on by hand.
        this.refreshData();
        swipeRefreshLayout.setRefreshing(true);
        // Records a Firebase SELECT_CONTENT event naming this screen.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Notifications");
        FirebaseAnalytics.getInstance(getApplicationContext())
            .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    private void init() {
        final TextView tvTitle = findViewById(R.id.tv_title_name);
        tvTitle.setText(R.string.title_notifications);

        mAdapter = new MyAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // A pull goes through refreshData, which drops it while a load-more is running.
        swipeRefreshLayout.setOnRefreshListener(() -> this.refreshData());
    }

    /**
     * Used by the network-error placeholder's Try Again; it only starts a refresh when no load is
     * running, so repeated taps send one request.
     */
    public void reloadData() {
        if (mLoadingType == 0) {
            this.refreshData();
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Asks for page 1. A pull made while a load-more runs is dropped, so the page reply is never
     * taken for the refresh.
     */
    public void refreshData() {
        if (mLoadingType == 2) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Marks the load as a refresh so handleDataList resets the page counter and replaces the
        // list instead of appending.
        mLoadingType = 1;
        mPresenter.doGetMyNotifications(UserInfo.getInstance().token, "20", "1");
    }

    /**
     * Called each time the footer is bound; it only requests while idle, so rebinding the footer
     * during a load adds no second request. Clearing mIsNetError makes later footer binds take the
     * auto-load branch.
     */
    public void loadNextData() {
        if (mLoadingType == 0) {
            mIsNetError = false;
            mLoadingType = 2;
            mPresenter.doGetMyNotifications(UserInfo.getInstance().token, "20", String.valueOf(mNextPage) );
        }
    }

    @SuppressLint("ResourceAsColor")
    private void clickMessageItem(Map<String, Object> mapData) {
        // Records an analytics event for the tap before any handling.
        BuryingPointHelper.logEvent("140_meNotificationsNewDeals",
            "\u4e2a\u4eba\u4e2d\u5fc3Notifications\u4e2d\u7684New Deals");

        // Requires message_id and group to be present and non-null; the read-status reply is
        // ignored, so the unread flag is only hidden locally.
        final String messageId = mapData.get("message_id").toString();
        mPresenter.doReadNotifications(UserInfo.getInstance().token, messageId);

        final String group = mapData.get("group").toString();

        // Group "1" branches again on topic_type: "3" opens a web post, "6" shows a plain alert,
        // and any other value opens CommentDetailsActivity.
        if (group.equals("1")) {
            final String topicType = mapData.get("topic_type").toString();

            if (topicType.equals("3")) {
                // Removes quotes, then the first and last characters, and takes the first id, e.g.
                // ["12","34"] becomes [12,34], then 12,34, then 12.
                String productIds = mapData.get("product_id").toString();
                productIds = productIds.replace("\"", "");
                String realproductId = productIds.substring(1, productIds.length() - 1);
                String[] list = realproductId.split(",");
                String productId = list[0];
                // The post page address joins the id, the token and the app version with "__" and
                // "**" separators.
                String url = MyOkHttpHelper.getUrlAddr() + "editorsDetails/" + productId + "__" + UserInfo.getInstance().token + "**" + OtherUtils.getLocalVersionName(this);
                Intent intent =new Intent(this, WebViewActivity.class);
                intent.putExtra("Url", url);
                intent.putExtra("userId", String.valueOf(mapData.get("reviewer_id")));
                intent.putExtra("title", "V Show Posts");
                startActivity(intent);

            } else if ("6".equals(topicType)) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(mapData.get("title").toString())
                    .setMessage(mapData.get("content").toString())
                    .setPositiveButton("OK",null)
                    .create();
                dialog.show();
            } else {
                // The whole notification map is wrapped in a SerializableMap so it can travel in
                // the Intent under "messageInfo".
                final SerializableMap sMap = new SerializableMap(mapData);
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageInfo", sMap);
                Intent intent = new Intent(this, CommentDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (group.equals("20")) {
            // Drops the first and last characters and uses the last comma-separated id, e.g. [5,9]
            // gives 9.
            String productId_20 = ObjectUtil.getString(mapData, "product_id");
            productId_20 = productId_20.substring(1, productId_20.length() - 1);
            String[] strr_20 = productId_20.split(",");
            String lastId = strr_20[strr_20.length-1];
            String url_20 = MyOkHttpHelper.getUrlAddr() + "activity-deals/" + lastId;
            Intent intent =new Intent(this, WebViewActivity.class);
            intent.putExtra("Url", url_20);
            intent.putExtra("title", "Campaign Details");
            startActivity(intent);
        } else if (group.equals("21")) {
            String productId_21 = ObjectUtil.getString(mapData, "product_id");
            // Drops two characters from each end, e.g. ["77"] gives 77.
            productId_21 = productId_21.substring(2, productId_21.length() - 2);
            Intent intent =new Intent(getApplicationContext(), DetailActivity.class);
            intent.putExtra("productId",productId_21);
            startActivity(intent);
        } else if (group.equals("13")) {
            String content = mapData.get("content").toString();
            XLogger.d(TAG, content);
            SpannableString spannedContent = new SpannableString(content);
            // Colors the text between "post " and " has", and the text between "pay " and " for";
            // both markers must appear in that order, or the span ranges are invalid and setSpan
            // throws.
            int editorStartIndex = content.indexOf("post ") + 5;
            spannedContent.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), editorStartIndex,
                    content.indexOf(" has"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            int itemStartIndex = content.indexOf("pay ") + 4;
            spannedContent.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), itemStartIndex,
                    content.indexOf(" for"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            // Makes the same range as the first colored part tappable; a tap opens the post page
            // built from the third product id.
            spannedContent.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (view instanceof TextView) {
                        ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                    }
                    String productIds = mapData.get("product_id").toString();
                    XLogger.d("MyNotificationsActivity", "productId = " + productIds);
                    // Strips brackets and quotes and takes the third id, e.g. ["1","2","3"] gives
                    // 1,2,3 and then 3; product_id must hold at least three ids.
                    productIds = productIds.replace("[", "");
                    productIds = productIds.replace("]", "");
                    productIds = productIds.replace("\"", "");
                    String[] list2 = productIds.split(",");
                    productIds = list2[2];
                    // Sends an empty token segment when no token is stored, keeping the address
                    // shape the same.
                    String optToken = !EmptyUtils.isEmpty(UserInfo.getInstance().token) ? UserInfo.getInstance().token : "";
                    String url = MyOkHttpHelper.getUrlAddr() + "editorsDetails/" + productIds +
                        "__" + optToken + "**" + SystemUtils.getVersionName(MyNotificationsActivity.this);
                    Intent intent =new Intent(MyNotificationsActivity.this, WebViewActivity.class);
                    intent.putExtra("Url", url);
                    intent.putExtra("userId", String.valueOf(mapData.get("reviewer_id")));
                    intent.putExtra("title", "V Show Posts");
                    startActivity(intent);
                    // customDialog is a field so these span handlers can close the notice that
                    // holds them after navigating away.
                    if (!EmptyUtils.isEmpty(customDialog)) customDialog.dismiss();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);// Cancel the underline
                }
            }, editorStartIndex, content.indexOf(" has"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            // The second tappable range, over the item text, opens MyPostedActivity.
            spannedContent.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (view instanceof TextView) {
                        ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                    }
                    Intent intent = new Intent(MyNotificationsActivity.this, MyPostedActivity.class);
                    startActivity(intent);
                    if (!EmptyUtils.isEmpty(customDialog)) customDialog.dismiss();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);// Cancel the underline
                }
            }, itemStartIndex, content.indexOf(" for"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            // The dialog is stored before it is shown so the span click handlers above can dismiss
            // it; its width is 80% of the screen.
            customDialog = CustomDialog.getInstance(getSupportFragmentManager())
                .setTitle("Notice of V Show").setSpannableString(spannedContent)
                .setDialogWidth((int) (ScreenUtils.getScreenWidth(this) * 0.8))
                .setPositiveButton("OK", (v, dialog) -> dialog.dismiss());
            customDialog.showDialog();
        } else if (group.equals("14")) {
            String content = mapData.get("content").toString();
            // The line breaks are inserted before the bold spans are placed, so the indexOf
            // offsets below are measured on the final text.
            content = content.replace("From now on", "\r\n\r\n" + "From now on");
            content = content.replace("Please continue to", "\r\n\r\n" + "Please continue to");
            content = content.replace("Note: Not", "\r\n" + "Note: Not");

            XLogger.d(TAG, content);
            SpannableString builder = new SpannableString(content);
            // Bolds "Associated Editor" (17 characters) and "Featured" (8 characters); both
            // phrases must appear in the content, or indexOf returns -1 and the span range is
            // invalid.
            builder.setSpan(new StyleSpan(Typeface.BOLD),
                content.indexOf("Associated Editor"),
                content.indexOf("Associated Editor")+17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD),
                content.indexOf("Featured"),
                content.indexOf("Featured")+8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            CustomDialog.getInstance(getSupportFragmentManager())
                .setTitle("Notice of V Show").setSpannableString(builder)
                .setPositiveButton("OK", (v, dialog) -> dialog.dismiss())
                .showDialog();
        } else {
            // Any other group shows a custom dialog; title and content fall back to empty text
            // when absent.
            String title = mapData.get("title") != null ? mapData.get("title").toString() : "";
            String content = mapData.get("content") != null ? mapData.get("content").toString() : "";
            ArrayList<String> reply_image = new ArrayList<>();
            if (mapData.containsKey("reply_image")) {
                // reply_image must hold a list of strings, because the value is cast without a
                // check.
                reply_image = (ArrayList<String>) mapData.get("reply_image");
            }
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_vshow_rules, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);
            TextView tv_msg = view.findViewById(R.id.tv_msg);
            tv_msg.setText(content);

            // The image grid is shown only when there are reply images; tapping one opens
            // PhotoActivity with the full list and the tapped index.
            if (!EmptyUtils.isEmpty(reply_image)) {
                RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
                ImageAdapter imageAdapter = new ImageAdapter(R.layout.item_report_recycler_list, reply_image);
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
                layoutManager.setFlexDirection(FlexDirection.ROW);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(imageAdapter);

                // reply_image is reassigned above and so cannot be captured by the lambda; this
                // single-assignment copy can be.
                ArrayList<String> imageUrls = reply_image;
                imageAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    //Click image event
                    Intent intent = new Intent(getApplicationContext(), PhotoActivity.class);
                    intent.putStringArrayListExtra("imageUrls", imageUrls);
                    intent.putExtra("currentIndex", position);
                    startActivity(intent);
                });
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            AlertDialog dialog = null;
            dialog = new AlertDialog.Builder(this, R.style.CustomDialog)
                    .setView(view).create();

            TextView tv_ok = view.findViewById(R.id.tv_ok);
            // dialog is assigned twice and so cannot be captured; finalDialog is the capturable
            // copy for the OK listener.
            AlertDialog finalDialog = dialog;
            tv_ok.setOnClickListener(v -> finalDialog.dismiss());

            Window window = dialog.getWindow();
            // Without a window, the dialog is neither styled nor shown.
            if (EmptyUtils.isEmpty(window)) return;
            window.setBackgroundDrawable(getDrawable(R.drawable.bg_like_share));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            // Skips showing the dialog once the activity is closing.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Applies a page reply: a refresh resets the counter, clears the rows and treats an empty
     * reply as empty; otherwise the rows are appended. Example: after a refresh mNextPage is 1.0;
     * a reply with next_page 2.0 leaves mIsOver false and stores 2.0; a later reply that again
     * says 2.0 sets mIsOver.
     */
    public void handleDataList(List<Map<String, Object>> dataList, double nextPage) {
        resultFlag = RESULT_NORMAL;
        if (mLoadingType == 1) {
            mNextPage = 1.0;
            mDataList.clear();
            if (dataList == null || dataList.size() == 0) {
                handleEmpty();
                return;
            }
        }
        // The comparison must come before the assignment below, or mIsOver would always become
        // true.
        mIsOver = mNextPage == nextPage;
        mNextPage = nextPage;
        mLoadingType = 0;

        // dataList is non-null here, since the success handler swaps null for an empty list and a
        // refresh returns earlier on null.
        for (Map<String, Object> map : dataList) {
            mDataList.add(map);
        }
        mAdapter.notifyDataSetChanged();
        // Turns off the spinner for both refresh and load-more, since either may have been started
        // with it on.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Sets the state that makes getItemViewType show the empty placeholder at position 0 instead
     * of the footer, and stops further page loads.
     */
    private void handleEmpty() {
        resultFlag = RESULT_EMPTY;
        mIsOver =true;
        mLoadingType = 0;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only a failed refresh with no rows switches to the error placeholder. With rows already
     * shown, the list stays and the footer offers a tap to retry, because callers set mIsNetError
     * first.
     */
    private void handleNetworkError() {
        if (mLoadingType == 1 && mDataList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
            mIsOver =true;
        }
        mLoadingType = 0;
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Parses the reply on the calling thread; the list and views are only changed inside
     * runOnUiThread.
     */
    private void doDoRequestSuccess(String methodName, Map<String,Object> root) {
        mIsNetError = false;
        switch(methodName) {
            case "doGetMyNotifications":
                final Map resultData = (Map) root.get("data");
                // next_page must be stored as a Double in the parsed map, or this cast throws.
                double nextPage = (double) resultData.get("next_page");
                List<Map<String, Object>> dataList = (List) resultData.get("message_list");
                runOnUiThread(() -> {
                    // An empty page whose next_page is 1.0 goes to handleEmpty, which clears any
                    // rows already shown. An empty page with another next_page goes through
                    // handleDataList, which may mark the list as over.
                    if (dataList == null || dataList.size() == 0) {
                        if(nextPage != 1.0) {
                            handleDataList(dataList == null ? new ArrayList<>() : dataList, nextPage);
                        } else {
                            handleEmpty();
                        }
                    } else {
                        handleDataList(dataList, nextPage);
                    }
                });
                break;
            // Read-status replies need no handling; the unread flag was already hidden when the
            // row was tapped.
            case "doReadNotifications":
                break;
            default:
                break;
        }
    }

    /**
     * A server error on the list load shows the server's message, then sets mIsNetError so the
     * footer offers a manual retry instead of loading on its own.
     */
    private void doDoRequestError(String methodName, String msg, Map<String,Object> root) {
        switch(methodName) {
            case "doGetMyNotifications":
                runOnUiThread(() -> {
                    mIsNetError = true;
                    MyToast.showError(getApplicationContext(), msg);
                    handleNetworkError();
                });
                break;
            case "doReadNotifications":
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for the presenter's success callback; routing by method name happens in
     * doDoRequestSuccess.
     */
    public void callBackDoSuccess(String methodName, Map<String,Object> root) {
        doDoRequestSuccess(methodName,  root);
    }

    public void callBackDoError(String methodName, String msg, Map<String,Object> root) {
        doDoRequestError(methodName, msg, root);
    }

    /**
     * The presenter passes no method name here, so a transport failure of either request,
     * including a read-status update, shows the network toast and runs handleNetworkError.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(() -> {
            mIsNetError = true;
            MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            handleNetworkError();
        });
    }

    /**
     * Item count is rows plus one: the extra last position is the footer or, when there are no
     * rows and resultFlag is 1 or 2, a placeholder at position 0.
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
                View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.deal_requested_item_null, parent, false);
                return new HolderEmpty(itemView);
            } else if (viewType == TYPE_NET_ERROR) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_net_err, parent, false);
                return new HolderNetErr(itemView);
            } else if (viewType == TYPE_BOTTOM) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(itemView);
            } else {
                return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.my_notifications_cell, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Recycled item views may keep a scroll offset, so it is reset before binding.
            holder.itemView.scrollTo(0, 0);
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) holder;
                holderEmpty.setupText("You haven't received any notifications yet.", "");
                holderEmpty.setupListener("Back", (view) -> MyNotificationsActivity.this.finish());
                return;
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr holderNetErr = (HolderNetErr) holder;
                // Resetting resultFlag first makes position 0 bind as the footer instead of the
                // error view; reloadData then starts the refresh.
                holderNetErr.setupListener("Try Again", v -> {
                    resultFlag = RESULT_NORMAL;
                    MyNotificationsActivity.this.mRecyclerView.getAdapter().notifyDataSetChanged();
                    reloadData();
                });
                return;
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                HolderFooter holderFooter = (HolderFooter) holder;
                // The footer uses state 0 once all pages are loaded and state 2 with a
                // tap-to-retry listener after a network error. Otherwise it uses state 1 and
                // requests the next page at once, so scrolling the footer into view drives paging.
                if (mIsOver) {
                    holderFooter.setState( 0);
                } else {
                    if (mIsNetError) {
                        holderFooter.setState(2);
                        if (isLoadViewFirstly == true) {
                            isLoadViewFirstly = false;
                            holderFooter.tvTap.setVisibility(View.GONE);
                        }
                        holderFooter.setTapListener(v -> {
                            holderFooter.setState(1);
                            loadNextData();
                        });
                    } else {
                        holderFooter.setState(1);
                        Log.i("onFooter", "++++++++++++++++");
                        loadNextData();
                    }
                }
                return;
            }

            RecyclerViewHolder vh = (RecyclerViewHolder) holder;
            // The divider is hidden on the first row only.
            if (position == 0 ) {
                vh.notice_list_split_line.setVisibility(View.GONE);
            }else {
                vh.notice_list_split_line.setVisibility(View.VISIBLE);
            }
            vh.setupValue((Map<String, Object>)mDataList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mDataList.size() + 1;
        }
        @Override
        public int getItemViewType(int position) {
            // Placeholder types apply only while there are no rows; with no rows and
            // RESULT_NORMAL, position 0 is the footer.
            if (mDataList.size() == 0) {
                if (resultFlag == 1) {
                    return TYPE_EMPTY;
                } else if (resultFlag == 2) {
                    return  TYPE_NET_ERROR;
                }
            }
            // For example, with 3 rows the count is 4 and position 3 is the footer.
            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        private class RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView tvTime;
            TextView tvContent;
            TextView tvTitle;
            TextView tvFlag;
            View notice_list_split_line;

            RecyclerViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvFlag = itemView.findViewById(R.id.tv_flag);
                notice_list_split_line = itemView.findViewById(R.id.notice_list_split_line);
            }

            /**
             * created_time, content, title and read_status are cast to String; read_status must be
             * non-null, and "1" hides the unread flag.
             */
            public void setupValue(Map<String, Object> mapData, int position) {
                final String createDate = (String) mapData.get("created_time");
                tvTime.setText(createDate);

                final String content = (String) mapData.get("content");
                tvContent.setText(content);

                final String title = (String) mapData.get("title");
                tvTitle.setText(title);

                final String isRead = (String) mapData.get("read_status");
                if( isRead.equals("1") ){
                    tvFlag.setVisibility(View.GONE);
                } else {
                    tvFlag.setVisibility(View.VISIBLE);
                }

                // The tap hides the unread flag on this view at once, then hands the row's map to
                // clickMessageItem.
                itemView.setOnClickListener((v)-> {
                    tvFlag.setVisibility(View.GONE);
                    clickMessageItem(mapData);
                });
            }
        }
    }
}
