/*
 * View callbacks for posts. One delivers a post list with its author and a hasPost flag, and the
 * other a single VShowEntity.
 */
package com.soldedex.postal.mvp

import com.soldedex.common.BaseViewer
import com.soldedex.postal.entity.AuthorEntity
import com.soldedex.postal.entity.PostalEntity
import com.soldedex.postal.entity.VShowEntity

interface PostalViewer : BaseViewer {
    fun getPostalListResult(
        postalEntities: MutableList<PostalEntity>,
        authorEntity: AuthorEntity,
        hasPost: Boolean
    )

    fun getVShowListResult(vShowEntity: VShowEntity)
}
