package com.soldedex.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Keeps the views it is given at creation so each click acts on the same views.
 */
public final class DetailActivityOnClickListener implements View.OnClickListener {
    public final DetailActivity activity;
    public final RelativeLayout relativeLayout;
    public final LinearLayout linearLayout;
    public final TextView textView;
    public final TextView textView1;
    public final ImageView imageView;

    public DetailActivityOnClickListener(DetailActivity activity, RelativeLayout relativeLayout, LinearLayout linearLayout, TextView textView, TextView textView1, ImageView imageView) {
        this.activity = activity;
        this.relativeLayout = relativeLayout;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.textView1 = textView1;
        this.imageView = imageView;
    }

    // Forwards the click on the coupon dialog's mystery box to its handler in DetailActivity
    @Override
    public final void onClick(View view) {
        // The clicked view is passed last, after the stored activity and views, to the static
        // handler.
        DetailActivity.onDescClick(this.activity, this.relativeLayout, this.linearLayout, this.textView, this.textView1, this.imageView, view);
    }
}
