/*
 * View callback that receives a list of matching products and whether more remain.
 */
package com.soldedex.postal.mvp

import com.soldedex.common.BaseViewer
import com.soldedex.home.ProductInfo

interface OtherDealsView : BaseViewer {
    fun getProductListResult(
        otherDeals: MutableList<ProductInfo>,
        hasMore: Boolean
    )
}
