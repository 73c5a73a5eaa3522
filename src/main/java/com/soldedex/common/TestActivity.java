/*
 * Test screen that shows test_activity and inherits the back button and dialog helpers from
 * BaseActivity1.
 */
package com.soldedex.common;

import android.os.Bundle;
import android.view.ViewGroup;

import com.soldedex.R;

/**
 * 测试界面
 */
public class TestActivity extends BaseActivity1 {

    private ViewGroup mVgTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        mVgTest = findViewById(R.id.vg_test);

    }

}
