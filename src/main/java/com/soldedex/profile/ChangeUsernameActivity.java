/*
 * Edits the user's display name. A Save label in the title bar stays unclickable until the trimmed
 * text is non-empty and differs from the name passed in. clickChange posts the name through
 * ChangeUsernamePresenter while a spinner shows. On success the new name is stored in UserInfo,
 * broadcast and returned to the caller as an activity result, and then the activity finishes. The
 * spinner's visibility serves as the in-flight flag, and both failure paths hide it so the user
 * can try again.
 */
package com.soldedex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.EventConstants;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.Map;

public class ChangeUsernameActivity extends BaseActivity implements View.OnClickListener , TextWatcher {
    private EditText mEtUsername;
    private TextView tv_title_rightest;
    private ChangeUsernamePresenter mPresenter;
    private ProgressBar pb_waiting;
    /**
     * Name the screen was opened with, taken from the key_profile_name extra; it stays null when
     * the extra is missing or empty, so then any non-blank text enables Save.
     */
    private String mPriorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_username_activity);
        mEtUsername = findViewById(R.id.et_username);
        String nameStr = getIntent().getStringExtra("key_profile_name");
        if (!TextUtils.isEmpty(nameStr)) {
            mPriorName = nameStr;
        }
        tv_title_rightest = findViewById(R.id.tv_title_rightest);
        mEtUsername.addTextChangedListener(this);
        TextView tv_title_name = findViewById(R.id.tv_title_name);
        String strTitle = getString(R.string.title_change_user_name);
        String strSubmit = getString(R.string.save);
        tv_title_name.setText(strTitle);
        tv_title_rightest.setText(strSubmit);
        tv_title_rightest.setOnClickListener(this);
        // Save starts disabled, and afterTextChanged is the only place that makes it clickable.
        tv_title_rightest.setClickable(false);
        pb_waiting = findViewById(R.id.pb_waiting);
        mPresenter = new ChangeUsernamePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_rightest:
                clickChange();
                break;
        }
    }

    private void clickChange() {
        // The trimmed text is what gets sent, and blank input is rejected here even if Save was
        // left clickable.
        String new_username = mEtUsername.getText().toString().trim();
        if (TextUtils.isEmpty(new_username)) return;
        // A request is already in flight while the spinner is shown.
        if (pb_waiting.getVisibility() == View.VISIBLE) return;

        pb_waiting.setVisibility(View.VISIBLE);
        UserInfo userInfo = UserInfo.getInstance();
        mPresenter.doChangeUsername(userInfo.token, new_username);
    }

    /**
     * The name stored and returned is read again from the field at this point, not taken from the
     * request that was sent.
     */
    private void doChangeUsernameSuccess(Map<String, Object> params) {
        final String retMsg = (String) params.get("msg");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(getApplicationContext(), retMsg);
                pb_waiting.setVisibility(View.GONE);
                UserInfo userInfo = UserInfo.getInstance();
                userInfo.setUserName(mEtUsername.getText().toString().trim());
                Intent intent = new Intent();
                // Receivers of action.userName are notified after UserInfo already holds the new
                // name.
                intent.setAction("action.userName");
                sendBroadcast(intent);
                Intent changeUserNameIntent = new Intent();
                changeUserNameIntent.putExtra("key_change_name", mEtUsername.getText().toString().trim());
                // The caller gets RESULT_CHANGE_NAME with the new name under key_change_name;
                // setResult comes before finish so the result is delivered.
                ChangeUsernameActivity.this.setResult(EventConstants.RESULT_CHANGE_NAME, changeUserNameIntent);
                finish();
            }
        });
    }

    private void doChangeUsernameError(String desc) {
        final String retMsg = desc;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), retMsg);
                pb_waiting.setVisibility(View.GONE);
            }
        });
    }

    public void callBackDoSuccess(String apiFlag, Map<String, Object> retParams) {
        // Results are routed by the doChangeUsername tag set in ChangeUsernamePresenter, and other
        // tags are ignored.
        if (apiFlag.equals("doChangeUsername")) {
            doChangeUsernameSuccess(retParams);
        }
    }

    public void callBackDoError(String apiFlag, String desc, Map<String, Object> forwardParams) {
        if (apiFlag.equals("doChangeUsername")) {
            doChangeUsernameError(desc);
        }
    }

    public void callBackRequestFailure(final IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                pb_waiting.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {//编辑框中内容长度大于零
            String new_user_name = mEtUsername.getText().toString().trim();
            // Text made only of spaces returns here and leaves Save in its previous state;
            // clickChange still refuses to send it.
            if (TextUtils.isEmpty(new_user_name)) {
                return;
            }
            // If the name equals the starting name, for example "Alice" kept as "Alice", Save is
            // disabled and uses the title_rightest_text colour; "Alice2" differs, so Save becomes
            // clickable with the edittext_has_text colour.
            if (new_user_name.equals(mPriorName)) {
                tv_title_rightest.setClickable(false);
                int color = ContextCompat.getColor(this, R.color.title_rightest_text);
                tv_title_rightest.setTextColor(color);
            } else {
                tv_title_rightest.setClickable(true);
                int color = ContextCompat.getColor(this, R.color.edittext_has_text);
                tv_title_rightest.setTextColor(color);
            }
        } else {//编辑框内容长度等于零，之前有内容，是删除操作，由有变没有
            tv_title_rightest.setClickable(false);
            int color = ContextCompat.getColor(this, R.color.title_rightest_text);
            tv_title_rightest.setTextColor(color);
        }
    }
}
