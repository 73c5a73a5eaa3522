/*
 * Shows the post list in a two-column grid fed by PostalPresenter.getPostalList with the
 * article/list action, one page per request. loadData builds the list and adapter and asks for
 * page 1, and bindView attaches the adapter and shows the spinner for that request. The passage
 * counter and the base's loading and withoutMore flags tie together the three ways pages load: the
 * first load, pull-to-refresh back to page 1, and the scroll listener moving on to the next page.
 * getPostalListResult clears or appends according to passage, and an empty reply stops paging.
 */
package com.soldedex.postal.surface;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.SystemUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.postal.entity.AuthorEntity;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.entity.VShowEntity;
import com.soldedex.postal.mvp.PostalPresenter;
import com.soldedex.postal.mvp.PostalViewer;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Posts" tab of the V Show screen: all posts in a two-column grid, page by page. A video post
 * opens the video player, any other post its web page.
 */
public class ArticleFragment extends AbstractFragment<PostalPresenter> implements PostalViewer, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    private static final String TAG = "ArticleFragment";
    /**
     * The action sent with every page request from this tab.
     */
    private static final String ACTION = "article/list";
    private static final int SPAN_COUNT = 2;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PostalAdapter postalAdapter;
    /**
     * The adapter is built on this list, so results are copied into it in place and the adapter
     * only needs notifyDataSetChanged.
     */
    private List<PostalEntity> postalEntityList;
    /**
     * Inflated once and reused as the adapter's empty view whenever page 1 comes back empty.
     */
    private View emptyView;
    /**
     * Page 1 replaces the list, later pages are appended.
     */
    private int passage = 1;

    @Override
    protected PostalPresenter initPresenter() {
        return new PostalPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_container;
    }

    @Override
    public String getViewTag() {
        return TAG;
    }

    @Override
    public void loadData() {
        postalEntityList = new ArrayList<>();
        postalAdapter = new PostalAdapter(R.layout.item_postal_recycler_list, postalEntityList);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        // The answer to this page 1 request lands in getPostalListResult.
        presenter.getPostalList(ACTION, passage);
    }

    @Override
    public void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void bindView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(postalAdapter);
        postalAdapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The next page is asked for when scrolling stops on the last item of a list
                // longer than the screen, while no request runs and the end is not reached.
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition == itemCount - 1
                        && recyclerView.getChildCount() < lastVisibleItemPosition
                        && !withoutMore && !loading) {
                    // passage advances before the request so the answer is appended, and it is not
                    // rolled back when the page comes back empty.
                    passage++;
                    postalAdapter.setPassageEnable(getContext(), true);
                    presenter.getPostalList(ACTION, passage);
                    // loading is cleared again in getPostalListResult, so further scroll stops
                    // send no request while this one runs.
                    loading = true;
                }
            }
        });
        // Spinner for the first page asked for in loadData.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, so its result replaces the list instead of adding to it.
        passage = 1;
        // loading keeps the scroll listener from asking for a page while the refresh runs.
        loading = true;
        presenter.getPostalList(ACTION, passage);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The position is used directly as an index into postalEntityList, the adapter's own list.
        PostalEntity postalEntity = postalEntityList.get(position);
        if (!EmptyUtils.isEmpty(postalEntity.getVideo_url())) {
            // On cellular data the user is asked once before videos play.
            if (SoldedexApplication.getInstance().isMobileDataConnected() && !SoldedexApplication.getInstance().isCellularDataAllowed()) {
                showDialog("There is no wifi available. Would you like to use cellular data?", "Yes", (dialog, which) -> {
                    // Yes stores the choice app-wide before opening the player, so the check
                    // passes next time; Cancel only closes the dialog.
                    SoldedexApplication.getInstance().setCellularDataAllowed(true);
                    gotoTikTok(postalEntity);
                }, "Cancel", (dialog, which) -> dialog.dismiss());
            } else {
                gotoTikTok(postalEntity);
            }
        } else {
            // The page URL is getUrlAddr, then editorsDetails/, the article id, "__" with the
            // user's token, and "**" with the app's version name.
            String token = "__" + UserInfo.getInstance().token;
            String url = MyOkHttpHelper.getUrlAddr() + "editorsDetails/" + postalEntity.getArticle_id() + token + "**" + SystemUtils.getVersionName(getContext());
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("Url", url);
            intent.putExtra("userId", postalEntity.getReviewer_id());
            intent.putExtra("title", "V Show Posts");
            startActivity(intent);
        }
    }

    /**
     * The player gets the video posts in feed order and starts at the tapped one.
     */
    private void gotoTikTok(PostalEntity postalEntity) {
        // For example, if the list holds video A, a text post and video B, and B is tapped, the
        // player gets A and B, and articleId points to B.
        ArrayList<PostalEntity> postalVideo = new ArrayList<>();
        for (PostalEntity entity : postalEntityList) {
            if (!EmptyUtils.isEmpty(entity.getVideo_url()))
                postalVideo.add(entity);
        }
        Intent intent = new Intent(getContext(), TikTokActivity.class);
        intent.putParcelableArrayListExtra("postalVideo", postalVideo);
        intent.putExtra("articleId", postalEntity.getArticle_id());
        // fromType 0 is the posts feed in TiktokPresenter.getTiktokList.
        intent.putExtra("fromType", 0);
        startActivity(intent);
    }

    @Override
    public void getPostalListResult(List<PostalEntity> postalEntities, AuthorEntity authorEntity, boolean hasPost) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing loading lets the scroll listener request the next page again.
        loading = false;
        // An empty page ends paging: past page 1 it shows the end footer, on page 1 the empty view.
        setWithoutMore(EmptyUtils.isEmpty(postalEntities));
        if (EmptyUtils.isEmpty(postalEntities)) {
            if (passage > 1) {
                postalAdapter.setWithoutMore(getContext());
            } else {
                TextView emptyMessage = emptyView.findViewById(R.id.common_empty_message);
                emptyMessage.setText("No post.");
                postalAdapter.setEmptyView(emptyView);
            }
        }
        // The list is cleared here and not before the request, so the old posts stay visible while
        // a refresh runs.
        if (passage == 1) {
            postalEntityList.clear();
        }
        // addAll with an empty page changes nothing, and on page 1 the list was already cleared.
        postalEntityList.addAll(postalEntities);
        postalAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty: this fragment handles only the post list callback.
     */
    @Override
    public void getVShowListResult(VShowEntity vShowEntity) {
    }
}
