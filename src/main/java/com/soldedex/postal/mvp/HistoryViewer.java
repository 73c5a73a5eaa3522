package com.soldedex.postal.mvp;

import com.soldedex.common.BaseViewer;
import com.soldedex.postal.entity.WithdrawEntity;

import java.util.List;

public interface HistoryViewer extends BaseViewer {

    /**
     * Empty when the request failed, so the refresh spinner still stops.
     */
    void getHistoryListResult(List<WithdrawEntity> contentEntities);
}
