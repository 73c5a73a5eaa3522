/*
 * Lets the user pick one of eight marketplace countries, saves the choice in the shared UserInfo
 * singleton, announces the change with a broadcast and closes the screen. onCreate finds every
 * view, points all clicks at this activity's onClick, and then calls setupSelectedCountry to show
 * a check beside the country already stored in UserInfo. A tap on a country row or on its check
 * image clears all checks, marks that country, records its name in mSelectedCountry and calls
 * clickDone right away. The country names are plain strings that must match exactly between
 * onClick, setupSelectedCountry and UserInfo.country.
 */
package com.soldedex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.UserInfo;

public class MarketplaceActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvDone;
    /**
     * Each country has a row container and a check image, and both are registered with the same
     * listener, so a tap on either one selects that country.
     */
    private ViewGroup mVgUs, mVgCanada, mVgFrance, mVgUk, mVgItaly, mVgGermany, mVgJapan, mVgSpain;
    private ImageView mIvUs, mIvCanada, mIvFrance, mIvUk, mIvItaly, mIvGermany, mIvJapan, mIvSpain;
    /**
     * Holds the display name of the chosen country. It starts as the stored UserInfo value and is
     * overwritten on every country tap before it is saved.
     */
    private String mSelectedCountry;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketplace_activity);

        mTvDone = findViewById(R.id.tv_done);
        mTvDone.setOnClickListener(this);

        mVgUs = findViewById(R.id.vg_us);
        mVgUs.setOnClickListener(this);
        mIvUs = findViewById(R.id.iv_check_us);
        // The check image is registered as well as its row, and both ids are case labels in
        // onClick, so either view leads to the same selection.
        mIvUs.setOnClickListener(this);

        mVgUk = findViewById(R.id.vg_uk);
        mVgUk.setOnClickListener(this);
        mIvUk = findViewById(R.id.iv_check_uk);
        mIvUk.setOnClickListener(this);

        mVgItaly = findViewById(R.id.vg_italy);
        mVgItaly.setOnClickListener(this);
        mIvItaly = findViewById(R.id.iv_check_italy);
        mIvItaly.setOnClickListener(this);

        mVgGermany = findViewById(R.id.vg_germany);
        mVgGermany.setOnClickListener(this);
        mIvGermany = findViewById(R.id.iv_check_germany);
        mIvGermany.setOnClickListener(this);

        mVgSpain = findViewById(R.id.vg_spain);
        mVgSpain.setOnClickListener(this);
        mIvSpain = findViewById(R.id.iv_check_spain);
        mIvSpain.setOnClickListener(this);

        mVgFrance = findViewById(R.id.vg_france);
        mVgFrance.setOnClickListener(this);
        mIvFrance = findViewById(R.id.iv_check_france);
        mIvFrance.setOnClickListener(this);

        mVgCanada = findViewById(R.id.vg_canada);
        mVgCanada.setOnClickListener(this);
        mIvCanada = findViewById(R.id.iv_check_canada);
        mIvCanada.setOnClickListener(this);

        mVgJapan = findViewById(R.id.vg_japan);
        mVgJapan.setOnClickListener(this);
        mIvJapan = findViewById(R.id.iv_check_japan);
        mIvJapan.setOnClickListener(this);

        // This must come after every findViewById call, because it clears and sets images on all
        // eight check views.
        setupSelectedCountry();
    }

    /**
     * Clears the image on all eight check views; resource id 0 leaves the ImageView with no
     * drawable. Every selection path calls this first, so at most one check is shown.
     */
    private void resetAllCheck() {
        mIvUs.setImageResource(0);
        mIvUk.setImageResource(0);
        mIvItaly.setImageResource(0);
        mIvGermany.setImageResource(0);
        mIvSpain.setImageResource(0);
        mIvFrance.setImageResource(0);
        mIvCanada.setImageResource(0);
        mIvJapan.setImageResource(0);
    }

    @Override
    public void onClick(View v) {

        // Each country has two case labels, one for the row id and one for the check image id. For
        // example, a tap on vg_uk or on iv_check_uk clears all checks, marks mIvUk, stores "United
        // Kingdom" and finishes.
        switch (v.getId()) {
            case R.id.vg_us:
            case R.id.iv_check_us:
                resetAllCheck();
                mIvUs.setImageResource(R.mipmap.icon_check);
                mSelectedCountry = "United States";
                // The choice is committed on the tap itself, so the activity closes as soon as any
                // country is picked.
                clickDone();
                break;
            case R.id.vg_uk:
            case R.id.iv_check_uk:
                resetAllCheck();
                mIvUk.setImageResource(R.mipmap.icon_check);
                mSelectedCountry = "United Kingdom";
                clickDone();
                break;
            case R.id.vg_italy:
            case R.id.iv_check_italy:
                resetAllCheck();
                mIvItaly.setImageResource(R.mipmap.icon_check);
                mSelectedCountry = "Italy";
                clickDone();
                break;
            case R.id.vg_germany:
            case R.id.iv_check_germany:
                resetAllCheck();
                mIvGermany.setImageResource(R.mipmap.icon_check);
                mSelectedCountry = "Germany";
                clickDone();
                break;
            case R.id.vg_spain:
            case R.id.iv_check_spain:
                resetAllCheck();
                mIvSpain.setImageResource(R.mipmap.icon_check);
                mSelectedCountry = "Spain";
                clickDone();
                break;
            case R.id.vg_canada:
            case R.id.iv_check_canada:
                resetAllCheck();
                mIvCanada.setImageResource(R.mipmap.icon_check);
                mSelectedCountry = "Canada";
                clickDone();
                break;
            case R.id.vg_france:
            case R.id.iv_check_france:
                resetAllCheck();
                mIvFrance.setImageResource(R.mipmap.icon_check);
                mSelectedCountry = "France";
                clickDone();
                break;
            case R.id.vg_japan:
            case R.id.iv_check_japan:
                resetAllCheck();
                mIvJapan.setImageResource(R.mipmap.icon_check);
                mSelectedCountry = "Japan";
                clickDone();
                break;

        }



    }

    private void setupSelectedCountry() {

        // Starts from a state with no checks, so when the stored name matches no case, the screen
        // shows no selection at all.
        resetAllCheck();

        // A String switch dereferences its value, so UserInfo.country must not be null when this
        // screen opens.
        mSelectedCountry = UserInfo.getInstance().country;

        switch (mSelectedCountry) {
            case "United States":
                mIvUs.setImageResource(R.mipmap.icon_check);
                break;
            case "United Kingdom":
                mIvUk.setImageResource(R.mipmap.icon_check);
                break;
            case "Italy":
                mIvItaly.setImageResource(R.mipmap.icon_check);
                break;
            case "Germany":
                mIvGermany.setImageResource(R.mipmap.icon_check);
                break;
            case "Spain":
                mIvSpain.setImageResource(R.mipmap.icon_check);
                break;
            case "France":
                mIvFrance.setImageResource(R.mipmap.icon_check);
                break;
            case "Canada":
                mIvCanada.setImageResource(R.mipmap.icon_check);
                break;
            case "Japan":
                mIvJapan.setImageResource(R.mipmap.icon_check);
                break;
        }
    }

    private void clickDone() {

        // The new country is written to UserInfo before the broadcast is sent, so any receiver
        // that reads UserInfo when it gets the broadcast sees the new value.
        UserInfo.getInstance().setCountry(mSelectedCountry);

        Intent intent = new Intent();
        // The intent carries only the action and no extras, so listeners must read the chosen
        // country from UserInfo.
        intent.setAction("action.changeCountry");
        sendBroadcast(intent);

        finish();
    }


}
