/*
 * A pop-up feedback panel built as a LinearLayout. It inflates its layout into itself, finds the
 * close text, title, detail text and bordered feedback view, and listens for clicks on the close
 * and feedback views. show() attaches a translate animation and starts it.
 */
package com.soldedex.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public class FeedbackPopView extends LinearLayout implements View.OnClickListener{
    private final Context mContext;
    private final TextView mTvClose;
    private final TextView mTvTitle;
    private final TextView mTvDetail;
    private final BorderTitleView btvFeedback;

    public FeedbackPopView(Context context) {
        this(context, null);
    }

    public FeedbackPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackPopView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        mContext = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's children to this view and returns the
        // root, so the lookups through mView search those children.
        mView = inflater.inflate(R.layout.feedback_popview, this, true);
        mTvClose = mView.findViewById(R.id.tv_close);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvDetail = mView.findViewById(R.id.tv_detail);
        btvFeedback = mView.findViewById(R.id.btv_feedback);
        mTvClose.setOnClickListener(this);
        btvFeedback.setOnClickListener(this);
    }
    private final View mView;

    @Override
    public void onClick(View view) {
        view.getId();

    }

    public void show(){
        // The arguments are from-X, to-X, from-Y and to-Y, so the view slides from no offset to
        // 300 pixels right and 300 down over 3000 milliseconds.
        TranslateAnimation animation = new TranslateAnimation(0,300,0,300);
        animation.setDuration(3000);
        setAnimation(animation);
        animation.startNow();

    }


}
