/*
 * Maps an English country name to the mipmap resource ID of that country's flag icon.
 */
package com.soldedex.common

import com.soldedex.R

object SourceManager {
    /**
     * @param countryName 国家名
     * @return 返回国家对应国旗的资源ID
     */
    @JvmStatic
    fun countryImageResId(countryName: String): Int {
        // Matching is exact and case-sensitive, so any unlisted or differently spelled name gets
        // the United States flag.
        return when (countryName) {
            "United States" -> R.mipmap.icn_us
            "United Kingdom" -> R.mipmap.icn_uk
            "Italy" -> R.mipmap.icn_italy
            "Japan" -> R.mipmap.icn_japan
            "Spain" -> R.mipmap.icn_spain
            "Germany" -> R.mipmap.icn_germany
            "Canada" -> R.mipmap.icn_canada
            "France" -> R.mipmap.icn_france
            else -> R.mipmap.icn_us
        }
    }
}
