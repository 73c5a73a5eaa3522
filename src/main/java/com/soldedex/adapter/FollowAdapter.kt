/*
 * Binds one FollowEntity to a follow-list row: a circular portrait, the reviewer name, post and
 * fan counts, and a follow button whose text and background depend on the follow state. The
 * portrait and the follow button are registered as click targets, so taps on them are handled by
 * whoever listens to the adapter.
 */
package com.soldedex.adapter

import android.widget.ImageView
import com.soldedex.R
import com.soldedex.common.ImageShape
import com.soldedex.common.ImageUtils
import com.soldedex.postal.entity.FollowEntity

class FollowAdapter(layoutId: Int, dataList: List<FollowEntity>) : BaseRecyclerAdapter<FollowEntity>(layoutId, dataList) {

    private var classify: Int = 0

    fun setClassify(classify: Int) {
        this.classify = classify
    }

    override fun bindDataToView(viewHolder: BaseViewHolder, data: FollowEntity) {
        val itemImagePortraitIv = viewHolder.getView(R.id.item_follow_portrait_iv) as ImageView
        ImageUtils.displayImage(context, data.thumb_img, itemImagePortraitIv, ImageShape.CIRCLE)
        viewHolder.setText(R.id.item_follow_username_tv, data.reviewer_name)
        // The count is formatted as a plain integer, so a post_count of 12 shows "Posts 12".
        val postCount = "Posts %d".format(data.post_count)
        viewHolder.setText(R.id.item_follow_postal_tv, postCount)
        val fanCountText = "Fans %d".format(data.fans_count)
        viewHolder.setText(R.id.item_follow_fans_tv, fanCountText)
        // Only an is_follow value of exactly 1 counts as followed; 0 or any other value shows
        // "Follow" with the normal button background.
        viewHolder.setText(R.id.item_follow_follow_tv, if (data.is_follow==1) "Following" else "Follow")
        viewHolder.setBackgroundResource(R.id.item_follow_follow_tv, if (data.is_follow==1) R.drawable.common_shape_round_grey_solid else R.drawable.btn_background)
        viewHolder.addClickListener(R.id.item_follow_portrait_iv)
        viewHolder.addClickListener(R.id.item_follow_follow_tv)
    }
}
