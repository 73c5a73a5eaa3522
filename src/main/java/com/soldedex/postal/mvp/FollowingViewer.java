package com.soldedex.postal.mvp;

import com.soldedex.common.BaseViewer;
import com.soldedex.postal.entity.PostalEntity;

import java.util.List;

public interface FollowingViewer extends BaseViewer {

    /**
     * Never null; an empty list means the page had no posts.
     */
    void getPostalResult(List<PostalEntity> contentEntities);

    /**
     * The raw data map (followCommendList inside), or null when the request failed.
     */
    void getRecommendInfoResult(Object obj);

    void updateFollowResult(boolean state);
}
