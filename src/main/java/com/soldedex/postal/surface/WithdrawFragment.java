/*
 * Shows the user's earnings summary and runs a withdrawal request through a popup form. loadData
 * asks WithdrawPresenter for the summary, and getSummeryDataResult fills in the totals, the helper
 * text and balanceValue. Tapping the withdraw row opens the form only when balanceValue is at
 * least 10. In the form, the domain row opens a list dialog whose choice sets domain, and submit
 * validates the amount and account before calling applyWithdraw. applyWithdrawResult subtracts the
 * submitted amount locally and closes the form on success.
 */
package com.soldedex.postal.surface;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.adapter.BaseRecyclerAdapter;
import com.soldedex.adapter.DomainAdapter;
import com.soldedex.adapter.OnItemClickListener;
import com.soldedex.common.AbstractFragment;
import com.soldedex.common.CustomPopupWindow;
import com.soldedex.common.ScreenUtils;
import com.soldedex.postal.entity.SummaryEntity;
import com.soldedex.postal.mvp.WithdrawPresenter;
import com.soldedex.postal.mvp.WithdrawViewer;

import java.util.Arrays;
import java.util.List;

public class WithdrawFragment extends AbstractFragment<WithdrawPresenter> implements View.OnClickListener, WithdrawViewer, OnItemClickListener {
    private TextView withdrawTotalTv;
    private TextView withdrawLikeTv;
    private RelativeLayout withdrawWithdrawLayout;
    private RelativeLayout withdrawHistoryLayout;
    private ImageView withdrawHelperTv;
    private SummaryEntity summaryEntity;
    private TextView withdrawSubmitButton;
    private TextView withdrawCashBalance;
    private CustomPopupWindow customPopupWindow;
    private TextView withdrawCacheSpinner;
    private RelativeLayout withdrawCacheLayout;
    private EditText withdrawCashEditor;
    private EditText withdrawPaymentEditor;
    /**
     * Fixed to 2 in loadData and sent with both the summary request and the withdraw request.
     */
    private int classify;
    /**
     * Parallel arrays: index i of domainNames is what the user sees and index i of domainValues is
     * what is submitted.
     */
    private String[] domainValues;
    private String[] domainNames;
    private String domain;
    /**
     * Minimum in dollars, applied both to the current balance and to the entered amount.
     */
    private static final float MIN_BALANCE_DEFAULT = 10.00f;
    /**
     * Placeholder shown by the helper icon until the summary's rule replaces it.
     */
    private String heplerMessage = "10 Likes = $1";
    /**
     * Stays 0 until the summary arrives, so a tap on the withdraw row before then is refused.
     */
    private float balanceValue;
    /**
     * Set only after the amount passes validation, and read back in applyWithdrawResult to adjust
     * the balance.
     */
    private String inputAmount = "";

    @Override
    public int getLayoutId() {
        return R.layout.postal_fragment_withdraw;
    }

    @Override
    protected WithdrawPresenter initPresenter() {
        return new WithdrawPresenter(this);
    }

    @Override
    public String getViewTag() {
        return "WithdrawFragment";
    }

    @Override
    public void loadData() {
        classify = 2;
        presenter.getSummeryData(classify);
        domainValues = getContext().getResources().getStringArray(R.array.domain_values);
        domainNames = getContext().getResources().getStringArray(R.array.domain_names);
        // Defaults to the first domain so a value is present before the user picks one.
        domain = domainValues[0];
    }

    @Override
    public void initView() {
        withdrawTotalTv = findViewById(R.id.withdraw_total_tv);
        withdrawLikeTv = findViewById(R.id.withdraw_like_tv);
        withdrawWithdrawLayout = findViewById(R.id.withdraw_withdraw_layout);
        withdrawHistoryLayout = findViewById(R.id.withdraw_history_layout);
        withdrawHelperTv = findViewById(R.id.withdraw_helper_iv);
        withdrawCashBalance = findViewById(R.id.withdraw_cash_balance);
    }

    @Override
    public void bindView() {
        // Only three listeners are set here; the submit button and domain row get theirs in
        // showWithdrawForm, so those onClick cases fire only once the popup exists.
        withdrawWithdrawLayout.setOnClickListener(this);
        withdrawHistoryLayout.setOnClickListener(this);
        withdrawHelperTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Builds a vertical list of domain names in a dialog; onItemClick handles the choice.
            case R.id.withdraw_cash_layout:
                View listingContainer = LayoutInflater.from(getContext()).inflate(R.layout.common_listing_container, null);
                List<String> domains = Arrays.asList(domainNames);
                RecyclerView recyclerView = listingContainer.findViewById(R.id.recyclerView);
                DomainAdapter domainAdapter = new DomainAdapter(R.layout.item_domain_recycler_list, domains);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(domainAdapter);
                domainAdapter.setOnItemClickListener(this);
                showDialog(listingContainer);
                break;
            case R.id.withdraw_helper_iv:
                showDialog(heplerMessage, "OK", (dialog, which) -> {
                    dialog.dismiss();
                });
                break;
            case R.id.withdraw_history_layout:
                Intent intent = new Intent(getContext(), HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.withdraw_submit_button:
                // Parsed as a float and compared with 10: "9.5" is rejected and "10" or "10.5"
                // passes.
                String cashBalance = EmptyUtils.getEditorText(withdrawCashEditor,true);
                if (EmptyUtils.isEmpty(cashBalance)){
                    showMessage("Please enter an integer that is equal to or greater than $10.");
                    return;
                } else if (Float.parseFloat(cashBalance) < MIN_BALANCE_DEFAULT){
                    showMessage("Sorry, the amount you entered must be equal to or greater than $10.");
                    return;
                }
                // Stored before the account check, which only returns early and does not clear it;
                // a successful result subtracts this stored amount.
                inputAmount = cashBalance;
                String paypalAccount = EmptyUtils.getEditorText(withdrawPaymentEditor,true);
                if (EmptyUtils.isEmpty(paypalAccount)){
                    showMessage("Please enter your Paypal Account.");
                    return;
                }
                presenter.applyWithdraw(classify,
                        cashBalance,
                        domain,
                        paypalAccount);
                break;
            case R.id.withdraw_withdraw_layout:
                // For example, a balance of 9.99 shows the refusal dialog, while 10.00 opens the
                // form.
                if (balanceValue < MIN_BALANCE_DEFAULT) {
                    showDialog("Sorry, you are not allowed to withdraw until the balance matches or exceeds $10.",
                            "OK", (dialog, which) -> dialog.dismiss());
                    return;
                }
                showWithdrawForm();
                break;
            default:
                break;
        }
    }

    private void showWithdrawForm() {
        // Closes any popup already showing so that only one form is on screen and its editor
        // fields are rebound below.
        if (!EmptyUtils.isEmpty(customPopupWindow) && customPopupWindow.getPopupWindow().isShowing()) {
            customPopupWindow.dismissPopupWindow();
            customPopupWindow = null;
        }

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_withdraw_popup_window, null);
        withdrawCashEditor = popupView.findViewById(R.id.withdraw_cash_editor);
        withdrawCacheSpinner = popupView.findViewById(R.id.withdraw_cash_tv);
        withdrawCacheLayout = popupView.findViewById(R.id.withdraw_cash_layout);
        withdrawPaymentEditor = popupView.findViewById(R.id.withdraw_payment_editor);
        withdrawSubmitButton = popupView.findViewById(R.id.withdraw_submit_button);
        TextView noteTv = popupView.findViewById(R.id.withdraw_option_hint);
        noteTv.setText(Html.fromHtml("<font color='#FF0000'>*</font> On 20th of every month (delayed to next business day if it falls on a weekend), we will process the applications made before 15th. The applications made after 15th will be processed in the next month. If you have any questions,please contact support@store.example."));
        withdrawSubmitButton.setOnClickListener(this);
        withdrawCacheLayout.setOnClickListener(this);
        // Each opening resets both the shown name and the submitted value to the first entry,
        // keeping them in step.
        withdrawCacheSpinner.setText(domainNames[0]);
        domain = domainValues[0];
        // The popup is 85% of the screen width, so 1080 px gives 918 px, and it is centered over
        // rootView.
        customPopupWindow = new CustomPopupWindow.PopupWindowBuilder(getContext())
                .setView(popupView)
                .size((int) (ScreenUtils.getWidthPixel(getContext()) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .setGravity(Gravity.CENTER)
                .create().showAtLocation(rootView, Gravity.CENTER, 0, 0);

    }

    @Override
    public void getSummeryDataResult(SummaryEntity summaryEntity) {
        this.summaryEntity = summaryEntity;
        // The server-supplied rule replaces the default helper text.
        this.heplerMessage = summaryEntity.getRule();
        this.balanceValue = summaryEntity.getVerified_money();
        // Negative totals are shown with the sign before the dollar mark: -3.2 shows as "-$3.20"
        // and 12.5 as "$12.50".
        withdrawTotalTv.setText(summaryEntity.getSum_money() >= 0.00 ?
                String.format("$%.2f", summaryEntity.getSum_money()) :
                String.format("-$%.2f", Math.abs(summaryEntity.getSum_money())));
        withdrawLikeTv.setText(String.valueOf(summaryEntity.getVerified_count()));
        withdrawCashBalance.setText(summaryEntity
                .getVerified_money() >= 0.00 ?
                String.format("$%.2f", summaryEntity.getVerified_money()) :
                String.format("-$%.2f", Math.abs(summaryEntity.getVerified_money())));
    }

    @Override
    public void applyWithdrawResult(boolean responds) {
        // A failed request leaves the balance and popup unchanged, so the user can retry.
        if (!responds) {
            return;
        }
        //提现成功，更新余额
        balanceValue -= Float.parseFloat(inputAmount);
        summaryEntity.setVerified_money(balanceValue);
        withdrawCashBalance.setText(summaryEntity
                .getVerified_money() >= 0.00 ?
                String.format("$%.2f", summaryEntity.getVerified_money()) :
                String.format("-$%.2f", Math.abs(summaryEntity.getVerified_money())));
        showMessage("Submitted successfully");
        // Closes the form after success and clears the reference so the next opening builds a new
        // one.
        if (!EmptyUtils.isEmpty(customPopupWindow) && customPopupWindow.getPopupWindow().isShowing()) {
            customPopupWindow.dismissPopupWindow();
            customPopupWindow = null;
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The tapped position indexes both parallel arrays; dismissDialog then closes the domain
        // list dialog.
        withdrawCacheSpinner.setText(domainNames[position]);
        domain = domainValues[position];
        dismissDialog();
    }
}
