/*
 * Binds one reply row of a comment list from a loosely typed map. setupData fills in the nickname
 * badges, a styled "reply X:" prefix, the avatar, the vote counts and vote state, the time and up
 * to four thumbnails, and keeps the map and the image URLs in fields. Click listeners are attached
 * once in the constructor and read those fields when fired, so a recycled holder acts on whatever
 * its latest setupData stored. Tapping a thumbnail opens PhotoActivity on the whole URL list, and
 * tapping the reply text opens CommentReplySubmitActivity with the map. Report, up and down taps
 * go to listeners supplied by the caller, each tagged with the row position.
 */
package com.soldedex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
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

public class HolderReplyItem extends RecyclerView.ViewHolder {
    private final View mView;
    private final Context mContext;
    /**
     * URLs parsed from content_img, in thumbnail order. They are cleared and refilled on every
     * setupData, and the list can hold more than four entries even though only four slots are
     * shown.
     */
    ArrayList<String> mImgs = new ArrayList<>();

    ViewGroup mVgBg;
    ImageView mIvHead;
    TextView mTvNickname1;
    ViewGroup mVgGood;
    ViewGroup mVgBad;
    TextView mTvGoodNum;
    TextView mTvBadNum;
    TextView mTvContent;
    TextView mTvTime;
    ViewGroup mVgImgs;
    TextView mTvReply;
    ImageView mIv1;
    ImageView mIv2;
    ImageView mIv3;
    ImageView mIv4;
    ImageView mIvUp;
    ImageView mIvDown;
    private final ImageView ivReport;
    /**
     * The map from the latest setupData, forwarded unchanged when the user starts a reply.
     */
    Map mDataMap;


    public HolderReplyItem(View v, Context context) {
        super(v);
        mContext = context;
        mView = v;

        mVgBg = v.findViewById(R.id.vg_bg);
        mIvHead = v.findViewById(R.id.iv_head);
        mTvNickname1 = v.findViewById(R.id.tv_nickname1);
        mVgGood = v.findViewById(R.id.vg_good);
        mVgBad = v.findViewById(R.id.vg_bad);
        mTvGoodNum = v.findViewById(R.id.tv_good_num);
        mTvBadNum = v.findViewById(R.id.tv_bad_num);
        mTvContent = v.findViewById(R.id.tv_content);
        mTvTime = v.findViewById(R.id.tv_time);
        mVgImgs = v.findViewById(R.id.vg_imgs);
        mTvReply = v.findViewById(R.id.tv_reply);
        mIv1 = v.findViewById(R.id.iv_1);
        mIv2 = v.findViewById(R.id.iv_2);
        mIv3 = v.findViewById(R.id.iv_3);
        mIv4 = v.findViewById(R.id.iv_4);
        mIvUp = v.findViewById(R.id.iv_up);
        mIvDown = v.findViewById(R.id.iv_down);

        // Set once here rather than on each bind; the handler dispatches by comparing the clicked
        // view against these fields.
        mIv1.setOnClickListener(onClickListener);
        mIv2.setOnClickListener(onClickListener);
        mIv3.setOnClickListener(onClickListener);
        mIv4.setOnClickListener(onClickListener);
        mTvReply.setOnClickListener(onClickListener);

        ivReport = v.findViewById(R.id.iv_report);
    }

    /**
     * Stores the position as the report view's tag, so one listener shared by all rows can tell
     * which row was tapped.
     */
    public void setReportClick(View.OnClickListener listener, int i) {
        ivReport.setOnClickListener(listener);
        ivReport.setTag(i);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mIv1) {
                clickImage(0);
            } else if (v == mIv2) {
                clickImage(1);
            } else if (v == mIv3) {
                clickImage(2);
            } else if (v == mIv4) {
                clickImage(3);
            } else if (v == mTvReply) {
                clickReply();
            }
        }
    };

    /**
     * The index is the thumbnail slot, which is also the URL's position in mImgs.
     */
    private void clickImage(int index) {
        Log.i("clickImage", "" + index);

        // The full list goes along with the index, so the viewer can page through every image,
        // including any beyond the four visible slots.
        Intent i = new Intent(mContext, PhotoActivity.class);
        i.putExtra("imageUrls", mImgs);
        i.putExtra("currentIndex", index);
        mContext.startActivity(i);
    }

    private void clickReply() {
        // Nothing opens when checkLogin returns false. The map is wrapped in SerializableMap
        // because a Bundle needs a Serializable value.
        if (UserInfo.checkLogin(mContext)) {
            SerializableMap myMap = new SerializableMap(mDataMap);
            Bundle bundle = new Bundle();
            bundle.putSerializable("replyMap", myMap);
            Intent i = new Intent(mContext, CommentReplySubmitActivity.class);
            i.putExtras(bundle);
            mContext.startActivity(i);
        }
    }

    /**
     * setupData never touches the background, so a recycled row keeps whichever drawable was last
     * set here until this is called again.
     */
    public void isFocus(boolean isFocus) {
        if (isFocus) {
            mVgBg.setBackgroundResource(R.drawable.cell_background_focus);
        } else {
            mVgBg.setBackgroundResource(R.drawable.cell_background_disable);
        }
    }

    /**
     * Expects numbers as Double and text as String. is_from_admin, content, content_img and
     * create_time must be present, because unboxing a missing value, or calling a method on one,
     * throws. Each section overwrites the views it fills, so a reused holder shows no leftovers
     * from its previous row.
     */
    public void setupData(Map map) {
        mDataMap = map;

        // nickname
        String isAuthor = (String) map.get("is_author"); // "2" marks the listing owner
        double isFromAdmin = (double) map.get("is_from_admin"); // 0 no , 1 yes
        String fromNickname = (String) map.get("from_nickname");
        // The plain nickname goes in first; the two badge cases below replace it.
        mTvNickname1.setText(fromNickname);
        // For the listing owner, the 13-character text "Listing Owner" is drawn entirely as the
        // badge image, so the owner's own nickname is not shown. This check takes precedence over
        // the admin flag.
        if (isAuthor != null && isAuthor.equals("2")) {
            String text = "Listing Owner";
            SpannableString ss = new SpannableString(text);
            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.listing_owner_text);
            ImageSpan span = new ImageSpan(mContext, bm);
            ss.setSpan(span, 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNickname1.setText(ss);
        } else if (isFromAdmin == 1) {
            // The image span covers only the 15 appended characters, so the nickname stays as
            // text. For "Amy" the string is "AmySoldedex Editor" and the badge spans 3..18.
            String text = fromNickname + "Soldedex Editor";
            SpannableString ss = new SpannableString(text);
            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.soldedex_editor_text);
            ImageSpan span = new ImageSpan(mContext, bm);
            ss.setSpan(span, text.length() - "Soldedex Editor".length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNickname1.setText(ss);
        }

        // content
        String content = (String) map.get("content");
        // Line-break tags become spaces. Other markup is interpreted by Html.fromHtml only in the
        // no-target branch; the span builders below keep it as literal text.
        content = content.replace("<br />", " ");

        // reply nickname
        String toNickname = (String) map.get("to_nickname");
        // A missing or empty to_nickname marks a top-level reply. Only the other branch reads
        // is_to_admin, so that key may be absent on top-level rows.
        if (toNickname == null || toNickname.length() == 0) {
            mTvContent.setText(Html.fromHtml(content));
        } else {
            double isToAdmin = (double) map.get("is_to_admin");
            SpannableString ss;

            // The owner target is recognised by its literal name and takes precedence over
            // is_to_admin.
            if (toNickname.equals("Listing Owner")) {
                ss = spContentTypeAuthor(content);
            } else if (isToAdmin == 1) {
                ss = spContentTypeEditor(content, toNickname);
            } else {
                ss = spContentTypeNormal(content, toNickname);
            }
            mTvContent.setText(ss);
        }

        // head image
        if (isAuthor != null && isAuthor.equals("2")) {
            mIvHead.setImageResource(R.mipmap.listing_owner_logo);
        } else {
            String fromThumbImg = (String) map.get("from_thumb_img");
            GlideLoadUtils.getInstance().glideLoad(mContext, fromThumbImg, mIvHead, R.mipmap.default_avatar);
        }

        // goodNum
        String likeNum = "" + map.get("like_num");
        if (likeNum.contains(".")) {
            likeNum = likeNum.substring(0, likeNum.length() - 2);
        }
        mTvGoodNum.setText(likeNum);

        // badNum
        String downNum = "" + map.get("down_num");
        if (downNum.contains(".")) {
            downNum = downNum.substring(0, downNum.length() - 2);
        }
        mTvBadNum.setText(downNum);

        // doUpDown state
        String thumbType = "" + map.get("thumb_type"); //0 no ,1 yes dz，2 yes ts
        // The same ".0" trimming as the counts, so a value of 1.0 compares as "1".
        if (thumbType.contains(".")) {
            thumbType = thumbType.substring(0, thumbType.length() - 2);
        }
        // The values 1 and 2 each switch one icon away from its _mr variant. Any other value,
        // including "null" from a missing key, shows both icons as their _mr variants.
        if (thumbType.equals("1")) {
            mIvUp.setImageResource(R.mipmap.comment_dz);
            mIvDown.setImageResource(R.mipmap.comment_ts_mr);
        } else if (thumbType.equals("2")) {
            mIvUp.setImageResource(R.mipmap.comment_dz_mr);
            mIvDown.setImageResource(R.mipmap.comment_ts);
        } else {
            mIvUp.setImageResource(R.mipmap.comment_dz_mr);
            mIvDown.setImageResource(R.mipmap.comment_ts_mr);
        }

        // content image
        String contentImg = (String) map.get("content_img");
        setupContextImg(contentImg);

        // time
        String createTime = (String) map.get("create_time");
        if (createTime.length() != 0) {
            // Keeps the first 16 characters of the timestamp; an empty string is shown as it is.
            createTime = createTime.substring(0, 16);
        }
        mTvTime.setText(createTime);
    }

    /**
     * Builds "reply <nick>: <content>". "reply " is 6 characters long, so index 6 starts the
     * nickname, and text.length() - content.length() is where the content begins. For "Amy" and
     * "hi" the text is 13 long, and the colour and bold spans cover 6..11, which is "Amy: ".
     */
    private SpannableString spContentTypeNormal(String content, String toNickname) {
        String text = "reply " + toNickname + ": " + content;
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.home_profile_text, null));
        ss.setSpan(span1, 6, text.length() - content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        StyleSpan span2 = new StyleSpan(Typeface.BOLD);
        ss.setSpan(span2, 6, text.length() - content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * The colour covers "Listing Owner: " (6..21), while the image span stops two characters
     * earlier at 19. The badge therefore replaces "Listing Owner" and the ": " stays visible in
     * the theme colour.
     */
    private SpannableString spContentTypeAuthor(String content) {
        String text = "reply Listing Owner: " + content;
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.ThemeButtonColor, null));
        ss.setSpan(span1, 6, text.length() - content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.listing_owner_text);
        ImageSpan span2 = new ImageSpan(mContext, bm);
        ss.setSpan(span2, 6, text.length() - content.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The image covers only "Soldedex Editor", after the nickname. For "Amy": nickname 6..9, image
     * 9..21, and ": " stays visible.
     */
    private SpannableString spContentTypeEditor(String content, String toNickname) {
        String text = "reply " + toNickname + "Soldedex Editor: " + content;
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.home_profile_text, null));
        // The colour and bold spans run up to the start of the content. For nickname "Bo" and
        // content "hi" the text is 27 long, these spans cover 6..25 and the image below covers
        // 8..23.
        ss.setSpan(span1, 6, text.length() - content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        StyleSpan span2 = new StyleSpan(Typeface.BOLD);
        ss.setSpan(span2, 6, text.length() - content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.soldedex_editor_text);
        ImageSpan span3 = new ImageSpan(mContext, bm);
        ss.setSpan(span3, 6 + toNickname.length(), text.length() - content.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Expects JSON-array text such as ["a","b"] and must not be null. It is parsed by trimming the
     * brackets, removing backslashes, splitting on commas and trimming each item's quotes, not by
     * a JSON parser.
     */
    private void setupContextImg(String imgs) {
        // drop URLs left over from a previous binding of this holder
        mImgs.clear();
        // Hidden up front so that the empty case returns with nothing shown. The individual slots
        // keep whatever visibility they had, which has no effect while the container is gone.
        mVgImgs.setVisibility(View.GONE);
        if (imgs.equals("") || imgs.equals("[]")) {
            return;
        }

        imgs = imgs.substring(1, imgs.length() - 1); // remove ' [ ' and ' ] '
        imgs = imgs.replace("\\", ""); // strip escaping backslashes
        String[] imgArray = imgs.split(",");

        // All slots start hidden, and only those that receive a URL are shown again, so three URLs
        // leave slot 4 hidden.
        mIv1.setVisibility(View.GONE);
        mIv2.setVisibility(View.GONE);
        mIv3.setVisibility(View.GONE);
        mIv4.setVisibility(View.GONE);
        mVgImgs.setVisibility(View.VISIBLE);
        for (int i = 0; i < imgArray.length; i++) {
            String img = imgArray[i];
            // Each item loses its first and last character, which are its quotes. An item that is
            // just "" becomes empty and is skipped without taking a slot.
            img = img.substring(1, img.length() - 1); // remove ' " '
            if (img == null || img.equals("")) {
                continue;
            }
            mImgs.add(img);

            // The slot is the number of URLs kept so far minus one, not the array index, so
            // skipped items leave no gap. A fifth or later URL matches no case and is only added
            // to mImgs.
            switch (mImgs.size() - 1) {
                case 0:
                    // Resetting to the placeholder first clears the picture left from this
                    // holder's previous row before the new load starts.
                    mIv1.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext, img, mIv1, R.mipmap.default_image);
                    mIv1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mIv2.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext, img, mIv2, R.mipmap.default_image);
                    mIv2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mIv3.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext, img, mIv3, R.mipmap.default_image);
                    mIv3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mIv4.setImageResource(R.mipmap.default_image);
                    GlideLoadUtils.getInstance().glideLoad(mContext, img, mIv4, R.mipmap.default_image);
                    mIv4.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The tag carries the row position for a shared up-vote listener; setDoBadListener does the
     * same for down-votes.
     */
    public void setDoGoodListener(View.OnClickListener listener, int position) {
        mVgGood.setOnClickListener(listener);
        mVgGood.setTag(position);
    }

    public void setDoBadListener(View.OnClickListener listener, int position) {
        mVgBad.setOnClickListener(listener);
        mVgBad.setTag(position);
    }
}
