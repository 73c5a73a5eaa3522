/*
 * Shows an earnings balance and lets the user link a payout account, ask for a withdrawal and
 * browse past withdrawals. onCreate reads the intent extras, wires the views and asks
 * EarnWithdrawPresenter for summary data. Each presenter reply comes back through
 * callBackDoSuccess or callBackDoError with its method tag and is routed to a handler that updates
 * the shared fields. A summary reply always triggers a bind query, and the bind reply sets is_bind
 * and mPaypal and restyles the withdraw button. Withdraw and bind successes restart part of that
 * chain, and every view change runs inside runOnUiThread.
 */
package com.soldedex.pick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;
import com.soldedex.home.HolderEmpty;
import com.soldedex.home.HolderFooter;
import com.soldedex.home.HolderNetErr;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EarnWithdrawActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    /**
     * The RESULT_* codes go into resultFlag, which MyAdapter reads only when the record list is
     * empty, to choose between the network-error row and the empty-history row.
     */
    private final int RESULT_NORMAL = 0;
    private final int RESULT_EMPTY = 1;
    private final int RESULT_NETWORK_ERROR = 2;
    private EarnWithdrawPresenter mPresenter;
    /**
     * Raw list of server rows, each expected to be a Map with create_time, amount and status keys;
     * a successful load replaces the whole list.
     */
    private List mRecordList = new ArrayList<>();
    private int resultFlag = RESULT_NORMAL;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvBalance;
    private TextView tvWithdraw, tvHistory, tv_paypal_account,tv_paypal_account_text;
    private ViewGroup vgDataTable;
    private WithdrawInputPopView withdrawInputPopView;
    private LinkPayPalPopView mLinkPayPalPopView;
    private LinearLayout ll_link_paypal_account;
    /**
     * Taken from the intent with a default of 0; 1 gives the "V Show Earnings" title, and every
     * request sends classify + 1, so the default sends 1.
     */
    private int classify;
    private double balance;
    /**
     * Written only by doQueryBindSuccess and compared with 1 and 0; it stays 0 until the first
     * bind reply, so an early withdraw click gets the notice dialog.
     */
    private double is_bind;
    /**
     * Null, empty or "enable" allows withdrawing; any other text is shown to the user as the
     * reason it is blocked.
     */
    private String withdrawStatus;
    /**
     * Stays empty until a bind reply carries a "paypal" key; while it is empty,
     * clickSubmitWithdraw sends nothing.
     */
    private String mPaypal = "";
    /**
     * Starts as the first domain_values entry and is replaced once a marketplace is picked; it is
     * sent with each withdraw request.
     */
    private String domain;
    /**
     * Created on the first withdraw click and reused, so its message and button are set again
     * before each show.
     */
    private AlertDialog.Builder mAlert;

    public static final String EXTRA_INTENT_CLASSIFY = "classify";
    public static final String EXTRA_INTENT_BALANCE = "balance";
    public static final String EXTRA_INTENT_STATUS = "status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earn_withdraw_activity);
        classify = getIntent().getIntExtra(EXTRA_INTENT_CLASSIFY, 0);
        balance = getIntent().getDoubleExtra(EXTRA_INTENT_BALANCE, 0);
        withdrawStatus = getIntent().getStringExtra(EXTRA_INTENT_STATUS);
        mRecyclerView = findViewById(R.id.recycler_view);
        TextView tvTitle = findViewById(R.id.common_title_tv);
        tvTitle.setText(classify == 1 ? "V Show Earnings" : "Point");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new MyAdapter());
        mPresenter = new EarnWithdrawPresenter(this);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        tvBalance = findViewById(R.id.tv_balance);
        tvWithdraw = findViewById(R.id.tv_withdraw);
        tvHistory = findViewById(R.id.tv_history);
        vgDataTable = findViewById(R.id.vg_data_table);
        withdrawInputPopView = findViewById(R.id.withdraw_input_view);
        mLinkPayPalPopView = findViewById(R.id.link_paypal_input_view);
        ll_link_paypal_account = findViewById(R.id.ll_link_paypal_account);
        tv_paypal_account_text = findViewById(R.id.tv_paypal_account_text);
        tv_paypal_account = findViewById(R.id.tv_paypal_account);
        tvWithdraw.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        ll_link_paypal_account.setOnClickListener(this);
        withdrawInputPopView.setSubmitListener(this);
        mLinkPayPalPopView.setSubmitListener(this);
        withdrawInputPopView.setClickCountryListener(this);
        // The summary request starts before the balance text is set from the extra, so the extra
        // value shows only until the summary reply overwrites balance.
        mPresenter.doGetSummeryData(classify + 1);
        // The sign is moved ahead of the dollar symbol, so -3.5 shows as "-$3.50" and 12 shows as
        // "$12.00".
        tvBalance.setText(balance >= 0 ? String.format("$%.2f", balance) : String.format("-$%.2f",
            Math.abs(balance)));
        Resources resources = SoldedexApplication.getContext().getResources();
        String[] domain_values = resources.getStringArray(R.array.domain_values);
        String[] domain_names = resources.getStringArray(R.array.domain_names);
        domain = domain_values[0];
        mContext = this;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both this activity's buttons and the submit and country views inside
        // the two pop views, which are told apart by view id.
        switch (v.getId()) {
            case R.id.tv_submit:
                clickSubmitWithdraw();
                break;
            case R.id.tv_submit_link:
                clickSubmitLinkPaypal();
                break;
            case R.id.tv_country:
                clickCountry();
                break;
            case R.id.tv_withdraw:
                if (mAlert == null) {
                    mAlert = new AlertDialog.Builder(this);
                }
                // A non-empty status other than "enable" blocks the withdrawal and shows the
                // status text itself; otherwise the bind flag decides.
                if (!EmptyUtils.isEmpty(withdrawStatus) && !"enable".equals(withdrawStatus)) {
                    mAlert.setMessage(withdrawStatus);
                    mAlert.setPositiveButton("OK", null);
                    mAlert.show();
                } else {
                    // Only is_bind is checked here; the $20 wording in the notice is not compared
                    // against balance in this code.
                    if (is_bind == 1){
                        withdrawInputPopView.resetInput();
                        withdrawInputPopView.setVisibility(View.VISIBLE);
                    }else {
                        mAlert.setMessage("Sorry, your balance needs to be over $20 and link your PayPal before you can make a withdrawal.");
                        mAlert.setPositiveButton("OK", null);
                        mAlert.show();
                    }

                }
                break;
            case R.id.tv_history:
                vgDataTable.setVisibility(View.VISIBLE);
                // While a load is in flight a second tap only reveals the table; the spinner is
                // cleared by the record reply, a record error or a transport failure.
                if(!swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }else {
                    return;
                }
                break;
            case R.id.ll_link_paypal_account:
                // When the account is already bound (is_bind 1), tapping the row does nothing.
                if(is_bind==0) {
                    mLinkPayPalPopView.resetInput();
                    mLinkPayPalPopView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void clickSubmitLinkPaypal() {
        // The input is only trimmed and tested for emptiness here; a rejection from the server
        // comes back through doBindPaypalError.
        String paypal = mLinkPayPalPopView.et_link_paypal.getText().toString().trim();
        if (TextUtils.isEmpty(paypal)) {
            MyToast.showMessage(this, "Please enter a valid PayPal account.");
        } else {
            showLoading("Please wait...");
            mPresenter.doBindPaypal(UserInfo.getInstance().token, paypal);
        }
    }

    private void clickSubmitWithdraw() {
        String amountToWithdraw = withdrawInputPopView.etAmount.getText().toString().trim();
        // The amount goes to the server as the raw trimmed string; nothing here parses it or
        // checks the $20 minimum.
        if (TextUtils.isEmpty(amountToWithdraw)) {
            MyToast.showMessage(this, "Please enter an integer that is equal to or greater than $20.");
        } else {
            // With no bound account the click neither sends a request nor shows a message.
            if(!TextUtils.isEmpty(mPaypal)) {
                showLoading("Please wait...");
                mPresenter.doWithdraw(UserInfo.getInstance().token, amountToWithdraw, domain, mPaypal, classify + 1);
            }
        }
    }

    public void clickCountry() {
        // The array order must match the cases in getDomain, because the dialog's which index
        // selects the name that is then mapped.
        final String[] marketPlaceName = new String[]{"United States", "United Kingdom", "Italy",
                "Germany", "Spain", "France", "Canada", "Japan"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("Select your Marketplace.");
        listDialog.setItems(marketPlaceName, (dialog, which) -> setupCountry(marketPlaceName[which]));
        listDialog.show();
    }

    public void setupCountry(String marketPlace) {
        withdrawInputPopView.tvCountry.setText(marketPlace);
        domain = getDomain(marketPlace);
    }

    private String getDomain(String marketPlace) {
        // Any name outside the listed cases keeps this starting value, the same host name as
        // "United States".
        String domain = "www.amazon.com";
        switch (marketPlace) {
            case "United States":
                domain = "www.amazon.com";
                break;
            case "United Kingdom":
                domain = "www.amazon.co.uk";
                break;
            case "Italy":
                domain = "www.amazon.it";
                break;
            case "Germany":
                domain = "www.amazon.de";
                break;
            case "Spain":
                domain = "www.amazon.es";
                break;
            case "France":
                domain = "www.amazon.fr";
                break;
            case "Canada":
                domain = "www.amazon.ca";
                break;
            case "Japan":
                domain = "www.amazon.co.jp";
                break;
        }
        return domain;
    }

    @Override
    public void onRefresh() {
        // The reply arrives through callBackDoSuccess or callBackDoError with the tag
        // "doLoadRecord".
        mPresenter.doLoadRecord(UserInfo.getInstance().token, classify + 1);
    }

    private void setWithdrawStatus(String status) {
        // The button looks enabled only when is_bind is 1 and the status is empty, null or
        // "enable"; it then copies tvHistory's colors and background so both buttons match. This
        // changes the look only, because clicks are still checked in onClick.
        if ((EmptyUtils.isEmpty(status) && is_bind == 1) || ("enable".equals(status) && is_bind == 1)) {
            tvWithdraw.setTextColor(tvHistory.getTextColors());
            tvWithdraw.setBackground(tvHistory.getBackground());
        } else {
            tvWithdraw.setTextColor(Color.WHITE);
            tvWithdraw.setBackgroundResource(R.drawable.btn_background_disable);
        }
    }

    /**
     * Callbacks can arrive off the main thread. The record list and result flag are written inside
     * runOnUiThread together with the view work.
     */
    private void doGetRecordListSuccess(Map<String, Object> retMap) {
        // The cast runs on the callback thread, so a "data" value that is not a List throws there;
        // a null value keeps the previous list.
        List ret = (List) retMap.get("data");
        runOnUiThread(() -> {
            if (ret != null) {
                mRecordList = ret;
            }
            // resultFlag is reset on every reply, so an earlier network error does not stick once
            // a load succeeds.
            resultFlag = RESULT_NORMAL;
            if (mRecordList.size() == 0) {
                resultFlag = RESULT_EMPTY;
            }
            hideLoading();
            swipeRefreshLayout.setRefreshing(false);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    private void doGetRecordListError(String msg) {
        runOnUiThread(() -> {
            resultFlag = RESULT_NETWORK_ERROR;
            hideLoading();
            swipeRefreshLayout.setRefreshing(false);
            mRecyclerView.getAdapter().notifyDataSetChanged();
            MyToast.showError(getApplicationContext(), msg);
        });
    }

    private void doWithdrawSuccess(Map<String, Object> retMap) {
        String msg = (String) retMap.get("msg");
        // The summary is requested again so that the balance and withdraw status reflect the
        // withdrawal; its reply also re-runs the bind query.
        mPresenter.doGetSummeryData(classify + 1);
        runOnUiThread(() -> {
            hideLoading();
            withdrawInputPopView.setVisibility(View.GONE);
            withdrawInputPopView.resetInput();
            MyToast.showMessage(mContext, msg);
            swipeRefreshLayout.setRefreshing(false);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    private void doBindPaypalSuccess(Map<String, Object> retMap) {
        String msg = (String) retMap.get("msg");
        runOnUiThread(() -> {
            hideLoading();
            mLinkPayPalPopView.setVisibility(View.GONE);
            mLinkPayPalPopView.resetInput();
            MyToast.showMessage(mContext, msg);
            // The bind query is re-run so that is_bind, the account row and the button look change
            // to the linked state.
            mPresenter.doQueryBind();
        });
    }

    private void doWithdrawError(String msg) {
        runOnUiThread(() -> {
            hideLoading();
            swipeRefreshLayout.setRefreshing(false);
            MyToast.showError(getApplicationContext(), msg);
        });
    }

    private void doGetSummeryDataSuccess(Map<String, Object> retMap) {
        // The reply is assumed to hold a "data" map; verified_money changes only when the key is
        // present, and it must be a Double or the cast throws.
        Map ret = (Map) retMap.get("data");
        if (ret.containsKey("verified_money")) {
            balance = (double) ret.get("verified_money");
        }
        // Always overwritten, so a reply without the key sets the status to null, which
        // setWithdrawStatus and onClick treat as allowed.
        withdrawStatus = (String) ret.get("withdraw_status");
        runOnUiThread(() -> {
            tvBalance.setText(balance >= 0 ? String.format("$%.2f", balance) : String.format("-$%.2f", Math.abs(balance)));
            // The bind query follows every summary reply, so setWithdrawStatus later sees both the
            // new status and the new bind flag.
            mPresenter.doQueryBind();
        });
    }

    private void doQueryBindSuccess(Map<String, Object> retMap) {
        Map ret = (Map) retMap.get("data");
        if (ret.containsKey("paypal")) {
            mPaypal = (String) ret.get("paypal");
        }
        // The key must be present and hold a Double; a missing key makes the unboxing cast throw
        // before any view is updated.
        is_bind = (double) ret.get("is_bind");
        runOnUiThread(() -> {
            setWithdrawStatus(withdrawStatus);
            // The row is visible in both branches; when bound it shows the account (if one is
            // known), and when unbound it shows the link prompt string.
            if (is_bind == 1){
                ll_link_paypal_account.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mPaypal)){
                    tv_paypal_account_text.setVisibility(View.VISIBLE);
                    tv_paypal_account.setText(mPaypal);
                }
            }else{
                ll_link_paypal_account.setVisibility(View.VISIBLE);
                tv_paypal_account_text.setVisibility(View.GONE);
                String link = getResources().getString(R.string.link_paypal_account);
                tv_paypal_account.setText(link);
            }
        });
    }

    private void doGetSummeryDataError(String msg) {
        runOnUiThread(() -> {
            hideLoading();
            swipeRefreshLayout.setRefreshing(false);
            MyToast.showError(getApplicationContext(), msg);
        });
    }

    private void doBindPaypalError(String msg, Map<String, Object> retMap) {
        runOnUiThread(() -> {
            hideLoading();
            // The pop view stays open and switches to its error state instead of closing, so the
            // user can type again.
            mLinkPayPalPopView.et_link_paypal.setText("");
            mLinkPayPalPopView.setErrorView(msg);
        });
    }

    private void doQueryBindError(String msg) {
        runOnUiThread(() -> MyToast.showError(getApplicationContext(), msg));
    }


    /**
     * The tags are the strings the presenter passed to requestPost; an unknown tag is ignored.
     */
    public void callBackDoSuccess(String method, Map<String, Object> retMap) {
        if (method.equals("doLoadRecord")) {
            doGetRecordListSuccess(retMap);
        } else if (method.equals("doWithdraw")) {
            doWithdrawSuccess(retMap);
        } else if (method.equals("doGetSummeryData")) {
            doGetSummeryDataSuccess(retMap);
        } else if (method.equals("doBindPaypal")) {
            doBindPaypalSuccess(retMap);
        } else if (method.equals("doQueryBind")) {
            doQueryBindSuccess(retMap);
        }
    }

    public void callBackDoError(String method, String msg, Map<String, Object> retMap) {
        if (method.equals("doLoadRecord")) {
            doGetRecordListError(msg);
        } else if (method.equals("doWithdraw")) {
            doWithdrawError(msg);
        } else if (method.equals("doGetSummeryData")) {
            doGetSummeryDataError(msg);
        } else if (method.equals("doBindPaypal")) {
            doBindPaypalError(msg, retMap);
        } else if (method.equals("doQueryBind")) {
            doQueryBindError(msg);
        }
    }

    /**
     * Transport failures carry no method tag, so one common cleanup covers every request: the
     * loading dialog, the spinner and a generic network message.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(() -> {
            hideLoading();
            swipeRefreshLayout.setRefreshing(false);
            MyToast.showError(getApplicationContext(), UserInfo.strNetError());
        });
    }

    /**
     * There is always one slot beyond the records; with 3 records the count is 4, positions 0 to 2
     * are rows and position 3 is the footer, while an empty list gives one placeholder slot.
     */
    class MyAdapter extends RecyclerView.Adapter {
        private final int TYPE_NORMAL = 1;
        private final int TYPE_EMPTY = 2;
        private final int TYPE_NET_ERROR = 3;
        private final int TYPE_BOTTOM = 4;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_EMPTY) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_null, parent, false);
                return new HolderEmpty(view);
            } else if (viewType == TYPE_NET_ERROR) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_err, parent, false);
                return new HolderNetErr(view);
            } else if (viewType == TYPE_BOTTOM) {
                // Unlike the other holders, the footer is inflated with the activity context
                // stored in mContext.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_footer, parent, false);
                return new HolderFooter(view);
            }
            return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_recycler_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_EMPTY) {
                HolderEmpty holderEmpty = (HolderEmpty) holder;
                holderEmpty.setupText("No withdrawal history.", "");
                holderEmpty.ivNull.setVisibility(View.GONE);
            } else if (getItemViewType(position) == TYPE_NET_ERROR) {
                HolderNetErr holderNetErr = (HolderNetErr) holder;
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                HolderFooter holderFooter = (HolderFooter) holder;
                holderFooter.setState(0);
            } else {
                try {
                    MyHolder myHolder = (MyHolder) holder;
                    // A row that is not a Map is logged and skipped, so the recycled holder keeps
                    // whatever it showed before.
                    myHolder.setupData((Map<String, Object>) mRecordList.get(position));
                } catch (ClassCastException ex) {
                    XLogger.d(EarnWithdrawActivity.class.getSimpleName(), ex.getMessage());
                }
            }
        }


        @Override
        public int getItemViewType(int position) {
            // An empty list is checked first, so the single slot becomes a placeholder and never
            // the footer.
            if (mRecordList.size() == 0) {
                if (resultFlag == RESULT_NETWORK_ERROR) {
                    return TYPE_NET_ERROR;
                }
                return TYPE_EMPTY;
            }
            if (position + 1 == getItemCount()) {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            return mRecordList.size() + 1;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tvDate, tvMoney, tvState;

            public MyHolder(View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.item_withdraw_datetime_tv);
                tvMoney = itemView.findViewById(R.id.item_withdraw_total_tv);
                tvState = itemView.findViewById(R.id.item_withdraw_status_tv);
            }

            public void setupData(Map<String, Object> data) {
                String datetime = (String) data.get("create_time");
                // The date is the text before the first space, so "A B" shows "A"; a value with no
                // space gives -1 here and substring throws.
                int index = datetime.indexOf(" ");
                tvDate.setText(datetime.substring(0, index));
                // The amount is parsed from a string; "7.5" shows as "$ 7.50" with a space, while
                // "-5" shows as "-$5.00" with none.
                float f = Float.parseFloat((String) data.get("amount"));
                tvMoney.setText((f >= 0) ? String.format("$ %.2f", f) : String.format("-$%.2f", Math.abs(f)));
                String state = (String) data.get("status");
                tvState.setText(state);
                // Status colors: "Success" uses the accent color, "Rejected" uses red and any
                // other text uses black.
                switch (state) {
                    case "Success":
                        tvState.setTextColor(getResources().getColor(R.color.colorAccent));
                        break;
                    case "Rejected":
                        tvState.setTextColor(getResources().getColor(R.color.red));
                        break;
                    default:
                        tvState.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }
    }
}
