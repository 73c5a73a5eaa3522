/*
 * Lets the user edit a short profile introduction and save it to the server. init fills the editor
 * from the incoming intent, and afterTextChanged keeps a character counter and the save button's
 * state in step with the text. Save hands the trimmed text to EditBriefIntroPresenter, which
 * reports back through the callBack methods keyed by "doSaveInfo". On success the saved text is
 * returned to the caller and the screen closes; on error a toast is shown.
 */
package com.soldedex.profile;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldedex.R;
import com.soldedex.common.CommonBaseActivity;
import com.soldedex.common.EventConstants;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.Map;

public class EditBriefIntroActivity extends CommonBaseActivity implements TextWatcher {

    private EditBriefIntroPresenter mPresenter;

    private TextView tv_text_count;
    /**
     * Set just before the request is sent so the success path returns exactly the text that was
     * saved.
     */
    private String mIntroduction;

    @Override
    protected void init() {
        final EditText et_brief_intro = findViewById(R.id.et_brief_intro);
        tv_text_count = findViewById(R.id.tv_text_count);

        String strIntroduction = getIntent().getStringExtra("key_brief_introduction");
        if (!TextUtils.isEmpty(strIntroduction)) {
            et_brief_intro.setText(strIntroduction);
            // The initial count uses the raw length, as afterTextChanged does, so both agree
            // for the same text.
            int length = strIntroduction.length();
            tv_text_count.setText(length + "/100");
        } else {
            tv_text_count.setText("0/100");
        }

        // Attached after the initial setText, so prefilled text does not fire afterTextChanged and
        // the save button stays disabled until the user edits.
        et_brief_intro.addTextChangedListener(this);
        tv_title_rightest.setOnClickListener(v -> {
            if (et_brief_intro.getText() == null)
                return;
            String strIntro = et_brief_intro.getText().toString().trim();
            // Whitespace-only text still enables the button through afterTextChanged (three spaces
            // count as length 3), but it trims to empty here, so nothing is sent.
            if (TextUtils.isEmpty(strIntro))
                return;
            mIntroduction = strIntro;
            mPresenter.doSaveInfo(UserInfo.getInstance().token,
                    null, null,
                    null,
                    strIntro,
                    null);

        });

        // Must follow setOnClickListener, which makes the view clickable again; the button starts
        // disabled until afterTextChanged sees text.
        tv_title_rightest.setClickable(false);
        mPresenter = new EditBriefIntroPresenter(this);
    }

    @Override
    protected void showProgressBar() {
        super.showProgressBar();
    }

    @Override
    protected void hideProgressBar() {
        super.hideProgressBar();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_brief_intro;
    }

    @Override
    protected String getTitleName() {
        return getResources().getString(R.string.title_edit_brief_intro);
    }

    @Override
    protected String getRightestName() {
        return getResources().getString(R.string.save);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts raw characters including spaces: 12 characters show "12/100" and enable save,
        // while empty text disables it and restores the default color.
        int length = s.length();
        if (length > 0) {
            tv_title_rightest.setClickable(true);
            int colorId = ContextCompat.getColor(this, R.color.edittext_has_text);
            tv_title_rightest.setTextColor(colorId);
            tv_text_count.setText(length + "/100");
        } else {
            tv_title_rightest.setClickable(false);
            int colorId = ContextCompat.getColor(this, R.color.title_rightest_text);
            tv_title_rightest.setTextColor(colorId);
            tv_text_count.setText("0/100");
        }
    }

    /**
     * Hands the saved text back under key_change_brief_intro with the brief-intro result code,
     * then closes the screen.
     */
    private void doSaveInfoSuccess(Map<String, Object> map) {
        Intent data = new Intent();
        data.putExtra("key_change_brief_intro", mIntroduction);
        setResult(EventConstants.RESULT_PROFILE_CHANGE_BRIEF_INTRO, data);
        finish();
    }

    private void doSaveInfoError(String strDesc) {
        runOnUiThread(() -> MyToast.showError(getApplicationContext(), strDesc));
    }

    /**
     * Only the doSaveInfo tag is handled; any other method name is ignored.
     */
    public void callBackDoSuccess(String method, Map<String, Object> map) {
        if (method.equals("doSaveInfo")) {
            doSaveInfoSuccess(map);
        }
    }

    public void callBackDoError(String method, String strDesc, Map<String, Object> map) {
        if (method.equals("doSaveInfo")) {
            doSaveInfoError(strDesc);
        }
    }

    public void callBackRequestFailure(IOException e) {
        runOnUiThread(() -> MyToast.showError(getApplicationContext(), UserInfo.strNetError()));
    }

}
