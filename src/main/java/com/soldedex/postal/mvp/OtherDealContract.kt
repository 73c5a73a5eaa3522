/*
 * Declares one request: search products by a passage number and keywords.
 */
package com.soldedex.postal.mvp

interface OtherDealContract {
    fun searchProduct(passage: Int, keywords: String)
}
