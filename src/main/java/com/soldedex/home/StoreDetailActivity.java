/*
 * Shows one store's page: a header with the store's name, description and follow button, and a
 * list that switches between the store's products ("deals") and its campaigns, with
 * pull-to-refresh and paging from the list footer. Every request goes through
 * StoreDetailPresenter, and results come back tagged into callBackDoSuccess, callBackDoError or
 * callBackRequestFailure. Those route each result to a handler that updates the lists and views on
 * the UI thread. The loadingType field lets only one list request run at a time and blocks tab
 * switches while one is running. Shop info is fetched on create and again on the
 * "action.refreshUserInfo" broadcast, and its is_rs flag decides whether a seller id is fetched to
 * wire up the chat button.
 */
package com.soldedex.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyRecyclerAdapter;
import com.soldedex.common.MyToast;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the adapter's footer listener and the swipe layout's refresh listener, so both paging
 * and pull-to-refresh call back into this class.
 */
public class StoreDetailActivity extends BaseActivity implements MyRecyclerAdapter.OnFooterListener, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private StoreDetailPresenter mPresenter;
    /**
     * Raw list shared with the adapter, which shows it whenever dataType is 0; rows are added in
     * place, so the adapter must be notified after each change.
     */
    private final ArrayList productList = new ArrayList();
    /**
     * Same role as productList for the campaigns tab (dataType 1); each list keeps its own rows,
     * end flag and page counter.
     */
    private final ArrayList campaignsList = new ArrayList();
    private RecyclerView mRecyclerView;
    private MyRecyclerAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    public BroadcastReceiver mBroadcastReceiver;
    private HolderRecyclerFooter.FooterOnClickListener footerOnClickListener;
    private boolean productListNetError;
    /**
     * Set when the last product response returned fewer than 20 rows; onFooter then stops asking
     * for more.
     */
    private boolean productListIsEnd;
    /**
     * Number of product pages that returned rows since the last refresh; the next request asks for
     * this value plus one.
     */
    private int productListPage;
    private boolean campaignListNetError;
    private boolean campaignListIsEnd;
    private int campaignListPage;
    private String mStoreUserId = "";
    private Map mShopInfo;
    /**
     * Shared load lock: 0 idle, 1 refresh in progress, 2 next page in progress. Only the list
     * success and error handlers reset it to 0.
     */
    private int loadingType = 0;
    private View headerView;
    private ViewGroup vgMenuUnder;
    private BorderTitleView btvFollow;
    /**
     * Top of the tab row inside the header, in pixels. It stays 0 until the posted measurement in
     * setupMenuEvent runs.
     */
    private int menuOffY;
    /**
     * Copy of the tab row from the activity layout, shown as a pinned menu once the header's own
     * row scrolls out of view.
     */
    private ViewGroup vgMenuFront;
    private String rs_unreadCount;
    private String rs_token;
    private String seller_name;
    private String seller_email;
    private String seller_token;
    private String seller_id;
    private String is_rs;
    /**
     * Selected tab: 0 for products, 1 for campaigns. It picks the list, the request and the empty
     * text.
     */
    private int dataType;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.store_activity);
        this.mContext = this;
        initView();

        mPresenter = new StoreDetailPresenter(this);
        // The caller either passes the whole shop map under "shopInfo" or only an id under
        // "shopId". In the second case mShopInfo stays null until doGetShopInfoSuccess replaces
        // it.
        SerializableMap myMap = (SerializableMap) this.getIntent().getExtras().get("shopInfo");
        if (myMap != null) {
            mShopInfo = myMap.getMap();
            mStoreUserId = ObjectUtil.getString(mShopInfo, "user_id");
        } else {
            mStoreUserId = getIntent().getStringExtra("shopId");
        }

        String name = ObjectUtil.getString(mShopInfo, "name");
        if (name.length() > 0) {
            // A 20-character name shows as its first 15 characters plus "...", 18 characters in
            // all; names of 15 or fewer are left as they are.
            if (name.length() > 15) {
                name = name.substring(0, 15) + "...";
            }
        }
        TextView txt = findViewById(R.id.tv_view_title);
        txt.setText(name);
        TextView txtStore = headerView.findViewById(R.id.tv_store_name);
        txtStore.setText(name);

        // Fetches fresh shop data whichever extra was passed; the reply reaches
        // doGetShopInfoSuccess through the "doGetShopInfo" tag. No list request is issued here;
        // list pages are requested only from onRefresh and onFooter.
        mPresenter.doGetShopInfo(UserInfo.getInstance().token, mStoreUserId);

        this.mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiveBroadcast(context, intent);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshUserInfo");
        // From API 33 on, registerReceiver needs an explicit exported flag. Here it is registered
        // as exported, and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.mBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(this.mBroadcastReceiver, intentFilter);
        }
    }

    private void initView() {
        mRecyclerView = this.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts on productList, which matches the default dataType of 0.
        mAdapter = new MyRecyclerAdapter(productList, R.layout.store_detail_item, "HolderStoreDetailItem");
        // Inflated with the RecyclerView as parent only for layout params; it is not attached here
        // but handed to the adapter as its header.
        headerView = LayoutInflater.from(this).inflate(R.layout.store_header, mRecyclerView, false);
        vgMenuUnder = headerView.findViewById(R.id.vg_tab);
        // The same id vg_tab is looked up in the header and in the activity layout, giving two
        // separate copies of the tab row.
        vgMenuFront = this.findViewById(R.id.vg_tab);
        mAdapter.setHeaderView(headerView);

        mAdapter.setOnFooterLister(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollChangeListener(this::onScrollChange);

        swipeRefreshLayout = this.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(this);

        btvFollow = headerView.findViewById(R.id.btv_follow);
        // Tabs and the follow button all share onClick, which tells them apart by view id.
        btvFollow.setOnClickListener(this::onClick);

        setupMenuEvent();

        // Tapping the footer's empty-state action closes the screen.
        footerOnClickListener = new HolderRecyclerFooter.FooterOnClickListener() {
            @Override
            public void clickEmptyAction() {
                finish();
            }

            @Override
            public void clickTryAgain() {
            }
        };
    }

    public void setupMenuEvent() {
        // getTop is read in a posted runnable so the header has been laid out first; read directly
        // here, it would still be 0.
        vgMenuUnder.post(new Runnable() {
            @Override
            public void run() {
                menuOffY = vgMenuUnder.getTop();
            }
        });

        ArrayList<ViewGroup> vgList = new ArrayList<>();
        vgList.add(vgMenuUnder);
        vgList.add(vgMenuFront);

        // Both copies of the tab row get the same click handler, so either one switches tabs.
        for (ViewGroup vg : vgList) {
            TextView deals = vg.findViewById(R.id.tv_deals);
            TextView campaigns = vg.findViewById(R.id.tv_campaigns);

            deals.setOnClickListener(this::onClick);
            campaigns.setOnClickListener(this::onClick);
        }
    }

    private void receiveBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action.refreshUserInfo")) {
            // Reloads shop info by the user_id held in mShopInfo, which then reruns setupShopInfo
            // and so reapplies is_fans and the chat setup.
            mPresenter.doGetShopInfo(UserInfo.getInstance().token, ObjectUtil.getString(mShopInfo, "user_id"));
        }
    }

    private void setupShopInfo() {
        int status = ObjectUtil.getInt(mShopInfo, "status");
        // Any status other than 1 shows a dialog whose OK closes the activity. The rest of the
        // header is still filled in behind it.
        if (status != 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("This shop has been removed.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        }

        String name = ObjectUtil.getString(mShopInfo, "name");
        if (name.length() > 0) {
            if (name.length() > 15) {
                name = name.substring(0, 15) + "...";
            }
        }
        TextView txt = findViewById(R.id.tv_view_title);
        txt.setText(name);
        TextView txtStore = headerView.findViewById(R.id.tv_store_name);
        txtStore.setText(name);

        int is_fans = ObjectUtil.getInt(mShopInfo, "is_fans");
        // clickFollow decides between follow and unfollow by comparing the button title with
        // "Follow", so these titles must stay in step with that check.
        if (is_fans == 1) {
            btvFollow.setTitleText("Following");
            btvFollow.setContentNormalColor(android.R.color.darker_gray);
        } else {
            btvFollow.setTitleText("Follow");
            btvFollow.setContentNormalColor(R.color.player_theme_color);
        }

        String description = ObjectUtil.getString(mShopInfo, "description");
        TextView txtDes = headerView.findViewById(R.id.tv_description);
        txtDes.setText(description);

        //Chat
        String user_token = UserInfo.getInstance().token;
        // Chat is set up only for a signed-in user, meaning one with a non-empty token.
        if (user_token.length() != 0) {
            setupChatRS();
        }
    }

    private void setupFollowShopStatus(boolean isFollow) {
        if (isFollow) {
            // Updates the cached map along with the button so a later reload through setupShopInfo
            // shows the same state.
            mShopInfo.put("is_fans", "1");
            btvFollow.setTitleText("Following");
            btvFollow.setContentNormalColor(android.R.color.darker_gray);
        } else {
            mShopInfo.put("is_fans", "0");
            btvFollow.setTitleText("Follow");
            btvFollow.setContentNormalColor(R.color.player_theme_color);
        }
    }

    private void setupChatRS() {
        // Guards against a null map, for example when a broadcast arrives before any shop data is
        // present.
        if (mShopInfo != null) {
            rs_token = ObjectUtil.getString(mShopInfo, "rs_token");
            seller_email = ObjectUtil.getString(mShopInfo, "seller_email");
            seller_token = ObjectUtil.getString(mShopInfo, "seller_token");
            seller_name = ObjectUtil.getString(mShopInfo, "seller_name");

            int is_rs = ObjectUtil.getInt(mShopInfo, "is_rs");
            // The seller id is requested only when is_rs is 1. Until doGetSellerIdSuccess runs,
            // this class sets no click listener on the chat button.
            if (is_rs == 1) {
                mPresenter.doGetSellerId(seller_token, seller_name);
            }
        }
    }


    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_deals) {
            setDataType(0);
        } else if (id == R.id.tv_campaigns) {
            setDataType(1);
        } else if (id == R.id.btv_follow) {
            clickFollow();
        }
    }

    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.i("menuOffY", "" + menuOffY);
        Log.i("computeVerticalOffset", "" + mRecyclerView.computeVerticalScrollOffset());
        // For example, with menuOffY at 300, an offset of 301 shows the pinned tab row and an
        // offset of 300 hides it again.
        if (mRecyclerView.computeVerticalScrollOffset() > menuOffY) {
            vgMenuFront.setVisibility(View.VISIBLE);
        } else {
            vgMenuFront.setVisibility(View.GONE);
        }
    }

    public void onRefresh() {
        this.refreshData();
    }

    public void onFooter(View view) {
        // Attaches the footer listener only once, the first time the footer reports.
        if (mAdapter.getFooterHolder().getFooterOnClickListener() == null) {
            mAdapter.getFooterHolder().setFooterOnClickListener(this.footerOnClickListener);
        }
        // When the active list has ended, no request is made. An empty list gets footer style 3
        // with an empty-state text, and a non-empty one gets style 0.
        if (dataType == 0) {
            if (productListIsEnd) {
                if (productList.size() == 0) {
                    mAdapter.getFooterHolder().setStyle(3);
                    mAdapter.getFooterHolder().setEmptyTexts("The listing owner has not posted any deals.", "");
                } else {
                    mAdapter.getFooterHolder().setStyle(0);
                }
                return;
            }
        } else {
            if (campaignListIsEnd) {
                if (campaignsList.size() == 0) {
                    mAdapter.getFooterHolder().setStyle(3);
                    mAdapter.getFooterHolder().setEmptyTexts("The listing owner has not posted any campaigns.", "");
                } else {
                    mAdapter.getFooterHolder().setStyle(0);
                }
                return;
            }
        }
        // Style 1 is set even if loadNextData skipped the request because another load was
        // running.
        this.loadNextData();
        mAdapter.getFooterHolder().setStyle(1);
    }

    public void refreshData() {
        // A pull-to-refresh during any running load is dropped. The spinner then stays until that
        // load's success or error handler clears it.
        if (loadingType == 0) {
            loadingType = 1;
            if (dataType == 0) {
                // Always asks for page "1" with size "20"; the success handlers treat fewer than
                // 20 rows as the end, so both numbers must change together.
                mPresenter.doGetProductList("1", "20", mStoreUserId);
            } else {
                mPresenter.doGetCampaignList("1", "20", mStoreUserId);
            }
        }
    }

    public void loadNextData() {
        if (loadingType == 0) {
            loadingType = 2;
            if (dataType == 0) {
                // For example, with productListPage at 2 this asks for page "3"; after a refresh
                // that cleared it, the counter is 0 and page "1" is requested.
                mPresenter.doGetProductList(String.valueOf(productListPage + 1), "20", mStoreUserId);
            } else {
                mPresenter.doGetCampaignList(String.valueOf(campaignListPage + 1), "20", mStoreUserId);
            }
        }
    }

    private void setDataType(int type) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "ShopDetailChangeMenuTab");
        // The tap is logged before the checks below, so ignored taps are logged as well.
        FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // Tabs cannot change while any list load is running; the lock is shared between both
        // lists.
        if (loadingType != 0) {
            return;
        }

        // Tapping the tab that is already selected does nothing.
        if (dataType == type) {
            return;
        }
        dataType = type;

        ArrayList<ViewGroup> vgList = new ArrayList<>();
        vgList.add(vgMenuUnder);
        vgList.add(vgMenuFront);

        // Restyles both copies of the tab row so the header's row and the pinned row stay the
        // same.
        for (ViewGroup vg : vgList) {
            TextView deals = vg.findViewById(R.id.tv_deals);
            TextView campaigns = vg.findViewById(R.id.tv_campaigns);
            View indicatorDeals = vg.findViewById(R.id.indicator_deals);
            View indicatorCampaigns = vg.findViewById(R.id.indicator_campaigns);

            if (type == 0) {
                deals.setTextColor(getResources().getColor(R.color.item_get_coupon_btn_bg));
                campaigns.setTextColor(getResources().getColor(R.color.store_detail_text_campaigns));
                indicatorDeals.setVisibility(View.VISIBLE);
                indicatorCampaigns.setVisibility(View.INVISIBLE);
            } else {
                deals.setTextColor(getResources().getColor(R.color.store_detail_text_campaigns));
                campaigns.setTextColor(getResources().getColor(R.color.item_get_coupon_btn_bg));
                indicatorDeals.setVisibility(View.INVISIBLE);
                indicatorCampaigns.setVisibility(View.VISIBLE);
            }
        }

        // Only the adapter's data source is swapped. The other list keeps its rows and page
        // counter, so switching back shows the cached rows without a new request.
        if (dataType == 0) {
            mAdapter.setDataSource(productList);
        } else {
            mAdapter.setDataSource(campaignsList);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void clickFollow() {
        // Does nothing when checkLogin reports no signed-in user.
        if (UserInfo.checkLogin(mContext) == false){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "ShopDetailClickFollow");
        FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        String shopUserId = ObjectUtil.getString(mShopInfo, "user_id");
        // The displayed title is the only source of the current follow state used here.
        String title = btvFollow.getTitleText();
        if (title.equals("Follow")) {
            // Every follow and unfollow result path calls setStates(true, false), which returns
            // the button from the state set here.
            btvFollow.setStates(false, true);
            mPresenter.doFollowShop(UserInfo.getInstance().token, shopUserId);
        } else {
            // Unfollowing needs confirmation in a dialog that reuses a layout with its own hint
            // and yes/no text set below; only "yes" sends the request.
            View dialog_front_clear = LayoutInflater.from(this).inflate(R.layout.dialog_dark_mode_restart, null);
            androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).setView(dialog_front_clear).create();
            TextView tvClearNo = dialog_front_clear.findViewById(R.id.tv_clear_no);
            tvClearNo.setText(R.string.no);
            tvClearNo.setOnClickListener(v -> dialog.dismiss());
            TextView tvClearYes = dialog_front_clear.findViewById(R.id.tv_clear_yes);
            tvClearYes.setText(R.string.yes);
            tvClearYes.setOnClickListener(v -> {
                dialog.dismiss();
                btvFollow.setStates(false, true);
                mPresenter.doUnfollowShop(UserInfo.getInstance().token, shopUserId);
            });
            TextView tvHint = dialog_front_clear.findViewById(R.id.tv_hint);
            tvHint.setText("Are you sure you want to stop following?");

            Window window = dialog.getWindow();
            // If the dialog has no window, the method returns without showing anything.
            if (EmptyUtils.isEmpty(window)) {
                return;
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams dialogWindowLp = window.getAttributes();
            dialogWindowLp.gravity = Gravity.CENTER;
            window.setAttributes(dialogWindowLp);

            // The dialog is not shown once the activity is finishing.
            if (!this.isFinishing()) {
                dialog.show();
            }
        }
    }


    /**
     * 数据返回
     */
    public void doGetProductListSuccess(Map<String, Object> resMap) {
        productListNetError = false;
        // The response is parsed on the calling thread; the list itself is changed only inside the
        // runnable on the UI thread.
        Map data = ObjectUtil.getMap(resMap, "data");
        ArrayList rows = ObjectUtil.getArrayList(data, "products");
        Log.i("class:", data.get("products").getClass().toString());
        this.runOnUiThread(new Runnable() {
            public void run() {
                // For example, 20 rows leave the list open for another page, while 7 rows mark the
                // end.
                productListIsEnd = rows.size() < 20;
                // A refresh clears the old rows and resets the page count before the new rows are
                // appended.
                if (loadingType == 1) {
                    productList.clear();
                    productListPage = 0;
                }
                // An empty response does not advance the counter. After a refresh that returns 20
                // rows, the counter is 1 and the next page requested is "2".
                if (rows.size() > 0) {
                    productListPage++;
                }
                productList.addAll(rows);

                // Releases the load lock so refresh, paging and tab switches work again.
                loadingType = 0;
                swipeRefreshLayout.setRefreshing(false);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void doGetProductListError(String errMsg) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                MyToast.showError(mContext, errMsg);
                loadingType = 0;
                swipeRefreshLayout.setRefreshing(false);

                // With no rows loaded, the footer gets style 4; otherwise the rows already shown
                // stay and the footer gets style 2.
                if (productList.size() == 0) {
                    mAdapter.getFooterHolder().setStyle(4);
                } else {
                    mAdapter.getFooterHolder().setStyle(2);
                }

            }
        });
    }

    public void doGetCampaignListSuccess(Map<String, Object> resMap) {
        campaignListNetError = false;
        Map data = ObjectUtil.getMap(resMap, "data");
        // Campaign rows are read from the "rows" key, whereas products come from "products";
        // paging otherwise matches the product handler.
        ArrayList rows = ObjectUtil.getArrayList(data, "rows");
        this.runOnUiThread(new Runnable() {
            public void run() {
                campaignListIsEnd = rows.size() < 20;
                if (loadingType == 1) {
                    campaignsList.clear();
                    campaignListPage = 0;
                }
                if (rows.size() > 0) {
                    campaignListPage++;
                }
                campaignsList.addAll(rows);

                loadingType = 0;
                swipeRefreshLayout.setRefreshing(false);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void doGetCampaignListError(String errMsg) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                MyToast.showError(mContext, errMsg);
                loadingType = 0;
                swipeRefreshLayout.setRefreshing(false);

                if (campaignsList.size() == 0) {
                    mAdapter.getFooterHolder().setStyle(4);
                } else {
                    mAdapter.getFooterHolder().setStyle(2);
                }
            }
        });
    }

    public void doGetShopInfoSuccess(Map<String, Object> resMap) {
        // Replaces the whole cached map before setupShopInfo reads it on the UI thread.
        mShopInfo = ObjectUtil.getMap(resMap, "data");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupShopInfo();
            }
        });
    }

    public void doGetSellerIdSuccess(Map<String, Object> resMap) {
        // The click listener below reads seller_id at click time, so it sees the value stored
        // here.
        seller_id = ObjectUtil.getString(resMap, "userId");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BorderTitleView btvRsChat = headerView.findViewById(R.id.btv_rs_chat);
                btvRsChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("item_name", "ShopDetailClickChat");
                        FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                        // An empty seller id leaves the click with no effect after it is logged.
                        if (seller_id.length() == 0) {
                            return;
                        }

                        UserInfo userInfo = UserInfo.getInstance();
                        // The address is the base from getRSURL followed by the user's email, user
                        // name and seller id, joined with "&".
                        String urlString = MyOkHttpHelper.getRSURL() + userInfo.email + "&" + userInfo.userName + "&" + seller_id;
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("Url", urlString);
                        mContext.startActivity(intent);
                    }
                });
            }
        });
    }

    public void doFollowShopSuccess(Map<String, Object> resMap) {
        String msg = ObjectUtil.getString(resMap, "message");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(mContext, msg);
                // Returns the button from the state set in clickFollow, then applies the new
                // title, color and cached is_fans.
                btvFollow.setStates(true, false);
                setupFollowShopStatus(true);
            }
        });
    }

    public void doUnfollowShopSuccess(Map<String, Object> resMap) {
        String msg = ObjectUtil.getString(resMap, "message");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(mContext, msg);
                btvFollow.setStates(true, false);
                setupFollowShopStatus(false);
            }
        });
    }

    private void doFollowOrUnfollowShopError(String errMsg) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                MyToast.showError(mContext, errMsg);
                btvFollow.setStates(true, false);
            }
        });
    }


    /**
     * Tags match the presenter method names; any other tag is ignored.
     */
    public void callBackDoSuccess(String tag, Map<String, Object> resMap) {
        if (tag.equals("doGetProductList")) {
            this.doGetProductListSuccess(resMap);
        } else if (tag.equals("doGetCampaignList")) {
            this.doGetCampaignListSuccess(resMap);
        } else if (tag.equals("doGetShopInfo")) {
            this.doGetShopInfoSuccess(resMap);
        } else if (tag.equals("doGetSellerId")) {
            this.doGetSellerIdSuccess(resMap);
        } else if (tag.equals("doFollowShop")) {
            this.doFollowShopSuccess(resMap);
        } else if (tag.equals("doUnfollowShop")) {
            this.doUnfollowShopSuccess(resMap);
        }
    }

    public void callBackDoError(String tag, String errMsg, Map<String, Object> resMap) {
        if (tag.equals("doGetProductList")) {
            this.doGetProductListError(errMsg);
        } else if (tag.equals("doGetCampaignList")) {
            this.doGetCampaignListError(errMsg);
        } else if (tag.equals("doGetShopInfo")) {

        } else if (tag.equals("doGetSellerId")) {

        } else if (tag.equals("doFollowShop")) {
            this.doFollowOrUnfollowShopError(errMsg);
        } else if (tag.equals("doUnfollowShop")) {
            this.doFollowOrUnfollowShopError(errMsg);
        }
    }

    /**
     * List and follow requests react to a transport failure, and all show the same "Network Error."
     * message.
     */
    public void callBackRequestFailure(String tag, IOException e) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tag.equals("doGetProductList")) {
                    doGetProductListError("Network Error.");
                } else if (tag.equals("doGetCampaignList")) {
                    doGetCampaignListError("Network Error.");
                } else if (tag.equals("doFollowShop") || tag.equals("doUnfollowShop")) {
                    doFollowOrUnfollowShopError("Network Error.");
                }
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is registered once per instance
        // and removed here.
        unregisterReceiver(this.mBroadcastReceiver);
    }
}
