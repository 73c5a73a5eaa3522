package com.soldedex.postal.mvp;

import com.soldedex.common.BaseViewer;
import com.soldedex.postal.entity.FollowEntity;

import java.util.List;

public interface FollowViewer extends BaseViewer {

    /**
     * Never null; an empty list means the page had no rows.
     */
    void getFollowListResult(List<FollowEntity> followEntities);

    void updateFollowResult(boolean success, int position);
}
