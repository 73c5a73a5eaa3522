/*
 * Popup view that inflates simple_pop_frame into itself, with a message, a cancel button and a
 * submit button. Clicking cancel, the outer background or the content background hides the whole
 * view by setting it GONE. The submit button gets its listener from the caller through
 * setSubmitListener and does not hide the view by itself.
 */
package com.soldedex.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

/**
 * 简单弹窗自定义View
 */
public class SimplePopView extends LinearLayout implements View.OnClickListener {
    private final Context mContext;
    private TextView tvMsg;
    private BorderTitleView btvCancel;
    public BorderTitleView btvSubmit;
    private final View mView;

    public SimplePopView(Context context) {
        this(context, null);
    }

    public SimplePopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, inflate returns this layout itself, so mView is this view
        // with the frame added as children.
        mView = mInflater.inflate(R.layout.simple_pop_frame, this, true);
        initViews();
    }

    public void initViews() {
        tvMsg = mView.findViewById(R.id.tv_message);
        btvCancel = mView.findViewById(R.id.btv_cancel);
        btvSubmit = mView.findViewById(R.id.btv_submit);
        btvCancel.setOnClickListener(this);
        mView.findViewById(R.id.vg_report_bg).setOnClickListener(this);
        // The content background is registered too, so a tap anywhere inside the popup that no
        // child handles also hides it.
        mView.findViewById(R.id.vg_report_content_bg).setOnClickListener(this);
    }

    /**
     * Replaces any earlier submit listener; the button is also public, so callers can reach it
     * directly.
     */
    public void setSubmitListener(OnClickListener listener){
        btvSubmit.setOnClickListener(listener);
    }


    @Override
    public void onClick(View v) {
        setVisibility(GONE);
    }
}
