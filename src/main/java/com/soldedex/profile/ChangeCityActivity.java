/*
 * Edits the user's city and saves it to the server through ChangeCityPresenter. The current city
 * comes in as an intent extra, the text watcher keeps the save button enabled only while the field
 * has text, and pressing save sends the trimmed text as the address. On success the saved address
 * goes back to the caller as the activity result and the screen closes.
 */
package com.soldedex.profile;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.soldedex.R;
import com.soldedex.common.ClearEditText;
import com.soldedex.common.CommonBaseActivity;
import com.soldedex.common.EventConstants;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.Map;

public class ChangeCityActivity extends CommonBaseActivity implements TextWatcher {
    private ChangeCityPresenter mPresenter;
    private String mAddress;

    @Override
    protected void init() {
        ClearEditText et_city = findViewById(R.id.et_city);

        Intent intent = getIntent();
        String city = intent.getStringExtra("key_profile_city");
        // The text is set before the watcher is added, so a prefilled city does not enable save;
        // the user has to edit first.
        if (!TextUtils.isEmpty(city)) {
            et_city.setText(city);
        }

        et_city.addTextChangedListener(this);

        tv_title_rightest.setOnClickListener(v -> {
            if (et_city.getText() != null) {
                String address = et_city.getText().toString().trim();
                // Whitespace-only text enables the button, since onTextChanged checks the raw
                // length, but trims to empty here and sends nothing. Example: "  " sends no
                // request.
                if (!TextUtils.isEmpty(address)) {
                    // Kept for doSaveInfoSuccess, because the success response is not read for the
                    // address.
                    mAddress = address;
                    mPresenter.doSaveInfo(UserInfo.getInstance().token, null, null, address, null, null);
                }
            }
        });
        // Must follow setOnClickListener, which marks the view clickable again. The lambda reads
        // mPresenter only on click, so creating it afterwards works.
        tv_title_rightest.setClickable(false);
        mPresenter = new ChangeCityPresenter(this);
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
        return R.layout.activity_change_city;
    }

    @Override
    protected String getTitleName() {
        return getResources().getString(R.string.item_name_city);
    }

    @Override
    protected String getRightestName() {
        return getResources().getString(R.string.save);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            tv_title_rightest.setClickable(true);
            int txtColor = ContextCompat.getColor(this, R.color.edittext_has_text);
            tv_title_rightest.setTextColor(txtColor);
        } else {
            tv_title_rightest.setClickable(false);
            int txtColor = ContextCompat.getColor(this, R.color.title_rightest_text);
            tv_title_rightest.setTextColor(txtColor);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Matched against the tag ChangeCityPresenter passes to requestPost; other codes are ignored.
     */
    public void callBackDoSuccess(String requestCode, Map<String, Object> data) {
        if (requestCode.equals("doSaveInfo")) {
            doSaveInfoSuccess(data);
        }
    }

    public void callBackDoError(String requestCode, String err_desc, Map<String, Object> data) {
        if (requestCode.equals("doSaveInfo")) {
            doSaveInfoError(err_desc);
        }
    }

    public void callBackRequestFailure(IOException err) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String toastMsg = UserInfo.strNetError();
                MyToast.showError(getApplicationContext(), toastMsg);
                return;
            }
        });
    }

    private void doSaveInfoSuccess(Map<String, Object> data) {
        Intent intent = new Intent();
        // The success toast is shown by the presenter; this only returns mAddress under
        // "key_change_city" with RESULT_PROFILE_CHANGE_CITY and closes.
        intent.putExtra("key_change_city", mAddress);
        setResult(EventConstants.RESULT_PROFILE_CHANGE_CITY, intent);
        finish();
    }

    private void doSaveInfoError(String err_desc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), err_desc);
            }
        });
    }
}
