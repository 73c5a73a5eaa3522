/*
 * Shows a focusable popup with a block-user row and, only when commented is true, a report-comment
 * row. Each click passes its BlockType to onBlacklistEvent, which is read at click time, so the
 * listener may be set after construction.
 */
package com.soldedex.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.soldedex.R
import com.soldedex.common.UserInfo

class BlacklistPopupWindow(context: Context, commented: Boolean) : PopupWindow(context) {

    var onBlacklistEvent: OnBlacklistEvent? = null

    interface OnBlacklistEvent {
        fun onBlacklist(view: View, type: BlockType)
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layoput_blacklist_popview, null)
        val reportComment = view.findViewById<TextView>(R.id.report_comment)
        val blockUser = view.findViewById<TextView>(R.id.block_user)

        reportComment.visibility = if (commented) {
            View.VISIBLE
        } else {
            View.GONE
        }


        reportComment.setOnClickListener {
            // With no listener the click is ignored and the popup stays open.
            val listener = onBlacklistEvent?: return@setOnClickListener
            listener.onBlacklist(it, BlockType.COMMENT)
            dismiss()
        }
        blockUser.setOnClickListener {
            if (onBlacklistEvent==null) {
                return@setOnClickListener
            }
            // Blocking is reported only when UserInfo.checkLogin returns true, but the popup
            // closes either way.
            if(UserInfo.checkLogin(context)) {
                onBlacklistEvent!!.onBlacklist(it, BlockType.BLOCKED)
            }
            dismiss()
        }

        isFocusable = true
        contentView = view
        // The taller height fits both rows; the shorter fits the block row alone.
        height = context.resources.getDimension(if(commented) R.dimen.dp_90 else R.dimen.dp_60).toInt()
        setBackgroundDrawable(context.getDrawable(R.drawable.common_shape_round_grey_solid))

    }

}
