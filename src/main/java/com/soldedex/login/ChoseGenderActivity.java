/*
 * Lets the user pick a gender during signup and then moves on to the interest screen. Taps on the
 * two images update mGender and swap the highlighted icons. The next button sends the choice
 * through ChoseGenderPresenter, which calls back into callBackDoSuccess, callBackDoError or
 * callBackRequestFailure. Each callback posts its UI work with runOnUiThread and restores the
 * button state that clickNext changed. The skip link opens the interest screen without saving
 * anything.
 */
package com.soldedex.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.Map;

public class ChoseGenderActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mIvMan;
    private ImageView mIvWoman;
    private BorderTitleView mBtvNext;
    private TextView mTvSkip;
    /**
     * Holds the code sent to the server; it is reset in onCreate and changed only by clickMan and
     * clickWoman.
     */
    private String mGender;
    private ChoseGenderPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStateBar();
        setContentView(R.layout.chose_gender);
        // 0 未知 1 男 2 女
        mGender = "0";
        mIvMan = findViewById(R.id.iv_man);
        mIvWoman = findViewById(R.id.iv_woman);
        mBtvNext = findViewById(R.id.btv_next);
        mTvSkip = findViewById(R.id.tv_skip);
        mIvMan.setOnClickListener(this);
        mIvWoman.setOnClickListener(this);
        mBtvNext.setOnClickListener(this);
        mTvSkip.setOnClickListener(this);
        mPresenter = new ChoseGenderPresenter(this);
    }

    /**
     * Hides the action bar and sets the light status bar flag so the status icons draw dark on a
     * light background.
     */
    private void initStateBar() {
        getSupportActionBar().hide();
        View decorView = getWindow().getDecorView();
        int options = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_man:
                clickMan();
                break;
            case R.id.iv_woman:
                clickWoman();
                break;
            case R.id.btv_next:
                clickNext();
                break;
            case R.id.tv_skip:
                goInterest();
                break;
            default:
                // Only the four views registered in onCreate use this listener; any other view
                // wired to it makes the click throw.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    private void clickMan() {
        mGender = "1";
        mIvMan.setImageResource(R.mipmap.icon_person_man_on);
        mIvWoman.setImageResource(R.mipmap.icon_person_woman);
    }

    private void clickWoman() {
        mGender = "2";
        mIvMan.setImageResource(R.mipmap.icon_person_man);
        mIvWoman.setImageResource(R.mipmap.icon_person_woman_on);
    }

    private void clickNext() {
        // Blocks the request until one of the gender images has been tapped.
        if (mGender == "0") {
            MyToast.showMessage(getApplicationContext(), "Please select your gender");
            return;
        }
        // Puts the button into its pending state; each of the three callbacks switches it back
        // with setStates(true, false).
        mBtvNext.setStates(false, true);
        mPresenter.doSaveGender(mGender);
    }

    private void goInterest() {
        Intent intent = new Intent(getApplicationContext(), ChoseInterestActivity.class);
        // With CLEAR_TOP, an interest screen already in the task is brought forward and the
        // activities above it are removed. No finish() is called here, so without such an instance
        // this screen stays below the new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void callBackDoSuccess(String requestTag, Map<String, Object> map) {
        // The server's reply text under "msg" becomes the success toast.
        String returnDesc = (String) map.get("msg");
        if (requestTag == "doSaveGender") {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBtvNext.setStates(true, false);
                    MyToast.showSuccess(getApplicationContext(), returnDesc);
                    goInterest();
                }
            });
        }
    }

    /**
     * The error and failure callbacks ignore requestTag, because doSaveGender is the only request
     * this screen sends.
     */
    public void callBackDoError(String requestTag, String errorDescription, Map<String, Object> map) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtvNext.setStates(true, false);
                MyToast.showError(getApplicationContext(), errorDescription);
            }
        });
    }

    public void callBackRequestFailure(String requestTag, IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtvNext.setStates(true, false);
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            }
        });
    }
}
