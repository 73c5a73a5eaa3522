/*
 * Shows the about screen: it makes the status bar transparent and drawable, pushes the title bar
 * below it, fills in the version text, and routes taps on five rows through onClick. Four rows
 * open WebViewActivity with a "Url" extra, and the rate row opens the store listing in the Play
 * Store app. setStatusBarColor lets content draw under the status bar, and the top margin set
 * afterwards moves the title bar back out from under it.
 */
package com.soldedex.profile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.WebViewActivity;
import com.yumore.logger.XLogger;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvVersion;
    private ViewGroup mVgPrivacy;
    private ViewGroup mVgService;
    private ViewGroup mVgFacebook;
    private ViewGroup mVgRate;
    private ViewGroup mVgIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        // A positive height becomes the top bar's top margin, so a 63 px status bar gives a 63 px
        // margin. Zero or less keeps the margin from the layout.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        setStatusBarColor(this);
        RelativeLayout mTopLayout = findViewById(R.id.rl_top);
        mTopLayout.setBackgroundResource(R.color.transparent);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        if (statusBarHeight > 0) {
            layoutParams.topMargin = statusBarHeight;
        }
        mTopLayout.setLayoutParams(layoutParams);

        mTvVersion = findViewById(R.id.tv_version);
        mVgPrivacy = findViewById(R.id.vg_privacy);
        mVgService = findViewById(R.id.vg_service);
        mVgFacebook = findViewById(R.id.vg_facebook);
        mVgRate = findViewById(R.id.vg_rate);
        mVgIntroduce = findViewById(R.id.vg_introduce);

        TextView tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText(getResources().getString(R.string.about_us));

        View view_top_bg = findViewById(R.id.view_top_bg);
        // In dark mode no image is set, so the view keeps whatever background the layout gives it.
        if (!DarkModeUtils.isDarkMode())
            view_top_bg.setBackgroundResource(R.mipmap.bg);

        mVgPrivacy.setOnClickListener(this);
        mVgService.setOnClickListener(this);
        mVgFacebook.setOnClickListener(this);
        mVgRate.setOnClickListener(this);
        mVgIntroduce.setOnClickListener(this);
        // For example, version name 3.2.1 and code 45 give "Soldedex 3.2.1(45)".
        mTvVersion.setText("Soldedex " + OtherUtils.getLocalVersionName(this) + "(" + OtherUtils.getLocalVersion(this) + ")");
    }

    /**
     * Clears the translucent status flag and requests a stable fullscreen layout so content draws
     * under the status bar. It also enables system bar background drawing, which setStatusBarColor
     * needs before it takes effect, and the transparent color lets the top background show
     * through.
     */
    private void setStatusBarColor(FragmentActivity f) {
        Window window = f.getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        // Every branch reuses the Intent variable declared in the first case, because all cases
        // share one scope. An id outside the five rows does nothing.
        switch (v.getId()) {
            case R.id.vg_privacy:
                Intent i = new Intent(this, WebViewActivity.class);
                i.putExtra("Url", "https://www.deals-site.example/privacy-policy");
                this.startActivity(i);
                break;

            case R.id.vg_service:
                i = new Intent(this, WebViewActivity.class);
                i.putExtra("Url", "https://www.deals-site.example/terms-of-service");
                this.startActivity(i);
                break;
            case R.id.vg_facebook:
                i = new Intent(this, WebViewActivity.class);
                i.putExtra("Url", "https://www.facebook.com/examplepage/");
                startActivity(i);
                break;
            case R.id.vg_rate:
                // The event is logged before the store is opened, so it is recorded even when that
                // launch fails.
                BuryingPointHelper.logEvent("142_meRate", "个人中心的Rate");
                try {
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=com.soldedex"));
                    // Limiting the intent to the Play Store package means startActivity throws
                    // ActivityNotFoundException when that app is absent. The catch logs it and
                    // shows a toast instead of letting the activity crash.
                    i.setPackage("com.android.vending");
                    this.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    XLogger.d("AboutActivity", e.getMessage());
                    MyToast.showMessage(this, getString(R.string.please_install_google_play_store));
                }
                break;
            case R.id.vg_introduce:
                BuryingPointHelper.logEvent("141_meWhatIsSoldedex", "个人中心的What is Soldedex");

                i = new Intent(getApplicationContext(), WebViewActivity.class);
                // The page address is the base from MyOkHttpHelper.getUrlAddr() with a path
                // appended, so it follows whatever server base the network helper holds.
                i.putExtra("Url", MyOkHttpHelper.getUrlAddr() + "whatSoldedex/app");
                startActivity(i);
                break;
        }
    }

}
