/*
 * Binds one followed author's record into a list row and handles its taps. setupValue stores the
 * record map and fills the name, a round avatar, the post and fan counts, and the follow button's
 * label and colour. onClick reuses that map: a row tap opens PersonalActivity for the author, and
 * the follow button passes the map to the hosting MyFollowingActivity. The hosting context must be
 * that activity, and setupValue must run before any tap.
 */
package com.soldedex.profile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.ImageShape;
import com.soldedex.common.ImageUtils;
import com.soldedex.common.ObjectUtil;
import com.soldedex.postal.surface.PersonalActivity;

import java.util.Map;

/***
 * 追踪作者Item
 */
public class HolderMyFollowUserItem extends RecyclerView.ViewHolder {
    Context mContext;
    View mView;

    ImageView ivAvatar;
    TextView tvName, tvPostedCount, tvFansCount;
    BorderTitleView btvFollow;

    /**
     * Set by setupValue and read by onClick, so taps always act on the record bound most recently.
     */
    Map<String, Object> valueMap;

    public HolderMyFollowUserItem(View view, Context context) {
        super(view);
        this.mContext = context;

        this.mView = view;
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvName = view.findViewById(R.id.tv_name);
        tvPostedCount = view.findViewById(R.id.tv_posted_count);
        tvFansCount = view.findViewById(R.id.tv_fans_count);
        btvFollow = view.findViewById(R.id.btv_follow);

        mView.setOnClickListener(this::onClick);
        btvFollow.setOnClickListener(this::onClick);
    }

    /**
     * Inflates with the parent's context, which is the activity later cast in onClick.
     */
    public static HolderMyFollowUserItem newHolderFollowUserItem(int layout, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new HolderMyFollowUserItem(view, parent.getContext());
    }

    /****
     * 加载内容
     */
    public void setupValue(Map<String, Object> valueMap){
        this.valueMap = valueMap;
        // 用户名称
        var reviewerName = ObjectUtil.getString(valueMap, "reviewer_name");
        tvName.setText(reviewerName);

        // 头像图片加载
        var thumbImg = ObjectUtil.getString(valueMap, "thumb_img");
        ImageUtils.displayImage(mContext, thumbImg, ivAvatar, ImageShape.CIRCLE);

        // 帖子数
        var postCount = ObjectUtil.getString(valueMap, "post_count");
        // Counts are read as strings and shown after a fixed label, for example "Post 12" and
        // "Fans 3".
        tvPostedCount.setText("Post " + postCount);

        // 粉丝数
        var fansCount = ObjectUtil.getString(valueMap, "fans_count");
        tvFansCount.setText("Fans " + fansCount);

        // 是否追踪作者
        if (ObjectUtil.getInt(valueMap, "is_follow") == 1) {
            btvFollow.setTitleText("Following");
            btvFollow.setContentNormalColor(R.color.btn_me_following);
        }else{
            btvFollow.setTitleText("Follow");
            btvFollow.setContentNormalColor(R.color.item_get_coupon_btn_bg);
        }

    }

    /****
     * 点击Item或按钮追踪用户
     */
    public void onClick(View view) {
        if (view == mView) {
            // 跳转到用户详情
            var authorId = ObjectUtil.getString(valueMap, "b_reviewer_id");
            var nickName = ObjectUtil.getString(valueMap, "reviewer_name");

            Intent intent = new Intent(mContext, PersonalActivity.class);
            intent.putExtra("authorId", authorId);
            intent.putExtra("username", nickName);
            mContext.startActivity(intent);
        }else if(view == btvFollow){
            // 追踪用户
            var activity = (MyFollowingActivity)mContext;
            activity.doFollowUserOperation(valueMap);
        }
    }

}
