/*
 * Shows one top-level comment from a map of fields in an inflated row and handles taps on it.
 * setupData keeps the map and fills in the nickname, HTML content, avatar, vote icons and counts,
 * reply count, time and up to four content images. Later, addGood and addBad change that same map
 * and the matching views together as the user votes. Vote and report taps go to listeners supplied
 * by the caller, which find the row through the view tag, while image, reply and row taps start
 * activities from here. setFromMoreReplies must be called before setupData to affect the reply
 * count.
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soldedex.R;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.PhotoActivity;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;

import java.util.ArrayList;
import java.util.Map;

public class CommentCell extends LinearLayout{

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
     * Non-empty image URLs from content_img, in list order. It is cleared on every bind and passed
     * whole to PhotoActivity, so the viewer can page through all of them, including any past the
     * four visible slots.
     */
    private final ArrayList<String> mImgs = new ArrayList<>();

    private final View mLine;

    private final ImageView ivReport;


    public CommentCell(Context context) {
        this(context,null);
    }

    public CommentCell(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The position is stored as the report icon's tag, autoboxed to an Integer, so one shared
     * listener can tell rows apart through getTag.
     */
    public void setShowPopup(View.OnClickListener onClick,int position){
        ivReport.setTag(position);
        ivReport.setOnClickListener(onClick);

    }


    /**
     * When true, the reply count stays hidden, and so does the row-tap path in clickThis.
     * setupData reads this flag, so it must be set before setupData.
     */
    private boolean isFromMoreReplies;
    public void setFromMoreReplies(boolean fromMoreReplies){
        isFromMoreReplies = fromMoreReplies;
    }


    public CommentCell(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views become children of this cell and inflate
        // returns the cell itself, so every findViewById below searches the cell's own tree.
        mView = layoutInflater.inflate(R.layout.comment_cell, this, true);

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
        ivReport = mView.findViewById(R.id.iv_report);

        // The four image slots and the reply text share one listener that dispatches on which view
        // was tapped.
        mIv1.setOnClickListener(onClickListener);
        mIv2.setOnClickListener(onClickListener);
        mIv3.setOnClickListener(onClickListener);
        mIv4.setOnClickListener(onClickListener);
        mTvReply.setOnClickListener(onClickListener);

        // Taps on child views that have their own listeners are handled by those children and do
        // not reach this row listener.
        setOnClickListener(view -> clickThis());


    }

    /**
     * Because slots are filled in list order, slot n always shows entry n of mImgs, so the viewer
     * opens on the tapped image.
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
     * The caller's listener receives the vote group with the position tag. Nothing in this class
     * calls addGood on the tap, so the counts change only when the caller calls it.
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
     * Holds the exact map passed to setupData, not a copy, so addGood and addBad also change the
     * caller's map. Values are read as Object and cast at each use.
     */
    public Map mDataMap;

    private boolean enableClick = true;

    /**
     * The reply count is visible only when reply_num is non-zero and the cell is not in
     * more-replies mode. So the row opens the reply thread only when there are replies to show.
     */
    private void clickThis(){
        if(!enableClick){
            return;
        }
        if(mTvReplyNum.getVisibility() == View.VISIBLE) {

            // A select-content analytics event is logged before the thread screen opens.
            Bundle param = new Bundle();
            param.putString(FirebaseAnalytics.Param.ITEM_NAME, "GoInLevel2Comments");
            FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);

            // The thread screen receives the comment map wrapped as a SerializableMap under the
            // key commentInfo.
            SerializableMap myMap = new SerializableMap(mDataMap);
            Bundle bundle = new Bundle();
            bundle.putSerializable("commentInfo", myMap);
            Intent intent = new Intent(getContext(), CommentReplyActivity.class);
            intent.putExtras(bundle);

            getContext().startActivity(intent);
        }
    }

    /**
     * Opens the reply composer with the comment map under commentMap, but only when
     * UserInfo.checkLogin returns true; otherwise nothing starts here.
     */
    private void clickReply(){
        if(UserInfo.checkLogin(getContext())) {
            SerializableMap myMap = new SerializableMap(mDataMap);
            Bundle bundle = new Bundle();
            bundle.putSerializable("commentMap", myMap);
            Intent intent = new Intent(getContext(), CommentReplySubmitActivity.class);

            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
    }


    /**
     * Toggles the like, going by the icons setupData picks (1 liked, 2 disliked). From 1, it
     * removes a like and drops to 0. From 2, it moves one vote from dislike to like and drops to
     * 1. Any other value gains a like and one step, so 0 becomes 1.
     */
    public void addGood(){
        String typeString = "" + mDataMap.get("thumb_type");
        // Numeric values may arrive as doubles such as "1.0"; drop the ".0"
        if(typeString.contains(".")){
            typeString = typeString.substring( 0, typeString.length() - 2);
        }
        if(typeString.equals("1")){
            likeSumMinus1();
            thumbTypeMinus1();
        }else if(typeString.equals("2")){
            disLikeSumMinus1();
            likeSumPlus1();
            thumbTypeMinus1();
        }else{
            likeSumPlus1();
            thumbTypePlus1();
        }
    }

    /**
     * Lowers like_num by one and keeps its stored type: the String "5" becomes "4", and the Double
     * 5.0 becomes 4.0, shown as "4". Any non-String value must be a Double, because the cast
     * unboxes it. The like icon goes back to its inactive image.
     */
    private void likeSumMinus1(){
        String likeNumString;
        Object likeObj = mDataMap.get("like_num");
        if (likeObj instanceof String) {
            likeNumString = "" + (int) (Double.valueOf((String) likeObj) - 1);
            mDataMap.put("like_num", likeNumString);
        } else {
            double likeNum = (double) likeObj - 1;
            mDataMap.put("like_num", likeNum);
            likeNumString = "" + (int) likeNum;
        }
        mIvUp.setImageResource(R.mipmap.comment_dz_mr);
        mTvGoodNum.setText(likeNumString);
    }
    /**
     * Adds one to like_num with the same type handling as likeSumMinus1 and switches the like icon
     * to its active image.
     */
    private void likeSumPlus1(){
        String likeNumString;
        Object likeObj = mDataMap.get("like_num");
        if (likeObj instanceof String) {
            likeNumString = "" + (int) (Double.valueOf((String) likeObj) + 1);
            mDataMap.put("like_num", likeNumString);
        } else {
            double likeNum = (double) likeObj + 1;
            mDataMap.put("like_num", likeNum);
            likeNumString = "" + (int) likeNum;
        }
        mIvUp.setImageResource(R.mipmap.comment_dz);
        mTvGoodNum.setText(likeNumString);
    }


    /**
     * Adds one to down_num with the same String-or-Double handling and switches the dislike icon
     * to its active image.
     */
    private void disLikeSumPlus1(){
        String likeNumString;
        Object likeObj = mDataMap.get("down_num");
        if (likeObj instanceof String) {
            likeNumString = "" + (int) (Double.valueOf((String) likeObj) + 1);
            mDataMap.put("down_num", likeNumString);
        } else {
            double likeNum = (double) likeObj + 1;
            mDataMap.put("down_num", likeNum);
            likeNumString = "" + (int) likeNum;
        }
        mIvDown.setImageResource(R.mipmap.comment_ts);
        mTvBadNum.setText(likeNumString);
    }
    /**
     * Lowers down_num by one and puts the dislike icon back to its inactive image.
     */
    private void disLikeSumMinus1(){
        String likeNumString;
        Object likeObj = mDataMap.get("down_num");
        if (likeObj instanceof String) {
            likeNumString = "" + (int) (Double.valueOf((String) likeObj) - 1);
            mDataMap.put("down_num", likeNumString);
        } else {
            double likeNum = (double) likeObj - 1;
            mDataMap.put("down_num", likeNum);
            likeNumString = "" + (int) likeNum;
        }
        mIvDown.setImageResource(R.mipmap.comment_ts_mr);
        mTvBadNum.setText(likeNumString);
    }

    /**
     * Moves thumb_type by one and keeps its stored type: the String "2" becomes "1", and the
     * Double 2.0 becomes 1.0.
     */
    private void thumbTypeMinus1(){
        Object typeObj = mDataMap.get("thumb_type");
        if (typeObj instanceof String) {
            String typeString = "" + (int) (Double.valueOf((String) typeObj) - 1);
            mDataMap.put("thumb_type", typeString);
        } else {
            double typeNum = (double) typeObj - 1;
            mDataMap.put("thumb_type", typeNum);
        }
    }


    private void thumbTypePlus1(){
        Object typeObj = mDataMap.get("thumb_type");
        if (typeObj instanceof String) {
            String typeString = "" + (int) (Double.valueOf((String) typeObj) + 1);
            mDataMap.put("thumb_type", typeString);
        } else {
            double typeNum = (double) typeObj + 1;
            mDataMap.put("thumb_type", typeNum);
        }
    }
    /**
     * A step of two lets addBad go straight from 0 to 2 without passing through the liked state.
     */
    private void thumbTypePlus2(){
        Object typeObj = mDataMap.get("thumb_type");
        if (typeObj instanceof String) {
            String typeString = "" + (int) (Double.valueOf((String) typeObj) + 2);
            mDataMap.put("thumb_type", typeString);
        } else {
            double typeNum = (double) typeObj + 2;
            mDataMap.put("thumb_type", typeNum);
        }
    }

    private void thumbTypeMinus2(){
        Object typeObj = mDataMap.get("thumb_type");
        if (typeObj instanceof String) {
            String typeString = "" + (int) (Double.valueOf((String) typeObj) - 2);
            mDataMap.put("thumb_type", typeString);
        } else {
            double typeNum = (double) typeObj - 2;
            mDataMap.put("thumb_type", typeNum);
        }
    }


    /**
     * Toggles the dislike. From 1, it adds a dislike, removes the like and rises to 2. From 2, it
     * removes the dislike and drops by two to 0. Any other value adds a dislike and two steps, so
     * 0 becomes 2.
     */
    public void addBad(){
        String typeString = "" + mDataMap.get("thumb_type");
        if(typeString.contains(".")){
            typeString = typeString.substring( 0, typeString.length() - 2);
        }
        if(typeString.equals("1")){
            disLikeSumPlus1();
            thumbTypePlus1();
            likeSumMinus1();
        }else if(typeString.equals("2")){
            disLikeSumMinus1();
            thumbTypeMinus2();
        }else{
            disLikeSumPlus1();
            thumbTypePlus2();
        }
    }


    /**
     * nickname, content, thumb_img, content_img and create_time are cast to String. content_img
     * and create_time are also dereferenced, so both must be non-null Strings.
     */
    public void setupData(Map map){
        mDataMap = map;
        String nickName = (String) map.get("nickname");
        mTvNickname.setText(nickName);

        String content = (String) mDataMap.get("content");
        mTvContent.setText(Html.fromHtml(content));

        String thumbImg = (String) mDataMap.get("thumb_img");
        GlideLoadUtils.getInstance().glideLoad(mContext,thumbImg, mIvHead, R.mipmap.default_avatar);

        // Picks both vote icons from thumb_type, so a recycled cell drops the previous comment's
        // vote state.
        String typeString = mDataMap.get("thumb_type") + "";
        if(typeString.contains(".")){
            typeString = typeString.substring( 0, typeString.length() - 2);
        }
        if(typeString.equals("1")) {
            mIvUp.setImageResource(R.mipmap.comment_dz);
            mIvDown.setImageResource(R.mipmap.comment_ts_mr);
        }else if(typeString.equals("2")){
            mIvUp.setImageResource(R.mipmap.comment_dz_mr);
            mIvDown.setImageResource(R.mipmap.comment_ts);
        }else{
            mIvUp.setImageResource(R.mipmap.comment_dz_mr);
            mIvDown.setImageResource(R.mipmap.comment_ts_mr);
        }

        // Counts may be a String or a Double. Joining with "" gives "3.0" for 3.0, and dropping
        // the last two characters shows "3".
        String likeString = mDataMap.get("like_num") + "";
        if(likeString.contains(".")){
            likeString = likeString.substring( 0, likeString.length() - 2);
        }
        mTvGoodNum.setText(likeString);

        String badNumString = mDataMap.get("down_num") + "";
        if(badNumString.contains(".")){
            badNumString = badNumString.substring( 0, badNumString.length() - 2);
        }
        mTvBadNum.setText(badNumString);

        String replyNumString = mDataMap.get("reply_num") + "";
        if(replyNumString.contains(".")){
            replyNumString = replyNumString.substring( 0, replyNumString.length() - 2);
        }

        // Zero replies hides the count. Otherwise the number is padded with three spaces on each
        // side, so 4 shows as "   4   ".
        if(replyNumString.equals("0")){
            mTvReplyNum.setVisibility(View.GONE);
        }else{
            mTvReplyNum.setText("   " + replyNumString + "   ");
            if(isFromMoreReplies){
                mTvReplyNum.setVisibility(View.GONE);
            }else{
                mTvReplyNum.setVisibility(View.VISIBLE);
            }
        }

        String contentImg = (String)mDataMap.get("content_img");

        setupContextImg(contentImg);

        String timeString = (String) mDataMap.get("create_time");
        // Keeps the first 16 characters of a non-empty timestamp, so any non-empty value must be
        // at least that long; an empty value is shown as it is.
        if(timeString.length() != 0){
            timeString = timeString.substring(0, 16);
        }

        mTvTime.setText(timeString );


    }

    /**
     * Hides the image group and clears mImgs first, so a recycled cell shows none of the previous
     * comment's images.
     */
    private void setupContextImg(String contentImg){

        mVgImgs.setVisibility(View.GONE );
        mImgs.clear();
        // An empty string or "[]" means no images, and the group stays hidden.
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
        // For ["p\/a.jpg","p\/b.jpg"], the split gives "p/a.jpg" and "p/b.jpg". Removing the first
        // and last character of each entry then drops its quotes.
        for(int i = 0; i < imgs.length; i++){

            String imgUrl = imgs[i];
            if(imgUrl.length() > 0){
                imgUrl = imgUrl.substring(1, imgUrl.length() - 1);
            }

            // An entry that is empty once its quotes are removed adds nothing to mImgs and takes
            // no slot.
            if(imgUrl == null || imgUrl.equals("")){
                continue;
            }
            mImgs.add(imgUrl);

            // The slot follows the URL's position in mImgs. Only URLs 0 to 3 get a view,
            // and a skipped empty entry takes no slot.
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

    /**
     * When false, clickThis ignores row taps. Image, reply, vote and report taps still work
     * because they use their own listeners.
     */
    public void setEnableClick(boolean enable){
        enableClick = enable;
    }



}
