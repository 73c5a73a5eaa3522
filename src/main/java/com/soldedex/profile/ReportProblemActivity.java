/*
 * Screen for reporting a problem with a product. The user picks a reason from a dialog list and
 * types an explanation. Submit sends both, with the user's token and the productId extra from the
 * launching intent, through ReportProblemPresenter. The presenter answers through
 * callBackDoSuccess, callBackDoError or callBackRequestFailure. Each one restores the submit
 * button on the main thread and shows a toast, and only success closes the screen.
 */
package com.soldedex.profile;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.Map;

public class ReportProblemActivity extends BaseActivity implements View.OnClickListener {

    private static final String[] REPORT_ITEMS = {"Code cannot be applied to your purchase",
            "Code has not yet begun",
            "Code has expired",
            "Code is not valid",
            "Price or discount is not as advertised",
            "Price gouging or inflated price",
            "Shipping method is not as advertised",
            "Product currently unavailable or no link to buy",
            "Other",
    };
    /**
     * Defaults to the first item, so submitting without opening the dialog sends that reason.
     */
    private String mReasonGroup = REPORT_ITEMS[0];
    private TextView mTvReasonGroup;
    private BorderTitleView mBtvSubmit;
    private EditText mEtExplain;
    private ReportProblemPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_problem_activity);
        mTvReasonGroup = findViewById(R.id.tv_reason);
        mBtvSubmit = findViewById(R.id.btv_submit);
        mEtExplain = findViewById(R.id.et_explain);
        mTvReasonGroup.setOnClickListener(this);
        mBtvSubmit.setOnClickListener(this);
        mPresenter = new ReportProblemPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reason:
                clickReasonGroup();
                break;
            case R.id.btv_submit:
                clickSubmit();
                break;
        }
    }

    public void clickReasonGroup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Report Reason.");
        builder.setItems(REPORT_ITEMS, (dialog, which) -> {
            // which is the tapped index into REPORT_ITEMS, so the shown label and the value that
            // is sent match.
            mReasonGroup = REPORT_ITEMS[which];
            mTvReasonGroup.setText(mReasonGroup);
        });
        builder.show();
    }

    private void clickSubmit() {
        // getStringExtra returns null if the intent has no productId extra; that null is passed on
        // unchanged.
        String productId = getIntent().getStringExtra("productId");
        // Changes the button state while the request runs; each result path below calls
        // setStates(true, false) to restore it.
        mBtvSubmit.setStates(false, true);
        mPresenter.doSubmitReport(UserInfo.getInstance().token,
                productId, mReasonGroup, mEtExplain.getText().toString().trim());
    }


    private void doSubmitReportSuccess(Map<String, Object> resMap) {
        String msg = (String) resMap.get("msg");
        // Posted with runOnUiThread so the button, the toast and finish run on the main thread,
        // whatever thread calls this.
        runOnUiThread(() -> {
            mBtvSubmit.setStates(true, false);
            MyToast.showSuccess(getApplicationContext(), msg);
            finish();
        });
    }

    private void doSubmitReportError(String msg) {
        runOnUiThread(() -> {
            mBtvSubmit.setStates(true, false);
            MyToast.showError(getApplicationContext(), msg);
        });
    }


    public void callBackDoSuccess(String tag, Map<String, Object> resMap) {
        // The tag is the one ReportProblemPresenter passes to requestPost; other tags are ignored.
        if (tag.equals("doSubmitReport")) {
            doSubmitReportSuccess(resMap);
        }
    }

    public void callBackDoError(String tag, String errMsg, Map<String, Object> resMap) {
        if (tag.equals("doSubmitReport")) {
            doSubmitReportError(errMsg);
        }
    }

    public void callBackRequestFailure(IOException e) {
        runOnUiThread(() -> {
            mBtvSubmit.setStates(true, false);
            MyToast.showError(getApplicationContext(), UserInfo.strNetError());
        });
    }
}
