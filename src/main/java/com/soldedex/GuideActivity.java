package com.soldedex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.soldedex.adapter.GuideAdapter;
import com.soldedex.common.ScreenUtils;
import com.soldedex.databinding.ActivitySplashGuideBinding;

/**
 * First-launch guide: three full-screen pages in a ViewPager2. The last page's enter button opens
 * NavigateActivity and closes the guide (see GuideAdapter).
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The page backgrounds draw beneath a transparent status bar; GuideAdapter moves the page
        // content below it by the status bar height.
        ScreenUtils.setStatusBarColor(this);

        ActivitySplashGuideBinding binding = ActivitySplashGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        binding.viewpager2.setAdapter(new GuideAdapter(this, statusBarHeight, binding.viewpager2));
    }
}
