/*
 * Shows the signed-in user's posted V Show items in a two-column grid, under a header with
 * balance, post count and likes, and lets the user open, edit or delete each post. The fragment
 * asks MyVShowsPresenter for pages of ten posts and for summary totals. The presenter's network
 * results come back through callBackDoSuccess, callBackDoError and callBackRequestFailure, which
 * route by action name to handlers that post UI updates to the main thread. The shared fields
 * passage and loading hold the current page and whether a list request is in flight. Delete
 * records the tapped index in deletingIndex before the response removes that row.
 */
package com.soldedex.pick;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.adapter.BaseRecyclerAdapter;
import com.soldedex.adapter.OnItemChildClickListener;
import com.soldedex.adapter.OnItemClickListener;
import com.soldedex.common.CustomPopupWindow;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SystemUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.entity.VideoEntity;
import com.soldedex.postal.surface.PublishActivity;
import com.soldedex.postal.surface.RecorderActivity;
import com.soldedex.postal.surface.TikTokActivity;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the refresh, item-click, child-click and view-click listeners itself, so one instance
 * serves as listener for the swipe layout, the adapter and the header views.
 */
public class MyVShowsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener, OnItemChildClickListener, View.OnClickListener {

    private static final String TAG = "MyVShowsFragment";

    /**
     * Root view cached across onCreateView calls, so the list, adapter and header built on the
     * first call are reused when the fragment's view is created again.
     */
    public View mView;
    /**
     * Request code passed to requestPermissions for the recording permissions and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x0101;
    private static final int REQUEST_CODE_PERMISSION2 = 0x0102;

    /**
     * Bundle key under which newInstance stores the classify value.
     */
    private static final String EXTRA_ARGS_CLASSIFY = "classify";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private VShowAdapter postalAdapter;
    /**
     * Raw list of Map rows taken from the server's myPostList. The same object is handed to the
     * adapter's constructor, and this class mutates it and then calls notifyDataSetChanged.
     */
    private List postalEntityList;
    private View headerView, emptyView;

    private TextView tvBalance, tvPostCount, tvLikesCount, tvVShowRule;
    private ViewGroup vgBalance;//提现部分

    /**
     * One-based page number of the post list. It is reset to 1 on refresh, raised before each
     * load-more request and lowered again if that request fails.
     */
    private int passage = 1;
    /**
     * Latest summary totals, kept so the balance click can pass the withdraw status and balance
     * on. It stays null until a doGetSumData response arrives.
     */
    private Map<String, Object> sumData;
    private MyVShowsPresenter presenter;
    /**
     * When true, the scroll listener does not request another page.
     */
    protected boolean withoutMore;
    /**
     * Set when a list request is sent and cleared by its success or error handler, so the scroll
     * listener does not fire a second load-more while one is pending.
     */
    private boolean loading;
    /**
     * Index into postalEntityList of the row confirmed for deletion; doDeleteArticleSuccess
     * removes that index.
     */
    private int deletingIndex;
    private CustomPopupWindow customPopupWindow;

    /**
     * The value goes into the argument bundle through setArguments, which the framework restores
     * when it recreates the fragment.
     */
    public static MyVShowsFragment newInstance(int classify) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ARGS_CLASSIFY, classify);
        MyVShowsFragment fragment = new MyVShowsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later call the cached view is detached from its former parent before being
        // returned, since a view can have only one parent and adding it again would throw.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        } else {
            mView = inflater.inflate(R.layout.only_recycler_view_fragment, container, false);
        }

        // Setup runs only on the first inflation: the presenter, list, header and adapter are
        // built once, and the first page is requested at once.
        presenter = new MyVShowsPresenter(this);
        postalEntityList = new ArrayList();
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.my_posted_vshow_header, null);
        postalAdapter = new VShowAdapter(R.layout.item_postal_profile_recycler_list, postalEntityList);
        postalAdapter.setClassify(1);
        // Must run after headerView and postalAdapter exist, because it reads views from the
        // header and attaches the header to the adapter.
        initView();
        // The spinner is switched on by hand, because calling onRefresh directly does not show the
        // layout's own indicator the way a pull gesture does.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();

        return mView;
    }

    private void initView() {
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        tvPostCount = headerView.findViewById(R.id.tv_posted_count);
        tvLikesCount = headerView.findViewById(R.id.tv_likes_count);
        tvBalance = headerView.findViewById(R.id.tv_balance);

        vgBalance = headerView.findViewById(R.id.vg_balance);
        vgBalance.setOnClickListener(this);

        tvVShowRule = headerView.findViewById(R.id.tv_vshow_rule);
        // ORs the underline flag into the existing paint flags, so the rule link is underlined and
        // no other flag is cleared.
        tvVShowRule.getPaint().setFlags(tvVShowRule.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvVShowRule.setOnClickListener(this);

        postalAdapter.addHeaderView(headerView);

        recyclerView = mView.findViewById(R.id.recycler_view);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(postalAdapter);
        postalAdapter.setOnItemClickListener(this);
        postalAdapter.setOnItemChildClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Example: if getItemCount reports 21 and 8 children are on screen, paging fires
                // only once the scroll stops with position 20 last visible (8 < 20). A short list
                // where 5 items fit on screen has last position 4, and 5 < 4 fails, so no page is
                // requested.
                int count = recyclerView.getAdapter().getItemCount();//RecyclerView加载元素的总个数
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();//获取最后一个可见的ItemPosition
                int visibleItemCount = recyclerView.getChildCount();//recycler_view当前屏幕显示的元素数量
                if (newState == RecyclerView.SCROLL_STATE_IDLE//滚动停止
                        && lastVisibleItemPosition == (count - 1)//滑动到最后一个元素
                        && visibleItemCount < lastVisibleItemPosition//内容超过一屏时才加载更多
                        && !withoutMore//还有更多
                        && !loading//不在加载中
                ) {
                    // The page number is raised before the request so that the new page is sent;
                    // the error handler steps it back if the request fails.
                    ++passage;
                    postalAdapter.setPassageEnable(getContext(), true);
                    // The page size is fixed at ten and sent as a string, the same as in
                    // onRefresh.
                    presenter.doGetMyPostedVShowList("10", String.valueOf(passage));
                    loading = true;
                }

                XLogger.d(TAG, "visibleItemCount = " + visibleItemCount + ", " +
                        "lastVisibleItemPosition = " + lastVisibleItemPosition);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success handler clear the old rows, so a refresh replaces
        // the list instead of appending to it.
        passage = 1;
        loading = true;
        presenter.doGetMyPostedVShowList("10", String.valueOf(passage));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Totals are requested on every resume, not only on creation, so the header is refreshed
        // each time the fragment returns to the foreground.
        presenter.doGetSumData();
    }

    /**
     * 这里是回调的点击事件了
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The adapter position is passed on unchanged.
        dealClick(position);
    }

    /**
     * Rows with status 0 or 20 ignore taps. Rows with a video_url open the video player, with a
     * cellular-data prompt first when on mobile data without prior consent. Other rows open a web
     * page. A missing status becomes the text "null" and makes parseInt throw.
     */
    private void dealClick(int position) {
        XLogger.d(TAG, "onClick position = " + position);
        Map postalEntity = (Map) postalEntityList.get(position);
        String iStatus = String.valueOf(postalEntity.get("status"));
        int status = Integer.parseInt("" + iStatus);
        if (status == 0 || status == 20) {
            return;
        }
        String url = String.valueOf(postalEntity.get("video_url"));
        String articleId = String.valueOf(postalEntity.get("article_id"));
        String reviewerId = String.valueOf(postalEntity.get("reviewer_id"));

        if (!EmptyUtils.isEmpty(postalEntity.get("video_url"))) {
            // Choosing OK also sets the app-wide allowance, so later taps skip this prompt.
            if (SoldedexApplication.getInstance().isMobileDataConnected() && !SoldedexApplication.getInstance().isCellularDataAllowed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Tips");
                builder.setMessage("There is no wifi available. Would you like to use cellular data?");
                builder.setNegativeButton("Cancel", null);
                builder.setPositiveButton("OK", (dialog, which) -> {
                    SoldedexApplication.getInstance().setCellularDataAllowed(true);
                    gotoTikTok(articleId);
                });
                builder.show();
            } else {
                gotoTikTok(articleId);
            }
        } else {
            String token = UserInfo.getInstance().token;
            if (EmptyUtils.isEmpty(token)) {
                token = "";
            }
            // Example: article 55 with token abc gives "editorsDetails/55__abc**" followed by the
            // version name. With no token the segment is "55__**" followed by the version name.
            token = "__" + token;
            String baseUrl = MyOkHttpHelper.getUrlAddr();

            String param = "editorsDetails/" + articleId + token + "**" + SystemUtils.getVersionName(getContext());
            url = baseUrl + param;
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("Url", url);
            intent.putExtra("userId", reviewerId);
            intent.putExtra("title", "V Show Posts");
            startActivity(intent);
        }
    }

    /**
     * Hands the player every playable row from filterVideoData together with the tapped article
     * id. Nothing opens if no row qualifies.
     */
    private void gotoTikTok(String articleId) {
        ArrayList<PostalEntity> postalEntityList = filterVideoData();
        if (EmptyUtils.isEmpty(postalEntityList)) {
            return;
        }
        Intent intent = new Intent(getContext(), TikTokActivity.class);
        intent.putParcelableArrayListExtra("postalVideo", postalEntityList);
        intent.putExtra("articleId", articleId);
        intent.putExtra("fromType", 2);
        intent.putExtra("authorId", UserInfo.getInstance().getUserId());
        startActivity(intent);
    }

    /**
     * 这里是回调的点击事件了
     */
    @Override
    public boolean onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        position = position - 1;//考虑到header的影响，所以需要向上平移一个位置
        // A tap on the header is at adapter position 0; it becomes -1 here and is not handled.
        if (position < 0) {
            return false;
        }
        switch (view.getId()) {
            case R.id.item_postal_more_layout:
                // The shifted index is carried into the popup and later becomes deletingIndex.
                showPopupWindow((Map) postalEntityList.get(position), position);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Closes any open popup first, so only one is shown at a time. Each of the three options gets
     * its own ClickEvent carrying the same row and index, and ClickEvent picks the action from the
     * clicked view's id.
     */
    private void showPopupWindow(Map postalEntity, int position) {
        dismissPopupWindow();

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_postal_popup_window, null);//填充布局
        View iDelete = contentView.findViewById(R.id.postal_option_delete);
        ClickEvent deleteEvent = new ClickEvent(postalEntity, position);
        iDelete.setOnClickListener(deleteEvent);

        View iEdit = contentView.findViewById(R.id.postal_option_edit);
        ClickEvent editEvent = new ClickEvent(postalEntity, position);
        iEdit.setOnClickListener(editEvent);

        View iCancel = contentView.findViewById(R.id.postal_option_cancel);
        ClickEvent cancelEvent = new ClickEvent(postalEntity, position);
        iCancel.setOnClickListener(cancelEvent);

        customPopupWindow = new CustomPopupWindow.PopupWindowBuilder(getContext())
                .setView(contentView)//显示的布局，可以是布局文件也可以是View
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setGravity(Gravity.CENTER)//显示位置
                .create();//创建PopupWindow

        //以某个控件的x和y的偏移量位置开始显示窗口
        customPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    private void dismissPopupWindow() {
        // The field is cleared only when the popup was showing; a popup that exists but is hidden
        // stays referenced.
        if (!EmptyUtils.isEmpty(customPopupWindow) && customPopupWindow.getPopupWindow().isShowing()) {
            customPopupWindow.dismissPopupWindow();
            customPopupWindow = null;
        }
    }

    /**
     * Example: verified_money 12.5 is shown as "$12.50  ›". post_count and verified_count are
     * shown as whole numbers, and the verified count fills the likes label.
     */
    private void setupSumData(Map<String, Object> sumData) {
        this.sumData = sumData;
        float verifiedMoney = ObjectUtil.getFloat(sumData, "verified_money");
        String strVerifiedMoney = String.format("$%.2f  ›", verifiedMoney);
        tvBalance.setText(strVerifiedMoney);

        long postCount = ObjectUtil.getLong(sumData, "post_count");//posted的数量
        tvPostCount.setText(String.valueOf(postCount));

        long verifiedCount = ObjectUtil.getLong(sumData, "verified_count");//点赞数量
        tvLikesCount.setText(String.valueOf(verifiedCount));
    }

    /**
     * Listener for the popup options that keeps the row map and list index from the moment the
     * popup was opened.
     */
    private class ClickEvent implements View.OnClickListener {
        private final Map postalEntity;
        private final int position;

        public ClickEvent(Map postalEntity, int position) {
            this.postalEntity = postalEntity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The popup closes for every option, cancel included, before the chosen action runs.
            dismissPopupWindow();
            switch (v.getId()) {
                case R.id.postal_option_delete:
                    if (getContext() != null) {
                        String iStatus = "" + postalEntity.get("status");
                        int status = Integer.parseInt(iStatus);
                        String info = "Are you sure you want to delete the post?";
                        // Posts with status 10 get an added warning that deletion cannot be
                        // undone.
                        if (status == 10) {
                            info += " Once deleted, it cannot be recovered. Please consider carefully.";
                        }

                        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dark_mode_restart, null);
                        // The confirmation reuses a two-button layout and overwrites the texts of
                        // both buttons.
                        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getContext()).setView(root).create();
                        TextView no = root.findViewById(R.id.tv_clear_no);
                        no.setText(R.string.cancel_first_capital);
                        no.setOnClickListener(click -> dialog.dismiss());
                        TextView yes = root.findViewById(R.id.tv_clear_yes);
                        yes.setText(R.string.ok);
                        yes.setOnClickListener(click -> {
                            dialog.dismiss();

                            String articleId = String.valueOf(postalEntity.get("article_id"));
                            presenter.doDeleteArticle(articleId);//删除内容
                            // The success handler reads this index to decide which row to remove.
                            deletingIndex = position;
                        });
                        final TextView hint = root.findViewById(R.id.tv_hint);
                        hint.setText(info);

                        Window window = dialog.getWindow();
                        // Without a window the dialog is not styled or shown.
                        if (EmptyUtils.isEmpty(window)) {
                            return;
                        }
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.gravity = Gravity.CENTER;
                        window.setAttributes(lp);
                        // The dialog is not shown once the host activity is gone or finishing,
                        // because showing a dialog on a finishing activity can fail.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        dialog.show();
                    }
                    break;
                case R.id.postal_option_edit:
                    // Opens the publish screen in modified mode with a VideoEntity built from the
                    // row's video URL, small image and duration.
                    Intent intent = new Intent(getContext(), PublishActivity.class);
                    intent.putExtra("modified", true);
                    String videoUrl = String.valueOf(postalEntity.get("video_url"));
                    String imageSmall = String.valueOf(postalEntity.get("image_small"));
                    String videoSeconds = String.valueOf(postalEntity.get("video_seconds"));
                    // Colon-separated parts are read as minutes and seconds. Example: "1:30"
                    // gives 90. Any non-numeric part throws NumberFormatException.
                    String[] split = videoSeconds.split(":");
                    // Further examples: "45" gives 45, and "1:02:03" gives 3723.
                    int seconds = 0;
                    for (String second : split) {
                        seconds = seconds * 60 + Integer.parseInt(second);
                    }
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setVideoUrl(videoUrl);
                    videoEntity.setThumbnail(imageSmall);
                    videoEntity.setDuration(seconds);
                    intent.putExtra("VideoEntity", videoEntity);
                    startActivity(intent);
                    break;
                case R.id.postal_option_cancel:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs its work on the UI thread because it touches views. After stopping the spinner and
     * clearing loading, an empty page past the first marks the end of the list, and an empty first
     * page shows the create-video prompt.
     */
    private void doGetMyPostedVShowListSuccess(Map<String, Object> returnData) {
        getActivity().runOnUiThread(() -> {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            loading = false;

            // The response must carry a data map; a null data entry makes the next line throw.
            Map data = (Map) returnData.get("data");
            ArrayList<Map> postalList = (ArrayList<Map>) data.get("myPostList");
            /*
             * 关于无更多的提示:
             * 如果是加载更多的地方,那么在回调里面判断list,如果为空,且页码>1,那么可以理解为无更多了而不是接口没有数据了,因为如果是无数据那么根本不会出现加载更多的功能,而是直接走无数据的展示了
             * */
            if (EmptyUtils.isEmpty(postalList)) {
                if (passage > 1) {
                    postalAdapter.setWithoutMore(getContext());
                } else {
                    final TextView message = emptyView.findViewById(R.id.common_empty_message);
                    ImageView imageView = emptyView.findViewById(R.id.common_empty_image);
                    imageView.setVisibility(View.GONE);
                    message.setText("No post. Let's get started!");
                    final TextView option = emptyView.findViewById(R.id.common_empty_option);
                    option.setText("Create a video");
                    option.setVisibility(View.VISIBLE);
                    option.setOnClickListener(v -> {
                        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.CAMERA",
                                "android.permission.RECORD_AUDIO"};
                        // All four permissions must be granted. If any one is missing, all four
                        // are requested together; otherwise the recorder opens and the host
                        // activity finishes.
                        boolean isGranted = ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED //是否有了存储卡读写权限
                                && ContextCompat.checkSelfPermission(getContext(),
                                "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED //是否有了存储卡读写权限
                                && ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED //是否有了相机权限
                                && ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;//是否有了录音权限
                        if (!isGranted) {
                            requestPermissions(permissions, REQUEST_CODE_PERMISSION);
                        } else {//拥有权限后跳转至上传视频界面
                            Intent intent = new Intent(getContext(), RecorderActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                    postalAdapter.setEmptyView(emptyView);
                }
            }
            // Example: a refresh after two pages of ten leaves 10 rows, and a later load-more
            // brings the list to 20.
            if (passage == 1 && postalEntityList.size() > 0) {
                postalEntityList.clear();
            }
            postalEntityList.addAll(postalList);
            postalAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Clears the spinner and loading flag so a later scroll or refresh can request again. A first
     * page error on an empty list shows the retry view; other errors step the page back and show
     * a toast.
     */
    private void doGetMyPostedVShowListError(String message) {
        getActivity().runOnUiThread(() -> {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            loading = false;

            // The retry view is shown only when no rows are displayed yet. Otherwise the loaded
            // rows stay, and the error appears as a toast.
            if (passage == 1 && postalEntityList.isEmpty()) {
                final TextView message1 = emptyView.findViewById(R.id.common_empty_message);
                message1.setText("Please check your Internet connection and try again.");
                final TextView option = emptyView.findViewById(R.id.common_empty_option);
                option.setText("Try again");
                option.setVisibility(View.VISIBLE);
                option.setOnClickListener(v -> {
                });
                postalAdapter.setEmptyView(emptyView);
            } else {
                if (passage > 1) {
                    // Stepping the page back makes the next scroll to the end request the same
                    // page again.
                    --passage;
                }
                MyToast.showError(getContext(), message);
            }
        });
    }

    /**
     * Removes the row at deletingIndex and refreshes the grid. It does nothing when the list is
     * already empty.
     */
    public void doDeleteArticleSuccess(Map<String, Object> returnData) {
        getActivity().runOnUiThread(() -> {
            if (postalEntityList.size() <= 0) {
                return;
            }
            postalEntityList.remove(deletingIndex);
            postalAdapter.notifyDataSetChanged();
        });
    }

    public void doGetSumDataSuccess(Map<String, Object> returnData) {
        getActivity().runOnUiThread(() -> {
            // The summary map sits under the response's data key.
            Map<String, Object> data = (Map) returnData.get("data");
            setupSumData(data);
        });
    }

    /**
     * Keeps the same rows dealClick would open in the player: those with a video_url whose status
     * is neither 0 nor 20. Each kept row is wrapped in a PostalEntity. The local list shadows the
     * field of the same name.
     */
    private ArrayList<PostalEntity> filterVideoData() {
        ArrayList<PostalEntity> postalEntityList = new ArrayList<>();
        for (Object postalEntity : this.postalEntityList) {
            Map<String, Object> map = (Map) postalEntity;
            String iStatus = "" + map.get("status");
            int status = Integer.parseInt(iStatus);
            Object videoUrl = map.get("video_url");
            if (!EmptyUtils.isEmpty(videoUrl) && status != 0 && status != 20) {
                PostalEntity data = new PostalEntity(map);
                postalEntityList.add(data);
            }
        }
        return postalEntityList;
    }

    /**
     * Fills a dialog with fixed rules text and pushes the OK button down by 8dp, converted to
     * pixels for the current screen.
     */
    private void showVShowRuleAlert() {
        if (getContext() == null) return;
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vshow_rules, null);
        TextView content = rootView.findViewById(R.id.tv_msg);
        String ruleContent = "Shoppers can post videos and articles in this section.\n" +
                "The following content will be more popular on Soldedex:\n" +
                "1, Customer reviews for products\n" +
                "2, Product unboxing\n" +
                "3, Products recommendation\n" +
                "4, Life tips & hacks\n" +
                "\n" +
                "High quality content will get paid and will be featured to the top of the list. Please contact us for review if you have posted one.\n" +
                "\n" +
                "Note: Content will be removed at any time if any violations detected including but not limited to :\n" +
                "1, Violent or repulsive content\n" +
                "2, Sexual content\n" +
                "3, Hateful or abusive content\n" +
                "4, Harmful dangerous acts\n" +
                "5, Child abuse\n" +
                "6, Promotes terrorism\n" +
                "7, Spam or misleading\n" +
                "8, Captions issue\n" +
                "9, Repetitions or empty content.";
        content.setText(ruleContent);
        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setView(rootView).create();
        TextView ok = rootView.findViewById(R.id.tv_ok);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ok.getLayoutParams();
        lp.topMargin = ScreenUtils.dip2px(getContext(), 8.0F);
        ok.setLayoutParams(lp);
        ok.setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp2 = window.getAttributes();
        lp2.gravity = Gravity.CENTER;
        window.setAttributes(lp2);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // In the header, the rule link opens the rules dialog and the balance area the V Show earnings.
        switch (v.getId()) {
            case R.id.common_empty_option:
                // Checks the same four permissions as the empty-view option. In this branch the
                // host activity finishes whether or not they were granted.
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"};
                boolean isGranted = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED //是否有了存储卡读写权限
                        && ContextCompat.checkSelfPermission(getContext(),
                        "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED //是否有了存储卡读写权限
                        && ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED //是否有了相机权限
                        && ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;//是否有了录音权限
                if (!isGranted) {
                    requestPermissions(permissions, REQUEST_CODE_PERMISSION);
                } else {//拥有权限后跳转至上传视频界面
                    Intent intent = new Intent(getContext(), RecorderActivity.class);
                    startActivity(intent);
                }
                getActivity().finish();
                break;
            case R.id.vg_balance:
                // Sends the withdraw status, the balance as a double and classify 1 from the
                // latest summary totals.
                Intent intent = new Intent(getContext(), EarnWithdrawActivity.class);
                intent.putExtra("status", ObjectUtil.getString(sumData, "withdraw_status"));
                intent.putExtra("balance", ObjectUtil.getDouble(sumData, "verified_money"));
                intent.putExtra("classify", 1);
                startActivity(intent);
                break;
            case R.id.tv_vshow_rule:
                showVShowRuleAlert();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // For the recording request, this opens the recorder and closes any open popup.
            case REQUEST_CODE_PERMISSION:
                Intent intent = new Intent(getContext(), RecorderActivity.class);
                startActivity(intent);
                dismissPopupWindow();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Entry point for the presenter's successful responses. It returns at once when the fragment
     * has no activity, so the handlers can rely on getActivity(). It dispatches on the tag string
     * the presenter attached to each request.
     */
    public void callBackDoSuccess(String actionType, Map<String, Object> returnData) {
        if (getActivity() == null) {
            return;
        }
        if (actionType.equals("doGetMyPostedVShowList")) {
            doGetMyPostedVShowListSuccess(returnData);
        } else if (actionType.equals("doDeleteArticle")) {
            doDeleteArticleSuccess(returnData);
        } else if (actionType.equals("doGetSumData")) {
            doGetSumDataSuccess(returnData);
        }
    }

    public void callBackDoError(String actionType, String errorMessage, Map<String, Object> returnData) {
        if (getActivity() == null) {
            return;
        }

        // Only list errors change the screen; errors from delete and summary requests leave it as
        // it is.
        if (actionType.equals("doGetMyPostedVShowList")) {
            doGetMyPostedVShowListError(errorMessage);
        } else if (actionType.equals("doDeleteArticle")) {
        } else if (actionType.equals("doGetSumData")) {
        }
    }

    public void callBackRequestFailure(String actionType, IOException e) {
        if (getActivity() == null) {
            return;
        }

        // A transport failure on the list request goes through the same error path with the fixed
        // message "Network Error".
        if (actionType.equals("doGetMyPostedVShowList")) {
            doGetMyPostedVShowListError("Network Error");
        } else {
            getActivity().runOnUiThread(() -> {
            });
        }
    }
}
