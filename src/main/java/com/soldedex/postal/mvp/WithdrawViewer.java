/*
 * Callbacks through which WithdrawPresenter delivers the earnings summary and the withdraw outcome
 * to its screen.
 */
package com.soldedex.postal.mvp;

import com.soldedex.common.BaseViewer;
import com.soldedex.postal.entity.SummaryEntity;

public interface WithdrawViewer extends BaseViewer {

    void getSummeryDataResult(SummaryEntity summaryEntity);

    void applyWithdrawResult(boolean responds);
}
