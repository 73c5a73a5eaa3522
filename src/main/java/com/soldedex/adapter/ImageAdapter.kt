/*
 * Loads each image URL or path string in the list into the row's ImageView with Glide.
 */
package com.soldedex.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.soldedex.R

class ImageAdapter(layoutId: Int, dataList: MutableList<String?>) : BaseRecyclerAdapter<String?>(layoutId, dataList) {


    override fun bindDataToView(viewHolder: BaseViewHolder, data: String?) {
        // For a null or empty string the row returns before touching the view, so Glide is never
        // called for it.
        if (TextUtils.isEmpty(data)) return
        val itemImageImage = viewHolder.getView(R.id.item_image_image) as ImageView
        Glide.with(context)
                .load(data)
                .into(itemImageImage)
    }
}
