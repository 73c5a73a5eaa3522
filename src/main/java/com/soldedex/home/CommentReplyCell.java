/*
 * Shows one reply in a comment thread from a map of fields and handles taps on it. setupData reads
 * the sender and recipient nicknames, HTML content, avatar, like and dislike counts, time and up
 * to four content images, and only then fills in the views. Image taps open PhotoActivity on the
 * stored URL list, and the reply text opens the reply composer for logged-in users. Vote and
 * report taps go to caller listeners that find the row through the view tag. No vote icons are set
 * from the map, and the row itself has no tap listener.
 */
package com.soldedex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.PhotoActivity;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;

import java.util.ArrayList;
import java.util.Map;

public class CommentReplyCell extends LinearLayout {

    private final Context mContext;
    private final View mView;

    private final ImageView mIvHead;
    private final TextView mTvNickname1;
    private TextView mTvNickname2;
    private final ViewGroup mVgGood;
    private final ViewGroup mVgBad;
    private final TextView mTvGoodNum;
    private final TextView mTvBadNum;

    private final TextView mTvContent;

    private final TextView mTvTime;

    private final TextView mTvReply;

    private final ViewGroup mVgReply;
    private final TextView mTvReplyNum;

    private final ViewGroup mVgImgs;
    private final ImageView mIv1;
    private final ImageView mIv2;
    private final ImageView mIv3;
    private final ImageView mIv4;

    private final ArrayList<String> mImgs = new ArrayList<>();

    private final View mLine;

    private final ImageView ivReport;

    public CommentReplyCell(Context context) {
        this(context,null);
    }

    public CommentReplyCell(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommentReplyCell(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout becomes this cell's children and every lookup below
        // searches the cell's own tree.
        mView = layoutInflater.inflate(R.layout.comment_reply_cell, this, true);

        mIvHead = mView.findViewById(R.id.iv_head);
        mTvNickname1 = mView.findViewById(R.id.tv_nickname1);
        mTvNickname2 = mView.findViewById(R.id.tv_nickname2);
        mVgGood = mView.findViewById(R.id.vg_good);
        mVgBad = mView.findViewById(R.id.vg_bad);
        mTvGoodNum = mView.findViewById(R.id.tv_good_num);
        mTvBadNum = mView.findViewById(R.id.tv_bad_num);
        mTvContent = mView.findViewById(R.id.tv_content);
        mTvTime = mView.findViewById(R.id.tv_time);
        mTvReply = mView.findViewById(R.id.tv_reply);
        mVgReply = mView.findViewById(R.id.vg_reply);
        mTvReplyNum = mView.findViewById(R.id.tv_reply_num);


        mVgImgs = mView.findViewById(R.id.vg_imgs);
        mIv1 = mView.findViewById(R.id.iv_1);
        mIv2 = mView.findViewById(R.id.iv_2);
        mIv3 = mView.findViewById(R.id.iv_3);
        mIv4 = mView.findViewById(R.id.iv_4);

        mLine = mView.findViewById(R.id.v_line);
        // The four image slots and the reply text share one listener that dispatches on which view
        // was tapped.
        mIv1.setOnClickListener(onClickListener);
        mIv2.setOnClickListener(onClickListener);
        mIv3.setOnClickListener(onClickListener);
        mIv4.setOnClickListener(onClickListener);
        mTvReply.setOnClickListener(onClickListener);

        ivReport = mView.findViewById(R.id.iv_report);

    }

    /**
     * The tag carries the caller's value, so one listener can tell rows apart through getTag.
     */
    public void setReportClick(OnClickListener l,int tag) {
        ivReport.setOnClickListener(l);
        ivReport.setTag(tag);
    }

    /**
     * Slots fill in list order, so the tapped slot's index is also that image's index in mImgs.
     */
    private void clickImage(int index){
        Log.i("clickImage", "" + index);

        Intent intent = new Intent(getContext(), PhotoActivity.class);
        intent.putExtra("imageUrls", mImgs);
        intent.putExtra("currentIndex", index);
        mContext.startActivity(intent);
    }

    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == mIv1){
                clickImage(0);
            }else if(view == mIv2){
                clickImage(1);
            }else if(view == mIv3){
                clickImage(2);
            }else if(view == mIv4){
                clickImage(3);
            }else if(view == mTvReply){
                clickReply();
            }
        }
    };



    /**
     * Holds the caller's map by reference. Nothing in this class changes it; it is only read and
     * passed on.
     */
    public Map mDataMap;
    /**
     * Opens the composer with this reply's map under replyMap, and only when UserInfo.checkLogin
     * returns true.
     */
    private void clickReply(){
        if(UserInfo.checkLogin(getContext())) {
            SerializableMap myMap = new SerializableMap(mDataMap);
            Bundle bundle = new Bundle();
            bundle.putSerializable("replyMap", myMap);
            Intent intent = new Intent(getContext(), CommentReplySubmitActivity.class);
            intent.putExtras(bundle);

            getContext().startActivity(intent);
        }
    }


    /**
     * Nothing here updates the shown counts after a vote tap; they change only on the next
     * setupData.
     */
    public void setDoGoodListener(OnClickListener onClickListener, int position){
        mVgGood.setOnClickListener(onClickListener);
        mVgGood.setTag(position);
    }

    public void setDoBadListener(OnClickListener onClickListener,int position){
        mVgBad.setOnClickListener(onClickListener);
        mVgBad.setTag(position);
    }



    /**
     * Every field is read and converted before any view changes. So a failing cast or a null
     * create_time leaves the views showing the previous reply, even though mDataMap is already
     * replaced.
     */
    public void setupData(Map map){
        mDataMap = map;

        String fromNickname = (String)mDataMap.get("from_nickname");

        String toNickname = (String)mDataMap.get("to_nickname");

        String content = (String) mDataMap.get("content");

        String fromThumbImg = (String)mDataMap.get("from_thumb_img");


        // Counts may be stored either as strings or as doubles
        String likeNumString;
        Object likeObj = mDataMap.get("like_num");
        // A String count is shown unchanged, so "3" stays "3". A Double 3.0 is cast to int and
        // shown as "3". Any other type fails the unboxing cast.
        if (likeObj instanceof String) {
            likeNumString = (String) likeObj;
        } else {
            double likeNum = (double) likeObj;
            likeNumString = "" + (int) likeNum;
        }

        String downNumString;
        Object downObj = mDataMap.get("down_num");
        if (downObj instanceof String) {
            downNumString = (String) downObj;
        } else {
            double downNum = (double) downObj;
            downNumString = "" + (int) downNum;
        }


        String contentImg = (String)mDataMap.get("content_img");

        String timeString = (String) mDataMap.get("create_time");
        // Keeps the first 16 characters of a non-empty timestamp, so a non-empty value must be at
        // least that long.
        if(timeString.length() != 0){
            timeString = timeString.substring(0, 16);
        }

        mTvNickname1.setText(fromNickname);
        mTvNickname2.setText(toNickname);
        mTvContent.setText(Html.fromHtml(content));

        mTvGoodNum.setText(likeNumString);
        mTvBadNum.setText(downNumString);

        // The default avatar is set first, so a recycled cell does not keep the previous reply's
        // photo when from_thumb_img is null or empty. Glide is called only for a non-empty value.
        mIvHead.setImageResource(R.mipmap.default_avatar);
        if(fromThumbImg != null && !fromThumbImg.equals("")) {
            GlideLoadUtils.getInstance().glideLoad(mContext,fromThumbImg, mIvHead, R.mipmap.default_avatar);
        }

        mTvTime.setText(timeString);

        setupContextImg(contentImg);





    }

    /**
     * Clears mImgs and hides the group first, so no images from the previous reply remain. An
     * empty string or "[]" stops here.
     */
    private void setupContextImg(String contentImg){
        mImgs.clear();
        mVgImgs.setVisibility(View.GONE );
        if(contentImg.equals("") || contentImg.equals("[]")) {
            return;
        }
        // Strip the surrounding brackets and escape slashes of the JSON-like list
        String[] imgs = contentImg.substring(1, contentImg.length() - 1 ).replace("\\","").split(",");


        // All four slots start hidden; only the slots that get a URL below are shown again.
        mIv1.setVisibility(View.GONE);
        mIv2.setVisibility(View.GONE);
        mIv3.setVisibility(View.GONE);
        mIv4.setVisibility(View.GONE);

        mVgImgs.setVisibility(View.VISIBLE);
        for(int i = 0; i < imgs.length; i++){
            // Each split entry loses its first and last character, so "p/a.jpg" with its quotes
            // becomes p/a.jpg. Every entry must be at least two characters long for this
            // substring.
            String imgUrl = imgs[i].substring(1, imgs[i].length() - 1);

            // An entry that was just a pair of quotes is skipped and takes no slot, so later URLs
            // move up.
            if(imgUrl == null || imgUrl.equals("")){
                continue;
            }

            mImgs.add(imgUrl);

            // The slot follows the URL's position in mImgs. Only URLs 0 to 3 get a view,
            // but every non-empty URL is kept in mImgs.
            switch (mImgs.size() - 1){
                case 0:
                    mIv1.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext,imgUrl, mIv1, R.mipmap.default_image);
                    mIv1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mIv2.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext,imgUrl, mIv2, R.mipmap.default_image);
                    mIv2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mIv3.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext,imgUrl, mIv3, R.mipmap.default_image);
                    mIv3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mIv4.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext,imgUrl, mIv4, R.mipmap.default_image);
                    mIv4.setVisibility(View.VISIBLE);
                    break;
            }


        }
    }

}
