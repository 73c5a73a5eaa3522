package com.soldedex.postal.mvp;

import com.soldedex.common.BaseViewer;

public interface PublishViewer extends BaseViewer {

    /**
     * True when the user has not posted before.
     */
    void getFirstResult(boolean results);
}
