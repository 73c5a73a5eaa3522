/*
 * Shows the logged-in user's followed-post feed in a two-column grid with swipe-to-refresh and
 * page-by-page loading, plus a header of up to four recommended creators who can be opened or
 * followed. The presenter fetches posts, recommendations and follow changes, and its results come
 * back through getPostalResult, getRecommendInfoResult and updateFollowResult. These update the
 * shared postalEntityList, recommendList and header views. The passage counter and the loading and
 * withoutMore flags coordinate refresh and scroll paging so a new page is not requested while one
 * is pending. Clicking a post opens either the video player with every loaded video post or an
 * article web page.
 */
package com.soldedex.postal.surface;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.adapter.BaseRecyclerAdapter;
import com.soldedex.adapter.OnItemClickListener;
import com.soldedex.adapter.PostalAdapter;
import com.soldedex.common.AbstractFragment;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.EventMessage;
import com.soldedex.common.ImageShape;
import com.soldedex.common.ImageUtils;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.SystemUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.mvp.FollowingPresenter;
import com.soldedex.postal.mvp.FollowingViewer;
import com.yumore.logger.XLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FollowFragment extends AbstractFragment<FollowingPresenter> implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, FollowingViewer, View.OnClickListener {
    private static final String TAG = "FollowFragment";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private PostalAdapter postalAdapter;
    private List<PostalEntity> postalEntityList;
    private static final int SPAN_COUNT = 2;

    /**
     * Page number sent with each feed request; 1 means a fresh load that replaces the list, and
     * scroll paging increments it.
     */
    private int passage = 1;

    /**
     * Endpoint path passed to every feed request; set once in initView and reused by refresh and
     * paging.
     */
    private String action;

    private View headerView;
    private View emptyView;

    private ViewGroup vgRefreshRecommend;
    private ProgressBar pbRecommendRefreshing;

    private ViewGroup vgRecommendUser1;
    private ImageView ivAvatar1;
    private TextView tvNickname1;
    private TextView tvFollow1;

    private ViewGroup vgRecommendUser2;
    private ImageView ivAvatar2;
    private TextView tvNickname2;
    private TextView tvFollow2;

    private ViewGroup vgRecommendUser3;
    private ImageView ivAvatar3;
    private TextView tvNickname3;
    private TextView tvFollow3;

    private ViewGroup vgRecommendUser4;
    private ImageView ivAvatar4;
    private TextView tvNickname4;
    private TextView tvFollow4;

    /**
     * Raw recommended-creator entries, each a Map read for reviewer_id, reviewer_name and
     * thumb_img; indexes 0 to 3 feed header slots 1 to 4. Replaced only when a recommendation
     * result carries a non-empty list.
     */
    private List recommendList = new ArrayList();
    /**
     * True until onResume makes the first feed request for a logged-in user; after that onResume
     * reloads only when the login-again flag is set.
     */
    private boolean isFrstLoadData = true;
    /**
     * Follow button of the slot whose follow or unfollow request is pending; updateFollowResult
     * flips its label and background.
     */
    private TextView tvOper;

    @Override
    protected FollowingPresenter initPresenter() {
        return new FollowingPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_container;
    }

    @Override
    public String getViewTag() {
        return TAG;
    }

    /**
     * Nothing is loaded here; the first feed request is made in onResume, and only when a login
     * token is present.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        postalEntityList = new ArrayList<>();

        action = "my/follow-post-list";

        // Inflated without a parent because the adapter hosts it as a header; it stays hidden
        // until a non-empty recommendation list arrives.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_follow_list, null);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);

        // The adapter holds postalEntityList itself, so the result handlers change that list and
        // then call notifyDataSetChanged to update the grid.
        postalAdapter = new PostalAdapter(R.layout.item_postal_recycler_list, postalEntityList);
        postalAdapter.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);

        vgRefreshRecommend = headerView.findViewById(R.id.vg_recommend_refresh);
        pbRecommendRefreshing = headerView.findViewById(R.id.pb_loading_recommend_follow);

        vgRecommendUser1 = headerView.findViewById(R.id.vg_recommend1);
        vgRecommendUser2 = headerView.findViewById(R.id.vg_recommend2);
        vgRecommendUser3 = headerView.findViewById(R.id.vg_recommend3);
        vgRecommendUser4 = headerView.findViewById(R.id.vg_recommend4);

        ivAvatar1 = headerView.findViewById(R.id.iv_avatar1);
        ivAvatar2 = headerView.findViewById(R.id.iv_avatar2);
        ivAvatar3 = headerView.findViewById(R.id.iv_avatar3);
        ivAvatar4 = headerView.findViewById(R.id.iv_avatar4);

        tvNickname1 = headerView.findViewById(R.id.tv_nickname1);
        tvNickname2 = headerView.findViewById(R.id.tv_nickname2);
        tvNickname3 = headerView.findViewById(R.id.tv_nickname3);
        tvNickname4 = headerView.findViewById(R.id.tv_nickname4);

        tvFollow1 = headerView.findViewById(R.id.tv_follow1);
        tvFollow2 = headerView.findViewById(R.id.tv_follow2);
        tvFollow3 = headerView.findViewById(R.id.tv_follow3);
        tvFollow4 = headerView.findViewById(R.id.tv_follow4);
    }

    @Override
    public void bindView() {
        swipeRefreshLayout.setOnRefreshListener(this);

        // 布局管理器
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // 给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(gridLayoutManager);
        // 设置适配器(数据、界面)
        recyclerView.setAdapter(postalAdapter);

        postalAdapter.setOnItemClickListener(this);

        // Requests the next page when scrolling stops on the last adapter item. childCount <
        // visibleItemPosition only passes when the list is longer than what is on screen: with 6
        // items all visible, the last visible position is 5 and 6 children are attached, so no
        // request is made. Setting loading ignores further stops until getPostalResult clears it,
        // and withoutMore stops paging once it is set.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (recyclerView.getAdapter() != null) {
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int visibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();

                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && visibleItemPosition == itemCount - 1
                            && childCount < visibleItemPosition
                            && !withoutMore
                            && !loading) {
                        passage++;
                        presenter.getPostalList(action, passage);
                        postalAdapter.setPassageEnable(getContext(), true);
                        loading = true;
                    }
                }
            }
        });

        vgRefreshRecommend.setOnClickListener(this);

        vgRecommendUser1.setOnClickListener(this);
        vgRecommendUser2.setOnClickListener(this);
        vgRecommendUser3.setOnClickListener(this);
        vgRecommendUser4.setOnClickListener(this);

        tvFollow1.setOnClickListener(this);
        tvFollow2.setOnClickListener(this);
        tvFollow3.setOnClickListener(this);
        tvFollow4.setOnClickListener(this);
    }

    /**
     * Acts only when a token exists: on the first resume it loads the current page, and on a later
     * resume it reloads page 1 if the login-again flag was set. Both paths clear the flag so each
     * login triggers one reload.
     */
    @Override
    public void onResume() {
        super.onResume();

        // login判断
        if (!EmptyUtils.isEmpty(UserInfo.getInstance().token)) {
            if (isFrstLoadData) {
                UserInfo.getInstance().setLoginAgain(false);
                isFrstLoadData = false;

                swipeRefreshLayout.setRefreshing(true);
                presenter.getPostalList(action, passage);
            } else if (UserInfo.getInstance().isLoginAgain()) {
                UserInfo.getInstance().setLoginAgain(false);

                this.passage = 1;
                // Blocks scroll paging while the page-1 reload is pending.
                this.loading = true;

                swipeRefreshLayout.setRefreshing(true);
                presenter.getPostalList(action, passage);
            }
        }
    }

    /**
     * Resets to page 1 so getPostalResult clears the list before appending. Setting loading blocks
     * scroll paging until that result arrives.
     */
    @Override
    public void onRefresh() {
        this.passage = 1;
        this.loading = true;
        presenter.getPostalList(action, passage);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter recyclerAdapter, View view, int position) {
        dealClick(position);
    }

    /**
     * Uses position directly as an index into postalEntityList. Posts with a video URL open the
     * player. On mobile data, before cellular use is allowed, a dialog asks first, and answering
     * Yes stores the permission on the application so later clicks skip it. Other posts open an
     * article web page.
     */
    private void dealClick(int position) {
        XLogger.d(TAG, "onClick position = " + position);

        PostalEntity postalEntity = postalEntityList.get(position);

        // 视频内容跳转至TikTok
        if (!EmptyUtils.isEmpty(postalEntity.getVideo_url())) {
            BuryingPointHelper.logEvent("34_vShowFollowingPlayVideo", "V-Show Following\u70b9\u51fb\u64ad\u653e");

            // 播放环境判断
            if (SoldedexApplication.getInstance().isMobileDataConnected() && !SoldedexApplication.getInstance().isCellularDataAllowed()) {
                showDialog("There is no wifi available. Would you like to use cellular data?", "Yes", (dialog, which) -> {
                    SoldedexApplication.getInstance().setCellularDataAllowed(true);
                    gotoTikTok(postalEntity);
                }, "Cancel", (dialog, which) -> {
                    dialog.dismiss();
                });
            } else {
                gotoTikTok(postalEntity);
            }
        } else {
            // 文章内容跳转至文章内容页
            String articleId = postalEntity.getArticle_id();
            // With token abc this yields __abc, and without a token just __. Either way the
            // segment begins with the separator that follows the article id.
            String token = EmptyUtils.isEmpty(UserInfo.getInstance().token) ? "" + "__" : "__" + UserInfo.getInstance().token;
            // For example, article 42, token abc and version name 1.0 give the base address
            // followed by editorsDetails/42__abc**1.0.
            String webUrl = MyOkHttpHelper.getUrlAddr() + "editorsDetails/" + articleId + token + "**" + SystemUtils.getVersionName(getContext());
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("Url", webUrl);
            intent.putExtra("userId", postalEntity.getReviewer_id());
            intent.putExtra("title", "V Show Posts");
            startActivity(intent);
        }
    }

    /**
     * Passes every loaded video post, not only the clicked one, together with the clicked article
     * id.
     */
    private void gotoTikTok(PostalEntity postalEntity) {
        String articleId = postalEntity.getArticle_id();
        Intent intent = new Intent(getContext(), TikTokActivity.class);
        intent.putParcelableArrayListExtra("postalVideo", filterVideoData());
        intent.putExtra("articleId", articleId);
        intent.putExtra("fromType", 1);
        startActivity(intent);
    }

    /**
     * Handles both page one and later pages. While no recommendations are held, they are requested
     * alongside each feed result. An empty page after the first marks the end of the feed on the
     * adapter. An empty first page installs the empty view, whose button is handled in onClick.
     * Page one clears the list before appending, so a refresh replaces the posts instead of
     * duplicating them, and later pages append.
     */
    @Override
    public void getPostalResult(List<PostalEntity> contentEntities) {
        // 尚无推荐用户时请求推荐列表
        if (recommendList == null || recommendList.size() == 0) {
            presenter.getRecommendInfo();
        }

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Reopens scroll paging for the next bottom-of-list stop.
        loading = false;

        if (EmptyUtils.isEmpty(contentEntities)) {
            if (passage > 1) {
                postalAdapter.setWithoutMore(getContext());
            } else {
                TextView emptyMessage = emptyView.findViewById(R.id.common_empty_message);
                emptyMessage.setText("Follow top creators now to see better content here.");

                TextView emptyOption = emptyView.findViewById(R.id.common_empty_option);
                emptyOption.setVisibility(View.VISIBLE);
                emptyOption.setText("Go to V SHOW");
                emptyOption.setOnClickListener(this);

                postalAdapter.setEmptyView(emptyView);
            }
        }

        if (passage == 1) {
            if (postalEntityList.size() > 0) {
                postalEntityList.clear();
            }
        }

        postalEntityList.addAll(contentEntities);
        postalAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the refresh button that refreshRecommend hid. obj is read as a Map whose
     * followCommendList entry is the list of creator maps. The header shows only when that list is
     * non-empty, and recommendList is replaced only then, so an empty response keeps the previous
     * entries.
     */
    @Override
    public void getRecommendInfoResult(Object obj) {
        pbRecommendRefreshing.setVisibility(View.GONE);
        vgRefreshRecommend.setVisibility(View.VISIBLE);

        if (!EmptyUtils.isEmpty(obj)) {
            Map map = (Map) obj;
            List list = (List) map.get("followCommendList");
            if (!EmptyUtils.isEmpty(list)) {
                headerView.setVisibility(View.VISIBLE);

                recommendList = list;
                setupHeaderUI();
            } else {
                headerView.setVisibility(View.GONE);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-enables the pending button. On success it toggles between Follow and Following according
     * to the current label; on failure the button stays unchanged. The label is the only record of
     * follow state, and clickFollow reads it too.
     */
    @Override
    public void updateFollowResult(boolean state) {
        dismissDialog();
        tvOper.setEnabled(true);

        if (state) {
            if (((String) tvOper.getText()).equals("Follow")) {
                tvOper.setText("Following");
                tvOper.setBackgroundResource(R.drawable.bg_recommend_unfollow_btn);
            } else {
                tvOper.setText("Follow");
                tvOper.setBackgroundResource(R.drawable.bg_recommend_follow_btn);
            }
        }
    }

    /**
     * Keeps feed order and drops posts with an empty video URL; the player receives this list.
     */
    private ArrayList<PostalEntity> filterVideoData() {
        ArrayList<PostalEntity> postalEntities = new ArrayList<>();

        for (PostalEntity entity : postalEntityList) {
            if (EmptyUtils.isEmpty(entity.getVideo_url()))
                continue;

            postalEntities.add(entity);
        }

        return postalEntities;
    }

    /**
     * One handler serves the empty-view option, the header refresh button, four slot areas and
     * four follow buttons. Slot numbers 1 to 4 are converted to recommendList indexes 0 to 3 by
     * clickUser and clickFollow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_empty_option:
                // Broadcasts followSwitchPassage on the default EventBus and, when hosted in
                // PostalActivity, also asks that activity to switch directly.
                EventMessage<String> eventMessage = new EventMessage<>();
                eventMessage.setMsgId("followSwitchPassage");
                EventBus.getDefault().post(eventMessage);

                if (getActivity() instanceof PostalActivity) {
                    PostalActivity postalActivity = (PostalActivity) getActivity();
                    postalActivity.switchArticle();
                }
                break;
            case R.id.vg_recommend_refresh:
                refreshRecommend();
                break;
            case R.id.vg_recommend1:
                clickUser(1);
                break;
            case R.id.vg_recommend2:
                clickUser(2);
                break;
            case R.id.vg_recommend3:
                clickUser(3);
                break;
            case R.id.vg_recommend4:
                clickUser(4);
                break;
            case R.id.tv_follow1:
                clickFollow(tvFollow1, 1);
                break;
            case R.id.tv_follow2:
                clickFollow(tvFollow2, 2);
                break;
            case R.id.tv_follow3:
                clickFollow(tvFollow3, 3);
                break;
            case R.id.tv_follow4:
                clickFollow(tvFollow4, 4);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all four slots, then fills and shows one slot per entry, up to four. With two entries,
     * slots 3 and 4 stay invisible but keep their space. Every shown follow button is reset to
     * Follow, so follow state from an earlier set is not carried over.
     */
    private void setupHeaderUI() {
        vgRecommendUser1.setVisibility(View.INVISIBLE);
        vgRecommendUser2.setVisibility(View.INVISIBLE);
        vgRecommendUser3.setVisibility(View.INVISIBLE);
        vgRecommendUser4.setVisibility(View.INVISIBLE);

        // 网红1
        if (recommendList.size() > 0) {
            Map map = (Map) recommendList.get(0);

            String reviewName = map.get("reviewer_name").toString();
            tvNickname1.setText(reviewName);

            String thumbImg = map.get("thumb_img") + "";
            ImageUtils.displayImage(getContext(), thumbImg, ivAvatar1, ImageShape.CIRCLE);

            tvFollow1.setText("Follow");
            tvFollow1.setBackgroundResource(R.drawable.bg_recommend_follow_btn);

            vgRecommendUser1.setVisibility(View.VISIBLE);
        }

        // 网红2
        if (recommendList.size() > 1) {
            Map map = (Map) recommendList.get(1);

            String reviewName = map.get("reviewer_name").toString();
            tvNickname2.setText(reviewName);

            String thumbImg = (String) map.get("thumb_img");
            ImageUtils.displayImage(getContext(), thumbImg, ivAvatar2, ImageShape.CIRCLE);

            tvFollow2.setText("Follow");
            tvFollow2.setBackgroundResource(R.drawable.bg_recommend_follow_btn);

            vgRecommendUser2.setVisibility(View.VISIBLE);
        }

        // 网红3
        if (recommendList.size() > 2) {
            Map map = (Map) recommendList.get(2);

            String reviewName = map.get("reviewer_name").toString();
            tvNickname3.setText(reviewName);

            String thumbImg = (String) map.get("thumb_img");
            ImageUtils.displayImage(getContext(), thumbImg, ivAvatar3, ImageShape.CIRCLE);

            tvFollow3.setText("Follow");
            tvFollow3.setBackgroundResource(R.drawable.bg_recommend_follow_btn);

            vgRecommendUser3.setVisibility(View.VISIBLE);
        }

        // 网红4
        if (recommendList.size() > 3) {
            Map map = (Map) recommendList.get(3);

            String reviewName = map.get("reviewer_name").toString();
            tvNickname4.setText(reviewName);

            String thumbImg = (String) map.get("thumb_img");
            ImageUtils.displayImage(getContext(), thumbImg, ivAvatar4, ImageShape.CIRCLE);

            tvFollow4.setText("Follow");
            tvFollow4.setBackgroundResource(R.drawable.bg_recommend_follow_btn);

            vgRecommendUser4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the refresh button for a spinner until getRecommendInfoResult swaps them back.
     */
    private void refreshRecommend() {
        BuryingPointHelper.logEvent("36_vShowFollowingRefresh", "V-Show Following\u5237\u65b0");

        vgRefreshRecommend.setVisibility(View.GONE);
        pbRecommendRefreshing.setVisibility(View.VISIBLE);

        presenter.getRecommendInfo();
    }

    /**
     * position is 1-based, so slot 1 reads recommendList index 0; opens that creator's profile by
     * id and name.
     */
    private void clickUser(int position) {
        BuryingPointHelper.logEvent("35_vShowFollowingAvatar", "V-Show Following\u5173\u6ce8\u70ed\u95e8\u63a8\u8350");

        Map map = (Map) recommendList.get(position - 1);
        String reviewerId = (String) map.get("reviewer_id");
        String reviewerName = (String) map.get("reviewer_name");

        Intent intent = new Intent(getContext(), PersonalActivity.class);
        intent.putExtra("authorId", reviewerId);
        intent.putExtra("username", reviewerName);
        startActivity(intent);
    }

    /**
     * Records the button as tvOper for updateFollowResult. A label other than Follow means the
     * creator is already followed, so a confirmation dialog comes before the unfollow request;
     * otherwise the follow request is sent at once. The button is disabled while either request
     * runs, which stops a second request from the same slot.
     */
    private void clickFollow(TextView tvOper, int position) {
        this.tvOper = tvOper;
        String reviewerId = (String) ((Map) recommendList.get(position - 1)).get("reviewer_id");

        if (!((String) this.tvOper.getText()).equals("Follow")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog("Are you sure you want to stop following?", "Yes", (dialog, which) -> {
                        showLoading("Please wait...");
                        FollowFragment.this.tvOper.setEnabled(false);

                        presenter.updateFollow("my/unfollow", reviewerId);

                        BuryingPointHelper.logEvent("38_vShowFollowingStopFollowYes",
                                "V-Show Following\u53d6\u6d88\u5173\u6ce8\u5f39\u7a97Yes\u6309\u94ae");
                    }, "No", (dialog, which) -> {
                        dialog.dismiss();

                        BuryingPointHelper.logEvent("37_vShowFollowingStopFollowNo",
                                "V-Show Following\u53d6\u6d88\u5173\u6ce8\u5f39\u7a97No\u6309\u94ae");
                    });
                }
            });
        } else {
            BuryingPointHelper.logEvent("33_vShowFollowingFollow", "V-Show Following\u677f\u5757\u5173\u6ce8");

            this.tvOper.setEnabled(false);
            showLoading("Please wait...");
            presenter.updateFollow("my/follow", reviewerId);
        }
    }
}
