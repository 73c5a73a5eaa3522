/*
 * Shows a vertically swiped feed of video posts and plays only the selected page, using one shared
 * BaseVideoView that startPlay moves into that page's container. The first posts come as a
 * parcelable list in the launching intent. loadData picks the starting page by article id and asks
 * the presenter for more posts, using the last post's id as the cursor. onPageSelected repeats
 * that request once five or fewer posts remain. Presenter callbacks append posts, toggle likes and
 * fill in product info, and notifyDataSetChanged triggers an observer that restores the adapter's
 * current index; taps on page overlays go through ClassEvent, which opens profiles, login, web
 * pages, product details or a share chooser and logs analytics events.
 */
package com.soldedex.postal.surface;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletro.playercore.player.BaseVideoView;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.adapter.TikTokAdapter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.SystemUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.home.DetailActivity;
import com.soldedex.login.LoginActivity;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.entity.ProductEntity;
import com.soldedex.postal.entity.SimpleProductInfoEntity;
import com.soldedex.postal.helper.CachedManager;
import com.soldedex.postal.helper.PlayerUtils;
import com.soldedex.postal.helper.PreloadManager;
import com.soldedex.postal.mvp.TiktokPresenter;
import com.soldedex.postal.mvp.TiktokViewer;
import com.soldedex.postal.widget.LoadingView;
import com.soldedex.postal.widget.PlayerStatusCallback;
import com.soldedex.postal.widget.TikTokController;
import com.soldedex.postal.widget.TikTokRenderViewFactory;
import com.soldedex.postal.widget.VerticalViewPager;
import com.yumore.logger.XLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TikTokActivity extends BaseTikTokActivity<BaseVideoView, TiktokPresenter> implements TiktokViewer, PlayerStatusCallback {

    /**
     * Intent extra keys read by loadData. The list under EXTRA_INTENT_LIST must be present and
     * non-empty, because loadData adds it with no null check and reads its last element.
     * EXTRA_INTENT_CLASSIFY defaults to 0 when absent.
     */
    public static final String EXTRA_INTENT_CLASSIFY = "fromType";
    public static final String EXTRA_INTENT_AUTHOR = "authorId";
    public static final String EXTRA_INTENT_ID = "articleId";
    public static final String EXTRA_INTENT_LIST = "postalVideo";
    private static final String EXTRA_INTENT_INDEX = "index";
    private static final String TAG = "TikTokActivity";
    private static final int PAGE_LIMIT = 0;
    private final boolean connected = true;

    private VerticalViewPager verticalViewPager;
    private TikTokAdapter tikTokAdapter;

    /**
     * Position whose product info was last requested. getSimpleProductInfoResult compares it with
     * the current holder and drops answers for a page the user has already left.
     */
    private int requestProductIndex;
    /**
     * Index of the page now playing. loadData sets the first value, and after that only startPlay
     * sets it; the preload calls, the data observer and onResume all read it.
     */
    private int currentPosition;
    private PreloadManager preloadManager;
    private TikTokController tikTokController;
    private List<PostalEntity> postalEntityList;
    private ImageView commonHeaderBackIv;
    private LoadingView loadingView;
    /**
     * Holder last visited by startPlay's scan. After a match it is the playing page's holder, and
     * the product callback writes into it.
     */
    private TikTokAdapter.ViewHolder viewHolder;
    private boolean up2down;
    private String authorId;
    private String articleId;
    private int fromType;
    /**
     * Product info cached by product id, so coming back to a post's page does not fetch it again.
     */
    private final Map<String, ProductEntity> productMap = new HashMap<>();
    /**
     * Page number sent with getTiktokList. It is always 1, because paging moves forward by the
     * last article id rather than by this number.
     */
    private int passage = 1;
    /**
     * Created and registered only once, on the first startPlay that finds its page.
     */
    private DataSetObserver dataSetObserver;


    public static void start(Context context, int index) {
        Intent intent = new Intent(context, TikTokActivity.class);
        intent.putExtra(EXTRA_INTENT_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected TiktokPresenter initPresenter() {
        return new TiktokPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.postal_activity_tiktok;
    }

    @Override
    public void loadData() {
        postalEntityList = new ArrayList<>();
        Intent intent = getIntent();
        fromType = intent.getIntExtra(EXTRA_INTENT_CLASSIFY, 0);
        authorId = intent.getStringExtra(EXTRA_INTENT_AUTHOR);
        // This local articleId only picks the starting page; the field of the same name is set
        // below to the last post's id for paging.
        String articleId = intent.getStringExtra(EXTRA_INTENT_ID);
        List<PostalEntity> list = getIntent().getParcelableArrayListExtra(EXTRA_INTENT_LIST);
        postalEntityList.addAll(list);

        currentPosition = getCorrectPosition(postalEntityList, articleId);

        preloadManager = PreloadManager.getInstance(getContext());
        // The last post's id is sent as the paging cursor. Example: with posts a, b and c from the
        // intent, the request carries c.
        this.articleId = postalEntityList.get(postalEntityList.size() - 1).getArticle_id();
        presenter.getTiktokList(passage, this.articleId, authorId, fromType);
    }

    /**
     * Returns the index of the first post whose article id equals articleId, or 0 when none does.
     * Example: ids [a, b, c] with b give 1, and with z or null give 0. Every post's article id
     * must be non-null, because equals is called on it.
     */
    private int getCorrectPosition(List<PostalEntity> list, String articleId) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getArticle_id().equals(articleId)) {
                index = i;
                break;
            }
        }

        XLogger.d(TAG, "list size = " + list.size() + " index = " + index + " articleId = " + articleId);
        return index;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        initViewPager();
        // One video view serves every page; startPlay detaches it from the old page and adds it to
        // the new one. Looping replays the clip instead of letting it end.
        videoView = new BaseVideoView(getContext());
        videoView.setLooping(true);
        videoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        tikTokController = new TikTokController(getContext());
        videoView.setVideoController(tikTokController);
        loadingView = findViewById(R.id.loadingView);
        commonHeaderBackIv = findViewById(R.id.common_header_back_iv);
    }

    @Override
    public void bindView() {
        verticalViewPager.setCurrentItem(currentPosition);
        // Playback is posted so it runs after the pager has laid out and attached its page views,
        // which startPlay finds by scanning the pager's children. Run directly, it could find no
        // holder for the page and play nothing.
        verticalViewPager.post(() -> startPlay(currentPosition));
        loadingView.setTimePeriod(20);
        loadingView.bringToFront();
        // The back button reuses ClassEvent, which reads postalEntityList at its position before
        // it checks the view id, so that index must exist.
        commonHeaderBackIv.setOnClickListener(new ClassEvent(currentPosition));
    }

    @Override
    protected boolean statusLightMode() {
        return true;
    }

    private void initViewPager() {
        verticalViewPager = findViewById(R.id.verticalViewPager);
        verticalViewPager.setOffscreenPageLimit(PAGE_LIMIT);
        tikTokAdapter = new TikTokAdapter(postalEntityList);
        tikTokAdapter.setPageLimit(PAGE_LIMIT);

        verticalViewPager.setAdapter(tikTokAdapter);
        verticalViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        verticalViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Pager index captured when a drag starts, used to judge the scroll direction.
            private int currentIndex;
            private boolean reverseScroll; //true: scroll backward, to prev video, while false: scroll forward, to next video

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Example: dragging back from page 3, onPageScrolled reports page 2, so
                // reverseScroll becomes true. Dragging forward, it keeps reporting 3, so the flag
                // keeps its old value.
                if (position == currentIndex) {
                    return;
                }

                reverseScroll = position < currentIndex;
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // When bindView's setCurrentItem selects currentPosition, this return stops
                // playback from starting a second time alongside the posted startPlay.
                if (position == currentPosition) {
                    return;
                }

                tikTokAdapter.setIndex(position);

                startPlay(position);

                // load more once the remaining items drop to five or fewer
                if (postalEntityList.size() - position <= 5 && !loading && !withoutMore) {
                    // Example: with 20 posts, selecting index 15 leaves 5 and requests more, while
                    // index 14 leaves 6 and does not. The loading flag blocks repeat requests
                    // until getTiktokListResult clears it, and withoutMore stops requests after an
                    // empty page.
                    articleId = postalEntityList.get(postalEntityList.size() - 1).getArticle_id();

                    passage = 1;
                    presenter.getTiktokList(passage, articleId, authorId, fromType);
                    loading = true;
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPageScrollStateChanged(final int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Records the start page so onPageScrolled can compare positions against it.
                    currentIndex = verticalViewPager.getCurrentItem();
                }

                // Preloading runs only while the pager is idle and pauses during dragging and
                // settling. Both calls are centred on currentPosition and use the direction of the
                // last scroll.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    preloadManager.resumePreload(currentPosition, reverseScroll);
                } else {
                    preloadManager.pausePreload(currentPosition, reverseScroll);
                }
            }
        });
    }


    @SuppressWarnings("unchecked")
    private void startPlay(int position) {
        // Looks among the attached page views for the one bound to position. If none matches,
        // nothing plays, currentPosition is unchanged and viewHolder is left at the last scanned
        // holder.
        int count = verticalViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = verticalViewPager.getChildAt(i);
            viewHolder = (TikTokAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.position == position) {
                // The view is released and detached before it is added again, because a view can
                // have only one parent. Adding it at index 0 puts the video beneath the page's
                // overlay views.
                videoView.release();
                PlayerUtils.removeViewFormParent(videoView);

                PostalEntity postalEntity = postalEntityList.get(position);

                loadingView.setVisibility(View.VISIBLE);
                // The preload manager maps the post's video url to the url that is actually
                // played.
                String playUrl = preloadManager.getPlayUrl(postalEntity.getVideo_url());
                XLogger.d("start play: position: " + position + "  url: " + playUrl);

                videoView.setUrl(playUrl);
                tikTokController.addControlComponent(viewHolder.tikTokView, true);
                viewHolder.playerContainer.addView(videoView, 0);
                videoView.start();
                viewHolder.tikTokView.setPlayerStatusCallback(this);

                // Listeners are bound again on each play so that the position each one captures
                // matches this page.
                viewHolder.itemTikTokPortraitIv.setOnClickListener(new ClassEvent(position));
                viewHolder.itemTikTokPraiseLayout.setOnClickListener(new ClassEvent(position));
                viewHolder.itemTikTokCommentLayout.setOnClickListener(new ClassEvent(position));
                viewHolder.itemTikTokShareIv.setOnClickListener(new ClassEvent(position));
                viewHolder.itemTikTokDealTv.setOnClickListener(new ClassEvent(position));
                viewHolder.itemTikTokOpenTv.setOnClickListener(new ClassEvent(position));
                viewHolder.itemTikTokExtraTv.setOnClickListener(new ClassEvent(position));
                this.currentPosition = position;

                // Any data change, such as new posts or a like toggle, sends the playing index to
                // the adapter again.
                if (dataSetObserver == null) {
                    dataSetObserver = new DataSetObserver() {
                        @Override
                        public void onChanged() {
                            super.onChanged();
                            tikTokAdapter.setIndex(currentPosition);
                            XLogger.d(TAG, "DataSetObserver.onChanged(), current position is " + currentPosition);
                        }
                    };
                    tikTokAdapter.registerDataSetObserver(dataSetObserver);
                }

                presenter.updateBrowse(postalEntity.getArticle_id());
                presenter.readAddPoint(postalEntity.getArticle_id());

                String product_id = postalEntity.getProduct_id();
                // A null, empty or "0" product id means the post has no product, so no product
                // info is shown or fetched.
                if (product_id == null || product_id.equals("0") || product_id.length() == 0) {
                    break;
                }

                // A cached product is shown at once. Otherwise the position is recorded, so the
                // asynchronous answer can be matched to this page.
                if (productMap.containsKey(product_id)) {
                    ProductEntity productEntity = productMap.get(product_id);
                    viewHolder.setupProductInfo(productEntity, getContext());
                } else {
                    this.requestProductIndex = position;
                    presenter.getSimpleProductInfo(product_id);
                }
                break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The header back button calls finish directly and skips this cleanup.
        preloadManager.removeAllPreloadTask();
        CachedManager.clearAllCache(getContext());

        finish();
    }

    @Override
    public void playerStatusChange(int playerStatus) {
        // Status 2 hides the loading view, 1 shows it, and -1 shows an error dialog; other values
        // are ignored.
        switch (playerStatus) {
            case 2:
                loadingView.setVisibility(View.GONE);
                break;

            case 1:
                loadingView.setVisibility(View.VISIBLE);
                break;

            case -1:
                //present alert dialog to indicate user  there has obstacle
                showDialog("Sorry, we couldn't find that page. Please back to refresh.", "Ok", (dialog, which) -> dialog.dismiss());
                break;
        }
    }

    private void startShare(PostalEntity postalItem) {
        // Example: for article 42 the shared text is the PC base address followed by post/42/.
        StringBuilder builder = new StringBuilder();
        builder.append(MyOkHttpHelper.getUrlAddrPC()).append("post/").append(postalItem.getArticle_id()).append("/");
        String share = builder.toString();

        XLogger.d(TAG, "share content = " + share);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, share);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public void postalPraiseResult(boolean result, int position) {
        XLogger.d(TAG, "praise success");
        // position is the index that ClassEvent passed to postalPraise, so it points into
        // postalEntityList.
        PostalEntity entity = postalEntityList.get(position);
        // Toggles between 1 and 2: 1 becomes 2, 2 becomes 1, and 0 becomes 1. The count follows
        // the new state. up_count must be a numeric string, or parseInt throws.
        entity.setIs_like(entity.getIs_like() % 2 + 1);
        entity.setUp_count(String.valueOf(Integer.parseInt(entity.getUp_count()) + (entity.getIs_like() == 1 ? 1 : -1)));
        // The refresh also fires the data observer, which restores the adapter's current index.
        tikTokAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTiktokListResult(List<PostalEntity> list, boolean showLoading) {
        // Clears the flag set in onPageSelected so that the next time the threshold is crossed, a
        // new request can go out. An empty page sets withoutMore, and no further requests are
        // made.
        loading = false;
        setWithoutMore(EmptyUtils.isEmpty(list));
        if (list != null) {
            // New posts are added at the end, so the indices of existing pages stay put and
            // currentPosition still points at the same post.
            postalEntityList.addAll(list);
        }
        XLogger.d(TAG, "up2down = " + up2down + ", articleId : " + articleId + ", current position is :" + currentPosition + ", list size : " + postalEntityList.size());
        tikTokAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSimpleProductInfoResult(SimpleProductInfoEntity simpleProductInfoEntity) {
        // Answers for a position the user has already left are dropped and not cached.
        if (viewHolder.position == requestProductIndex) {
            ProductEntity productEntity = simpleProductInfoEntity.getProductInfo();
            // The product is cached under the product id the entity itself reports.
            productMap.put(productEntity.getProduct_id(), productEntity);
            viewHolder.setupProductInfo(productEntity, getContext());
        }
    }

    @Override
    public void readAddPointResult(String msg) {
        showDialog(msg, "Ok", (dialog, which) -> dialog.dismiss());
    }

    @Override
    public String getViewTag() {
        return TAG;
    }

    @Override
    protected void onResume() {
        // Sends the playing page's index to the adapter again each time the activity resumes.
        tikTokAdapter.setIndex(currentPosition);
        super.onResume();
    }


    private class ClassEvent implements View.OnClickListener {

        /**
         * Position captured when the listener was created. The post is looked up at click time, so
         * its current fields, such as its like state, are used.
         */
        private final int position;

        public ClassEvent(int position) {
            this.position = position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            XLogger.d(TAG, "onEventClick");
            PostalEntity postalEntity = postalEntityList.get(position);

            // Suffix for the web urls: "__" followed by the login token, or "__" alone when the
            // user is logged out.
            String strExtras = "__" + (EmptyUtils.isEmpty(UserInfo.getInstance().token) ? "" : UserInfo.getInstance().token);
            Intent intent;
            StringBuilder builder;
            String html5Url;
            Bundle bundle;
            Uri uri;

            switch (v.getId()) {
                case R.id.common_header_back_iv:
                    finish();
                    break;

                case R.id.item_tikTok_portrait_iv: {
                    intent = new Intent(getContext(), PersonalActivity.class);
                    intent.putExtra("authorId", postalEntity.getReviewer_id());
                    TikTokActivity.this.startActivity(intent);

                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "VShowRotationPagePortrait");
                    FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                }

                case R.id.item_tikTok_praise_layout: {
                    // Liking needs a token; without one the login screen opens instead. The
                    // analytics event is logged in both cases.
                    if (EmptyUtils.isEmpty(UserInfo.getInstance().token)) {
                        intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        presenter.postalPraise(postalEntity.getArticle_id(), position);
                    }

                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "VShowRotationPageLike");
                    FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                }

                case R.id.item_tikTok_comment_layout: {
                    if (EmptyUtils.isEmpty(UserInfo.getInstance().token)) {
                        intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        builder = new StringBuilder();
                        // Example: article 42, token t and version 1.0 give the base address
                        // followed by editorsDetails/42__t**1.0.
                        builder.append(MyOkHttpHelper.getUrlAddr())
                                .append("editorsDetails/")
                                .append(postalEntity.getArticle_id())
                                .append(strExtras)
                                .append("**")
                                .append(SystemUtils.getVersionName(getContext()));

                        html5Url = builder.toString();

                        intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("title", "V Show Posts");
                        intent.putExtra("userId", postalEntity.getReviewer_id());
                        intent.putExtra("Url", html5Url);
                        startActivity(intent);
                    }

                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "VShowRotationPageComment");
                    FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                }

                case R.id.item_tikTok_share_iv:
                    startShare(postalEntity);
                    break;

                case R.id.item_tikTok_deal_tv:
                    // Uses the product info carried on the post itself, not the productMap cache.
                    if (!EmptyUtils.isEmpty(postalEntity.getProductInfo())) {
                        ProductEntity productEntity = postalEntity.getProductInfo();
                        intent = new Intent(getContext(), DetailActivity.class);
                        intent.putExtra("productId", productEntity.getProduct_id());
                        startActivity(intent);
                    }
                    break;

                case R.id.item_tikTok_open_tv:
                    if (!EmptyUtils.isEmpty(postalEntity.getSoldedex_url())) {
                        // Any exception from parsing the link or starting the view intent is
                        // caught and ignored, so a bad link does nothing.
                        try {
                            uri = Uri.parse(postalEntity.getSoldedex_url());
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            //do nothing
                        }
                    }

                    break;

                case R.id.item_tikTok_extra_tv: {
                    // Opens the same web page as the comment button but needs no login; a
                    // logged-out user gets the bare "__" suffix.
                    builder = new StringBuilder();
                    builder.append(MyOkHttpHelper.getUrlAddr())
                            .append("editorsDetails/")
                            .append(postalEntity.getArticle_id())
                            .append(strExtras)
                            .append("**")
                            .append(SystemUtils.getVersionName(getContext()));

                    html5Url = builder.toString();

                    intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", "V Show Posts");
                    intent.putExtra("userId", postalEntity.getReviewer_id());
                    intent.putExtra("Url", html5Url);
                    startActivity(intent);

                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "VShowRotationPageTitle");
                    FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                }
            }
        }
    }

}
