/*
 * Drives email verification after sign-up. The user can enter the code, ask for a resend, or
 * refresh, and each of these goes through VerifyEmailPresenter. Replies come back tagged with the
 * action name, and callBackDoSuccess and callBackDoError dispatch on that tag. A successful verify
 * or refresh, and the skip link, all open SurveyActivity for a result. When the survey returns,
 * goChoseGender opens ChoseInterestActivity for the "JoinIn" origin; for any other origin it
 * queries the registration lottery and the reply closes this screen.
 */
package com.soldedex.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.snail.antifake.jni.EmulatorDetectUtil;
import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.JoinLotterySucessWinMsg;
import com.soldedex.common.KeyboardUtils;
import com.soldedex.common.MyToast;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.survey.SurveyActivity;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VerifyEmailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = VerifyEmailActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to know the survey has returned.
     */
    private static final int REQUEST_CODE_SURVEY = 0x1001;
    /**
     * Both coupon flags are written into UserInfo as 1 when verification succeeds.
     */
    private static final int IS_FIRST_LIST_GET_COUPON = 1;
    private static final int IS_FIRST_DETAIL_GET_COUPON = 1;

    private EditText mEtCode;
    private BorderTitleView mBvVerify;
    private TextView mTvDoLater;
    private TextView mTvEmail;
    private VerifyEmailPresenter mPresenter;
    private TextView mTvRefresh;
    private TextView mTvSend;

    /**
     * Origin marker from the "fromTag" extra; only the exact value "JoinIn" changes where
     * goChoseGender leads.
     */
    private String fromTag;

    /**
     * 发邮件
     */
    public static void mailContact(Context context, String email) {
        // A mailto: URI with ACTION_SENDTO limits the choices to apps that handle email
        // composition, shown in a chooser titled "Mail application".
        Uri uri = Uri.parse("mailto:" + email);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        context.startActivity(Intent.createChooser(intent, "Mail application"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the action bar is hidden and the status bar style is set
        // before the layout is inflated.
        initStateBar();

        setContentView(R.layout.verify_account);
        int statusBarHeight= ScreenUtils.getStatusBarHeight(this);
        ScreenUtils.setStatusBarColor(this);
        RelativeLayout rlTop=findViewById(R.id.rl_top);
        rlTop.setBackgroundResource(R.color.transparent);
        // Pushes the top bar down by the status bar height so that it sits below the status bar.
        // When the height is 0 or less, the margin from the layout is kept.
        RelativeLayout.LayoutParams layout =(RelativeLayout.LayoutParams)rlTop.getLayoutParams();
        if(statusBarHeight>0) {
            layout.topMargin=statusBarHeight;
        }
        rlTop.setLayoutParams(layout);

        mTvDoLater = findViewById(R.id.tv_title_rightest);
        mTvDoLater.setTextSize(14);

        String str = getResources().getString(R.string.skip_i_will_do_later);
        mTvDoLater.setText(str);
        mTvEmail = findViewById(R.id.tv_email);
        mEtCode = findViewById(R.id.et_code);
        mBvVerify = findViewById(R.id.bv_verify);
        mTvRefresh = findViewById(R.id.tv_refresh);
        mTvSend = findViewById(R.id.tv_send);

        ImageView ivBack = findViewById(R.id.iv_back);
        View ViewTopBg = findViewById(R.id.view_top_bg);
        // The background image is applied only in light mode; dark mode keeps what the layout
        // defines.
        if (!DarkModeUtils.isDarkMode()) {
            ViewTopBg.setBackgroundResource(R.mipmap.bg);
        }


        TextView tvTip1 = findViewById(R.id.tv_tip1);
        str = "1.If you have not received the email, please check your spam folder.";
        // Colors index 56 up to one before the end, which is "spam folder" without the final
        // period. str holds the same text, so its length sets the end index.
        SpannableString spannableString = new SpannableString("1.If you have not received the email, please check your spam folder.");
        if (DarkModeUtils.isDarkMode()) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#39B9BF")), 56, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3FD6DD")), 56, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTip1.setText(spannableString);

        TextView tvTip2 = findViewById(R.id.tv_tip2);
        str = "2.If you are unable to activate your account, you can log in with your Facebook or Google account without verification.";
        spannableString = new SpannableString(str);
        if (DarkModeUtils.isDarkMode()) {
            // Ranges 71–79 and 83–89 cover the two sign-in provider names in this sentence; the
            // indices must move if the text changes.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#39B9BF")), 71, 79, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#39B9BF")), 83, 89, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3FD6DD")), 71, 79, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3FD6DD")), 83, 89, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvTip2.setText(spannableString);

        TextView tvFeedbackEmail = findViewById(R.id.tv_feedback_email);
        str = "support@store.example.";
        spannableString = new SpannableString(str);

        // Only the last character of the feedback address is colored gray.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedbackEmail.setText(spannableString);


        ivBack.setOnClickListener(this);
        tvFeedbackEmail.setOnClickListener(this);
        mTvDoLater.setOnClickListener(this);
        mBvVerify.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mPresenter = new VerifyEmailPresenter(this);
        // The email is only displayed here. The presenter never receives it, because every request
        // authenticates with the stored token.
        mTvEmail.setText(getIntent().getStringExtra("email"));
        fromTag = getIntent().getStringExtra("fromTag");
    }

    //初始化状态栏
    private void initStateBar() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // setSystemUiVisibility replaces the whole flag set, so only the light status bar flag
        // stays active after this call.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onClick(View view) {
        // A click from any view not listed here throws IllegalStateException, so a newly
        // registered view needs its own case.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bv_verify:
                clickVerify();
                break;
            case R.id.tv_title_rightest:
                gotoSurvey();
                break;
            case R.id.tv_refresh:
                clickRefresh();
                break;
            case R.id.tv_send:
                mPresenter.doSendEmail();
                break;
            case R.id.tv_feedback_email:
                mailContact(this,"support@store.example");
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    public void clickRefresh() {
        MyToast.showMessage(this, "Please wait...");
        mPresenter.doRefresh();
    }

    public void goChoseGender() {
        // The null and length checks guard the equals call; only the exact "JoinIn" tag skips the
        // lottery query.
        if (null != this.fromTag && this.fromTag.length() != 0 && this.fromTag.equals("JoinIn")) {
            Intent intent = new Intent(getApplicationContext(), ChoseInterestActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            //查询注册抽奖信息
            mPresenter.doGetMySweepstakeInfo();
        }
    }

    public void gotoSurvey() {
        Intent intent = new Intent(getApplicationContext(), SurveyActivity.class);
        intent.putExtra("fromType", "register");
        startActivityForResult(intent, REQUEST_CODE_SURVEY);
        return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored: however the survey ends, the flow continues into
        // goChoseGender.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SURVEY) {
            goChoseGender();
            return;
        }
    }

    /**
     * For a non-empty trimmed code, the button enters its busy state and focus and keyboard are
     * dropped. Emulator detection then decides whether the presenter sends a device id.
     */
    public void clickVerify() {
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            MyToast.showMessage(this, "Please enter the code from the email below.");
        } else {
            mBvVerify.setStates(false, true);
            boolean isEmulator = EmulatorDetectUtil.isEmulator(this);
            mEtCode.clearFocus();
            KeyboardUtils.hideSoftInput(getApplicationContext(), mEtCode);
            mPresenter.doVerify(code, isEmulator);
        }
    }

    /**
     * Sets both coupon flags before moving on to the survey; the verify button is restored here,
     * because gotoSurvey does not touch it.
     */
    private void doVerifySuccess(Map<String, Object> mapRlt) {
        final String returnDesc = (String) mapRlt.get("msg");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserInfo.setFirstListGetCoupon(getApplicationContext(), IS_FIRST_LIST_GET_COUPON);
                UserInfo.setFirstDetailGetCoupon(getApplicationContext(), IS_FIRST_DETAIL_GET_COUPON);
                mBvVerify.setStates(true, false);
                MyToast.showSuccess(getApplicationContext(), returnDesc);
                gotoSurvey();
            }
        });
    }

    private void doVerifyError(String strErr) {
        final String errMsg = strErr;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), errMsg);
                mBvVerify.setStates(true, false);
            }
        });
    }

    /**
     * A refresh success navigates like a verification success, but it sets no coupon flags and
     * leaves the button as it is.
     */
    private void doRefreshSuccess(Map<String, Object> mapRlt) {
        final String returnDesc = (String) mapRlt.get("msg");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(getApplicationContext(), returnDesc);
                gotoSurvey();
            }
        });
    }

    /**
     * Refresh and resend failures only show a toast, since neither request changed the verify
     * button.
     */
    private void doRefreshError(String strErr) {
        final String errMsg = strErr;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), errMsg);
            }
        });
    }

    private void doSendEmailSuccess(Map<String, Object> mapRlt) {
        final String returnDesc = (String) mapRlt.get("msg");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(getApplicationContext(), returnDesc);
            }
        });
    }

    private void doSendEmailError(String strErr) {
        final String errMsg = strErr;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), errMsg);
            }
        });
    }

    /**
     * Dispatches on the action tag the presenter passed to requestPost; tags that match no branch
     * are ignored.
     */
    public void callBackDoSuccess(String action, Map<String, Object> mapRlt) {
        if (action.equals("doVerify")) {
            doVerifySuccess(mapRlt);
        } else if (action.equals("doRefresh")) {
            doRefreshSuccess(mapRlt);
        } else if (action.equals("doSendEmail")) {
            doSendEmailSuccess(mapRlt);
        } else if (action.equals("doGetMySweepstakeInfo")) {
            try {
                Map<String,Object> mapData=(Map<String,Object>)mapRlt.get("data");
                // With no "data" map the screen stays open. A "data" value that is not a map
                // throws ClassCastException, which is only logged.
                if (null != mapData) {
                    Object obj = mapData.get("is_reg_lottery");
                    // String.valueOf handles both a string "1" and a number parsed as a double,
                    // which prints as "1.0". A missing value prints as "null" and falls into the
                    // closing branch.
                    String strVal = String.valueOf(obj);

                    if ("1".equals(strVal) || "1.0".equals(strVal)) {
                        //有权限，中奖页面
                        finish();
                        // The activity finishes first. A Handler created on the main thread then
                        // posts JoinLotterySucessWinMsg to EventBus subscribers 800 ms later.
                        runOnUiThread(() -> new Handler().postDelayed(() -> EventBus.getDefault().post(new JoinLotterySucessWinMsg()), 800));
                    } else {
                        //没有权限，关闭页面
                        finish();
                    }
                }
            } catch (ClassCastException e) {
                XLogger.d(TAG,e.getMessage());
            }
        }
    }

    public void callBackDoError(String action, String err, Map<String, Object> mapRlt) {
        if (action.equals("doVerify")) {
            doVerifyError(err);
        } else if (action.equals("doRefresh")) {
            doRefreshError(err);
        } else if (action.equals("doSendEmail")) {
            doSendEmailError(err);
        } else if (action.equals("doGetMySweepstakeInfo")) {
            // A failed lottery query still closes the screen, just as the no-permission reply
            // does.
            finish();
        }
    }

    /**
     * Network failure is handled the same way for every action, so the verify button is restored
     * even when a resend, refresh or lottery query failed.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                mBvVerify.setStates(true, false);
            }
        });
    }
}
