/*
 * Binds each domain string to the item_domain_text view of its row layout.
 */
package com.soldedex.adapter

import com.soldedex.R

class DomainAdapter(layoutId: Int, dataList: List<String>) : BaseRecyclerAdapter<String>(layoutId, dataList) {

    override fun bindDataToView(viewHolder: BaseViewHolder, data: String) {
        viewHolder.setText(R.id.item_domain_text, data)
    }
}
