/*
 * An overlay for entering the payout account to link. It holds an input field, two instruction
 * lines and an error line. A tap on its background hides it, while the submit view's click goes to
 * a listener set from outside. resetInput and setErrorView swap between the normal look and the
 * error look.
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

public class LinkPayPalPopView extends LinearLayout implements View.OnClickListener{
    private final View mView;
    public EditText et_link_paypal;
    public TextView tv_link_instruction1,tv_link_instruction2,tv_link_instruction_error, tv_submit_link;
    public LinkPayPalPopView(Context context) {
        this(context, null);
    }

    public LinkPayPalPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkPayPalPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set, inflate returns this view itself, so mView and this are the same
        // object and the children are found through either.
        mView = inflater.inflate(R.layout.link_paypal_input_frame,
                this, true);
        initViews();
    }

    private void initViews() {
        tv_submit_link = mView.findViewById(R.id.tv_submit_link);
        tv_link_instruction_error = mView.findViewById(R.id.tv_link_instruction_error);
        tv_link_instruction1 = mView.findViewById(R.id.tv_link_instruction1);
        tv_link_instruction2 = mView.findViewById(R.id.tv_link_instruction2);
        et_link_paypal = mView.findViewById(R.id.et_link_paypal);
        // Only the background gets this class's own listener; the submit view waits for
        // setSubmitListener.
        mView.findViewById(R.id.vg_report_bg).setOnClickListener(this);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        // The activity passes itself here and tells this submit view apart by its id,
        // tv_submit_link.
        tv_submit_link.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vg_report_bg) {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to the normal look: empty input, the normal input background, both instruction lines
     * visible and the error line hidden.
     */
    public void resetInput() {
        et_link_paypal.setText("");
        et_link_paypal.setBackgroundResource(R.drawable.shape_input_paypal_link);
        tv_link_instruction1.setVisibility(View.VISIBLE);
        tv_link_instruction2.setVisibility(View.VISIBLE);
        tv_link_instruction_error.setVisibility(View.GONE);
    }
    /**
     * Clears the input as well, so the user retypes the account under the server's message.
     */
    public void setErrorView(String instruction) {
        et_link_paypal.setText("");
        et_link_paypal.setBackgroundResource(R.drawable.bg_edit_link_paypal_error);
        tv_link_instruction1.setVisibility(View.GONE);
        tv_link_instruction2.setVisibility(View.GONE);
        tv_link_instruction_error.setVisibility(View.VISIBLE);
        tv_link_instruction_error.setText(instruction);
    }
}
