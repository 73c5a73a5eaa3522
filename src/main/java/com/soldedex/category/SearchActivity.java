/*
 * Runs a product search screen with three panels: recent, hot and top-category tags; live keyword
 * suggestions; and a paged, pull-to-refresh result list with product recommendations. Requests go
 * through SearchPresenter, and results return through callBackDoSuccess, callBackDoError and
 * callBackRequestFailure, which update the shared lists and flags and then redraw on the UI
 * thread. loadingType (0 idle, 1 refresh, 2 next page) ties the flow together: the result footer
 * starts the next page when it is bound, and the guards on that field stop duplicate requests.
 * Three tracking flags (search, category, filter) choose the module value passed to detail and
 * coupon actions. Exposure of recommended items is counted from fully visible rows, with a
 * one-second debounce on a background handler thread.
 */
package com.soldedex.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.common.ActivityRvViewShowComputeImpl;
import com.soldedex.common.ActivityRvViewShowComputeInterface;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.KeyboardUtils;
import com.soldedex.common.MyToast;
import com.soldedex.common.RvViewShow;
import com.soldedex.common.SearchClassify;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.home.CouponEventHolder;
import com.soldedex.home.DetailActivity;
import com.soldedex.home.FilterView;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;
import com.soldedex.home.HolderProductItemFeatured;
import com.soldedex.home.HolderProductItemNormal;
import com.soldedex.home.SearchLayoutManager;
import com.yumore.logger.XLogger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Screen controller. Its onClick handles the cancel, filter and delete-history views registered in
 * initLayout and initSearchHistoryLayout.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SearchActivity";

    private Context mContext;
    private EditText mEtInput;
    private TextView mTvCancel;
    private TextView mTvTitle;
    private ViewGroup mVgFilter;
    /**
     * Stays null until the category request returns and initFilter builds it, so onClick tests it
     * for null before showing it.
     */
    public PopupWindow mPwFilterView;
    private RecyclerView mRvSuggest;
    private RecyclerView mRvResult;
    private ViewGroup mVgResult;
    private ViewGroup mVgCategoryFilter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private SearchPresenter mPresenter;
    private ResultAdapter mAdapter;
    /**
     * Ordered oldest first. saveSearchText and saveHotSearchText cap it at five entries, and
     * showRecentSearchHistory shows a reversed copy so the newest entry comes first.
     */
    private final List<String> historyList = new ArrayList<>();
    private final List<String> suggestList = new ArrayList<>();
    /**
     * Raw list of product maps for the current query. Each page is appended, and ResultAdapter
     * casts its entries back to Map<String, Object> when binding.
     */
    private final List productList = new ArrayList<>();
    private List<String> mSearchKeywordTopList;
    private List<String> mSearchCategoryTopList;

    private TagFlowLayout mFlowLayout;
    private TagFlowLayout mHotSearchFlowLayout;
    private TagFlowLayout mTopCategoryFlowLayout;
    private TextView tv_hot_searches_week, tv_top_categories;
    private View view_sperator;
    private ScrollView scroll_view;
    private TextView tv_title_recent_searches;
    private ImageView iv_delete;

    /**
     * Values stored in resultFlag. ResultAdapter uses them only while productList is empty, to
     * choose a full-screen empty item or network-error item over the footer.
     */
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;
    /**
     * Debounce window in milliseconds for counting recommendation exposure while the list scrolls,
     * used by onView through templateTimeCtrl.
     */
    private final long mIntervalTouch = 1000;
    /**
     * RecommendAdapter reads this field directly rather than keeping its own copy, so replacing it
     * and then calling notifyDataSetChanged is enough to refresh either recommendation list.
     */
    private List<Map<String, Object>> mRecommendList;//刷新、加载时都会返回的推荐商品
    /**
     * Built in setFilterData next to mCategoryNames. getFilterGetCouponBPVal looks up an entry by
     * the index of a category name, so positions match only when each category entry carries both
     * a name and an "f" map.
     */
    private List<Map<String, Object>> getCouBuryPoints4Cate; //商品分类所对应的GetCoupon埋点上报值
    private List<Map<String, Object>> getCouBuryPoints4HotCate; //商品热门分类所对应的GetCoupon埋点上报值
    private GetRecommendListListener getRecommendListListener;
    private ActivityRvViewShowComputeInterface rvViewShowComputeInterface;
    private RecyclerView recycler_view_recommend;
    private TextView tv_recommend;
    private RecommendAdapter mEmptyTypeRecommendAdap;
    private RecommendAdapter mNotEmptyTypeRecomAdap;
    private LinearLayout ll_recommend_end;
    private boolean hasSearchHistory;
    private int mFirstComPosition;
    private int mLastComPosition;
    private final String mCategory = "";
    private String mSearch = "";   //搜索内容
    private String mSort = "default";  //排序方式
    private String mFulfillment = "All";  //识别 FBA
    private String mType;   //搜索类型
    private String mTypeID; //搜索类型对应的id
    private List<String> mCategoryNames;
    private String mFirstCategory; //第一级分类
    /**
     * Page number that loadNextData sends. handleProductsData resets it to 1 on a refresh and
     * raises it by one after each page is applied.
     */
    private int mNextPage = 1;    //下一页
    /**
     * 0 means idle, 1 means a first-page request is in flight, 2 means a next-page request is in
     * flight. reloadData and loadNextData only start work at 0.
     */
    private int loadingType = 0; //是刷新还是加载新的一页
    private boolean mIsOver = false;//触底
    private boolean mIsNetError = true;//是否网络错误
    /**
     * Set to false just before the code calls setText on the input, so that textWatcher skips
     * exactly one change and does not request suggestions for a chosen keyword. The watcher then
     * sets it back to true.
     */
    private boolean operationFlag = true; //搜索关键词是否被点击
    private boolean from_category_fragment;
    private boolean isClickFilter; //是否从Filter跳转到的
    private boolean isSearchBuryPoint;//是否从搜索跳转到的
    private boolean isCategoryBuryPoint;//是否从分类跳转到的
    private boolean isFilterBuryPoint;//是否从分类的Filter跳转到的
    private boolean isClickSearchTag; //是否点击"TopCategories"的列表栏跳转到下一页
    private int resultFlag = 0; //识别result集合中的item出现的是正常类型、无效为空或网络错误
    private BorderTitleView currentClickBtv;
    private boolean isClickCancel;
    private String mGeneralCategoryID; //在分类那里点击一级分类时，返回给过来的generalCategoryID,后期点击filter里面的done时要用
    private String mHotCategoryID; //在分类那里点击一级分类时，返回给过来的hotCategoryID,后期点击filter里面的done时要用
    private String mDetailGetCouponFromCategory; //GetCoupon跳转到DetailActivity后的模块唯一值
    private String mFilterDetailGetCouBP; //filter筛选页的GetCoupon跳转到DetailActivity后的模块唯一值
    private List<String> mHotCategoryNames; //商品热门分类
    private boolean isClickHotCategory; //是否点击了热门分类跳转到下一页
    private boolean isClickGeneralCategory; //是否点击了第一级商品分类跳转到下一页

    private static final int WHAT_TOUCH = 0;
    /**
     * Baseline window of fully visible recommendation rows, captured by getFirstVisibleView when
     * recommendations first appear.
     */
    private  int mIntoFisrtItemPos;
    private  int mIntoLastItemPos;
    /**
     * Last counted exposure window of the recommendation list. A value of -1 means nothing has
     * been counted yet, so recyclerviewViewShowCount counts the whole current window.
     */
    private int mOldFirstComPt = -1;
    private int mOldLastComPt = -1;
    private HandlerThread mHandlerThread;
    private MyHandler mHandler;
    /**
     * Uptime in milliseconds of the last exposure trigger. templateTimeCtrl compares against it to
     * decide whether to cancel a pending count.
     */
    private long mLastestTimeExposure;
    private static final int MODLUE_PRODUCT_LIST = 4;//模块4 product list
    private String mShowCategory = "";
    private int tmpScrollFirstComPos;
    private int tmpScrollLastComPos;
    private  String mListGetCouponFromCategory; //GetCoupon跳转到filter页后由分类传过来的模块唯一值
    private String mFilterListGetCouBP; //filter筛选之后的点击GetCoupon在列表页埋点的模块唯一值
    private SearchClassify searchClassify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The classify extra defaults to 0 before conversion. Only the DEFAULT classification gets
        // the suggestion watcher attached below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        searchClassify = SearchClassify.convertValue(getIntent().getIntExtra("classify", 0));
        mSearch = getIntent().getStringExtra("keyword");
        mListGetCouponFromCategory = getIntent().getStringExtra("listGetCoupon");
        mDetailGetCouponFromCategory = getIntent().getStringExtra("detailGetCoupon");
        mGeneralCategoryID = getIntent().getStringExtra("generalCategoryID");
        mHotCategoryID = getIntent().getStringExtra("hotCategoryID");
        from_category_fragment = getIntent().getBooleanExtra("from_category_fragment", false);
        mShowCategory = getIntent().getStringExtra("showCategory");
        isSearchBuryPoint = getIntent().getBooleanExtra(BuryingPointHelper.key_search_bury_point, false);

        mContext = this;
        // The presenter is created before any request is made. Every later presenter call reports
        // back into this activity through the callBack methods.
        mPresenter = new SearchPresenter(this);

        initViews();
        if (searchClassify == SearchClassify.DEFAULT) {
            mEtInput.addTextChangedListener(textWatcher);
        }
        // Order matters: initLayout needs the views found by initViews, and initData fills
        // historyList before showSearchHistory checks whether it is empty.
        initLayout();
        initData();
        // The category response feeds setFilterData, which builds the filter popup. Until it
        // arrives, tapping the filter does nothing.
        mPresenter.doGetProductsCategories();
        showSearchHistory();
        initRVViewCount();
        // Opening from the category screen goes straight to results, so the keyboard is only
        // raised for a plain search, after one second.
        if (!from_category_fragment) {
            new Handler().postDelayed(() -> {
                mEtInput.requestFocus();
                KeyboardUtils.showSoftInput(SearchActivity.this, mEtInput);
            }, 1000);
        }
    }

    private void initLayout() {
        mEtInput.setOnEditorActionListener(editorActionListener);
        mTvCancel.setOnClickListener(this);
        mVgFilter.setOnClickListener(this);
        // Suggestions use their own layout manager and adapter; both read suggestList, which is
        // filled in doGetSuggestListSuccess.
        mRvSuggest.setLayoutManager(new SearchLayoutManager(this));
        mRvSuggest.setAdapter(new SearchAdapter());
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        initSearchHistoryLayout();
        mAdapter = new ResultAdapter(this);
        mRvResult.setLayoutManager(new LinearLayoutManager(this));
        mRvResult.setAdapter(mAdapter);
        // Pull-to-refresh always requests page 1 with no search type, whatever the filter state
        // is.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    private void initRVViewCount() {
        // Tracks which main result rows become visible and reports through the presenter. The
        // HandlerThread then handles debounced exposure counting for the recommendation list only.
        rvViewShowComputeInterface = new ActivityRvViewShowComputeImpl();
        rvViewShowComputeInterface.setIsFrom("OrdinaryList");
        rvViewShowComputeInterface.setPresenter(mPresenter);
        rvViewShowComputeInterface.setmRecyclerView(mRvResult);
        rvViewShowComputeInterface.init();
        mHandlerThread = new HandlerThread("RecommendViewReporter");
        mHandlerThread.start();
        mHandler = new MyHandler(mHandlerThread.getLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the visibility tracker and stops the background looper, so no pending exposure
        // message runs after the screen is gone.
        rvViewShowComputeInterface.release();
        mHandler.getLooper().quit();
        mHandlerThread.quit();
    }

    private void showSearchHistory() {
        // Recent searches show only in DEFAULT mode, when not opened from the category screen, and
        // when history exists. In every other case that section is hidden.
        if (searchClassify == SearchClassify.DEFAULT
                && !from_category_fragment && historyList.size() != 0) {
            showRecentSearchHistory();
            hasSearchHistory = true;
        } else {
            tv_title_recent_searches.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.GONE);
        }
        // The category screen passes a general ID, a hot ID, or both. The hot ID is applied
        // second, so it wins when both are set. mTempCategory keeps that ID for the filter's Done
        // fallback.
        if (from_category_fragment) {
            if (!TextUtils.isEmpty(mGeneralCategoryID)) {
                isClickGeneralCategory = true;
                mFirstCategory = mGeneralCategoryID;
            }
            if (!TextUtils.isEmpty(mHotCategoryID)) {
                isClickHotCategory = true;
                mFirstCategory = mHotCategoryID;
            }
            isCategoryBuryPoint = true;
            mTempCategory = mFirstCategory;
            showResult();
            refreshData();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // The hot-search response decides whether to show the tag panel or go straight to
            // results; see doGetSearchHistoryListSuccess.
            getHotSearch();
        }
    }

    private void getHotSearch() {
        mPresenter.doGetSearchHistoryList();
    }

    private void initViews() {
        mEtInput = findViewById(R.id.et_input);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTitle = findViewById(R.id.tv_title);
        mVgFilter = findViewById(R.id.vg_filter);
        mVgCategoryFilter = findViewById(R.id.vg_category_filter);
        mVgResult = findViewById(R.id.vg_result);
        mRvResult = findViewById(R.id.recycler_view1);
        mRvSuggest = findViewById(R.id.recycler_view2);
        mIvBack.setOnClickListener(v -> {
            hideSoftKeyboard();
            finish();
        });
    }

    private void initSearchHistoryLayout() {
        mFlowLayout = findViewById(R.id.fl_recent_research);
        mHotSearchFlowLayout = findViewById(R.id.fl_hot_searches_week);
        mTopCategoryFlowLayout = findViewById(R.id.fl_top_categories);
        view_sperator = findViewById(R.id.view_sperator);
        scroll_view = findViewById(R.id.scroll_view);
        tv_title_recent_searches = findViewById(R.id.tv_title_recent_searches);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        tv_hot_searches_week = findViewById(R.id.tv_hot_searches_week);
        tv_top_categories = findViewById(R.id.tv_top_categories);
    }

    private void showRecentSearchHistory() {
        // Works on a reversed copy so the list shows the newest entry first, while historyList
        // stays oldest first. The click handler indexes the same copy.
        List<String> list = new ArrayList<>(historyList);
        Collections.reverse(list);
        mFlowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, @Nullable String s) {
                TextView view = (TextView) LayoutInflater.from(SearchActivity.this)
                        .inflate(R.layout.item_search_history, mFlowLayout, false);
                if (s != null) {
                    view.setText(s);
                }
                return view;
            }
        });

        // A history tag runs an unfiltered page-1 search for that keyword. operationFlag is
        // cleared so that filling the input does not start a suggestion request.
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            mSearch = list.get(position);
            operationFlag = false;
            mEtInput.setText(mSearch);
            showResult();
            rvViewShowComputeInterface.setIsDelay(true);
            refreshData();
            swipeRefreshLayout.setRefreshing(true);
            return true;
        });
        mRvSuggest.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.VISIBLE);
        mVgResult.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rvViewShowComputeInterface.getVisibleViews();
        if (recycler_view_recommend != null && recycler_view_recommend.getVisibility() == View.VISIBLE) {
            mOldFirstComPt = -1;
            mOldLastComPt = -1;
            recyclerviewViewShowCount(recycler_view_recommend, false);
        }
    }


    private void initFilter(List<String> sortNames, List<String> sortValues, List<String> categoryNames,
                            List<String> categoryIds, List<String> fulfillmentNames,
                            List<String> fulfillmentVals, List<String> hotCategoryNames, List<String> hotCategoryIds) {
        // The popup receives the lists built in setFilterData plus the current entry category and
        // entry flags, so it can preselect what the screen was opened with.
        FilterView view = new FilterView(this, sortNames, sortValues, categoryNames,
                categoryIds, fulfillmentNames, fulfillmentVals, mFirstCategory,
                hotCategoryNames, hotCategoryIds, isClickGeneralCategory, isClickHotCategory);
        // On Done, the handler hides old recommendation views, stores the chosen sort, fulfillment
        // and category IDs, and recomputes the title and tracking mode. It then runs a filtered
        // search that includes the last type and type ID.
        view.setDoneListener(view2 -> {
            BuryingPointHelper.logEvent("88_searchFilterDone", "\u641c\u7d22\u9875\u786e\u8ba4\u7b5b\u9009");
            isClickFilter = true;
            isCategoryBuryPoint = false;
            if (recycler_view_recommend != null) {
                recycler_view_recommend.setVisibility(View.GONE);
            }
            if (ll_recommend_end != null) {
                ll_recommend_end.setVisibility(View.GONE);
            }
            if (tv_recommend != null) {
                tv_recommend.setVisibility(View.INVISIBLE);
            }
            rvViewShowComputeInterface.setIsDelay(true);
            mPwFilterView.dismiss();
            mSort = view.getSelectedSort();
            mFulfillment = view.getSelectedFulfillment();
            mGeneralCategoryID = view.getSelectedCategory();
            mHotCategoryID = view.getSelectedHotCategory();
            // When the user clears every category, the search falls back to the category the
            // screen was entered with. That is mTempCategory, placed in the general or hot slot
            // depending on how the screen was opened.
            if (TextUtils.isEmpty(mGeneralCategoryID) && TextUtils.isEmpty(mHotCategoryID)) {
                if (isClickGeneralCategory) {
                    mGeneralCategoryID = mTempCategory;
                }
                if (isClickHotCategory) {
                    mHotCategoryID = mTempCategory;
                }
                if (isClickSearchTag) {
                    mGeneralCategoryID = mTempCategory;
                }
            }
            // Titles and tracking mode change only when the screen was entered with a category.
            // Example: no general category and one hot category chosen gives filter mode, that
            // name as the title, and module values from the hot list at that name's index.
            if (!TextUtils.isEmpty(mFirstCategory)) {
                List<String> selectedCategory = view.getSelectedCategoryName();
                List<String> selectedHotCategory = view.getSelHotCategoryNames();
                // Nothing selected, several selected in one list, or selections in both lists all
                // fall back to search mode and the original category title.
                if (selectedCategory.size() == 0 && selectedHotCategory.size() == 0) {
                    isFilterBuryPoint = false;
                    isSearchBuryPoint = true;
                    mTvTitle.setText(mShowCategory);
                }
                if (selectedCategory.size() == 0) {
                    if (selectedHotCategory.size() == 1) {
                        isFilterBuryPoint = true;
                        isSearchBuryPoint = false;
                        String selHotCate = selectedHotCategory.get(0);
                        int currentFilterItemPos = mHotCategoryNames.indexOf(selHotCate);
                        if (currentFilterItemPos >= 0) {
                            getFilterGetCouponBPVal(currentFilterItemPos, getCouBuryPoints4HotCate);
                        }
                        mTvTitle.setText(selHotCate);
                    } else if (selectedHotCategory.size() > 1) {
                        isFilterBuryPoint = false;
                        isSearchBuryPoint = true;
                        mTvTitle.setText(mShowCategory);
                    }
                }

                if (selectedHotCategory.size() == 0) {
                    if (selectedCategory.size() == 1) {
                        isFilterBuryPoint = true;
                        isSearchBuryPoint = false;
                        String selCate = selectedCategory.get(0);
                        int currentFilterItemPos = mCategoryNames.indexOf(selCate);
                        if (currentFilterItemPos >= 0) {
                            getFilterGetCouponBPVal(currentFilterItemPos, getCouBuryPoints4Cate);
                        }
                        mTvTitle.setText(selCate);
                    } else if (selectedCategory.size() > 1) {
                        isFilterBuryPoint = false;
                        isSearchBuryPoint = true;
                        mTvTitle.setText(mShowCategory);
                    }
                }
                if (selectedCategory.size() > 0 && selectedHotCategory.size() > 0) {
                    isFilterBuryPoint = false;
                    isSearchBuryPoint = true;
                    mTvTitle.setText(mShowCategory);
                }
            }

            // Passing true sends mType and mTypeID from the last search response. The statistics
            // call reports the same pair.
            doGetSearchedProducts(true);
            mPresenter.doSearchStaticsSelect(UserInfo.getInstance().token, UserInfo.getInstance().domain, mType, mTypeID);
            swipeRefreshLayout.setRefreshing(true);
        });
        // A focusable popup with a transparent background drawable, so touches outside it dismiss
        // it.
        mPwFilterView = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPwFilterView.setFocusable(true);
        mPwFilterView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPwFilterView.setOutsideTouchable(true);
    }

    /**
     * Fills the filter-mode module values used by product clicks and coupon taps, from the
     * category's "f" map at the given index.
     */
    private void getFilterGetCouponBPVal(int currentPosition, List<Map<String, Object>> getCouponBuryPoints) {
        Map<String, Object> listGetCouBP = getCouponBuryPoints.get(currentPosition);
        if (listGetCouBP.get("list") != null) {
            mFilterListGetCouBP = listGetCouBP.get("list").toString() ;
            // Numeric values here arrive as decimal text. For example, 12.0 becomes "12.0", and
            // dropping the last two characters gives "12".
            if (mFilterListGetCouBP.contains(".")) {
                mFilterListGetCouBP = mFilterListGetCouBP.substring(0, mFilterListGetCouBP.length() - 2);
            }
        }
        if (listGetCouBP.get("detail") != null) {
            mFilterDetailGetCouBP = listGetCouBP.get("detail").toString() ;
            if (mFilterDetailGetCouBP.contains(".")) {
                mFilterDetailGetCouBP = mFilterDetailGetCouBP.substring(0, mFilterDetailGetCouBP.length() - 2);
            }
        }
    }

    private void initData() {
        if (!EmptyUtils.isEmpty(this.mShowCategory)) {
            mTvTitle.setText(this.mShowCategory);
        }
        if (!EmptyUtils.isEmpty(mSearch)) {
            mEtInput.setText(mSearch);
        } else {
            mEtInput.setHint("Search in the Selected Category");

        }
        // History is stored as one string joined by "||". For example, "a||b||c" gives [a, b, c],
        // a single value without the separator becomes one entry, and an empty string leaves the
        // list empty.
        UserInfo userInfo = UserInfo.getInstance();
        if (!userInfo.searchHistory.equals("")) {
            if (userInfo.searchHistory.contains("||")) {
                String[] history = userInfo.searchHistory.split("\\|\\|");
                historyList.addAll(Arrays.asList(history));
            } else {
                historyList.add(userInfo.searchHistory);
            }
        }
    }

    private void hideSoftKeyboard() {
        KeyboardUtils.hideSoftInput(this, mEtInput);
    }

    class SearchAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SearchHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_suggest_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
            try {
                SearchHolder holder = ((SearchHolder) holder1);
                // When suggestions are cleared, getItemCount is zero, so nothing should bind. This
                // check only guards an index lookup on a list emptied between a layout pass and
                // binding.
                if (suggestList.size() != 0) {
                    holder.tv.setText(suggestList.get(position));
                }
                // The position is kept as a tag on the row so that SearchHolder's click listener,
                // attached once at creation, can read the row's current position.
                holder.itemView.setTag(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return suggestList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        class SearchHolder extends RecyclerView.ViewHolder {

            TextView tv;

            public SearchHolder(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
                // Tapping a suggestion switches tracking to search mode, saves the keyword to
                // history, and runs an unfiltered search. operationFlag keeps the setText from
                // requesting suggestions again.
                itemView.setOnClickListener(v -> {
                    isSearchBuryPoint = true;
                    isFilterBuryPoint = false;
                    isCategoryBuryPoint = false;
                    int position = (int) itemView.getTag();
                    if (suggestList.size() != 0) {
                        mSearch = suggestList.get(position);
                    }
                    operationFlag = false;
                    mEtInput.setText(mSearch);
                    saveSearchText();
                    showResult();
                    rvViewShowComputeInterface.setIsDelay(true);
                    doGetSearchedProducts(false);
                    swipeRefreshLayout.setRefreshing(true);
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // isClickCancel is read by the footer in its network-error state, which then
                // retries the next page once automatically instead of waiting for a tap.
                isClickCancel = true;
                showResult();
                break;
            case R.id.vg_filter:
                BuryingPointHelper.logEvent("85_searchFilter", "\u641c\u7d22\u9875\u7684\u4e0b\u62c9\u7b5b\u9009");
                hideSoftKeyboard();
                // The popup exists only after categories have loaded. It opens below
                // mVgCategoryFilter and is not reopened while already showing.
                if (mPwFilterView != null) {
                    if (!mPwFilterView.isShowing()) {
                        mPwFilterView.showAsDropDown(mVgCategoryFilter);
                    }
                }
                break;
            case R.id.iv_delete:
                clearSearchHistory();
                break;
        }
    }

    /**
     * Hides the recent-searches section and saves the now empty list, so the next visit starts
     * with no history.
     */
    public void clearSearchHistory() {
        tv_title_recent_searches.setVisibility(View.GONE);
        mFlowLayout.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        historyList.clear();
        UserInfo.getInstance().saveSearchSuggests(historyList);
    }

    /**
     * Stores the trimmed input once. A repeated keyword is not moved. At five entries the oldest
     * is dropped first: [a,b,c,d,e] plus f gives [b,c,d,e,f].
     */
    public void saveSearchText() {
        String value = mEtInput.getText().toString().trim();
        if (!EmptyUtils.isEmpty(value)) {
            if (!historyList.contains(value)) {
                if (historyList.size() >= 5) {
                    historyList.remove(0);
                }
                historyList.add(value);
                UserInfo.getInstance().saveSearchSuggests(historyList);
            }
        }
    }

    /**
     * Category ID the screen was entered with, or the last Top Categories tag tapped. The filter's
     * Done handler restores it when the user clears all category choices.
     */
    private String mTempCategory;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A user edit with text requests suggestions, which appear in doGetSuggestListSuccess.
            // An emptied field clears them and returns to the result panel. A programmatic edit
            // only resets the flag.
            if (operationFlag) {
                String value = s.toString();
                if (value.equals("")) {
                    try {
                        suggestList.clear();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Log.e(TAG, "afterTextChanged: " + e.getMessage());
                    }
                    showResult();
                } else {
                    mPresenter.doGetSuggestList(UserInfo.getInstance().token, value);
                }
            } else {
                operationFlag = true;
            }
        }
    };


    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled and consumed. Returning false for any
            // other action leaves the default behaviour in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                isSearchBuryPoint = true;
                isFilterBuryPoint = false;
                isCategoryBuryPoint = false;
                hideSoftKeyboard();
                // The trimmed input becomes the query and is saved to history before the
                // unfiltered page-1 search.
                mSearch = mEtInput.getText().toString().trim();
                saveSearchText();
                showResult();
                doGetSearchedProducts(false);
                swipeRefreshLayout.setRefreshing(true);
                return true;
            }
            return false;
        }
    };

    /**
     * Suggestion panel state: the tag scroll view and results are hidden, and the suggestion list
     * is redrawn from suggestList.
     */
    private void showSuggest() {
        view_sperator.setVisibility(View.VISIBLE);
        scroll_view.setVisibility(View.GONE);
        mRvSuggest.setVisibility(View.VISIBLE);
        mTvCancel.setVisibility(View.VISIBLE);
        mVgResult.setVisibility(View.GONE);
        mRvSuggest.getAdapter().notifyDataSetChanged();
    }

    /**
     * Result panel state. The cancel button is hidden here and shown again by the other two panel
     * states.
     */
    private void showResult() {
        view_sperator.setVisibility(View.VISIBLE);
        scroll_view.setVisibility(View.GONE);
        mRvSuggest.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.GONE);
        mVgResult.setVisibility(View.VISIBLE);
    }


    /**
     * 重新加载数据
     */
    public void reloadData() {
        // Runs only when idle, so a "Try Again" tap during a load does not start a second
        // first-page request.
        if (loadingType == 0) {
            refreshData();
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // A first-page request with no search type or type ID. The response is handled as a
        // refresh, because loadingType becomes 1.
        mIsNetError = false;
        hideSoftKeyboard();
        loadingType = 1;
        UserInfo userInfo = UserInfo.getInstance();
        mPresenter.doGetSearchedProducts(mSearch, mFulfillment, mSort, userInfo.domain, "1", null, UserInfo.getInstance().token,
                mGeneralCategoryID, null, mHotCategoryID);
    }

    /**
     * 刷新数据埋点
     */
    public void doGetSearchedProducts(boolean isFiltered) {
        mIsNetError = false;
        hideSoftKeyboard();
        loadingType = 1;
        UserInfo userInfo = UserInfo.getInstance();
        // true is used only by the filter's Done handler, which sends the type and type ID from
        // the last response. false matches refreshData.
        if (isFiltered) {
            mPresenter.doGetSearchedProducts(mSearch, mFulfillment, mSort, userInfo.domain, "1", mType, UserInfo.getInstance().token,
                    mGeneralCategoryID, mTypeID, mHotCategoryID);
        } else {
            mPresenter.doGetSearchedProducts(mSearch, mFulfillment, mSort, userInfo.domain, "1", null, UserInfo.getInstance().token,
                    mGeneralCategoryID, null, mHotCategoryID);
        }
    }

    /**
     * 加载新的一页
     */
    public void loadNextData() {
        // The footer calls this each time it is bound. The idle check keeps repeated binds from
        // requesting the same page twice. loadingType 2 marks the response as a page to append.
        if (loadingType == 0) {
            mIsNetError = false;
            loadingType = 2;
            UserInfo userInfo = UserInfo.getInstance();
            mPresenter.doGetSearchedProducts(mSearch, mFulfillment, mSort, userInfo.domain, String.valueOf(mNextPage), null, UserInfo.getInstance().token,
                    mGeneralCategoryID, null, mHotCategoryID);
        }
    }

    /**
     * Shows products followed by one footer row, or a single empty or network-error item when
     * there are no products. Binding the footer drives paging.
     */
    class ResultAdapter extends RecyclerView.Adapter {

        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;

        private final Context mContext;

        public ResultAdapter(Context context) {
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
            View productView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_normal, parent, false);
            return new HolderProductItemNormal(productView, mContext, TYPE_NORMAL);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The empty item registers itself as the recommendation listener and then requests
            // recommendations. The response goes to whichever listener was set last, because only
            // one is kept.
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) holder;
                if ("Adult Products".equals(mShowCategory)) {
                    holderEmpty.setupText("The Adult Products on Dealhub's app has been removed to comply with app store's policy.", "However, this category can be accessed on dealhub.example by using a browser on your cell phone or PC.");
                }
                setGetRecommendListListener(recommendList -> {
                    if (recommendList.size() > 0) {
                        getFirstVisibleView(holderEmpty, null);
                        mRecommendList = recommendList;//推荐商品
                        recycler_view_recommend = holderEmpty.recycler_view_recommend;
                        tv_recommend = holderEmpty.tv_recommend;
                        tv_recommend.setVisibility(View.VISIBLE);
                        recycler_view_recommend.setVisibility(View.VISIBLE);
                        recycler_view_recommend.setLayoutManager(new LinearLayoutManager(mContext));
                        // Once recommendations are shown, scrolling the outer list triggers the
                        // debounced exposure count for the recommendation list.
                        rvViewShowComputeInterface.getViewShowCountUtils().setOutRVScrollListener(() -> {
                            if (recycler_view_recommend != null && recycler_view_recommend.getVisibility() == View.VISIBLE) {
                                onView();
                            }
                        });
                        setHolderEmptyRecommendAdapter(holderEmpty);
                    }
                });

                mPresenter.doGetRecommendList();
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr holderNetErr = (HolderNetErr) holder;
                holderNetErr.setupListener("Try Again", v -> {
                    resultFlag = RESULT_NORMAL;
                    mAdapter.notifyDataSetChanged();
                    reloadData();
                });
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                HolderFooter holderFooter = (HolderFooter) holder;
                // End of results. The footer shows its end state, and when fewer than 16 products
                // were loaded it also hosts a recommendation list under the results.
                if (mIsOver) {
                    holderFooter.setState(0);
                    if (productList.size() < 16) {
                        setGetRecommendListListener(recommendList -> {
                            if (recommendList.size() > 0) {
                                getFirstVisibleView(null, holderFooter);
                                mRecommendList = recommendList;
                                recycler_view_recommend = holderFooter.recycler_view_recommend;
                                tv_recommend = holderFooter.tv_recommend;
                                tv_recommend.setVisibility(View.VISIBLE);
                                recycler_view_recommend.setVisibility(View.VISIBLE);
                                recycler_view_recommend.setLayoutManager(new LinearLayoutManager(mContext));
                                rvViewShowComputeInterface.getViewShowCountUtils().setOutRVScrollListener(() -> {
                                    if (recycler_view_recommend != null && recycler_view_recommend.getVisibility() == View.VISIBLE) {
                                        onView();
                                    }
                                });
                                setRecommendAdapter(holderFooter);
                            }
                        });
                        mPresenter.doGetRecommendList();
                    }
                } else if (mIsNetError) {
                    // After a failed page load the footer offers a retry tap. If cancel was just
                    // pressed, it consumes that flag and retries at once.
                    if (isClickCancel) {
                        isClickCancel = false;
                        holderFooter.setState(1);
                        loadNextData();
                    } else {
                        holderFooter.setState(2);
                    }
                    holderFooter.setTapListener(v -> {
                        holderFooter.setState(1);
                        loadNextData();
                    });
                } else {
                    // Binding the footer while not at the end or in error starts the next page.
                    // During a refresh (loadingType 1) the spinner is hidden, and loadNextData
                    // returns without a request.
                    holderFooter.setState(1);
                    if (loadingType == 1) {
                        holderFooter.pbLoading.setVisibility(View.GONE);
                        holderFooter.tvLoading.setVisibility(View.GONE);
                    }
                    Log.i("onFooter", "++++++++++++++++");
                    loadNextData();
                }
            } else {
                HolderProductItemNormal holderProductItemNormal = (HolderProductItemNormal) holder;
                Map<String, Object> productItem = (Map<String, Object>) productList.get(position);
                holderProductItemNormal.setupValue(productItem);
                holderProductItemNormal.setupOnClickListener(v -> {
                    BuryingPointHelper.logEvent("86_searchDetails", "\u641c\u7d22\u9875\u67e5\u770b\u8be6\u60c5");
                    Intent detailIntent = new Intent(mContext, DetailActivity.class);
                    SerializableMap serializableMap = new SerializableMap(productItem);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productInfo", serializableMap);
                    // The type, type ID and 1-based list position travel to the detail screen only
                    // when the last search response supplied both type fields.
                    if (mType != null && mTypeID != null) {
                        bundle.putString("search_type", mType);
                        bundle.putString("search_type_id", mTypeID);
                        bundle.putString("search_position", String.valueOf(position + 1));
                    }
                    // A module value is attached only when exactly one of the three tracking flags
                    // is set. Any other combination sends no module key.
                    if (isSearchBuryPoint && !isCategoryBuryPoint && !isFilterBuryPoint) {
                        bundle.putString("key_bury_point_module", BuryingPointHelper.android_search_detail);
                    } else if (!isSearchBuryPoint && isCategoryBuryPoint && !isFilterBuryPoint) {
                        bundle.putString("key_bury_point_module", mDetailGetCouponFromCategory);
                    } else if (!isSearchBuryPoint && !isCategoryBuryPoint && isFilterBuryPoint) {
                        bundle.putString("key_bury_point_module", mFilterDetailGetCouBP);
                    }
                    detailIntent.putExtras(bundle);
                    mContext.startActivity(detailIntent);
                });
                // Coupon taps use the same tracking-mode rule, but with the list-level module
                // values instead of the detail-level ones.
                holderProductItemNormal.setupGetCouponListener(v -> {
                    String productID = (String) productItem.get("product_id");
                    CouponEventHolder couponHolder = new CouponEventHolder((Activity) mContext, UserInfo.getInstance().token, (BorderTitleView) v);
                    if (isSearchBuryPoint && !isCategoryBuryPoint && !isFilterBuryPoint) {
                        couponHolder.setGetCouponModuleNum(BuryingPointHelper.android_search);
                    } else if (!isSearchBuryPoint && isCategoryBuryPoint && !isFilterBuryPoint) {
                        couponHolder.setGetCouponModuleNum(mListGetCouponFromCategory);
                    } else if (!isSearchBuryPoint && !isCategoryBuryPoint && isFilterBuryPoint) {
                        couponHolder.setGetCouponModuleNum(mFilterListGetCouBP);
                    }
                    couponHolder.setmType(mType);
                    couponHolder.setmTypeID(mTypeID);
                    couponHolder.setmSearchPostion(String.valueOf(position + 1));
                    couponHolder.mInSource = "Search";
                    couponHolder.getCoupon(productID);
                });
            }
        }

        /**
         * 获取推荐商品并为推荐列表邦定适配器（RecyclerView）
         *
         * @param holderEmpty ViewHolder
         */
        private void setHolderEmptyRecommendAdapter(HolderEmpty holderEmpty) {
            // Each kind of recommendation adapter is created once. Later responses attach it to
            // the current list when needed and notify it, since it reads mRecommendList directly.
            if (mEmptyTypeRecommendAdap == null) {
                mEmptyTypeRecommendAdap = new RecommendAdapter(mContext);
                recycler_view_recommend.setAdapter(mEmptyTypeRecommendAdap);
            } else {
                if (recycler_view_recommend.getAdapter() != mEmptyTypeRecommendAdap) {
                    recycler_view_recommend.setAdapter(mEmptyTypeRecommendAdap);
                }
                mEmptyTypeRecommendAdap.notifyDataSetChanged();
            }
            ll_recommend_end = holderEmpty.ll_recommend_end;
            ll_recommend_end.setVisibility(View.VISIBLE);
        }

        /**
         * Same pattern as the empty-state version, but a separate adapter instance is kept for the
         * footer's recommendation list.
         */
        private void setRecommendAdapter(HolderFooter footer) {
            if (mNotEmptyTypeRecomAdap == null) {
                mNotEmptyTypeRecomAdap = new RecommendAdapter(mContext);
                recycler_view_recommend.setAdapter(mNotEmptyTypeRecomAdap);
            } else {
                if (recycler_view_recommend.getAdapter() != mNotEmptyTypeRecomAdap) {
                    recycler_view_recommend.setAdapter(mNotEmptyTypeRecomAdap);
                }
                mNotEmptyTypeRecomAdap.notifyDataSetChanged();
            }
            ll_recommend_end = footer.ll_recommend_end;
            ll_recommend_end.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemViewType(int position) {
            // With no products and an empty or error flag, position 0 is that full item. Otherwise
            // the last position is the footer: for example, 3 products give count 4, positions 0–2
            // are products and 3 is the footer.
            if (productList.size() == 0) {
                if (resultFlag == RESULT_EMPTY) {
                    return TYPE_EMPTY;
                }
                if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
            }
            if ((position + 1) == getItemCount()) {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer or the empty/error item, so the count is never zero.
            return productList.size() + 1;
        }
    }

    class RecommendAdapter extends RecyclerView.Adapter<HolderProductItemFeatured> {

        private final Context mContext;

        public RecommendAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public HolderProductItemFeatured onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.product_item_featured, parent, false);
            // Each featured holder gets a listener that picks the detail-page module value from
            // the current tracking mode when the item is opened.
            HolderProductItemFeatured holderHotProduct = new HolderProductItemFeatured(view, mContext, true, 1, null);
            holderHotProduct.setModuleDifferBuryPointListener(new ModuleDifferBuryPointImpl());
            return holderHotProduct;
        }

        @Override
        public void onBindViewHolder(HolderProductItemFeatured holder, int position) {
            /*推荐商品的点击获取点击不同模块需要传递不同的埋点参数*/
            try {
                // Items are read from mRecommendList by position. A binding failure is logged and
                // leaves that row without data rather than stopping the list.
                Map<String, Object> recommendItem = mRecommendList.get(position);
                holder.setupValue(recommendItem);
                holder.setupGetCouponListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String productID = (String) recommendItem.get("product_id");
                        CouponEventHolder couponHolder = new CouponEventHolder((Activity) mContext, UserInfo.getInstance().token, (BorderTitleView) v);
                        couponHolder.mInSource = "Search";
                        if (isSearchBuryPoint && !isCategoryBuryPoint && !isFilterBuryPoint) {
                            couponHolder.setGetCouponModuleNum(BuryingPointHelper.android_search);
                        } else if (!isSearchBuryPoint && isCategoryBuryPoint && !isFilterBuryPoint) {
                            couponHolder.setGetCouponModuleNum(mListGetCouponFromCategory);
                        } else if (!isSearchBuryPoint && !isCategoryBuryPoint && isFilterBuryPoint) {
                            couponHolder.setGetCouponModuleNum(mFilterListGetCouBP);
                        }
                        couponHolder.getCoupon(productID);
                    }
                });
            } catch (Exception e) {
                Log.e("RecommendBind", e.toString());
            }
        }

        @Override
        public int getItemCount() {
            return mRecommendList.size();
        }

        /**
         * 推荐商品的点击获取点击不同模块需要传递不同的埋点参数
         */
        class ModuleDifferBuryPointImpl implements HolderProductItemFeatured.ModuleDifferBuryPointListener {
            @Override
            public void buryPoint4DetailGetCoupon(Bundle bundle) {
                // Same three-way choice as product clicks. When no single mode is set, the bundle
                // gets no module key.
                if (isSearchBuryPoint && !isCategoryBuryPoint && !isFilterBuryPoint) {
                    bundle.putString("key_bury_point_module", BuryingPointHelper.android_search_detail);
                } else if (!isSearchBuryPoint && isCategoryBuryPoint && !isFilterBuryPoint) {
                    bundle.putString("key_bury_point_module", mDetailGetCouponFromCategory);
                } else if (!isSearchBuryPoint && !isCategoryBuryPoint && isFilterBuryPoint) {
                    bundle.putString("key_bury_point_module", mFilterDetailGetCouBP);
                }
            }
        }
    }

    private void setFilterData(Map<String, List<Map<String, Object>>> data) {
        // Sort labels and sortVals are parallel lists: the label at index i selects the value at
        // index i, so "Newest products first" sends "newest".
        List<String> arraySorts = new ArrayList<>();
        arraySorts.add("Default ranking");
        arraySorts.add("Newest products first");
        arraySorts.add("Sort by expiry ascending");
        arraySorts.add("Sort by expiry descending");
        arraySorts.add("Sort by price (lowest first)");
        arraySorts.add("Sort by price (highest first)");
        arraySorts.add("Sort by discount (highest first)");

        List<String> sortVals = new ArrayList<>();
        sortVals.add("default");
        sortVals.add("newest");
        sortVals.add("expire_asc");
        sortVals.add("expire");
        sortVals.add("price");
        sortVals.add("price_contrary");
        sortVals.add("discount");

        List<Map<String, Object>> categoryList = data.get("categoryList");
        mCategoryNames = new ArrayList<>();
        List<String> categoryIds = new ArrayList<>();
        getCouBuryPoints4Cate = new ArrayList<>(); //分类所对应的GetCoupon埋点上报值
        // Names, IDs and "f" maps are each appended only when present. A missing field shifts the
        // later entries of that list against the others.
        if (categoryList != null) {
            for (Map<String, Object> list : categoryList) {
                if (list.get("name") != null) {
                    String categoryName = (String) list.get("name");
                    mCategoryNames.add(categoryName);
                }
                if (list.get("id") != null) {
                    String categoryId = (String) list.get("id");
                    categoryIds.add(categoryId);
                }
                if (list.get("f") != null) {
                    Map<String, Object> currentFilterItem = (Map<String, Object>) list.get("f");
                    getCouBuryPoints4Cate.add(currentFilterItem);
                }
            }
        }

        List<Map<String, Object>> categoryHotList = data.get("categoryHotList");
        mHotCategoryNames = new ArrayList<>();
        List<String> hotCategoryIds = new ArrayList<>();
        getCouBuryPoints4HotCate = new ArrayList<>(); //热门分类所对应的GetCoupon埋点上报值
        if (categoryHotList != null) {
            for (Map<String, Object> list : categoryHotList) {
                if (list.get("name") != null) {
                    String categoryHotName = (String) list.get("name");
                    mHotCategoryNames.add(categoryHotName);
                }
                if (list.get("category_id") != null) {
                    String categoryHotId = (String) list.get("category_id");
                    hotCategoryIds.add(categoryHotId);
                }
                if (list.get("f") != null) {
                    Map<String, Object> currentFilterItem = (Map<String, Object>) list.get("f");
                    getCouBuryPoints4HotCate.add(currentFilterItem);
                }
            }
        }

        List<String> fulfillmentNames = new ArrayList<>();
        fulfillmentNames.add("All");
        fulfillmentNames.add("Fulfilled by Amazon");
        fulfillmentNames.add("Fulfilled by Merchant");

        // The "All" option sends an empty fulfillment value. The other two options send "1" and
        // "2".
        List<String> fulfillmentVals = new ArrayList<>();
        fulfillmentVals.add("");
        fulfillmentVals.add("1");
        fulfillmentVals.add("2");
        // The popup builds views, so initFilter is posted to the UI thread.
        runOnUiThread(() -> initFilter(arraySorts, sortVals, mCategoryNames,
                categoryIds, fulfillmentNames, fulfillmentVals, mHotCategoryNames, hotCategoryIds));
    }

    /**
     * 接口返回监听器
     */
    public void callBackDoSuccess(String type, Map<String, Object> data) {
        // Routes each presenter success to its handler by the request's type string. Unknown types
        // are ignored.
        if (type.equals("doGetSuggestList")) {
            doGetSuggestListSuccess(data);
        } else if (type.equals("doGetProductList")) {
            doGetProductListSuccess(data);
        } else if (type.equals("doGetSearchHistoryList")) {
            doGetSearchHistoryListSuccess(data);
        } else if (type.equals("doGetRecommendList")) {
            doGetRecommendListSuccess(data);
        } else if (type.equals("doGetSearchedProducts")) {
            doGetSearchedProductsSuccess(data);
        } else if (type.equals("doGetProductsCategories")) {
            doGetProductsCategoriesSuccess(data);
        }
    }

    public void callBackDoError(String type, String error) {
        // Suggestion and hot-search errors only show a toast. Product errors also switch the list
        // to its error state. Other types are ignored here.
        if (type.equals("doGetSuggestList") || type.equals("doGetSearchHistoryList")) {
            doGetListError(error);
        } else if (type.equals("doGetProductList") || type.equals("doGetSearchedProducts")) {
            doGetProductListError(error);
        }
    }

    private void doGetProductListSuccess(Map<String, Object> data) {
        mIsNetError = false;
        Map<String, Object> pageData = (Map<String, Object>) data.get("data");
        double pageNext = 0;
        // The next page number is read as a double. "next" overrides "next_page" when both are
        // present, and 0 is used when neither is.
        if (!EmptyUtils.isEmpty(pageData.get("next_page"))) {
            pageNext = (double) pageData.get("next_page");
        }
        if (!EmptyUtils.isEmpty(pageData.get("next"))) {
            pageNext = (double) pageData.get("next");
        }

        List<Map<String, Object>> emptyList = new ArrayList<>();

        List<Map<String, Object>> pageProductList = emptyList;
        // "product" overrides "products" when both are present. When neither is present an empty
        // list is used.
        if (!EmptyUtils.isEmpty(pageData.get("products"))) {
            pageProductList = (ArrayList<Map<String, Object>>)
                    pageData.get("products");
        }

        List<Map<String, Object>> productList = pageProductList;
        if (!EmptyUtils.isEmpty(pageData.get("product"))) {
            productList = (ArrayList<Map<String, Object>>)
                    pageData.get("product");
        }

        Object pageEmpty = pageData.get("empty");
        double finalPageNext = pageNext;
        List<Map<String, Object>> finalProductList = productList;
        runOnUiThread(() -> {
            // An empty page counts as "no results" only when next is 1 or an "empty" key is
            // present. Any other empty page goes to handleProductsData, which can mark the end of
            // paging.
            if ((EmptyUtils.isEmpty(finalProductList)) && ((finalPageNext == 1) || (pageEmpty != null))) {
                handleEmpty();
            } else {
                handleProductsData(finalProductList);
            }
        });
    }

    private void doGetSearchedProductsSuccess(Map<String, Object> data) {
        mIsNetError = false;
        Map<String, Object> pageData = (Map<String, Object>) data.get("data");
        double pageNext = 0;
        if (!EmptyUtils.isEmpty(pageData.get("next"))) {
            pageNext = (double) pageData.get("next");
        }
        // The type and type ID from the latest response are kept for filtered searches, product
        // clicks and coupon taps. A blank type_id keeps the previous value, and "34.0" becomes
        // "34".
        if (pageData.get("type") != null) {
            mType = (String) pageData.get("type");
        }
        if (pageData.get("type_id") != null) {
            String typeId = String.valueOf(pageData.get("type_id"));
            if (!"".equals(typeId.trim())) {
                if (typeId.contains(".")) {
                    mTypeID = typeId.substring(0, typeId.length() - 2);
                } else {
                    mTypeID = typeId;
                }
            }
        }

        List<Map<String, Object>> emptyList = new ArrayList<>();

        List<Map<String, Object>> productList = emptyList;
        if (!EmptyUtils.isEmpty(pageData.get("product"))) {
            productList = (ArrayList<Map<String, Object>>)
                    pageData.get("product");
        }

        Object pageEmpty = pageData.get("empty");
        double finalPageNext = pageNext;
        List<Map<String, Object>> finalProductList = productList;
        runOnUiThread(() -> {
            // Clears focus so the input stops holding the cursor once results arrive.
            mEtInput.clearFocus();

            if ((EmptyUtils.isEmpty(finalProductList)) && ((finalPageNext == 1) || (pageEmpty != null))) {
                handleEmpty();
            } else {
                handleProductsData(finalProductList);
            }
        });
    }

    private void doGetProductsCategoriesSuccess(Map<String, Object> data) {
        if (data.get("data") != null) {
            try {
                // Any structure other than a map of lists is logged and skipped, so the filter
                // popup is never built.
                Map<String, List<Map<String, Object>>> maps = (Map<String, List<Map<String, Object>>>) data.get("data");
                if (maps != null) {
                    if (maps.size() > 0) {
                        setFilterData(maps);
                    }
                }
            } catch (ClassCastException exception) {
                XLogger.d(TAG, exception.getMessage());
            }
        }
    }

    /**
     * @param recommendLstLis 获取推荐列表的监听器
     */
    private void setGetRecommendListListener(GetRecommendListListener recommendLstLis) {
        // A single slot: the last empty item or footer that registers receives the next
        // recommendation response.
        getRecommendListListener = recommendLstLis;
    }

    /**
     * 获取(刷新或加载)推荐列表回调方法
     */
    private void doGetRecommendListSuccess(Map<String, Object> data) {
        List<Map<String, Object>> recommendList = (List<Map<String, Object>>) data.get("data");
        // Hands the list to the most recently registered holder on the UI thread, where it can
        // touch that holder's views.
        runOnUiThread(() -> getRecommendListListener.getRecommendList(recommendList));
    }

    private void doGetProductListError(String error) {
        // Set before the UI update so that the footer, rebound by handleNetworkError, shows its
        // retry state.
        mIsNetError = true;
        runOnUiThread(() -> {
            MyToast.showError(mContext, error);
            handleNetworkError();
        });
    }

    private void doGetSuggestListSuccess(Map<String, Object> data) {
        List<Map<String, Object>> maps = (List<Map<String, Object>>) data.get("data");
        // An empty response leaves the previous suggestions and the current panel unchanged. Null
        // or blank keywords are skipped.
        if (maps.size() != 0) {
            List<String> values = new ArrayList<>();
            for (Map<String, Object> map : maps) {
                String value = (String) map.get("keyword");
                if (value != null && value.length() != 0) {
                    values.add(value);
                }
            }
            runOnUiThread(() -> {
                suggestList.clear();
                suggestList.addAll(values);
                showSuggest();
            });
        }
    }

    private void doGetSearchHistoryListSuccess(Map<String, Object> data) {
        Map<String, Object> pageData = (Map<String, Object>) data.get("data");
        List<Map<String, Object>> emptyList = new ArrayList<>();
        List<Map<String, Object>> searchKeywordTop = emptyList;
        if (!EmptyUtils.isEmpty(pageData.get("searchKeywordTop"))) {
            searchKeywordTop = (ArrayList<Map<String, Object>>)
                    pageData.get("searchKeywordTop");
        }

        List<Map<String, Object>> searchCategoryHot = emptyList;
        if (!EmptyUtils.isEmpty(pageData.get("searchCategoryHot"))) {
            searchCategoryHot = (ArrayList<Map<String, Object>>)
                    pageData.get("searchCategoryHot");
        }
        List<Map<String, Object>> finalSearchKeywordTop = searchKeywordTop;
        List<Map<String, Object>> finalSearchCategoryHot = searchCategoryHot;
        runOnUiThread(() -> {
            // setFlowLayoutData sets hasSearchHistory when either hot list has entries. With no
            // history and no hot data, the screen goes straight to an unfiltered result list.
            setFlowLayoutData(finalSearchKeywordTop, finalSearchCategoryHot);
            if (!hasSearchHistory) {
                showResult();
                refreshData();
                swipeRefreshLayout.setRefreshing(true);
            } else {
                showSearchResult();
            }
        });
    }

    /**
     * Tag panel state: the history, hot and top-category scroll view with the cancel button, and
     * no results or suggestions.
     */
    private void showSearchResult(){
        view_sperator.setVisibility(View.GONE);
        scroll_view.setVisibility(View.VISIBLE);
        mRvSuggest.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.VISIBLE);
        mVgResult.setVisibility(View.GONE);

    }

    private void setFlowLayoutData(List<Map<String, Object>> searchKeywordTop,
                                   List<Map<String, Object>> searchCategoryHot) {
        if (searchKeywordTop.size() > 0) {
            if (null == mSearchKeywordTopList) {
                mSearchKeywordTopList = new LinkedList<>();
            } else {
                mSearchKeywordTopList.clear();
            }
            // Colours are parallel to the keywords by index, so tag i takes colour i.
            List<String> colors = new ArrayList<>();
            for (Map<String, Object> map : searchKeywordTop) {
                String value = (String) map.get("keyword");
                colors.add((String) map.get("color"));
                mSearchKeywordTopList.add(value);
            }
            tv_hot_searches_week.setVisibility(View.VISIBLE);
            mHotSearchFlowLayout.setVisibility(View.VISIBLE);
            hasSearchHistory = true;
            mHotSearchFlowLayout.setAdapter(new TagAdapter<String>(mSearchKeywordTopList) {
                @Override
                public View getView(FlowLayout parent, int position, @Nullable String s) {
                    TextView view = (TextView) LayoutInflater.from(SearchActivity.this)
                            .inflate(R.layout.item_search_history, mHotSearchFlowLayout, false);
                    if (s != null) {
                        view.setText(s);
                        String keywordColor = colors.get(position);
                        if (!TextUtils.isEmpty(keywordColor)) {
                            try {
                                // A colour applies only when it contains "#" and dark mode is off.
                                // A value Color.parseColor rejects is logged, and the default
                                // colour stays.
                                if (keywordColor.contains("#") && !DarkModeUtils.isDarkMode()) {
                                    view.setTextColor(Color.parseColor(keywordColor));
                                }
                            } catch (Exception e) {
                                XLogger.d(TAG, e.getMessage());
                            }
                        }
                    }
                    return view;
                }
            });
            mHotSearchFlowLayout.setOnTagClickListener((view, pos, parent) -> {
                BuryingPointHelper.logEvent("80_searchHotWeekly", "\u641c\u7d22\u9875\u7684\u672c\u5468\u70ed\u95e8\u70b9\u51fb");
                // A hot keyword runs an unfiltered search and is saved to history. The flag
                // prevents a suggestion request caused by setText.
                mSearch = mSearchKeywordTopList.get(pos);
                operationFlag = false;
                mEtInput.setText(mSearch);
                saveHotSearchText(mSearch);
                showResult();
                rvViewShowComputeInterface.setIsDelay(true);
                refreshData();
                swipeRefreshLayout.setRefreshing(true);
                return true;
            });
        } else {
            tv_hot_searches_week.setVisibility(View.GONE);
            mHotSearchFlowLayout.setVisibility(View.GONE);
        }

        if (searchCategoryHot.size() > 0) {
            if (null == mSearchCategoryTopList) {
                mSearchCategoryTopList = new LinkedList<>();
            } else {
                mSearchCategoryTopList.clear();
            }
            List<String> category_ids = new ArrayList<>();
            List<String> category_colors = new ArrayList<>();
            for (Map<String, Object> map : searchCategoryHot) {
                String category_id = (String) map.get("category_id");
                category_ids.add(category_id);
                String categoryName = (String) map.get("category_name");
                mSearchCategoryTopList.add(categoryName);
                category_colors.add((String) map.get("color"));
            }
            hasSearchHistory = true;
            tv_top_categories.setVisibility(View.VISIBLE);
            mTopCategoryFlowLayout.setVisibility(View.VISIBLE);
            mTopCategoryFlowLayout.setAdapter(new TagAdapter<String>(mSearchCategoryTopList) {
                @Override
                public View getView(FlowLayout parent, int position, @Nullable String s) {
                    TextView tagView = (TextView) LayoutInflater.from(SearchActivity.this)
                            .inflate(R.layout.item_search_history, mTopCategoryFlowLayout, false);
                    if (s != null) {
                        tagView.setText(s);
                        String categoryColor = category_colors.get(position);
                        if (!TextUtils.isEmpty(categoryColor)) {
                            try {
                                if (categoryColor.contains("#") && !DarkModeUtils.isDarkMode()) {
                                    tagView.setTextColor(Color.parseColor(categoryColor));
                                }
                            } catch (Exception e) {
                                XLogger.d(TAG, e.getMessage());
                            }
                        }
                    }
                    return tagView;
                }
            });
            mTopCategoryFlowLayout.setOnTagClickListener((tagView, pos, parent) -> {
                BuryingPointHelper.logEvent("81_searchTopCategories", "\u641c\u7d22\u9875\u7684TopCategories");
                // A top category searches by category ID while keeping the current keyword. It
                // records the ID in both mGeneralCategoryID and mTempCategory, so the filter's
                // Done handler can fall back to it.
                String categoryName = mSearchCategoryTopList.get(pos).trim();
                mTempCategory = mGeneralCategoryID = category_ids.get(pos);
                isClickSearchTag = true;//点击“TopCategories”的列表栏目
                mTvTitle.setText(categoryName);
                showResult();
                rvViewShowComputeInterface.setIsDelay(true);
                refreshData();
                swipeRefreshLayout.setRefreshing(true);
                return true;
            });
        } else {
            tv_top_categories.setVisibility(View.GONE);
            mTopCategoryFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same capped, deduplicated history update as saveSearchText, but for a tapped hot keyword
     * instead of the input text.
     */
    private void saveHotSearchText(String searchText) {
        String value = searchText.trim();
        if (!EmptyUtils.isEmpty(value)) {
            if (!historyList.contains(value)) {
                if (historyList.size() >= 5) {
                    historyList.remove(0);
                }
                historyList.add(searchText);
                UserInfo.getInstance().saveSearchSuggests(historyList);
            }
        }
    }

    private void doGetListError(String error) {
        runOnUiThread(() -> MyToast.showError(getApplicationContext(), error));
    }

    public void handleProductsData(List<Map<String, Object>> data) {
        resultFlag = RESULT_NORMAL;
        // A refresh starts again from page 1 with an emptied list. An empty first page goes to the
        // empty state instead.
        if (loadingType == 1) {
            mNextPage = 1;
            productList.clear();
            if ((data == null) || (data.size() == 0)) {
                handleEmpty();
                return;
            }
        }
        // The end of paging is reached when a page after the first comes back empty. For example,
        // a refresh of 20 items sets mNextPage to 2, and an empty page 2 then sets mIsOver.
        mIsOver = !(mNextPage == 1) && EmptyUtils.isEmpty(data);
        mNextPage = mNextPage + 1;
        loadingType = 0;
        productList.addAll(data);
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        // New rows may now be on screen, so the result-list exposure tracker recomputes visibility
        // after its delay.
        rvViewShowComputeInterface.getVisibleViewsDelay();
    }

    public void callBackRequestFailure(String type) {
        // Failures of exposure uploads and the category request are silent. Every other failure
        // shows a toast and ends the current load.
        if (!("uploadViewShowCount".equals(type) || "doGetProductsCategories".equals(type))) {
            runOnUiThread(() -> {
                mIsNetError = true;
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                // A refresh that leaves no products shows the error item. A failed load over
                // existing rows only stops the spinner, and mIsNetError makes the footer offer a
                // retry.
                if (loadingType == 1 && productList.size() == 0) {
                    handleNetworkError();
                } else if (loadingType != 0) {
                    swipeRefreshLayout.setRefreshing(false);
                    loadingType = 0;
                }
            });
        }
    }

    /**
     * Marks the end of results, so the footer cannot page again, and shows the empty item with its
     * recommendation request.
     */
    private void handleEmpty() {
        resultFlag = RESULT_EMPTY;
        mIsOver = true;
        loadingType = 0;
        productList.clear();
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void handleNetworkError() {
        // The full error item is used only when a refresh left no products. In every other case
        // the rebound footer shows the retry state instead.
        if (loadingType == 1 && productList.size() == 0) {
            resultFlag = RESULT_NETWORK_ERROR;
            mIsOver = true;
        }
        swipeRefreshLayout.setRefreshing(false);
        loadingType = 0;
        mAdapter.notifyDataSetChanged();
    }

    private void onView() {
        mLastestTimeExposure = templateTimeCtrl(mLastestTimeExposure, mIntervalTouch, WHAT_TOUCH);
    }

    /**
     * Debounces exposure counting: a call within the interval of the previous one cancels the
     * pending message, and a new message is always queued. For example, calls at 0, 300 and 600 ms
     * produce one count at about 1600 ms.
     */
    protected long templateTimeCtrl(long latestUnixStamp, long interval, int what) {
        long currentTimestamp = SystemClock.elapsedRealtime();
        if (currentTimestamp - latestUnixStamp < interval) {
            mHandler.removeMessages(what);
        }
        mHandler.sendEmptyMessageDelayed(what, interval);
        return SystemClock.elapsedRealtime();
    }

    private class MyHandler extends Handler {

        private MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == WHAT_TOUCH) {
                // The message arrives on the background looper, but counting reads view geometry,
                // so it is posted to the UI thread.
                runOnUiThread(() -> recyclerviewViewShowCount(recycler_view_recommend, false));
            }
        }
    }

    /**
     * Waits one second so the new recommendation list is laid out. It then records the fully
     * visible child range as the baseline window and counts those items as exposed.
     */
    private void getFirstVisibleView(HolderEmpty emptyMa,HolderFooter mFooterHolder) {
        if (emptyMa != null){
            new Handler().postDelayed(() -> {
                if (emptyMa.recycler_view_recommend != null) {
                    RecyclerView.LayoutManager layoutManager = emptyMa.recycler_view_recommend.getLayoutManager();
                    if (layoutManager != null) {
                        int childCount = layoutManager.getChildCount();
                        boolean isFirst = true;
                        for (int i = 0; i <= (childCount - 1); i++) {
                            View child = layoutManager.getChildAt(i);
                            if (child != null) {
                                Rect rect = new Rect();
                                if (child.getGlobalVisibleRect(rect)) {
                                    // A row counts as visible only when its on-screen rectangle is
                                    // at least its measured size, so partly clipped rows are
                                    // excluded.
                                    if ((rect.width() >= child.getMeasuredWidth()) && (rect.height() >= child.getMeasuredHeight())) {
                                        if (isFirst) {
                                            isFirst = false;
                                            mIntoFisrtItemPos = i;
                                        }
                                        mIntoLastItemPos = i;
                                    }
                                }
                            }
                        }
                        mOldFirstComPt = mIntoFisrtItemPos;
                        mOldLastComPt = mIntoLastItemPos;
                        mLastestTimeExposure = SystemClock.elapsedRealtime();
                        // The range comes from child indices and is then looked up with
                        // findViewByPosition, which takes adapter positions.
                        for (int i = mIntoFisrtItemPos; i <= mIntoLastItemPos; i++) {
                            View viewByPosition = layoutManager.findViewByPosition(i);
                            recordViewCount(SoldedexApplication.getRvViewShows(),viewByPosition);
                        }
                    }
                }
            }, 1000);

        }
        if (mFooterHolder != null){
            new Handler().postDelayed(() -> {
                if (mFooterHolder.recycler_view_recommend != null) {
                    RecyclerView.LayoutManager layoutManager = mFooterHolder.recycler_view_recommend.getLayoutManager();
                    if (layoutManager != null) {
                        int childCount = layoutManager.getChildCount();
                        boolean isFirst = true;
                        for (int i = 0; i <= (childCount - 1); i++) {
                            View child = layoutManager.getChildAt(i);
                            if (child != null) {
                                Rect rect = new Rect();
                                if (child.getGlobalVisibleRect(rect)) {
                                    if ((rect.width() >= child.getMeasuredWidth()) && (rect.height() >= child.getMeasuredHeight())) {
                                        if (isFirst) {
                                            isFirst = false;
                                            mIntoFisrtItemPos = i;
                                        }
                                        mIntoLastItemPos = i;
                                    }
                                }
                            }
                        }
                        mOldFirstComPt = mIntoFisrtItemPos;
                        mOldLastComPt = mIntoLastItemPos;
                        mLastestTimeExposure = SystemClock.elapsedRealtime();
                        for (int i = mIntoFisrtItemPos; i <= mIntoLastItemPos; i++) {
                            View viewByPosition = layoutManager.findViewByPosition(i);
                            recordViewCount(SoldedexApplication.getRvViewShows(),viewByPosition);
                        }
                    }
                }
            }, 1000);
        }

    }

    private void recordViewCount(List<RvViewShow> viewShows, View itemView) {
        // Only visible rows tagged with a product ID are recorded. A tag that does not parse as a
        // number is recorded as ID 0 in the shared application list.
        if (itemView != null && itemView.getVisibility() == View.VISIBLE) {
            int productId = 0;
            if (itemView.getTag(R.id.tag_product_id) != null) {
                try {
                    productId = Integer.parseInt((String) itemView.getTag(R.id.tag_product_id));
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                viewShows.add(new RvViewShow(productId, MODLUE_PRODUCT_LIST));
            }
        }
    }

    /**
     * Counts only the rows that newly became fully visible since the last count, comparing the
     * current window of adapter positions with the previous one.
     */
    private void recyclerviewViewShowCount(RecyclerView rvRecommend, boolean initSign) {
        if (rvRecommend == null) {
            return;
        }
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvRecommend.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            boolean isFirst = true;
            int childCount = layoutManager.getChildCount();
            for (int i = 0; i <= (childCount - 1); i++) {
                View view = layoutManager.getChildAt(i);
                if (view != null) {
                    Rect rect = new Rect();
                    if (view.getGlobalVisibleRect(rect)) {
                        if ((rect.width() >= view.getMeasuredWidth()) && (rect.height() >= view.getMeasuredHeight())) {
                            if (isFirst) {
                                isFirst = false;
                                mFirstComPosition = layoutManager.getPosition(view);
                            }
                            mLastComPosition = layoutManager.getPosition(view);
                        }
                    }
                }
            }
            tmpScrollFirstComPos = mFirstComPosition;
            tmpScrollLastComPos = mLastComPosition;
            // When either the current or the last window covers the whole list, every item has
            // already been counted, so nothing more is recorded.
            if (mFirstComPosition == 0 && mLastComPosition == (mRecommendList.size() - 1)

                    || mOldFirstComPt == 0 && mOldLastComPt == (mRecommendList.size() - 1)) {
                return;
            }
            if (mFirstComPosition == mOldFirstComPt && mLastComPosition == mOldLastComPt) {
                return;
            }
            // With no baseline, or a window that does not overlap the previous one, the whole
            // current window is counted.
            if (mOldLastComPt == -1 || (mFirstComPosition > mOldLastComPt) || (mLastComPosition < mOldFirstComPt)) {
                for (int i = mFirstComPosition; i <= mLastComPosition; i++) {
                    View viewByPosition = layoutManager.findViewByPosition(i);
                    recordViewCount(SoldedexApplication.getRvViewShows(),viewByPosition);
                }
                mOldFirstComPt = mFirstComPosition;
                mOldLastComPt = mLastComPosition;
                return;
            }
            // Overlapping windows count only the newly entered edges. For example, old 2..5 and
            // new 4..8 record 6, 7 and 8, while old 4..8 and new 2..6 record 2 and 3.
            if (mFirstComPosition < mOldFirstComPt) {
                for (int i = mFirstComPosition; i < mOldFirstComPt; i++) {
                    View viewByPosition = layoutManager.findViewByPosition(i);
                    recordViewCount(SoldedexApplication.getRvViewShows(),viewByPosition);
                }
            }
            if (mLastComPosition > mOldLastComPt) {
                for (int i = mOldLastComPt + 1; i <= mLastComPosition; i++) {
                    View viewByPosition = layoutManager.findViewByPosition(i);
                    recordViewCount(SoldedexApplication.getRvViewShows(),viewByPosition);
                }
            }
            mOldFirstComPt = mFirstComPosition;
            mOldLastComPt = mLastComPosition;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Callback through which an empty item or footer receives the recommendation list.
     * setGetRecommendListListener holds only one at a time.
     */
    private interface GetRecommendListListener {
        void getRecommendList(List<Map<String, Object>> recommendList);
    }
}
