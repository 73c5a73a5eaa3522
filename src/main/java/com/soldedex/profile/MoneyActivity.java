/*
 * Withdrawal screen. It shows the balance stored in UserInfo and lets the user choose a country,
 * which sets both the flag image and the Amazon domain that is sent. It collects an amount and an
 * account and submits them through MoneyPresenter. clickSubmit switches the button state before
 * the request, and every presenter callback switches it back on the UI thread. Only a successful
 * withdrawal closes the screen.
 */
package com.soldedex.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.MyToast;
import com.soldedex.common.SourceManager;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.Map;

public class MoneyActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvMoney, mTvHistory, mTvCountry;
    private EditText mEtReceive, mEtAccount;
    private ImageView mIvQuestion, mIvCountry;
    private BorderTitleView mBvEnter;
    private ViewGroup mVgCountry;
    private MoneyPresenter mPresenter;
    private String domain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_activity);

        mIvQuestion = findViewById(R.id.iv_question);
        mTvMoney = findViewById(R.id.tv_money);
        mTvHistory = findViewById(R.id.tv_history);
        mEtReceive = findViewById(R.id.et_receive);
        mVgCountry = findViewById(R.id.vg_country);
        mTvCountry = findViewById(R.id.tv_country);
        mIvCountry = findViewById(R.id.iv_country);
        mEtAccount = findViewById(R.id.et_account);
        mBvEnter = findViewById(R.id.bv_enter);

        mIvQuestion.setOnClickListener(this);
        mTvHistory.setOnClickListener(this);
        mBvEnter.setOnClickListener(this);
        mVgCountry.setOnClickListener(this);

        UserInfo userInfo = UserInfo.getInstance();
        // The balance is shown exactly as stored, prefixed with "$ " and with no formatting.
        mTvMoney.setText("$ " + userInfo.balance);

        // Runs after the views are found, because it writes to mTvCountry and mIvCountry. A String
        // switch in getDomain means UserInfo.country must not be null here.
        setupCountry(userInfo.country);

        mPresenter = new MoneyPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_question:
                clickTip();
                break;
            case R.id.tv_history:
                Intent intent = new Intent(this, MoneyRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.vg_country:
                clickCountry();
                break;
            case R.id.bv_enter:
                clickSubmit();
                break;
        }
    }

    public void clickTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Tips");
        builder.setMessage("1.If the balance in your Soldedex account reaches USD$50, you may withdraw it into a PayPal account or simply enter your e-mail address and we will send you an Amazon e-gift card.\n\n" +
                "2.Currently you can earn credits by referring new members to the Soldedex App (see the “Refer and earn money” section to learn more).\n\n" +
                "If you have any questions, please contact support@appsupport.example.");
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    public void clickCountry() {

        // The array order fixes the index the dialog passes back; for example, which 2 gives
        // "Italy". The names must match the case labels in getDomain.
        final String[] items = {"United States", "United Kingdom", "Italy", "Germany", "Spain", "France", "Canada", "Japan"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select your country.");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String country = items[which];
                // The choice only changes this screen's label, flag and domain; UserInfo.country
                // is left as it was.
                setupCountry(country);
            }
        });
        builder.show();
    }

    public void setupCountry(String country) {
        mTvCountry.setText(country);
        int resId = SourceManager.countryImageResId(country);
        mIvCountry.setImageResource(resId);
        domain = getDomain(country);
    }

    public void clickSubmit() {

        String amount = mEtReceive.getText().toString().trim();
        String account = mEtAccount.getText().toString().trim();

        // Only emptiness is checked here. The trimmed text is sent as typed, so "50" goes out as
        // "50".
        if (TextUtils.isEmpty(amount)) {
            MyToast.showMessage(this, "Please enter an integer amount.");
            return;
        }

        if (TextUtils.isEmpty(account)) {
            MyToast.showMessage(this, "Please enter a valid PayPal account.");
            return;
        }

        // Every callback calls setStates(true, false) to undo this state, so each request outcome
        // must reach one of them.
        mBvEnter.setStates(false, true);

        mPresenter.doWithdraw(UserInfo.getInstance().token, amount, domain, account);
    }

    private String getDomain(String country) {
        String domain = "www.amazon.com";
        switch (country) {
            case "United States":
                domain = "www.amazon.com";
                break;
            case "United Kingdom":
                domain = "www.amazon.co.uk";
                break;
            case "Canada":
                domain = "www.amazon.ca";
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
            case "Japan":
                domain = "www.amazon.co.jp";
                break;
        }

        return domain;
    }

    public void callBackLoadSuccess(Map<String, Object> map) {

        // The server message in "msg" is cast to String and shown as the success toast.
        final String returnDesc = (String) map.get("msg");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(getApplicationContext(), returnDesc);
                mBvEnter.setStates(true, false);
                // Only success closes the screen. On either error path the user stays here and can
                // submit again.
                finish();
            }
        });
    }

    public void callBackLoadError(String errMsg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), errMsg);
                mBvEnter.setStates(true, false);
            }
        });
    }

    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                mBvEnter.setStates(true, false);
            }
        });
    }

}
