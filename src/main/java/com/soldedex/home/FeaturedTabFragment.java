/*
 * Shows the featured-deals tab as one RecyclerView whose adapter renders an optional banner
 * carousel, product rows or a two-column grid, an empty or network-error placeholder, and a
 * footer. reloadData and refreshData send three presenter requests: the featured list (page 1, 40
 * items), the banner list and the entrance image. Their results come back through
 * callBackDoSuccess, callBackDoError and callBackRequestFailure, which post UI work to the main
 * thread. That work updates the shared state (productList, mBannerList, resultFlag, loadingType)
 * that getItemCount and getItemViewType read. Once both the list and the banner callbacks have
 * reported, a one-time country lookup may offer to switch marketplace. Reaching the list bottom a
 * second time moves the parent pager to its next page.
 */
package com.soldedex.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stx.xhb.androidx.XBanner;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.category.SearchActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.RvViewShow;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SearchClassify;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.common.XFGridLayoutManager;
import com.soldedex.common.XFLayoutManager;
import com.yumore.logger.XLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Featured
 */
public class FeaturedTabFragment extends RvViewShowComputeBaseFrag {

    /**
     * TAG
     */
    private static final String TAG = "FeaturedTabFragment";

    /**
     * module num
     */
    private static final int module = 1;
    /**
     * featured
     */
    private static final int FEATURED = 1;

    /**
     * Module number handed to the view-show statistics base class; it is always 1 for this tab.
     */
    @Override
    protected int getModule() {
        return module;
    }

    /**
     * Page index of this tab for the base class; the scroll listener below moves the parent pager
     * from here to index 1.
     */
    @Override
    protected int getTabPageIndex() {
        return 0;
    }

    /**
     * swipeRefreshLayout
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * myRecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * myAdapter
     */
    private MyAdapter mAdapter;
    /**
     * mBannerViewHolder
     */
    private MyAdapter.BannerViewHolder mBannerViewHolder;
    /**
     * HomeTab Presenter
     */
    private HomeTabPresenter mPresenter;
    /**
     * RESULT_NORMAL
     */
    private final int RESULT_NORMAL = 0;
    /**
     * RESULT_EMPTY
     */
    private final int RESULT_EMPTY = 1;
    /**
     * RESULT_NETWORK_ERROR
     */
    private final int RESULT_NETWORK_ERROR = 2;
    /**
     * mView
     */
    public View mView;
    /**
     * imgEntrance
     */
    private ImageView imgEntrance;
    /**
     * tv_end_hint
     */
    private TextView tv_end_hint;
    /**
     * view_line_left
     */
    private View view_line_left;
    /**
     * view_line_right
     */
    private View view_line_right;
    /**
     * iv_arrow_down
     */
    private ImageView iv_arrow_down;
    /**
     * isNeedChangeFragment
     */
    private boolean isNeedChangeFragment;

    /**
     * mBannerList
     */
    private List mBannerList = new ArrayList();
    /**
     * productList
     */
    private List productList = new ArrayList();

    /**
     * loadingType
     */
    private int loadingType = 0;
    /**
     * mIsOver
     */
    private boolean mIsOver = false;
    /**
     * mIsNetError
     */
    private boolean mIsNetError = true;
    /**
     * resultFlag
     */
    private int resultFlag = RESULT_NORMAL;
    /**
     * layoutType
     */
    private int layoutType = 1;
    /**
     * requestFrag_banner
     */
    private boolean requestFrag_banner = false;
    /**
     * requestFrag_list
     */
    private boolean requestFrag_list = false;
    /**
     * firstLoad
     */
    private boolean firstLoad = true;
    /**
     * domain
     */
    private String domain = "";
    /**
     * isFirstCreate
     */
    private boolean isFirstCreate = true;

    /**
     * The inflated view is cached in mView and reused whenever the fragment's view is recreated,
     * so init and the first reloadData run once per fragment instance. Later calls detach the
     * cached view from its old parent first, because a View cannot be added to a second parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.home_tab_fragment, container, false);
            init();

            // init has just set swipeRefreshLayout, so reloadData passes its null check here and
            // starts the first load.
            reloadData();
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // reloadData from onCreateView has already set loadingType to 1 through refreshData. This
        // second call therefore does nothing unless a response has already returned loadingType to
        // 0.
        if (firstLoad) {
            firstLoad = false;

            reloadData();
        }
    }

    @Override
    protected RecyclerView getRecyclerview() {
        return recyclerView;
    }

    /**
     * getPresenter
     */
    @Override
    public HomeTabPresenter getPresenter() {
        // Created lazily and then kept, so every request and every callback goes through the same
        // presenter bound to this fragment.
        if (mPresenter == null) {
            mPresenter = new HomeTabPresenter(this);
        }

        return mPresenter;
    }

    /**
     * Must run after mView is inflated and before any reloadData, which returns early while
     * swipeRefreshLayout is still null.
     */
    private void init() {
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        recyclerView = mView.findViewById(R.id.recycler_view);

        mAdapter = new MyAdapter(getContext());
        // layoutType 1 gives a single-column list and any other value a two-column grid;
        // changeLayout repeats the same choice.
        if (1 == layoutType) {
            recyclerView.setLayoutManager(new XFLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new XFGridLayoutManager(getContext(), 2));
        }
        recyclerView.setAdapter(mAdapter);
        // mLoadingMoreListener is a field initialised at construction, so it already exists when
        // onCreateView calls init.
        recyclerView.addOnScrollListener(mLoadingMoreListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh disarms the bottom-of-list page switch, so the user must reach
                // the end twice again before the pager moves.
                isNeedChangeFragment = false;
                refreshData();
            }
        });

        // 设置点击事件
        imgEntrance = mView.findViewById(R.id.imgEntrance);
        // The entrance stays visible, but its picture is loaded only when the doGetMobileEntrance
        // result has is_show greater than 0.
        imgEntrance.setVisibility(View.VISIBLE);
        imgEntrance.setOnClickListener(view -> {
            BuryingPointHelper.logEvent("AN_233_lotteryEntryBanner", "活动页lotteryEntryBanner");
            startWeb();
        });
    }

    /**
     * Opens the in-app web page only when checkLogin passes. The email, token and user id go into
     * the query string as NO_WRAP Base64, which keeps each value on one line. If the user id is
     * still unknown, it shows a loading dialog and requests account info instead. The
     * doGetAccountInfo callback stores the id, dismisses the dialog and calls startWeb again, and
     * that second call reaches the intent.
     */
    void startWeb () {
        if (UserInfo.getInstance().checkLogin(getContext())) {

            String permission = Base64.encodeToString(UserInfo.getInstance().email.getBytes(), Base64.NO_WRAP);

            String tmpToken = UserInfo.getInstance().token;
            String token = Base64.encodeToString(tmpToken.getBytes(), Base64.NO_WRAP);

            String userId = UserInfo.getInstance().getUserId();
            // The encoded email and token above are thrown away on this path and rebuilt when the
            // callback calls startWeb again.
            if (userId == null || userId.isEmpty()) {
                showLoading("Please wait...");
                getPresenter().doGetAccountInfo(UserInfo.getInstance().token);
                return;
            }

            XLogger.d("dbg 跳转了");
            String tmpId = UserInfo.getInstance().getUserId();
            String id = Base64.encodeToString(tmpId.getBytes(), Base64.NO_WRAP);
            String str = "lottery?account=" + permission + "&token=" + token + "&reviewer_id=" + id;

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // MyOkHttpHelper.getServerAddress picks one of the two base addresses, and the route
            // and query string are appended to it.
            String url = MyOkHttpHelper.getServerAddress("https://staging.deals.example/#/", "https://m.deals.example/#/");
            url += str;
            intent.putExtra("Url", url);
            intent.putExtra("Title", false);
            startActivity(intent);
        }
    }

    /**
     * reloadData if the domain changed
     */
    public void reloadDataIfNeed() {
        // Reloads only when the user's current domain differs from the one recorded by the last
        // reloadData. For example, if the last load used domain A and the user switched to B, this
        // reloads, and reloadData then records B.
        if (!domain.equals(UserInfo.getInstance().domain)) {
            reloadData();
        }
        XLogger.d(TAG, "domain = " + domain + ", user domain = " + UserInfo.getInstance().domain);
    }

    /**
     * reload
     */
    public void reloadData() {
        // Acts only when loadingType is 0, so repeated calls while a load is pending do not stack
        // requests; any exception is logged and swallowed.
        try {
            if (loadingType == 0) {
                if (swipeRefreshLayout == null) {
                    XLogger.d(TAG, "swipeRefreshLayout is null : " + (swipeRefreshLayout == null ? true : false));
                    return;
                }
                // The domain is recorded before the requests go out, so reloadDataIfNeed compares
                // against the domain that was actually requested.
                domain = UserInfo.getInstance().domain;
                refreshData();
                // The spinner is turned on by code here because this path is not started by the
                // user's pull gesture.
                swipeRefreshLayout.setRefreshing(true);
            }
        } catch (Exception e) {
            Log.e("Featured reloadData", e.toString());
        }
    }

    /**
     * refreshData
     */
    public void refreshData() {
        // Has no loadingType guard, so pull-to-refresh can send new requests while earlier ones
        // are still pending. loadingType becomes 1 first, so the error handlers can tell that a
        // load is in flight. Only page "1" with 40 items is requested; the other arguments are
        // passed as strings.
        try {
            loadingType = 1;

            UserInfo info = UserInfo.getInstance();

            getPresenter().doGetFeaturedList(info.token, "1", "40", info.domain, "2");
            getPresenter().doGetBannerList(info.token, info.domain);
            getPresenter().doGetMobileEntrance();
        } catch (Exception e) {
            Log.e("refreshData", e.toString());
        }
    }

    /**
     * changeLayout
     */
    public void changeLayout(int newLayout, int position) {
        // Setting the adapter again makes RecyclerView drop its current item views and recycled
        // holders. Product holders are therefore re-inflated with the layout matching the new
        // layoutType, and onAttachedToRecyclerView installs the full-width span lookup on the new
        // grid manager.
        layoutType = newLayout;
        if (recyclerView != null) {
            if (1 == layoutType) {
                recyclerView.setLayoutManager(new XFLayoutManager(getContext()));
            } else {
                recyclerView.setLayoutManager(new XFGridLayoutManager(getContext(), 2));
            }
            recyclerView.setAdapter(mAdapter);
            recyclerView.getAdapter().notifyDataSetChanged();

            // 切换列表显示时间段
            getVisibleViewsDelayForChangeLayout(position);
        }
    }

    /**
     * handleProductsData
     */
    public void handleProductsData(List<Map<String, Object>> list) {
        // Runs on the main thread through runOnUiThread. A null or empty list switches to the
        // empty state. Otherwise the received list replaces productList as it is, and loading is
        // marked idle.
        if (list == null || list.size() == 0) {
            handleEmpty();
            return;
        }

        resultFlag = RESULT_NORMAL;
        loadingType = 0;
        productList = list;
        // First-screen exposure is recorded once per fragment, one second after the first data
        // arrives, so the new item views are laid out before they are looked up. It runs only if
        // the base class's tracker still reports a first view, which it does not after a tab
        // switch.
        if (isFirstCreate) {
            new Handler().postDelayed(() -> {
                // 判断是否切换过tab
                if (viewShowCountUtils.isFirstVisible()) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (null != layoutManager && layoutManager instanceof LinearLayoutManager) {
                        // GridLayoutManager extends LinearLayoutManager, so this cast also works
                        // for grid managers that derive from it.
                        int lastCompItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();

                        // Seeds the tracker with the visible window, from 0 to the last fully
                        // visible position, and the time it started. Later exposure measuring in
                        // the base class continues from this state.
                        viewShowCountUtils.setmOldFirstComPt(0);
                        viewShowCountUtils.setmOldLastComPt(lastCompItemPosition);
                        viewShowCountUtils.setmLastestTimeExposure(SystemClock.elapsedRealtime());

                        // A result of -1 means no item is fully visible, and nothing is recorded.
                        // Otherwise every position up to it is recorded; for example, a last
                        // position of 3 records positions 0, 1, 2 and 3.
                        if (lastCompItemPosition > -1) {
                            for (int i = 0; i <= lastCompItemPosition; i++) {
                                View view = layoutManager.findViewByPosition(i);
                                String productId = null;
                                if (null != view) {
                                    productId = (String) view.getTag(R.id.tag_product_id);
                                }
                                Log.e("ViewShowCountUtils", "记录首次显示位置：" + i + " | " + productId);
                                recordViewCount(view);
                            }
                        }
                    }
                }
            }, 1000);
            isFirstCreate = false;
        }
        // The notify comes after the delayed task is posted; the one-second delay is what gives
        // the new rows time to appear before findViewByPosition runs.
        recyclerView.getAdapter().notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /** 记录可见商品的展示次数 */
    private void recordViewCount(View view) {

        // A view is skipped when it is null, when it is not VISIBLE, or when it has no product-id
        // tag. Each view that passes adds one RvViewShow(id, 1) to the application-wide list.
        if (null == view) {
            return;
        }

        int visibility = view.getVisibility();
        if (visibility != View.VISIBLE) {
            return;
        }

        if (view.getTag(R.id.tag_product_id) != null) {
            int id = 0;
            try {
                // A tag of "1234" gives id 1234. A non-numeric tag throws, the error is logged, id
                // stays 0, and an entry with id 0 is still added.
                id = Integer.parseInt((String) view.getTag(R.id.tag_product_id));
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            SoldedexApplication.getRvViewShows().add(new RvViewShow(id, 1));
        }
    }

    /**
     *  handleEmpty
     */
    private void handleEmpty() {
        // Puts the adapter into the empty state: getItemCount becomes the banner slot, if any,
        // plus one placeholder, with no footer. productList is cleared in place.
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        loadingType = 0;
        productList.clear();

        recyclerView.getAdapter().notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     *  handleNetworkError
     */
    private void handleNetworkError() {
        // The error placeholder appears only when a load was in flight and no products are shown;
        // otherwise the existing rows stay. The check reads loadingType before it is reset, and
        // resetting it first would mean the placeholder never appears.
        mIsNetError = true;
        if (loadingType == 1 && productList.size() == 0)
            resultFlag = RESULT_NETWORK_ERROR;;

        swipeRefreshLayout.setRefreshing(false);
        loadingType = 0;

        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The host comparison ignores case, and a URL with no host returns false. The leading dot in
     * the suffix test requires a real subdomain boundary, so a host that merely ends in the same
     * letters is rejected.
     */
    private boolean isSiteUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("deals.example") || host.endsWith(".deals.example");
    }

    /**
     * Performs a blocking HTTP GET to a geolocation lookup service, reads the whole body into
     * memory and parses it as a JSON object. It returns the country_code value as a string, or ""
     * when the key is absent or an IO error occurs. Android throws NetworkOnMainThreadException
     * for network reads on the main thread, so callers must run it elsewhere.
     */
    private String getIpCountry() {
        try {
            URL ip_stack_url = new URL("http://api.ipstack.com/check?access_key=YOUR_IPSTACK_ACCESS_KEY");
            InputStream in = ip_stack_url.openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n = 0;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            String response = out.toString();
            // Gson maps the body into a HashMap; a body that is not a JSON object throws
            // JsonSyntaxException, which these catch blocks do not handle.
            Map<String,Object> map = new Gson().fromJson(response,new TypeToken<HashMap<String,Object>>(){}.getType());
            Log.i("getIpCountry", map.toString());
            String local_country = "";
            if (map.containsKey("country_code")) {
                local_country = map.get("country_code").toString();
            }
            return local_country;
        }
        catch ( MalformedURLException e) {
            e.printStackTrace();
        }
        catch ( IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * A gate that passes only after both the banner callback (1) and the list callback (2) have
     * reported, whether with success or error. For example, if the banner result arrives first,
     * its flag is set and the method returns; the list result then passes the gate. The flags are
     * never reset, so local_flag is what stops later refreshes.
     */
    private void checkIPLocation(int req_fragment) {
        if (1 == req_fragment) {
            requestFrag_banner = true;
        }
        if (2 == req_fragment) {
            requestFrag_list = true;
        }
        if (!requestFrag_list || !requestFrag_banner)
            return;

        UserInfo info = UserInfo.getInstance();
        // A non-empty local_flag means the check has already run. It is set before the lookup, so
        // a failed lookup is not retried.
        if (info.local_flag.length() != 0)
           return;

        info.setLocal_flag("1");
        String ipCountry = getIpCountry();
        // Both full country names and two-letter codes are accepted. An unmatched value leaves the
        // stored country unchanged.
        if (ipCountry.equals("Canada") || ipCountry.equals("CA")) {
            info.setCountry("Canada");
        } else if (ipCountry.equals("Japan") || ipCountry.equals("JP")) {
            info.setCountry("Japan");
        } else if (ipCountry.equals("United Kingdom") || ipCountry.equals("GB")) {
            info.setCountry("United Kingdom");
        } else if (ipCountry.equals("Germany") || ipCountry.equals("DE")) {
            info.setCountry("Germany");
        } else if (ipCountry.equals("Spain") || ipCountry.equals("ES")) {
            info.setCountry("Spain");
        } else if (ipCountry.equals("France") || ipCountry.equals("FR")) {
            info.setCountry("France");
        } else if (ipCountry.equals("Italy") || ipCountry.equals("IT")) {
            info.setCountry("Italy");
        }

        // Whether to prompt depends only on the stored country being something other than United
        // States. The title shows the raw value from getIpCountry, such as a code like JP.
        if (!info.country .equals("United States")) {
            // The dialog is built on the UI thread because this method is reached from the network
            // callbacks.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                new AlertDialog.Builder(FeaturedTabFragment.this.getContext())
                    .setTitle("Switch to " + ipCountry + " marketplace?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                    // Choosing Yes sends the changeCountry action as a broadcast
                                    // for a receiver elsewhere; the null negative listener just
                                    // closes the dialog.
                                    Intent intent = new Intent();
                                    intent.setAction("action.changeCountry");
                                    FeaturedTabFragment.this.getContext().sendBroadcast(intent);
                                }
                            }
                        )
                        .setNegativeButton("No, thanks.", null)
                        .create()
                        .show();
                    }
            });
        }
    }

    /**
     * The list is shown on the UI thread, while checkIPLocation runs on the calling thread after
     * the post, so the list update does not wait for the lookup.
     */
    private void doGetFeaturedListSuccess(Map<String, Object> result) {
        String msg = (String)result.get("msg");
        List<Map<String, Object>> list = (ArrayList)result.get("data");

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleProductsData(list);
            }
        });
        checkIPLocation(2);
    }

    /**
     * Shows the error, then applies the same state rules as a transport failure. It still reports
     * to the country gate, so a failed list request does not block it.
     */
    private void doGetFeaturedListError(String errMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getContext(), errMsg);

                // Same rule as handleNetworkError: the error state applies only when nothing has
                // loaded yet. Otherwise the spinner stops and loading is marked idle.
                if (loadingType == 1 && productList.size() == 0) {
                    FeaturedTabFragment.this.handleNetworkError();
                } else {
                    // With products already on screen, an error only stops the spinner and marks
                    // loading idle, so the current rows stay.
                    swipeRefreshLayout.setRefreshing(false);
                    loadingType = 0;
                }
            }
        });
        checkIPLocation(2);
    }

    private void doGetBannerListSuccess(Map<String, Object> result) {
        String msg = (String)result.get("msg");
        // The loop below needs "data" to be a non-null list; a null value throws before anything
        // is posted.
        final List bannerList = (List) result.get("data");
        for (Object object: bannerList) {
            XLogger.d(TAG,"banner url is "+object);
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replacing the list and notifying in the same runnable keeps getItemCount and
                // getItemViewType, which also run on the UI thread, in step with the notification.
                mBannerList = bannerList;
                mAdapter.notifyDataSetChanged();
            }
        });
        checkIPLocation(1);
    }

    /**
     * Only a toast is shown; mBannerList keeps whatever it last held, so a previous banner stays
     * on screen.
     */
    private void doGetBannerListError(String errMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getContext(), errMsg);
            }
        });
        checkIPLocation(1);
    }

    /**
     * Dispatches on the presenter's method-name string. Nothing happens once the fragment is
     * detached and getActivity is null, which also guards the getActivity().runOnUiThread calls
     * below. The doClickBanner result is ignored.
     */
    @Override
    public void callBackDoSuccess(final String methodName, Map<String, Object> result) {
        if (getActivity() == null)
            return;

        if (methodName.equals("doGetFeaturedList")) {
            doGetFeaturedListSuccess(result);
        } else if (methodName.equals("doGetBannerList")) {
            doGetBannerListSuccess(result);
        }
        else if (methodName.equals("doClickBanner")) {

        } else if (methodName.equals("doGetMobileEntrance")) {
            Map data = (Map) result.get("data");
            // Gson reads JSON numbers inside a plain Map as Double, hence the double cast; for
            // example, is_show 1 arrives as 1.0 and counts as shown.
            double isShow = (double) data.get("is_show");

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isShow > 0) {
                        GlideLoadUtils.getInstance().glideLoad(getContext(),data.get("activity_entrance_image").toString(),imgEntrance);
                    }
                }
            });
        } else if (methodName.equals("doGetAccountInfo")) {
            // The data map must contain reviews_info with a reviewer_id string, or a cast or null
            // access throws here.
            Map data = (Map) result.get("data");
            Map reviews_info = (Map) data.get("reviews_info");
            String reviewer_id = (String)reviews_info.get("reviewer_id");
            XLogger.d("dbg userId==" + reviewer_id);

            // 小数取整，否则转成String之后，显示是："362140.0"
            int odsId = (int) Math.floor(Double.parseDouble(reviewer_id));
            XLogger.d("dbg reviewer_id==" + odsId);
            // The id is stored before startWeb runs again, so the second call passes the empty-id
            // check instead of requesting account info again.
            UserInfo.getInstance().setUserId(odsId + "");

            // Closes the loading dialog that startWeb opened before it requested account info.
            super.dismissDialog();
            startWeb();
        }
    }

    /**
     * Only the list and banner requests get error handling; errors from any other request name are
     * dropped.
     */
    @Override
    public void callBackDoError(String methodName, String errMsg, Map<String, Object> errData) {
        if (getActivity() == null)
            return;

        if (methodName.equals("doGetFeaturedList")) {
            doGetFeaturedListError(errMsg);
        } else if (methodName.equals("doGetBannerList")) {
            doGetBannerListError(errMsg);
        }
        else if (methodName.equals("doClickBanner")) {
        }
    }

    /**
     * Handles transport failures. Failures of view-show uploads are ignored here. For others, a
     * toast is shown and the error placeholder appears only for an in-flight load with no
     * products; an in-flight load with products just stops the spinner. This path does not call
     * checkIPLocation.
     */
    @Override
    public void callBackRequestFailure(String methodName, IOException e) {
        if (getActivity() == null)
            return;

        if ("uploadViewShowCount".equals(methodName)) {
            // 展示统计时处理。
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getContext(), UserInfo.strNetError());

                if(loadingType == 1 && productList.size() == 0) {
                    FeaturedTabFragment.this.handleNetworkError();
                } else if (loadingType != 0){
                    swipeRefreshLayout.setRefreshing(false);
                    loadingType = 0;
                }
            }
        });
    }

    /**
     * load More Listener
     */
    private final RecyclerView.OnScrollListener mLoadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Runs when scrolling stops; canScrollVertically(1) being false means the list cannot
            // move further down, so its end is reached.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.canScrollVertically(1)) {
                    // The first arrival at the bottom only sets the flag. The next one restyles
                    // the footer and moves the parent pager to index 1. For example: bottom,
                    // scroll up, bottom again switches the page.
                    if (isNeedChangeFragment) {
                        if (getContext() != null) {
                            String strMsg = getContext().getResources().getString(R.string.view_all_deals);
                            if (tv_end_hint != null) {
                                int txtColor = ContextCompat.getColor(getContext(), R.color.bottom_gray);
                                tv_end_hint.setTextColor(txtColor);
                                tv_end_hint.setText(strMsg);
                            }
                        }
                        if (iv_arrow_down != null) {
                            iv_arrow_down.setVisibility(View.VISIBLE);
                        }
                        if (view_line_left != null) {
                            view_line_left.setVisibility(View.INVISIBLE);
                        }
                        if (view_line_right != null) {
                            view_line_right.setVisibility(View.INVISIBLE);
                        }

                        // Assumes the parent fragment is a HomeFragment; with no parent,
                        // getParentFragment returns null and nothing switches.
                        HomeFragment homeFrag = (HomeFragment) getParentFragment();
                        if (homeFrag != null) {
                            homeFrag.getViewPager().setCurrentItem(1);
                        }
                    }
                    isNeedChangeFragment = true;
                }
            }
        }
    };

    /**
     * Recycleview AdapterHolder
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View types: the banner appears only at position 0 with a non-empty banner list,
         * placeholders at 0 or 1, and the footer only in the last slot.
         */
        private final int TYPE_BANNER = 0;
        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;

        private final Context mContext;

        public MyAdapter(Context context) {
            super();
            mContext = context;
        }

        /**
         * The product item layout is fixed when the holder is created, based on the layoutType
         * value at that time, which is why changeLayout makes holders be recreated.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View view;

            if (viewType == TYPE_BANNER) {
                view = LayoutInflater.from(mContext).inflate(R.layout.banner_view, parent, false);
                // The newest banner holder is kept in the outer field and given the parent
                // HomeFragment, which its click handler uses.
                mBannerViewHolder = new BannerViewHolder(view);

                // banner 添加封面点击取消动画逻辑
                Fragment parentFragment = FeaturedTabFragment.this.getParentFragment();
                if (parentFragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) parentFragment;
                    mBannerViewHolder.setHomeFragmentInstance(homeFragment);
                }

                return mBannerViewHolder;
            }  else if (viewType == TYPE_EMPTY) {

                view = LayoutInflater.from(mContext).inflate(R.layout.item_null, parent, false);
                return new HolderEmpty(view);
            } else if (viewType == TYPE_NET_ERROR) {

                view = LayoutInflater.from(mContext).inflate(R.layout.item_net_err, parent, false);
                return new HolderNetErr(view);
            } else if (viewType == TYPE_BOTTOM) {

                view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(view);
            } else {
                // layoutType 2 inflates the grid item layout, and any other value inflates the
                // list item layout.
                if (2 == layoutType) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.product_item_featured2, parent, false);
                    holder = new HolderProductItemFeatured(view, mContext, false,  layoutType, BuryingPointHelper.android_fd_detail);

                    Fragment parentFragment = FeaturedTabFragment.this.getParentFragment();
                    if (parentFragment instanceof HomeFragment) {
                        ((HolderProductItemFeatured)holder).setHomeFragmentInstance((HomeFragment) parentFragment);
                    }

                    return holder;
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.product_item_featured, parent, false);
                    holder = new HolderProductItemFeatured(view, mContext, false, layoutType, BuryingPointHelper.android_fd_detail);

                    Fragment parentFragment = FeaturedTabFragment.this.getParentFragment();
                    if (parentFragment instanceof HomeFragment) {
                        ((HolderProductItemFeatured)holder).setHomeFragmentInstance((HomeFragment) parentFragment);
                    }

                    return holder;
                }
            }
        }

        /**
         * Each branch asks getItemViewType again. Any exception is logged, leaving that row
         * unbound instead of crashing the list.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                if (getItemViewType(position) == TYPE_EMPTY) {
                    HolderEmpty holderEmpty = (HolderEmpty) holder;
                    // do nothing
                }
                else if (getItemViewType(position) == TYPE_NET_ERROR) {
                    HolderNetErr holderNetErr = (HolderNetErr) holder;
                    // Try Again first clears the error state, so the placeholder disappears, and
                    // then reloads. reloadData acts because handleNetworkError has already set
                    // loadingType back to 0.
                    holderNetErr.setupListener("Try Again", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultFlag = RESULT_NORMAL;
                            mAdapter.notifyDataSetChanged();
                            reloadData();
                        }
                    });
                }
                else if (getItemViewType(position) == TYPE_BANNER) {
                    // The exact class must match before the cast; the banner receives a copy of
                    // the current banner list.
                    if (holder.getClass().equals(BannerViewHolder.class)) {
                        ((BannerViewHolder)holder).setupValue(mBannerList);
                    }
                }
                else if (getItemViewType(position) == TYPE_BOTTOM) {
                    HolderFooter holderFooter = (HolderFooter)holder;
                    holderFooter.setState(0);

                    // The footer views are stored in fields so the scroll listener can restyle
                    // them; the fields hold whichever footer was bound last.
                    tv_end_hint = holderFooter.tv_end_hint;
                    String strMsg = mContext.getResources().getString(R.string.view_all_deals);
                    int txtColor = ContextCompat.getColor(mContext, R.color.bottom_gray);
                    holderFooter.tv_end_hint.setTextColor(txtColor);
                    holderFooter.tv_end_hint.setText(strMsg);

                    iv_arrow_down = holderFooter.iv_arrow_down;
                    iv_arrow_down.setVisibility(View.VISIBLE);
                    view_line_left = holderFooter.view_line_left;
                    view_line_right = holderFooter.view_line_right;
                    view_line_left.setVisibility(View.INVISIBLE);
                    view_line_right.setVisibility(View.INVISIBLE);
                }
                else if (getItemViewType(position) == TYPE_NORMAL) {
                    // The product index is shifted by the banner slot. With banners, position 1
                    // maps to product 0; without them, position 0 maps to product 0.
                    int pos = mBannerList	 == null || mBannerList.size() == 0 ? position : position - 1;
                    final HolderProductItemFeatured holderItem = (HolderProductItemFeatured)holder;
                    final Map<String, Object> map = (Map) productList.get(pos);
                    holderItem.setupValue(map);
                    holderItem.setupGetCouponListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The product id is read at click time from the map captured for this
                            // row.
                            String productId = (String)map.get("product_id");
                            CouponEventHolder couponEventHolder = new CouponEventHolder((Activity)mContext, UserInfo.getInstance().token, (BorderTitleView) view);
                            couponEventHolder.setGetCouponModuleNum(BuryingPointHelper.android_fd);

                            Fragment parentFragment = FeaturedTabFragment.this.getParentFragment();
                            if (parentFragment instanceof HomeFragment) {
                                HomeFragment homeFragment = (HomeFragment) parentFragment;
                                int[] start_location = new int[2];
                                view.getLocationInWindow(start_location);
                                // The start point is the horizontal centre of the tapped button's
                                // top edge, and the end point is the coupon icon's top-left; both
                                // are window coordinates. They are set only when the parent is a
                                // HomeFragment.
                                Point startPoint = new Point(start_location[0] + view.getWidth() / 2, start_location[1]);
                                couponEventHolder.setStartPoint(startPoint);
                                int[] end_location = new int[2];
                                homeFragment.getImgView_coupon().getLocationInWindow(end_location);
                                Point endPoint = new Point(end_location[0], end_location[1]);
                                couponEventHolder.setEndPoint(endPoint);
                            }

                            // Marks the coupon request as coming from this tab before it is sent.
                            couponEventHolder.mInSource = "FD";
                            couponEventHolder.getCoupon(productId);
                        }
                    });
                }
            } catch (Exception e) {
                Log.e("FD.onBindViewHolder", e.toString());
            }
        }

        /**
         * The banner takes one slot only when the list is non-empty. Empty and error states add
         * one placeholder and no footer; the normal state adds every product plus the footer. For
         * example, a banner and 40 products give 42 items.
         */
        @Override
        public int getItemCount() {
            int count = mBannerList == null || mBannerList.size() == 0 ? 0 : 1;

            if (resultFlag == RESULT_EMPTY) {
                return count + 1 ;
            } else if (resultFlag == RESULT_NETWORK_ERROR) {
                return count + 1;
            }


            return count + productList.size() + 1;
        }

        /**
         * Position 0 is the banner if one exists, otherwise a placeholder when the state calls for
         * one. Position 1 is the placeholder when a banner exists. The last position is otherwise
         * the footer. For example, with a banner and 3 products: 0 banner, 1 to 3 products, 4
         * footer. With no banner and no products in the normal state, the single item is the
         * footer.
         */
        @Override
        public int getItemViewType(int position) {
            boolean bHasBanner = mBannerList == null || mBannerList.size() == 0 ? false : true;

            if (position == 0) {
                if (bHasBanner) {
                    return TYPE_BANNER;
                } else if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                } else if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            } else if (position == 1) {
                if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                } else if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }

            if ((position + 1) == getItemCount()){
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        /**
         * Runs each time the adapter is set on a RecyclerView, including from changeLayout, so a
         * new grid manager gets this lookup too.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Banner, placeholders and footer span the full width; each product takes
                        // one span, so a two-span grid shows two products per row.
                        if (getItemViewType(position) == TYPE_BANNER) {
                            return gridManager.getSpanCount();
                        }
                        else if (getItemViewType(position) == TYPE_EMPTY) {
                            return gridManager.getSpanCount();
                        }
                        else if (getItemViewType(position) == TYPE_NET_ERROR) {
                            return gridManager.getSpanCount();
                        } else if (getItemViewType(position) == TYPE_BOTTOM) {
                            return gridManager.getSpanCount();
                        }
                        return 1;
                    }
                });
            }

        }

        /**
         * Holds the carousel. It starts with an empty list, loads each page's image from
         * banner_img_url with corners of 10 dp converted to pixels, and routes taps by the banner
         * data.
         */
        private class BannerViewHolder extends RecyclerView.ViewHolder {
            XBanner banner;
            private HomeFragment mHomeFragment;

            BannerViewHolder(View view) {
                super(view);
                banner = view.findViewById(R.id.banner);
                banner.setBannerData(new ArrayList());

                // The loader is skipped while the fragment has no context, so no image is
                // requested after it is detached.
                banner.loadImage((banner, data, view1, position) -> {
                    Map nMap = (Map) data;
                    String imgUrl = nMap.get("banner_img_url").toString();
                    XLogger.d("dbg banner_img_url:" + imgUrl);
                    if (getContext() != null) {
                        int cornerCount = ScreenUtils.dip2px(getContext(), 10);
                        GlideLoadUtils.getInstance().glideLoadRound(getContext(), imgUrl, (ImageView)view1, R.mipmap.default_image, cornerCount);
                    }
                });

                // After logging and reporting the click, the first matching rule wins. app_route
                // "1" opens the sale screen. A URL containing giveaway opens with the token, and
                // one containing sale opens as is or with the token. Site links open a shop, a
                // numeric product, an in-app page or a search. Any other non-empty URL opens as
                // ACTION_VIEW. Any exception, such as a null banner_url reaching contains, is
                // logged.
                banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object data, View view, int position) {
                        if (mHomeFragment != null) {
                            mHomeFragment.setDismissGuidePopWin(false);
                        }
                        BuryingPointHelper.logEvent("14_banner", "Home点击Banner");
                        try {
                            Map map = (Map) data;
                            String id = (String) map.get("banner_id");
                            getPresenter().doClickBanner(UserInfo.getInstance().token, id);


                            String strUrl = (String) map.get("banner_url");
                            // This check comes before any use of strUrl, so an app-route banner
                            // works even without a URL.
                            if (map.get("app_route") != null && "1".equals(map.get("app_route").toString())) {
                                startActivity(new Intent(getActivity(), BannerSaleActivity.class));
                                return;
                            }
                            else if (strUrl.contains("giveaway")) {
                                Uri uri = Uri.parse(MyOkHttpHelper.getUrlAddr() + "giveaway?token=" + UserInfo.getInstance().token);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                return;
                            } else if (strUrl.contains("sale")) {
                                XLogger.d(TAG, "banner_url is "+strUrl);
                                // The token is added as the t parameter only for hosts that
                                // isSiteUrl accepts; other links open unchanged.
                                Uri uri = isSiteUrl(strUrl)
                                        ? Uri.parse(String.format("%s?t=%s", strUrl, UserInfo.getInstance().token))
                                        : Uri.parse(strUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                return;
                            } else if (strUrl.contains("deals.example")) {
                                if (strUrl.contains("shop/index?id=")) {
                                    // Takes everything after the first "id=" in the URL; for
                                    // example, a URL ending in shop/index?id=57 gives shopId "57".
                                    String shopId = strUrl.substring(strUrl.indexOf("id=") + 3);
                                    Intent intent = new Intent(mContext, StoreDetailActivity.class);
                                    intent.putExtra("shopId", shopId);
                                    startActivity(intent);
                                    return;
                                } else {
                                    // Takes the last path segment. For example, a URL ending in
                                    // /98765 gives "98765", which matches the digit pattern.
                                    // "[0-9]*" also matches an empty segment, such as a URL ending
                                    // in "/".
                                    String productId = strUrl.substring(strUrl.lastIndexOf("/") + 1);
                                    Pattern pattern = Pattern.compile("[0-9]*");
                                    Matcher isNum = pattern.matcher(productId);
                                    if (isNum.matches()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("productId", productId);
                                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        return;
                                    } else if (strUrl.contains("inside_")){
                                        // The marker is removed and the remaining URL opens in the
                                        // in-app WebViewActivity.
                                        strUrl = strUrl.replace("inside_", "");
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("Url", strUrl);
                                        startActivity(intent);
                                        return;
                                    }  else if (strUrl.contains("promotion/index?search=")) {
                                        // 23 is the length of the search prefix and 7 the length
                                        // of "&group=". For example, search=shoes&group=men gives
                                        // keyword "shoes" and category "men", passed without URL
                                        // decoding. Without "&group=", indexOf returns -1,
                                        // substring throws, and the catch logs it.
                                        String keywordStr = strUrl.substring(strUrl.indexOf("promotion/index?search=") + 23);
                                        String keyword = keywordStr.substring(0, keywordStr.indexOf("&group="));
                                        String category = keywordStr.substring(keywordStr.indexOf("&group=") + 7);
                                        XLogger.d(TAG, String.format("keyword is %s and category is %s", keyword, category));
                                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                                        intent.putExtra("keyword", keyword);
                                        intent.putExtra("classify", SearchClassify.BANNER);
                                        intent.putExtra("generalCategory", category);
                                        startActivity(intent);
                                        return;
                                    }
                                }
                            }
                            // The fallback for every banner not handled above; an empty or null
                            // URL opens nothing.
                            if (strUrl != null && strUrl.length() != 0) {
                                Uri uri = Uri.parse(strUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            Log.e("", e.toString());
                        }
                    }
                });
            }

            public void setHomeFragmentInstance(HomeFragment mHomeFragment) {
                this.mHomeFragment = mHomeFragment;
            }

            /**
             * The copy means the carousel keeps its own list, separate from mBannerList. Auto-play
             * is enabled only for two or more banners, so a single banner stays still.
             */
            public void setupValue(List list) {
                List newList = new ArrayList(list);
                banner.setAutoPlayAble(newList.size() > 1);
                banner.setBannerData(newList);
            }
        }
    }
}
