/*
 * Collects a description and an optional product link for one recorded video and hands them to the
 * presenter for posting. loadData builds the VideoEntity from the extras or takes the one passed
 * in, fills in duration, size and bitrate from the file, and asks the presenter about a first
 * post. The presenter answers through getFirstResult. bindView reads that entity and the views, so
 * it relies on loadData and initView having run first. onClick routes taps to the deal picker, the
 * preview or gotoSubmit, which calls presenter.addWatermark, posts an EventBus message and closes
 * the screen.
 */
package com.soldedex.postal.surface;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.EventMessage;
import com.soldedex.common.ImageShape;
import com.soldedex.common.ImageUtils;
import com.soldedex.common.KeyboardUtils;
import com.soldedex.common.MyMediaMetadataRetriever;
import com.soldedex.postal.entity.VideoEntity;
import com.soldedex.postal.mvp.PublishPresenter;
import com.soldedex.postal.mvp.PublishViewer;
import com.soldedex.profile.DealRequestsActivity;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for describing and posting one recorded video. It reads the "videoPath", "coverPath" and
 * EXTRA_INTENT_MODIFIED extras (an edit brings "VideoEntity" instead of the paths); the modified
 * flag is passed on to the presenter when posting.
 */
public class PublishActivity extends AbstractActivity<PublishPresenter> implements View.OnClickListener, PublishViewer {
    /**
     * Used both as the logger tag and as the value returned by getViewTag.
     */
    private static final String TAG = PublishActivity.class.getSimpleName();
    /**
     * Extra key; true means an existing post is being edited rather than a new file posted.
     */
    public static final String EXTRA_INTENT_MODIFIED = "modified";
    /**
     * Request code for the deal picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_LINKED = 257;

    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    /**
     * Chooses where loadData gets the VideoEntity, and is passed unchanged to addWatermark.
     */
    private boolean modified;

    /**
     * Every later action (cover, preview, submit) reads this one instance.
     */
    private VideoEntity videoEntity;
    private ImageView publishCoverIv;
    private EditText publishEditorEt;
    private TextView publishTagsTv;
    private EditText publishLinkEt;
    private TextView publishAddedTv;
    private BorderTitleView publishSubmitBtv;
    private RelativeLayout publishPlayerLayout;

    /** 是否为首次post */
    private boolean firstPost;

    private static final int REQUEST_TAG_APPEND   = 258;

    /**
     * Builds a new one-element filter array on each call; the filter rejects a whole insertion if
     * any character in it is disallowed.
     */
    public InputFilter[] getInputFilters() {
        return new InputFilter[]{
                new InputFilter() {
                    // Negated class: one match means the text holds a character outside every
                    // listed range and is not CR or LF.
                    final String regex = "[^" +
                            "\\u0020-\\u007E" +
                            "\\u00A0-\\u00BE" +
                            "\\u2E80-\\uA4CF" +
                            "\\uF900-\\uFAFF" +
                            "\\uFE30-\\uFE4F" +
                            "\\uFF00-\\uFFEF" +
                            "\\u0080-\\u009F" +
                            "\\u2000-\\u201f\r\n]";

                    final int flags = Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE;
                    final Pattern emoji = Pattern.compile(regex, flags);

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Matches the whole source, not only the start..end slice being inserted.
                        Matcher emojiMatcher = emoji.matcher(source);
                        // Returning "" discards the entire insertion, so a pasted sentence with
                        // one disallowed character inserts nothing; returning null keeps the
                        // source as typed.
                        if (emojiMatcher.find()) {
                            return "";
                        }
                        return null;
                    }
                }
        };
    }

    /** 商户URL */
    private String linked = "";

    @Override
    protected PublishPresenter initPresenter() {
        return new PublishPresenter(this);
    }

    @Override
    public void loadData() {
        final Intent intent = getIntent();
        // Read first because it decides whether the path extras below are used at all.
        modified = intent.getBooleanExtra(EXTRA_INTENT_MODIFIED, false);

        final String videoPath = intent.getStringExtra("videoPath");
        final String coverPath = intent.getStringExtra("coverPath");

        // An edit (MyVShowsFragment) brings the post's VideoEntity instead of a new file and cover.
        videoEntity = modified ? intent.getParcelableExtra("VideoEntity") : new VideoEntity();
        if (!modified) {
            videoEntity.setFilePath(videoPath);
            videoEntity.setThumbnail(coverPath);
        }

        // Defaults keep Long.parseLong below from seeing null when nothing can be read.
        String duration = "0", width = "0", height = "0", bitrate = "0";
        // try-with-resources closes the retriever; close can throw IOException, hence the catch.
        try (final MediaMetadataRetriever retriever = new MyMediaMetadataRetriever()) {
            retriever.setDataSource(videoEntity.getFilePath(), new HashMap<String, String>());
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        }

        // extractMetadata returns null for a missing key, so each empty value falls back to "0".
        if(EmptyUtils.isEmpty(duration)) duration = "0";
        if(EmptyUtils.isEmpty(width)) width = "0";
        if(EmptyUtils.isEmpty(height)) height = "0";
        if(EmptyUtils.isEmpty(bitrate)) bitrate = "0";
        videoEntity.setDuration(Long.parseLong(duration));
        videoEntity.setVideoWidth(Long.parseLong(width));
        videoEntity.setVideoHeight(Long.parseLong(height));
        videoEntity.setBitrate(Long.parseLong(bitrate));

        // The answer comes back through getFirstResult, which sets firstPost.
        presenter.doIsFirstPost();
    }

    @Override
    public void initView() {
        commonHeaderBackIv = findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = findViewById(R.id.common_header_title_tv);
        publishCoverIv = findViewById(R.id.publish_cover_iv);
        publishEditorEt = findViewById(R.id.publish_editor_et);
        publishTagsTv = findViewById(R.id.publish_tags_tv);
        publishLinkEt = findViewById(R.id.publish_link_et);
        publishAddedTv = findViewById(R.id.publish_added_tv);
        publishSubmitBtv = findViewById(R.id.publish_submit_btv);
        publishPlayerLayout = findViewById(R.id.publish_player_layout);
    }

    @Override
    public void bindView() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderBackIv.setOnClickListener(this);
        commonHeaderTitleTv.setText("Post");
        // Shows the thumbnail set in loadData, either the cover extra or the edited post's own.
        ImageUtils.displayImage(getContext(), videoEntity.getThumbnail(), publishCoverIv, ImageShape.ROUNDED);

        //不能输入emoji表情
        publishEditorEt.setFilters(getInputFilters());
        // All listeners share onClick, which dispatches on the view id.
        publishTagsTv.setOnClickListener(this);
        publishAddedTv.setOnClickListener(this);
        publishSubmitBtv.setOnClickListener(this);
        publishPlayerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv: /** 左边退出按钮 */
                finish();
                break;
            case R.id.publish_added_tv:
                // The picked product id comes back in onActivityResult under REQUEST_CODE_LINKED.
                Intent intent = new Intent(getContext(), DealRequestsActivity.class);
                intent.putExtra("classify", 1);
                startActivityForResult(intent, REQUEST_CODE_LINKED);

                Bundle bundle1 = new Bundle();
                bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "ClickVideoDescriptionShareDealsBtn");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);
                break;
            case R.id.publish_player_layout: /** 播放视频 */
                goPreview(videoEntity.getFilePath());
                break;
            case R.id.publish_submit_btv: /** 提交发布 */
                // Hides the keyboard before a dialog or finish so it does not linger.
                KeyboardUtils.hideSoftInput(getContext(), publishEditorEt);
                // When firstPost is set, the first press only shows the notice and clears the
                // flag, so the next press submits; the analytics event is logged on both presses.
                if (firstPost) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Thanks for supporting V Show!");
                    builder.setMessage("Notice:\nWithdrawal applications made before the 15th will be processed this month, those made after will be processed the next month.\nFor example:\nIf you submit a withdrawal application between the 1st and 15th Oct, we will start to process your application in late October, and the payment will be sent to you before 31st Oct.\nIf you submit a withdrawal application between the 16th and 31st Oct, we will start to process your application in late November, and the payment will be sent to you before 30th Nov.\nIf you have any questions, please contact support@videoapp.example.");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                    firstPost = false;
                }else {
                    gotoSubmit(videoEntity);
                }

                Bundle bundle2 = new Bundle();
                bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "ClickVideoDescriptionPostBtn");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);
                break;
            default:
                break;
        }
    }

    /**
     * Stops with a message when the description is empty; otherwise disables the button, hands
     * everything to the presenter, notifies listeners and restores the button before finishing.
     */
    private void gotoSubmit(final VideoEntity videoEntity) {
        final String body = EmptyUtils.getEditorText(publishEditorEt, true);
        if (EmptyUtils.isEmpty(body)) {
            showMessage("Please describe your video");
            return;
        }
        final String tagsStr = publishLinkEt.getText().toString();

        // Example: "productId:42" gives linkedStr "42" and leaves linked as it was; "abc" sets
        // both linked and linkedStr to "abc".
        String linkedStr = tagsStr;
        if (linkedStr.contains("productId:")) linkedStr = linkedStr.replace("productId:", "");
        else linked = tagsStr;

        // Puts the button in its busy state while addWatermark is called.
        publishSubmitBtv.setStates(false, true);

        // The edit flag, the entity, the text and both link forms go to the presenter in one call.
        presenter.addWatermark(modified, videoEntity, body, linked, linkedStr, null);

        EventMessage<Object> message = new EventMessage<>();
        // Subscribers on the default EventBus recognise this message by its id.
        message.setMsgId("postalPublishSwitch");
        EventBus.getDefault().post(message);

        XLogger.d(TAG, "finish publish activity");
        dismissDialog();
        // Resets the button to its normal state and title before the screen closes.
        publishSubmitBtv.setStates(true, false);
        publishSubmitBtv.setTitleText("Post");
        finish();
    }

    /**
     * Stores the path on the shared entity, then opens PreviewActivity with it and with
     * "compressed" set to false.
     */
    private void goPreview(String filePath) {
        videoEntity.setFilePath(filePath);
        Intent intent = new Intent(getContext(), PreviewActivity.class);
        intent.putExtra("VideoEntity", videoEntity);
        intent.putExtra("compressed", false);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the link field unchanged.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;

        switch (requestCode) {
            case REQUEST_CODE_LINKED: {
                String productId = data.getStringExtra("productId");
                // Adds the "productId:" marker that gotoSubmit looks for and strips, e.g. id "42"
                // becomes "productId:42".
                publishLinkEt.setText(String.format("productId:%s", productId));
                break;
            }
            case REQUEST_TAG_APPEND:
                break;
            default:
                break;
        }
    }

    @Override
    public void getFirstResult(boolean results) {
        this.firstPost = results;
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain every view id looked up in initView.
        return R.layout.postal_activity_publish;
    }

    @Override
    public String getViewTag() {
        return TAG;
    }

}
