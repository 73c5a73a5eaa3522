package com.soldedex.postal.mvp;

import com.soldedex.common.BaseViewer;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.entity.SimpleProductInfoEntity;

import java.util.List;

public interface TiktokViewer extends BaseViewer {

    /**
     * Never null; an empty list ends the feed.
     */
    void getTiktokListResult(List<PostalEntity> list, boolean showLoading);

    void getSimpleProductInfoResult(SimpleProductInfoEntity simpleProductInfoEntity);

    /**
     * Called only when points were added for watching, with the server's message.
     */
    void readAddPointResult(String msg);

    /**
     * Called only when the like was toggled on the server.
     */
    void postalPraiseResult(boolean result, int position);
}
