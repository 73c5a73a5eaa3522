/*
 * Shows a paged, pull-to-refresh list of follow relations for one classify value taken from the
 * launching Intent. From each row the user can open a profile, or follow and unfollow the person.
 * loadData reads the extras, builds the shared followEntityList and its adapter, and asks the
 * presenter for page 1; bindView wires the RecyclerView, scroll paging and click listeners. Every
 * presenter reply arrives in getFollowListResult, which replaces the rows on page 1 and appends
 * them on later pages. passage holds the page number, and the loading flag blocks repeat requests
 * until a reply comes back.
 */
package com.soldedex.postal.surface;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.adapter.BaseRecyclerAdapter;
import com.soldedex.adapter.FollowAdapter;
import com.soldedex.adapter.OnItemChildClickListener;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.EventMessage;
import com.soldedex.postal.entity.FollowEntity;
import com.soldedex.postal.mvp.FollowPresenter;
import com.soldedex.postal.mvp.FollowViewer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowActivity extends AbstractActivity<FollowPresenter> implements OnItemChildClickListener, View.OnClickListener, FollowViewer, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra keys read in loadData; classify falls back to 0 when absent, and only the value
     * 1 is handled differently.
     */
    public static final String EXTRA_INTENT_TITLE    = "titleText";
    public static final String EXTRA_INTENT_CLASSIFY = "classify";

    private ImageView         commonHeaderBackIv;
    private TextView          commonHeaderTitleTv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView       recyclerView;

    private String titleText = "";
    private int classify;
    /**
     * One-based page number of the latest request; refresh and a successful follow change set it
     * back to 1.
     */
    private int passage = 1;
    /**
     * Backing list handed to the adapter and changed in place, so new rows show only after
     * notifyDataSetChanged.
     */
    private List<FollowEntity> followEntityList;
    private FollowAdapter followAdapter;

    private View emptyView;

    @Override
    protected FollowPresenter initPresenter() {
        return new FollowPresenter(this);
    }

    @Override
    public void loadData() {
        titleText = getIntent().getStringExtra(EXTRA_INTENT_TITLE);
        classify = getIntent().getIntExtra(EXTRA_INTENT_CLASSIFY, 0);

        followEntityList = new ArrayList<>();

        // Inflated without a parent; its text and button are filled only when page 1 comes back
        // empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);

        followAdapter = new FollowAdapter(R.layout.item_follow_recycler_list, followEntityList);
        followAdapter.setClassify(classify);

        presenter.getFollowList(classify, passage);
    }

    @Override
    public void initView() {
        commonHeaderBackIv = findViewById(R.id.iv_back);
        commonHeaderTitleTv = findViewById(R.id.tv_title_name);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Needs loadData and initView to have run first, because it uses followAdapter, titleText and
     * the views they set.
     */
    @Override
    public void bindView() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText(titleText);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(followAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                // Loads the next page only when scrolling stops on the last item and the list is
                // taller than one screen. With 20 items, last visible position 19 and 8 children,
                // 8 < 19 fires. With 5 items that all fit, 5 < 4 fails, so nothing loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount - 1 && childCount < lastVisibleItemPosition && !withoutMore && !loading) {
                    passage++;

                    // Turns on the adapter's paging footer while the next page is fetched.
                    followAdapter.setPassageEnable(getContext(), true);

                    presenter.getFollowList(classify, passage);

                    // Stays true until getFollowListResult clears it, so further idle scroll
                    // events do not request the same page twice.
                    loading = true;
                }
            }
        });

        // Shows the spinner for the page 1 request started in loadData; the first result turns it
        // off.
        swipeRefreshLayout.setRefreshing(true);

        followAdapter.setOnItemChildClickListener(this);

        commonHeaderBackIv.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public boolean onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Uses the adapter position directly as an index into followEntityList, so both must stay
        // in step.
        final FollowEntity followEntity = followEntityList.get(position);
        switch (view.getId()) {
            case R.id.item_follow_portrait_iv:
                Intent intent = new Intent(getContext(), PersonalActivity.class);
                // With classify 1 the row's A reviewer id is used, otherwise the B id; the follow
                // and unfollow requests below use the same choice.
                intent.putExtra("authorId", classify == 1 ? followEntity.getA_reviewer_id() : followEntity.getB_reviewer_id());
                intent.putExtra("username", followEntity.getUsername());
                startActivity(intent);
                return true;
            case R.id.item_follow_follow_tv:
                // is_follow 0 sends a follow request at once; any other value asks for
                // confirmation before unfollowing.
                if (followEntity.getIs_follow() == 0) {
                    // 去关注
                    presenter.updateFollow("my/follow", classify == 1 ? followEntity.getA_reviewer_id() : followEntity.getB_reviewer_id(), position);
                } else {
                    // 取消关注
                    final AlertDialog dialog = new AlertDialog.Builder(FollowActivity.this).create();
                    View resetView = LayoutInflater.from(FollowActivity.this).inflate(R.layout.dialog_dark_mode_restart, null);
                    dialog.setView(resetView);
                    TextView tv_clear_no = resetView.findViewById(R.id.tv_clear_no);
                    tv_clear_no.setText(R.string.cancel_first_capital);
                    tv_clear_no.setOnClickListener(v -> dialog.dismiss());
                    TextView tv_clear_yes = resetView.findViewById(R.id.tv_clear_yes);
                    tv_clear_yes.setText(R.string.ok);
                    tv_clear_yes.setOnClickListener(v -> {
                        dialog.dismiss();
                        // 点击确定
                        presenter.updateFollow("my/unfollow", classify == 1 ? followEntity.getA_reviewer_id() : followEntity.getB_reviewer_id(), position);
                    });
                    TextView tv_dark_dialog_tips = resetView.findViewById(R.id.tv_hint);
                    tv_dark_dialog_tips.setText("Are you sure you want to stop following?");
                    Window window = dialog.getWindow();
                    // If the dialog has no window, or the activity is finishing, no dialog appears
                    // and no unfollow request is sent.
                    if (!EmptyUtils.isEmpty(window)) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        layoutParams.gravity = Gravity.CENTER;
                        window.setAttributes(layoutParams);
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_layout;
    }

    @Override
    public String getViewTag() {
        return "FollowActivity";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_empty_option:
                // Posts an event with id "GoVShow" for other subscribers, then closes this screen.
                EventMessage eventMessage = new EventMessage<>();
                eventMessage.setMsgId("GoVShow");
                EventBus.getDefault().post(eventMessage);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void getFollowListResult(List<FollowEntity> followEntities) {
        // Clears the spinner for both the initial load and a swipe refresh.
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);

        loading = false;

        if (EmptyUtils.isEmpty(followEntities)) {
            // An empty later page marks the end of the list; an empty first page shows the empty
            // view, worded according to classify.
            if (passage > 1) {
                followAdapter.setWithoutMore(getContext());
            } else {
                String empty_message;
                if (classify == 1) {
                    empty_message = "Post some content and start building your fanbase now.";
                } else {
                    empty_message = "Follow top creators now to see better content here.";
                }

                TextView common_empty_message = emptyView.findViewById(R.id.common_empty_message);
                common_empty_message.setText(empty_message);

                TextView common_empty_option = emptyView.findViewById(R.id.common_empty_option);
                common_empty_option.setText("Go to V SHOW");
                common_empty_option.setVisibility(View.VISIBLE);
                common_empty_option.setOnClickListener(this);

                followAdapter.setEmptyView(emptyView);
                // Hides the paging footer because an empty first page has nothing more to page
                // through.
                followAdapter.setPassageEnable(getContext(), false);
            }
        }

        // Page 1 replaces the old rows. For example, a refresh that returns 8 rows over 10 old
        // ones leaves 8. Later pages append to the end.
        if (passage == 1 && followEntityList.size() > 0) followEntityList.clear();
        followEntityList.addAll(followEntities);
        followAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateFollowResult(boolean success, int position) {
        // On failure the current rows stay as they are and nothing is reloaded.
        if (!success) return ;
        // Reloads from page 1 so the follow state of each row comes from the server.
        passage = 1;
        // Blocks scroll paging while the page 1 reload is in flight; the result clears it again.
        loading = true;
        presenter.getFollowList(classify, passage);
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1; getFollowListResult then replaces the old rows instead of
        // appending to them.
        passage = 1;
        loading = true;
        presenter.getFollowList(classify, passage);
    }
}
