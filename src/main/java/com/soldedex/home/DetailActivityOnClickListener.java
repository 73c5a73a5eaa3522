/*
 * Captures the activity and the coupon dialog's views at construction. On each click it passes all
 * of them, plus the clicked view, to the static DetailActivity.onMysteryBoxClick.
 */
package com.soldedex.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DetailActivityOnClickListener implements View.OnClickListener {
    /**
     * The fields are final and public, so the listener stays bound to one set of views, and the
     * handler always acts on those same instances.
     */
    public final DetailActivity activity;
    public final RelativeLayout pasteHint;
    public final LinearLayout claimPrize;
    public final TextView cashValue;
    public final TextView pointsAmount;
    public final ImageView closeClaim;

    public DetailActivityOnClickListener(DetailActivity activity, RelativeLayout pasteHint, LinearLayout claimPrize, TextView cashValue, TextView pointsAmount, ImageView closeClaim) {
        this.activity = activity;
        this.pasteHint = pasteHint;
        this.claimPrize = claimPrize;
        this.cashValue = cashValue;
        this.pointsAmount = pointsAmount;
        this.closeClaim = closeClaim;
    }

    // Forwards the click on the coupon dialog's mystery box to its handler in DetailActivity
    @Override
    public final void onClick(View view) {
        DetailActivity.onMysteryBoxClick(this.activity, this.pasteHint, this.claimPrize, this.cashValue, this.pointsAmount, this.closeClaim, view);
    }
}
