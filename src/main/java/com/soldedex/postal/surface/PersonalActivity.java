/*
 * Shows one author's profile: a header with portrait, follow and fan counts and a follow button,
 * above a two-column grid of that author's posts. The grid loads one page at a time. loadData asks
 * the presenter for page 1, scrolling to the end asks for the next page, and pull-to-refresh asks
 * for page 1 again. Each result comes back through getPostalListResult, which fills the header and
 * appends the posts. The passage counter and the inherited loading and withoutMore flags are
 * shared by these paths. Together they stop a second page request while one is in flight or after
 * an empty page.
 */
package com.soldedex.postal.surface;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.adapter.BaseRecyclerAdapter;
import com.soldedex.adapter.OnItemClickListener;
import com.soldedex.adapter.PostalAdapter;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.ImageShape;
import com.soldedex.common.ImageUtils;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SystemUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.login.LoginActivity;
import com.soldedex.postal.entity.AuthorEntity;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.entity.VShowEntity;
import com.soldedex.postal.mvp.PersonalPresenter;
import com.soldedex.postal.mvp.PersonalViewer;
import com.soldedex.widget.BlacklistPopupWindow;
import com.soldedex.widget.BlockType;
import com.yumore.logger.XLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalActivity extends AbstractActivity<PersonalPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, View.OnClickListener, PersonalViewer {
    private static final String TAG = "PersonalActivity";
    public static final String EXTRA_INTENT_USERNAME = "username";
    public static final String EXTRA_INTENT_AUTHORID = "authorId";

    /**
     * Current page number for the presenter request, starting at 1; the scroll listener raises it
     * and onRefresh resets it.
     */
    private int passage = 1;
    /**
     * Request action for the list endpoint, set in loadData and reused on every later page or
     * refresh request.
     */
    private String action;
    /**
     * Number of grid columns in the post list.
     */
    private static final int SPAN_COUNT = 2;

    /**
     * Starts as the signed-in user's name and is replaced in loadData by the username intent
     * extra.
     */
    private String titleText = UserInfo.getInstance().userName;
    /**
     * Id of the profile's author, read from the intent in loadData; comparing it with the
     * signed-in user id decides whether this is the user's own profile.
     */
    private String authorId = "";

    private ImageView commonHeaderBackIv, commonHeaderOptionIv;
    private TextView commonHeaderOptionTv;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private View headerView, emptyView;

    private ImageView postalHeaderPortraitIv;
    private ImageView ivIsVip;
    private TextView postalHeaderFollowTv;
    private TextView postalHeaderFansTv;
    private TextView postalHeaderLinkedTv;
    private TextView postalHeaderUsernameTv;
    private TextView postalHeaderRemarkTv;

    private PostalAdapter postalAdapter;
    private List<PostalEntity> postalEntityList;
    /**
     * Author data from the latest list result; the follow button reads and toggles its is_follow
     * value.
     */
    private AuthorEntity authorEntity;

    /**
     * Request code for the storage permission prompt raised from the own-profile add button.
     */
    private static final int REQUEST_CODE_STORAGE = 0x102;
    private static final int REQUEST_CODE_PERMISSION = 0x101;
    /**
     * Request code passed when the video picker activity is started for a result.
     */
    private static final int REQUEST_CODE_VIDEO = 0x103;

    @Override
    protected PersonalPresenter initPresenter() {
        return new PersonalPresenter(this);
    }

    @Override
    public void loadData() {
        // Both extras replace the defaults, so a caller that omits the author id leaves authorId
        // null, and bindView's equals call needs it set.
        titleText = getIntent().getStringExtra(EXTRA_INTENT_USERNAME);
        authorId = getIntent().getStringExtra(EXTRA_INTENT_AUTHORID);

        postalEntityList = new ArrayList<>();

        // The empty view and header are inflated here, before initView, because initView looks up
        // the header's child views inside headerView.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_postal_personal_header, null);
        postalAdapter = new PostalAdapter(R.layout.item_postal_profile_recycler_list, postalEntityList);
        action = "article/homepage";
        // The header is attached before the first request so that page 1 is drawn under it.
        postalAdapter.addHeaderView(headerView);
        presenter.getPostalList(action, passage, authorId);
    }

    @Override
    public void bindView() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        // On the user's own profile the option icon becomes an add button, and its visibility is
        // left as the layout sets it. Any other profile gets a visible "more" button that opens
        // the block and report popup.
        if (authorId.equals(UserInfo.getInstance().getUserId())) {
            commonHeaderOptionIv.setImageResource(R.mipmap.icon_add);
        } else {
            commonHeaderOptionIv.setImageResource(R.drawable.icon_more_horizontal);
            commonHeaderOptionIv.setVisibility(View.VISIBLE);
        }

        postalHeaderUsernameTv.setText(titleText);

        commonHeaderBackIv.setOnClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
        commonHeaderOptionIv.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        headerView.findViewById(R.id.postal_header_linked_tv).setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(postalAdapter);
        postalAdapter.setOnItemClickListener(this);
        // Infinite scroll runs only once scrolling stops. The last visible position must be the
        // adapter's last item, and the number of attached children must be below that position,
        // which means the list is longer than the screen. No request may be in flight and the
        // previous page must not have been empty.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // For example, with the header and 20 posts the count is 21. When the last visible
                // position is 20 and 8 children are attached, 8 < 20 holds and page 2 is
                // requested.
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();

                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition == totalItemCount - 1 &&
                        visibleItemCount < lastVisibleItemPosition &&
                        !withoutMore && !loading) {
                    passage++;
                    // Turns on the adapter's page-loading footer before the request is sent.
                    postalAdapter.setPassageEnable(getContext(), true);
                    presenter.getPostalList(action, passage, authorId);
                    // The loading flag is set here and cleared in getPostalListResult, so further
                    // scroll events do nothing until that page arrives.
                    loading = true;
                }
                XLogger.d(TAG, "visibleItemCount = " + visibleItemCount + ", lastVisibleItemPosition = " + lastVisibleItemPosition);
            }
        });
        // Shows the spinner for the first load started in loadData; getPostalListResult turns it
        // off.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        commonHeaderBackIv = findViewById(R.id.common_header_back_iv);
        commonHeaderOptionTv = findViewById(R.id.common_header_option_tv);
        commonHeaderOptionIv = findViewById(R.id.common_header_option_iv);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);

        // Header child views are found in headerView rather than the activity layout, because the
        // header is an inflated view handed to the adapter.
        postalHeaderPortraitIv = headerView.findViewById(R.id.postal_header_portrait_iv);
        ivIsVip =  headerView.findViewById(R.id.iv_is_vip);
        postalHeaderFollowTv = headerView.findViewById(R.id.postal_header_follow_tv);
        postalHeaderFansTv = headerView.findViewById(R.id.postal_header_fans_tv);
        postalHeaderLinkedTv = headerView.findViewById(R.id.postal_header_linked_tv);
        postalHeaderUsernameTv = headerView.findViewById(R.id.postal_header_username_tv);
        postalHeaderRemarkTv = headerView.findViewById(R.id.postal_header_remark_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.postal_activity_personal;
    }

    @Override
    public String getViewTag() {
        return TAG;
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes getPostalListResult clear the existing list before adding the
        // fresh posts.
        passage = 1;
        loading = true;
        presenter.getPostalList(action, passage, authorId);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        dealClick(position);
    }

    /**
     * The position indexes postalEntityList directly. A post with a video URL opens the video
     * pager, and any other post opens its detail page in a web view.
     */
    private void dealClick(int position) {
        XLogger.d(TAG, "onClick position = " + position);
        PostalEntity postalEntity = postalEntityList.get(position);
        if (!EmptyUtils.isEmpty(postalEntity.getVideo_url())) {
            BuryingPointHelper.logEvent("42_vShowFollowingHCPlayVideo", "热门推荐用户主页视频播放");
            // On mobile data without prior consent, a dialog asks first. Answering Yes stores the
            // consent in the application object, so later video taps skip the dialog.
            if (SoldedexApplication.getInstance().isMobileDataConnected()
                    && !SoldedexApplication.getInstance().isCellularDataAllowed()) {
                String message = "There is no wifi available. Would you like to use cellular data?";
                showDialog(message, "Yes", (dialog, which) -> {
                    SoldedexApplication.getInstance().setCellularDataAllowed(true);
                    gotoTikTok(postalEntity);
                }, "Cancel", (dialog, which) -> dialog.dismiss());
            } else {
                gotoTikTok(postalEntity);
            }
        } else {
            String articleId = postalEntity.getArticle_id();
            // A missing token becomes an empty string. With article id "55" and token "abc" the
            // path is "editorsDetails/55__abc**" followed by the app's version name; with no token
            // it is "editorsDetails/55__**" followed by the version name.
            String token = (EmptyUtils.isEmpty(UserInfo.getInstance().token) ? "" : UserInfo.getInstance().token);
            token = "__" + token;
            String url = MyOkHttpHelper.getUrlAddr() + "editorsDetails/" + articleId + token +
                    "**" + SystemUtils.getVersionName(getContext());
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("Url", url);
            intent.putExtra("userId", postalEntity.getReviewer_id());
            intent.putExtra("title", "V Show Posts");
            startActivity(intent);
        }
    }

    /**
     * The pager gets every video post currently loaded, in list order, together with the tapped
     * post's article id so it can start at that post.
     */
    private void gotoTikTok(PostalEntity postalEntity) {
        String selectedId = postalEntity.getArticle_id();
        Intent intent = new Intent(getContext(), TikTokActivity.class);
        intent.putParcelableArrayListExtra("postalVideo", filterVideoData());
        intent.putExtra("articleId", selectedId);
        intent.putExtra("authorId", authorId);
        intent.putExtra("fromType", 3);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_iv:
                // Own profile: the video picker needs read access to storage, so a missing grant
                // asks for it first and onRequestPermissionsResult continues from there.
                if (authorId.equals(UserInfo.getInstance().getUserId())) {
                    // With the permission already granted the video picker opens at once.
                    if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                            this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_CODE_STORAGE);
                    } else {
                        startActivityForResult(new Intent(getApplicationContext(), VideoActivity.class), REQUEST_CODE_VIDEO);
                    }
                } else {
                    showPopupWindow(view, authorId);
                }
                break;
            case R.id.postal_header_linked_tv:
                BuryingPointHelper.logEvent("39_vShowFollowingHCFollow", "热门推荐用户主页是否关注");
                // Following needs a login token. Without one, the login screen opens and no follow
                // request is sent.
                if (EmptyUtils.isEmpty(UserInfo.getInstance().token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // An is_follow of 0 follows at once. Any other value asks for confirmation
                    // before sending the unfollow request.
                    if (authorEntity.getIs_follow() == 0) {
                        presenter.updateFollow("my/follow", authorId);
                    } else {
                        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_dark_mode_restart, null);
                        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view1).create();
                        //取消
                        TextView tv_cancel = view1.findViewById(R.id.tv_clear_no);
                        tv_cancel.setText(R.string.cancel_first_capital);
                        tv_cancel.setOnClickListener(v -> alertDialog.dismiss());
                        //确定
                        TextView tv_ok = view1.findViewById(R.id.tv_clear_yes);
                        tv_ok.setText(R.string.ok);
                        tv_ok.setOnClickListener(v -> {
                            alertDialog.dismiss();
                            presenter.updateFollow("my/unfollow", authorId);
                        });
                        //提示语
                        TextView tv_hint = view1.findViewById(R.id.tv_hint);
                        tv_hint.setText("Are you sure you want to stop following?");

                        // The dialog's window styling needs a window; without one the dialog is
                        // neither styled nor shown.
                        Window window = alertDialog.getWindow();
                        if (EmptyUtils.isEmpty(window)) {
                            return;
                        }
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.gravity = Gravity.CENTER;
                        window.setAttributes(params);
                        // Showing a dialog for an activity that is finishing is skipped.
                        if (!isFinishing()) {
                            alertDialog.show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if ((PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) ||
                PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                        getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // permission state is not acted on here
        }
        // The storage request code opens the video picker and returns without calling super; other
        // request codes go to the superclass.
        if (requestCode == REQUEST_CODE_STORAGE) {
            startActivityForResult(new Intent(getApplicationContext(), VideoActivity.class), REQUEST_CODE_VIDEO);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data would get past these two checks, and nothing further is
        // done with it here.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        else if (EmptyUtils.isEmpty(data)) {
            return;
        }
    }

    @Override
    public void getPostalListResult(List<PostalEntity> result, AuthorEntity authorEntity, boolean isRs) {
        // Whatever the result, the refresh spinner stops and loading is cleared, so a new scroll
        // or refresh request can be sent.
        this.authorEntity = authorEntity;
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        loading = false;
        // An empty page marks the end of the list. On a later page the adapter shows its end
        // footer; on page 1 the grid shows the "No post." empty view instead.
        if (EmptyUtils.isEmpty(result)) {
            setWithoutMore(true);
            if (passage > 1) {
                postalAdapter.setWithoutMore(getContext());
            } else {
                TextView emptyMsg = emptyView.findViewById(R.id.common_empty_message);
                emptyMsg.setText("No post.");
                postalAdapter.setEmptyView(emptyView);
            }
        } else {
            setWithoutMore(false);
        }
        // Page 1, whether from the first load or a refresh, replaces the list instead of appending
        // to it.
        if (passage == 1 && postalEntityList.size() > 0) {
            postalEntityList.clear();
        }
        if (!EmptyUtils.isEmpty(authorEntity)) {
            postalHeaderUsernameTv.setText(authorEntity.getReviewer_name());
            ImageUtils.displayImage(getContext(),
                    authorEntity.getThumb_img(), postalHeaderPortraitIv, ImageShape.CIRCLE);
            postalHeaderFollowTv.setText(String.format("%d", authorEntity.getFollow_count()));
            postalHeaderFansTv.setText(String.format("%d", authorEntity.getFans_count()));
            // This first visibility is set again by the if/else below, which decides the final
            // state: hidden on the user's own profile, otherwise shown.
            postalHeaderLinkedTv.setVisibility(
                    (!EmptyUtils.isEmpty(UserInfo.getInstance().getUserId()) &&
                            UserInfo.getInstance().getUserId().equals(authorId)) ? View.GONE :
                            (authorEntity.getIs_follow() == 2 ? View.GONE : View.VISIBLE));
            if (!EmptyUtils.isEmpty(UserInfo.getInstance().getUserId()) &&
                    UserInfo.getInstance().getUserId().equals(authorId)) {
                postalHeaderLinkedTv.setVisibility(View.GONE);
            } else {
                postalHeaderLinkedTv.setVisibility(View.VISIBLE);
                // is_follow 0 shows "Follow" on the accent background; any other value shows
                // "Following" on the grey background.
                postalHeaderLinkedTv.setText(authorEntity.getIs_follow() == 0 ? "Follow" : "Following");
                postalHeaderLinkedTv.setBackgroundResource(authorEntity.getIs_follow() == 0 ? R.drawable.btn_background : R.drawable.common_shape_round_grey_solid);
            }
            // The remark line shows only when is_rs is 1.
            postalHeaderRemarkTv.setVisibility((authorEntity.getIs_rs() == 1) ? View.VISIBLE : View.GONE);
        }
        // 每条帖子都使用作者的头像
        for (PostalEntity item : result) {
            item.setThumb_img(authorEntity.getThumb_img());
        }
        postalEntityList.addAll(result);
        // A full refresh is needed because page 1 may have cleared the list before appending.
        postalAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateFollowResult(boolean isSuccess) {
        // A failed request leaves the button as it was.
        if (!isSuccess)
            return;
        // The stored state flips locally instead of being reloaded: 1 becomes 0, and any other
        // value becomes 1. For example, a follow from 0 gives 1, which shows "Following" on the
        // grey background.
        authorEntity.setIs_follow((authorEntity.getIs_follow() == 1) ? 0 : 1);
        postalHeaderLinkedTv.setText(
                authorEntity.getIs_follow() == 0 ? "Follow" : "Following");
        postalHeaderLinkedTv.setBackgroundResource(
                authorEntity.getIs_follow() == 0 ? R.drawable.btn_background : R.drawable.common_shape_round_grey_solid);
    }

    @Override
    public void getVShowListResult(VShowEntity result) {
    }

    /**
     * Keeps only posts with a non-empty video URL, in their list order, for the video pager.
     */
    private ArrayList<PostalEntity> filterVideoData() {
        ArrayList<PostalEntity> postalEntityArrayList = new ArrayList<>();
        for (PostalEntity item : postalEntityList) {
            if (EmptyUtils.isEmpty(item.getVideo_url()))
                continue;
            postalEntityArrayList.add(item);
        }
        return postalEntityArrayList;
    }

    /**
     * The id passed in is forwarded unchanged to the report request. A comment report is sent at
     * once with report type 1. A block opens a confirmation dialog first, which sends report type
     * 2.
     */
    private void showPopupWindow(View view, String articleId) {
        BlacklistPopupWindow window = new BlacklistPopupWindow(getContext(), false);
        window.setOnBlacklistEvent((v, type) -> {
            if (type == BlockType.COMMENT) {
                blockUserOrReportComment(type, articleId, 1, 7);
            } else if (type == BlockType.BLOCKED) {
                // 确认后屏蔽用户
                showBlockedDialog(type, articleId);
            }
        });

        // The popup hangs below the anchor, aligned to its end edge and moved 176 dp to the left,
        // converted to pixels for the current screen.
        PopupWindowCompat.showAsDropDown(window, view,
                -ScreenUtils.dip2px(getContext(), 176), 0, Gravity.END);
    }

    /**
     * The block type selects the reviewer-report action, and every other type selects the
     * comment-report action. The id goes out as black_reviewer_id and fromType goes out as the
     * brand parameter.
     */
    public void blockUserOrReportComment(BlockType type, String articleId, int report_type, int fromType) {
        String action = type == BlockType.BLOCKED ? "integral/report-reviewer" : "integral/report-comment";
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> param =  new HashMap<>();
        param.put("action", action);
        param.put("report_type", report_type);
        param.put("black_reviewer_id", articleId);
        param.put("token", UserInfo.getInstance().token);
        param.put("brand", fromType);
        new MyOkHttpHelper().requestPost(url, TAG, param, new OnRequestListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                String report = type == BlockType.BLOCKED ? "You will no longer see all this user‘s comments, replies or VShow/Other Deal posts" : "Thank you for reporting.";
                // runOnUiThread lets the toast work whichever thread the callback runs on.
                // Blocking and reporting show different confirmation texts.
                runOnUiThread(() -> Toast.makeText(getContext(), report, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure shows the message returned with the error.
                runOnUiThread(() -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void showBlockedDialog(BlockType type, String articleId) {
        View view = getLayoutInflater().inflate(R.layout.layout_report_confrim_dialog, null);
        TextView reportCancel = view.findViewById(R.id.report_cancel);
        TextView reportConfirm = view.findViewById(R.id.report_confirm);
        // The builder's show() creates and displays the dialog in one call, so the listeners below
        // are attached to a dialog that is already on screen.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getContext(), R.style.CustomDialog).setView(view).show();
        reportCancel.setOnClickListener(v -> dialog.dismiss());
        // Confirming sends the block with report type 2 and closes the dialog; cancelling only
        // closes it.
        reportConfirm.setOnClickListener(v -> {
            blockUserOrReportComment(type, articleId, 2, 7);
            dialog.dismiss();
        });
    }
}
