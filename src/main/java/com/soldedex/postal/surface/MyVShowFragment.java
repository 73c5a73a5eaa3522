/*
 * Lists the signed-in user's own posts in a two-column grid under a header showing the post count,
 * verified count and balance. Loading starts by requesting the summary, and getSummeryDataResult
 * then requests the first page of posts, whose reply fills postalEntityList for the adapter. The
 * page counter passage, the loading flag and the withoutMore flag are shared by swipe refresh, the
 * scroll listener and the list callback to drive paging. Tapping a post opens the video player or
 * a web detail page. The overflow menu offers delete or edit, and an empty list offers to start
 * recording. An EventBus subscription registered in loadData and removed in onDestroy reloads the
 * summary when an "updateSumData" event arrives.
 */
package com.soldedex.postal.surface;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.adapter.BaseRecyclerAdapter;
import com.soldedex.adapter.OnItemChildClickListener;
import com.soldedex.adapter.OnItemClickListener;
import com.soldedex.adapter.PostalAdapter;
import com.soldedex.common.AbstractFragment;
import com.soldedex.common.CustomPopupWindow;
import com.soldedex.common.EventMessage;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.SystemUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.pick.EarnWithdrawActivity;
import com.soldedex.postal.entity.AuthorEntity;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.entity.PublishRes;
import com.soldedex.postal.entity.SummaryEntity;
import com.soldedex.postal.entity.VShowEntity;
import com.soldedex.postal.entity.VideoEntity;
import com.soldedex.postal.mvp.ProfilePresenter;
import com.soldedex.postal.mvp.ProfileViewer;
import com.yumore.logger.XLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVShowFragment extends AbstractFragment<ProfilePresenter> implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, OnItemChildClickListener, ProfileViewer, View.OnClickListener
{

    private static final String TAG = "MyVShowFragment";
    private static final String EXTRA_ARGS_CLASSIFY = "classify";
    /**
     * Request code for the recorder permissions; onRequestPermissionsResult switches on it.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x101;
    private static final int REQUEST_CODE_PERMISSION2 = 0x102;

    /**
     * Two grid columns; the scroll listener reads positions from the same GridLayoutManager.
     */
    private static final int SPAN_COUNT = 2;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * 1-based page number: refresh resets it to 1, and each load-more adds 1 before requesting.
     */
    private int passage = 1;
    private int classify;
    private String action;
    private PostalAdapter postalAdapter;
    /**
     * Backing list shared with the adapter, so every change here must be followed by an adapter
     * notify.
     */
    private List<PostalEntity> postalEntityList;
    private View headerView, emptyView;
    private CustomPopupWindow customPopupWindow;

    private TextView tvPostCount, tvLikesCount, tvBalance, tvVShowRule;
    private ViewGroup vgBalance;
    /**
     * Last summary received; the balance click does nothing until this is set.
     */
    private SummaryEntity summaryEntity;

    public static MyVShowFragment newInstance(int classify)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ARGS_CLASSIFY, classify);
        MyVShowFragment fragment = new MyVShowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.common_refresh_container;
    }

    @Override
    protected ProfilePresenter initPresenter()
    {
        return new ProfilePresenter(this);
    }

    @Override
    public void loadData()
    {
        Bundle bundle = getArguments();
        if (!EmptyUtils.isEmpty(bundle))
        {
            classify = bundle.getInt(EXTRA_ARGS_CLASSIFY);
        }
        classify = 1;
        // Endpoint name passed to every presenter.getPostalList call in this fragment.
        action = "my/post-list";

        postalEntityList = new ArrayList<>();

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.my_posted_vshow_header, null);
        postalAdapter = new PostalAdapter(R.layout.item_postal_profile_recycler_list, postalEntityList);
        postalAdapter.setClassify(classify);

        // Only the summary is requested here; its result callback then asks for the first page of
        // posts.
        presenter.getSummeryData();
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getViewTag()
    {
        return TAG;
    }

    @Override
    public void initView()
    {
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // The header is added before its views are looked up, so the header fields are set once
        // initView finishes.
        postalAdapter.addHeaderView(headerView);
        tvPostCount = headerView.findViewById(R.id.tv_posted_count);
        tvLikesCount = headerView.findViewById(R.id.tv_likes_count);
        tvBalance = headerView.findViewById(R.id.tv_balance);
        vgBalance = headerView.findViewById(R.id.vg_balance);
        tvVShowRule = headerView.findViewById(R.id.tv_vshow_rule);

        // ORs in the underline flag so the rule link keeps its other paint flags.
        tvVShowRule.getPaint().setFlags(tvVShowRule.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvVShowRule.setOnClickListener(this);
        vgBalance.setOnClickListener(this);
    }

    @Override
    public void bindView()
    {
        swipeRefreshLayout.setOnRefreshListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(postalAdapter);
        postalAdapter.setOnItemClickListener(this);
        postalAdapter.setOnItemChildClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                // Asks for the next page only when scrolling has stopped, the last adapter item is
                // visible and fewer children are on screen than that item's position; e.g. 21
                // items, last visible 20 and 8 children gives 8 < 20, so page 2 is loaded, while 5
                // items that all fit (last 4, 5 children) load nothing.
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount < lastVisibleItemPosition)
                {
                    // The loading and withoutMore flags stop a second request while one is pending
                    // and stop requests after the server reports no more pages.
                    if (!withoutMore && !loading)
                    {
                        passage = passage + 1;
                        postalAdapter.setPassageEnable(getContext(), true);
                        presenter.getPostalList(action, passage, null);
                        // Cleared again in getPostalListResult when the reply arrives.
                        loading = true;
                    }
                }
                XLogger.d(TAG, "visibleItemCount = " + visibleItemCount + ", lastVisibleItemPosition = " + lastVisibleItemPosition);
            }
        });

        // Shows the spinner for the first load; getPostalListResult hides it.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh()
    {
        // Going back to page 1 makes getPostalListResult clear the old items before adding the
        // fresh ones.
        passage = 1;
        loading = true;
        presenter.getPostalList(action, passage, null);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position)
    {
        dealClick(position);
    }

    private void dealClick(int position)
    {
        XLogger.d(TAG, "onClick position = " + position);
        // Uses the adapter position directly as the list index, unlike onItemChildClick, which
        // subtracts 1 for the header.
        PostalEntity entity = postalEntityList.get(position);
        // Posts with status 0 or 20 open nothing; filterVideoData skips the same statuses.
        if (entity.getStatus() == 0 || entity.getStatus() == 20)
        {
            return;
        }
        if (!EmptyUtils.isEmpty(entity.getVideo_url()))
        {
            // On mobile data the user is asked first unless cellular use is already allowed;
            // answering Yes stores that choice app-wide, so later taps skip the dialog.
            if (SoldedexApplication.getInstance().isMobileDataConnected() && !SoldedexApplication.getInstance().isCellularDataAllowed())
            {
                showDialog("There is no wifi available. Would you like to use cellular data?", "Yes", (dialog, id) ->
                        {
                            SoldedexApplication.getInstance().setCellularDataAllowed(true);
                            gotoTikTok(entity);
                        },
                        "Cancel", (dialog, id) ->
                        {
                            dialog.dismiss();
                        });
            } else
            {
                gotoTikTok(entity);
            }
        } else
        {
            String article = entity.getArticle_id();
            // The URL is built as base + "editorsDetails/" + article id + "__" + token + "**" +
            // app version; e.g. article 42, token t1 and version 1.0 give
            // ".../editorsDetails/42__t1**1.0", and with no token the part after "__" is empty.
            String token = "__" + (EmptyUtils.isEmpty(UserInfo.getInstance().token) ? "" : UserInfo.getInstance().token);
            String urlStr = MyOkHttpHelper.getUrlAddr() + "editorsDetails/" + article + token + "**" +
                    SystemUtils.getVersionName(getContext());
            Intent mIntent = new Intent(getContext(), WebViewActivity.class);
            mIntent.putExtra("Url", urlStr);
            mIntent.putExtra("userId", entity.getReviewer_id());
            mIntent.putExtra("title", "V Show Posts");
            startActivity(mIntent);
        }
    }

    private void gotoTikTok(PostalEntity entity)
    {
        // The player gets only playable posts (video URL set, status not 0 or 20) plus the id of
        // the tapped one to start from.
        ArrayList<PostalEntity> postalVideo = filterVideoData();
        if (EmptyUtils.isEmpty(postalVideo))
        {
            return;
        }
        String videoId = entity.getArticle_id();
        Intent mIntent = new Intent(getContext(), TikTokActivity.class);
        mIntent.putParcelableArrayListExtra("postalVideo", postalVideo);
        mIntent.putExtra("articleId", videoId);
        mIntent.putExtra("fromType", 2);
        mIntent.putExtra("authorId", UserInfo.getInstance().getUserId());
        startActivity(mIntent);
    }

    @Override
    public boolean onItemChildClick(BaseRecyclerAdapter adapter, View view, int position)
    {
        // Position 0 is the header, so the post index is position minus 1 and a header click is
        // not consumed.
        int index = position - 1;
        if (index < 0)
        {
            return false;
        }
        PostalEntity postalEntity = postalEntityList.get(index);
        boolean result;
        if (view.getId() == R.id.item_postal_more_layout)
        {
            // Returns true only for the more button, so other child clicks are left unhandled.
            showPopupWindow(postalEntity, index);
            result = true;
        } else
        {
            result = false;
        }
        return result;
    }

    private void showPopupWindow(PostalEntity postalEntity, int position)
    {
        // Closes any popup already showing so that only one menu is open at a time.
        dismissPopupWindow();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_postal_popup_window, null);

        View btnDelete = view.findViewById(R.id.postal_option_delete);
        // All three buttons share one handler type, which branches on the clicked view id; Cancel
        // falls to the default branch and only closes the popup.
        btnDelete.setOnClickListener(new ClickEvent(postalEntity, position));

        View btnEdit = view.findViewById(R.id.postal_option_edit);
        btnEdit.setOnClickListener(new ClickEvent(postalEntity, position));

        View btnCancel = view.findViewById(R.id.postal_option_cancel);
        btnCancel.setOnClickListener(new ClickEvent(postalEntity, position));

        customPopupWindow = new CustomPopupWindow.PopupWindowBuilder(getContext())
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setGravity(Gravity.CENTER)
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Carries the post and its list index into the menu handler; the index is passed on to
     * removePostal and comes back in removePostalResult.
     */
    private class ClickEvent implements View.OnClickListener
    {
        private final PostalEntity postalEntity;
        private final int position;

        public ClickEvent(PostalEntity postalEntity, int position)
        {
            this.postalEntity = postalEntity;
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // The popup is closed first for every button, including Cancel.
            dismissPopupWindow();
            switch (v.getId())
            {
                case R.id.postal_option_delete:
                {
                    String message = "Are you sure you want to delete the post?";
                    // Status 10 posts get an extra warning that deletion is permanent.
                    if (postalEntity.getStatus() == 10)
                    {
                        message += " Once deleted, it cannot be recovered. Please consider carefully.";
                    }
                    showDialog(message, "OK", (dialog, id) ->
                            {
                                dialog.dismiss();
                                // Deletion is left to the presenter; the row disappears only when
                                // removePostalResult reports success.
                                presenter.removePostal(postalEntity.getArticle_id(), position);
                            },
                            "Cancel", (dialog, id) ->
                            {
                                dialog.dismiss();
                            });
                }
                break;
                case R.id.postal_option_edit:
                {
                    Intent intent = new Intent(getContext(), PublishActivity.class);
                    intent.putExtra("modified", true);
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setVideoUrl(postalEntity.getVideo_url());
                    videoEntity.setThumbnail(postalEntity.getImage_small());
                    String videoTime = postalEntity.getVideo_seconds();
                    int duration = 0;
                    // Converts "m:s" or "h:m:s" text to seconds by multiplying by 60 at each
                    // colon; e.g. "1:05" gives 1, then 1*60+5 = 65, and a non-numeric part throws
                    // NumberFormatException.
                    for (String min : videoTime.split(":"))
                    {
                        duration = duration * 60 + Integer.parseInt(min);
                    }
                    videoEntity.setDuration(duration);
                    intent.putExtra("VideoEntity", videoEntity);
                    startActivity(intent);
                }
                break;
                default:
                    break;
            }
        }
    }

    private void dismissPopupWindow()
    {
        // The field is cleared only when a showing popup is dismissed; a popup that is no longer
        // showing stays referenced.
        if (!EmptyUtils.isEmpty(customPopupWindow) && customPopupWindow.getPopupWindow().isShowing())
        {
            customPopupWindow.dismissPopupWindow();
            customPopupWindow = null;
        }
    }

    @Override
    public void getVShowListResult(VShowEntity vShowEntity)
    {

    }

    @Override
    public void getPostalListResult(List<PostalEntity> results, AuthorEntity authorEntity, boolean withoutMore)
    {
        // Every reply, empty or not, ends the pull-to-refresh spinner and clears the loading flag
        // so paging can continue.
        if (swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(false);
        }
        loading = false;
        if (EmptyUtils.isEmpty(results))
        {
            // An empty later page marks the end of the list in the adapter; an empty first page
            // shows the empty view instead.
            if (passage > 1)
            {
                postalAdapter.setWithoutMore(getContext());
            } else
            {
                ((TextView) emptyView.findViewById(R.id.common_empty_message)).setText("No post. Let's get started!");
                TextView optionTv = emptyView.findViewById(R.id.common_empty_option);
                optionTv.setVisibility(View.VISIBLE);
                optionTv.setText("Create a video");
                // The "Create a video" button goes to onClick, which checks the recorder
                // permissions.
                optionTv.setOnClickListener(this::onClick);
                postalAdapter.setEmptyView(emptyView);
            }
        }

        // On page 1 the old items are replaced rather than appended, which keeps refresh from
        // duplicating posts.
        if (passage == 1 && postalEntityList.size() > 0)
        {
            postalEntityList.clear();
        }

        for (PostalEntity postalEntity : results)
        {
            // Each post is given the author's thumbnail image, since every post here belongs to
            // the same author.
            postalEntity.setThumb_img(authorEntity.getThumb_img());
        }

        postalEntityList.addAll(results);
        postalAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSummeryDataResult(SummaryEntity entity)
    {
        // Also reloads the list with the current page number each time the summary arrives,
        // including after an "updateSumData" event.
        presenter.getPostalList(action, passage, null);
        summaryEntity = entity;
        tvPostCount.setText(String.valueOf(entity.getPost_count()));
        tvLikesCount.setText(String.valueOf(entity.getVerified_count()));
        String strBalance;
        // Negative balances put the sign before the dollar sign; e.g. 12.5 shows "$12.50  ›" and
        // -3.456 shows "-$3.46  ›".
        if (entity.getVerified_money() >= 0)
        {
            strBalance = String.format("$%.2f  ›", entity.getVerified_money());
        } else
        {
            strBalance = String.format("-$%.2f  ›", Math.abs(entity.getVerified_money()));
        }
        tvBalance.setText(strBalance);
    }

    @Override
    public void removePostalResult(boolean result, int position)
    {
        // A failed delete leaves the list as it is.
        if (!result)
        {
            return;
        }

        if (postalEntityList.size() <= 0)
        {
            return;
        }

        // Removes by the index captured when the menu opened, so it assumes the list has not
        // changed since then.
        postalEntityList.remove(position);
        postalAdapter.notifyDataSetChanged();
    }

    private ArrayList<PostalEntity> filterVideoData()
    {
        ArrayList<PostalEntity> result = new ArrayList<>();
        for (PostalEntity item : postalEntityList)
        {
            if (EmptyUtils.isEmpty(item.getVideo_url()))
            {
                continue;
            }
            if (item.getStatus() == 0 || item.getStatus() == 20)
            {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    private void showVShowRuleAlert()
    {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("V Show Rules")
                .setMessage("Rules for V Show section:\n" +
                        "\n" +
                        "(1) Tagged users can get points by uploading posts and Likes from the posts can be redeemed into cash (5 Likes=$1). Any likes received before being tagged or after the tagging is cancelled will not count.\n" +
                        "\n" +
                        "(2) Untagged users can get 10 points for each post published (up to +30 points per day). And those points can then be redeemed for cash.\n" +
                        "\n" +
                        "Basic requirements to be tagged:\n" +
                        "\n" +
                        "1. Original content will be listed as the first choice.\n" +
                        "2. Watermarks or logos of other platforms are not allowed in the video.\n" +
                        "3.  Title & thumbnail of videos cannot be the same.\n" +
                        "4. No fake likes, bulk operation behavior.\n" +
                        "5. No violations, repetitions or empty content.\n" +
                        "6. Content related to product reviews, unboxing or practical life skills will be listed as the first choice.\n" +
                        "7. Upload at least 10 posts.\n" +
                        "\n" +
                        "Notes: If we find unusual behavior or violations, we will immediately cancel your certification and tag. Violators of the policy will have withdrawal applications rejected.")
                .setPositiveButton("OK", null)
                .show();
        // The message view can only be found after show(), which is why the spacing is set
        // afterwards; this adds 15px and scales the spacing by 1.5.
        TextView messageText = dialog.findViewById(android.R.id.message);
        messageText.setLineSpacing(15, (float) 1.5);
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.common_empty_option:
                String[] permissions = new String[4];
                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
                permissions[2] = Manifest.permission.CAMERA;
                permissions[3] = Manifest.permission.RECORD_AUDIO;
                // Recording needs storage, camera and microphone; if any one is missing, all four
                // are requested together.
                boolean hasPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission)
                {
                    requestPermissions(permissions, REQUEST_CODE_PERMISSION);
                } else
                {
                    startActivity(new Intent(getContext(), RecorderActivity.class));
                    // When the permissions are already granted, the host activity is closed after
                    // the recorder is opened.
                    getActivity().finish();
                }
                break;
            case R.id.vg_balance:
                // The balance click is ignored until a summary has arrived.
                if (summaryEntity == null)
                {
                    break;
                }
                intent = new Intent(getContext(), EarnWithdrawActivity.class);
                intent.putExtra("status", summaryEntity.getWithdraw_status());
                intent.putExtra("balance", summaryEntity.getVerified_money());
                // classify is passed as the fixed value 1, not read from this fragment's field.
                intent.putExtra("classify", 1);
                startActivity(intent);
                break;
            case R.id.tv_vshow_rule:
                showVShowRuleAlert();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventMessage<PublishRes> message)
    {
        // Other message ids are ignored; this one reloads the summary, and that reply reloads the
        // list.
        if ("updateSumData".equals(message.getMsgId()))
        {
            presenter.getSummeryData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_PERMISSION:
                // For the recorder request code, the recorder is opened and any popup is closed;
                // grantResults are not inspected here.
                startActivity(new Intent(getContext(), RecorderActivity.class));
                dismissPopupWindow();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering stops event delivery to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
