/*
 * A full-area overlay view that inflates the withdraw-amount layout into itself and exposes the
 * amount and country fields. The host attaches its own country and submit handlers. Tapping the
 * outer background hides the view. Taps on the inner content area reach onClick but are not
 * matched there, so they do not close it.
 */
package com.soldedex.pick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedex.R;

/**
 * 提现金额输入弹出窗口
 */
public class WithdrawInputPopView extends LinearLayout implements View.OnClickListener {

    private final Context mContext;
    private final View mView;
    public EditText etAmount;
    public TextView tvCountry;
    private TextView tvSubmit;

    public WithdrawInputPopView(Context context) {
        this(context, null);
    }

    public WithdrawInputPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithdrawInputPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes it the layout's parent, so mView is this view itself.
        mView = inflater.inflate(R.layout.withdraw_input_frame, this, true);

        initViews();
    }

    private void initViews() {
        etAmount = mView.findViewById(R.id.et_amount);
        tvCountry = mView.findViewById(R.id.tv_country);
        tvSubmit = mView.findViewById(R.id.tv_submit);

        // This default country is the same text that resetInput restores.
        tvCountry.setText("United States");
        tvSubmit.setOnClickListener(this);
        mView.findViewById(R.id.vg_report_bg).setOnClickListener(this);
        View vgReportContentBg = mView.findViewById(R.id.vg_report_content_bg);
        vgReportContentBg.setOnClickListener(this);
    }

    public void setClickCountryListener(View.OnClickListener clickCountry) {
        tvCountry.setOnClickListener(clickCountry);
    }

    /**
     * A view keeps only one OnClickListener, so this replaces the overlay's own listener on the
     * submit button.
     */
    public void setSubmitListener(View.OnClickListener listen) {
        tvSubmit.setOnClickListener(listen);
    }

    public void resetInput() {
        etAmount.setText("");
        tvCountry.setText("United States");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vg_report_bg) {
            // GONE also removes the overlay from layout; showing it again is up to the host.
            setVisibility(GONE);
        }
    }
}
