/*
 * Binds one comment record, held as a loosely typed Map, into a list row and routes taps from that
 * row. setupData reads fields from the map and turns numbers that arrive as decimal text into
 * whole-number text. It sets the vote icons, counts, text, avatar and time, then parses the
 * content_img string into up to four thumbnails whose URLs are kept in mImgs. One shared listener
 * tells apart thumbnail, reply-link and row taps: thumbnails open PhotoActivity with mImgs and an
 * index, the reply link opens the reply submit screen after a login check, and the row opens the
 * reply list only while the reply count is showing. Vote and report listeners come from the
 * caller, with the item position stored as the view tag; the reply and row taps rely on mDataMap,
 * which setupData sets.
 */
package com.soldedex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.PhotoActivity;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 评论item控件
 */

public class HolderCommentItem extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final View mView;
    private final ImageView mIvHead;
    private final TextView mTvNickname;
    private final ViewGroup mVgGood;
    private final ViewGroup mVgBad;
    private final TextView mTvGoodNum;
    private final TextView mTvBadNum;
    private final TextView mTvContent;
    private final TextView mTvTime;
    private final TextView mTvReply;
    private final ViewGroup mVgReply;
    private final TextView mTvReplyNum;
    private final ImageView mIvUp;
    private final ImageView mIvDown;
    private final ViewGroup mVgImgs;
    private final ImageView mIv1;
    private final ImageView mIv2;
    private final ImageView mIv3;
    private final ImageView mIv4;
    /**
     * Last record passed to setupData; the reply screens receive it wrapped in a SerializableMap.
     */
    public Map mDataMap;
    private final View mLine;
    private final ImageView ivReport;
    /**
     * Image URLs of the bound comment in display order, cleared on every bind, so index i always
     * matches thumbnail i.
     */
    private final ArrayList<String> mImgs = new ArrayList<>();
    /**
     * When false, taps on the row itself do nothing; thumbnail and reply-link taps still work.
     */
    private boolean enableClick = true;

    public HolderCommentItem(View view, Context context) {
        super(view);
        mContext = context;
        mView = view;
        mIvHead = mView.findViewById(R.id.iv_head);
        mTvNickname = mView.findViewById(R.id.tv_nickname);
        mVgGood = mView.findViewById(R.id.vg_good);
        mVgBad = mView.findViewById(R.id.vg_bad);
        mTvGoodNum = mView.findViewById(R.id.tv_good_num);
        mTvBadNum = mView.findViewById(R.id.tv_bad_num);
        mTvContent = mView.findViewById(R.id.tv_content);
        mTvTime = mView.findViewById(R.id.tv_time);
        mTvReply = mView.findViewById(R.id.tv_reply);
        mVgReply = mView.findViewById(R.id.vg_reply);
        mTvReplyNum = mView.findViewById(R.id.tv_reply_num);
        mIvUp = mView.findViewById(R.id.iv_up);
        mIvDown = mView.findViewById(R.id.iv_down);
        mVgImgs = mView.findViewById(R.id.vg_imgs);
        mIv1 = mView.findViewById(R.id.iv_1);
        mIv2 = mView.findViewById(R.id.iv_2);
        mIv3 = mView.findViewById(R.id.iv_3);
        mIv4 = mView.findViewById(R.id.iv_4);
        mLine = mView.findViewById(R.id.v_line);

        // The same listener serves the row, each thumbnail and the reply link; onClick tells them
        // apart by comparing the tapped view with each field.
        mView.setOnClickListener(onClickListener);
        mIv1.setOnClickListener(onClickListener);
        mIv2.setOnClickListener(onClickListener);
        mIv3.setOnClickListener(onClickListener);
        mIv4.setOnClickListener(onClickListener);
        mTvReply.setOnClickListener(onClickListener);

        ivReport = mView.findViewById(R.id.iv_report);
    }

    /**
     * The caller's listener is shared by all rows, so the position stored as the tag is how it
     * finds which item was tapped.
     */
    public void setReportClick(View.OnClickListener clickListener,int pos) {
        ivReport.setOnClickListener(clickListener);
        ivReport.setTag(pos);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each thumbnail maps to a fixed index 0 to 3, which is also its position in mImgs.
            if (view == mIv1) {
                clickImage(0);
            } else if (view == mIv2) {
                clickImage(1);
            } else if (view == mIv3) {
                clickImage(2);
            } else if (view == mIv4) {
                clickImage(3);
            } else if (view == mTvReply) {
                clickReply();
            } else if (view == mView) {
                clickThis();
            }
        }
    };

    private void clickImage(int intex) {
        Log.i("clickImage", "" + intex);
        // PhotoActivity gets the whole list plus the start index; for example, tapping the third
        // thumbnail passes index 2.
        Intent intent = new Intent(mContext, PhotoActivity.class);
        intent.putExtra("imageUrls", mImgs);
        intent.putExtra("currentIndex", intex);
        mContext.startActivity(intent);
    }

    private void clickThis() {
        // Set through setEnableClick; returns before the reply-count check.
        if (!enableClick)
            return;

        // 有回复的才能点
        if (mTvReplyNum.getVisibility() == View.VISIBLE) {
            // setupData hides the reply count when reply_num is "0", so rows without replies never
            // open the reply list.
            final Map map = this.mDataMap;
            SerializableMap serializableMap = new SerializableMap(map);
            Bundle bundle = new Bundle();
            bundle.putSerializable("commentInfo", serializableMap);
            Intent intent = new Intent(mContext, CommentReplyActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    private void clickReply() {
        // When checkLogin returns false, nothing is launched from here.
        if (UserInfo.checkLogin(mContext)) {
            final Map map = this.mDataMap;
            SerializableMap serializableMap = new SerializableMap(map);
            Bundle bundle = new Bundle();
            // The submit screen reads the record under "commentMap", while the reply list in
            // clickThis uses "commentInfo".
            bundle.putSerializable("commentMap", serializableMap);
            Intent intent = new Intent(mContext, CommentReplySubmitActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

        }
    }

    /**
     * The content_img and create_time values must be non-null Strings, because methods are called
     * on them directly; a null count becomes the text "null".
     */
    public void setupData(Map dataMap) {
        this.mDataMap = dataMap;

        String nickname = (String) dataMap.get("nickname");
        mTvNickname.setText(nickname);

        String content = (String) mDataMap.get("content");
        mTvContent.setText(Html.fromHtml(content));

        String thumbImg = (String) mDataMap.get("thumb_img");
        GlideLoadUtils.getInstance().glideLoad(mContext, thumbImg, mIvHead, R.mipmap.default_avatar);

        // Text containing a dot loses its last two characters, so "1.0" becomes "1"; this assumes
        // one digit after the dot, and "12.5" would become "12".
        String thumbType = ("" + mDataMap.get("thumb_type"));
        if (thumbType.contains(".")) {
            thumbType = thumbType.substring(0, thumbType.length() - 2);
        }
        // "1" fills the up icon, "2" fills the down icon, and any other value shows both outlined.
        if (thumbType.equals("1")) {
            mIvUp.setImageResource(R.mipmap.comment_up_fill);
            mIvDown.setImageResource(R.mipmap.comment_down);
        } else if (thumbType.equals("2")) {
            mIvUp.setImageResource(R.mipmap.comment_up);
            mIvDown.setImageResource(R.mipmap.comment_down_fill);
        } else {
            mIvUp.setImageResource(R.mipmap.comment_up);
            mIvDown.setImageResource(R.mipmap.comment_down);
        }

        String likeNum = ("" + mDataMap.get("like_num"));
        if (likeNum.contains(".")) {
            likeNum = likeNum.substring(0, likeNum.length() - 2);
        }
        mTvGoodNum.setText(likeNum);

        String downNum = ("" + mDataMap.get("down_num"));
        if (downNum.contains(".")) {
            downNum = downNum.substring(0, downNum.length() - 2);
        }
        mTvBadNum.setText(downNum);

        String replyNum = ("" + mDataMap.get("reply_num"));
        if (replyNum.contains(".")) {
            replyNum = replyNum.substring(0, replyNum.length() - 2);
        }
        // The check runs after the dot trimming, so "0.0" also hides the badge; the padding spaces
        // widen the badge around the number.
        if (replyNum.equals("0")) {
            mTvReplyNum.setVisibility(View.GONE);
        } else {
            mTvReplyNum.setText("   " + replyNum + "   ");
            mTvReplyNum.setVisibility(View.VISIBLE);
        }

        String contentImg = (String) mDataMap.get("content_img");
        setupContextImg(contentImg);

        String createTime = (String) mDataMap.get("create_time");
        // Keeps the first 16 characters; a non-empty value shorter than that makes substring
        // throw.
        if (createTime.length() != 0) {
            createTime = createTime.substring(0, 16);
        }
        mTvTime.setText(createTime);
    }

    /**
     * Expects a bracketed list of quoted URLs such as ["a","b"], possibly with backslash escapes,
     * which are stripped.
     */
    private void setupContextImg(String contentImg) {
        // 复用的holder不保留上一条评论的图片
        mImgs.clear();
        // The image group is hidden first, so an empty or "[]" value leaves no images from a
        // reused row.
        mVgImgs.setVisibility(View.GONE);

        if (contentImg.equals("") || contentImg.equals("[]"))
            return;

        // Trace: ["u1","u2"] loses its brackets, then splits on commas into "u1" and "u2", each
        // still quoted; a comma inside a URL would split it.
        contentImg = contentImg.substring(1, contentImg.length() - 1);
        contentImg = contentImg.replace("\\", "");
        String[] urlAry = contentImg.split(",");

        // All four slots are hidden, then each is shown only when a URL fills it.
        mIv1.setVisibility(View.GONE);
        mIv2.setVisibility(View.GONE);
        mIv3.setVisibility(View.GONE);
        mIv4.setVisibility(View.GONE);
        mVgImgs.setVisibility(View.VISIBLE);
        for (int i = 0; i < urlAry.length; i++) {
            String urlTemp = urlAry[i];
            if (TextUtils.isEmpty(urlTemp))
                continue;
            // Stripping the quotes needs at least two characters.
            if (urlTemp.length() <= 1)
                continue;
            // 去掉两端的引号
            urlTemp = urlTemp.substring(1, urlTemp.length() - 1);
            if (urlTemp == null || urlTemp.equals(""))
                continue;

            final String url = urlTemp;
            mImgs.add(url);
            // The slot comes from the count of accepted URLs, so skipped pieces leave no gaps; a
            // fifth or later URL goes into mImgs and PhotoActivity but gets no thumbnail.
            switch (mImgs.size() - 1) {
                case 0:
                    // The placeholder is set before loading so a reused view does not keep showing
                    // the previous comment's image.
                    mIv1.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext, url, mIv1, R.mipmap.default_image);
                    mIv1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mIv2.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext, url, mIv2, R.mipmap.default_image);
                    mIv2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mIv3.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext, url, mIv3, R.mipmap.default_image);
                    mIv3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mIv4.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext, url, mIv4, R.mipmap.default_image);
                    mIv4.setVisibility(View.VISIBLE);
                    break;
            }
        }


    }

    /**
     * Works like setReportClick: the position tag tells a shared listener which item was voted on.
     */
    public void setDoGoodListener(View.OnClickListener clickListener,int pos) {
        mVgGood.setOnClickListener(clickListener);
        mVgGood.setTag(pos);
    }

    public void setDoBadListener(View.OnClickListener clickListener,int pos) {
        mVgBad.setOnClickListener(clickListener);
        mVgBad.setTag(pos);
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }
}
