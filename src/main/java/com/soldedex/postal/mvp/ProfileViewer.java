/*
 * Adds the earnings summary and post-removal callbacks to PostalViewer's paged post callbacks.
 */
package com.soldedex.postal.mvp;

import com.soldedex.postal.entity.SummaryEntity;

public interface ProfileViewer extends PostalViewer {

    void getSummeryDataResult(SummaryEntity entity);

    void removePostalResult(boolean result, int position);
}
