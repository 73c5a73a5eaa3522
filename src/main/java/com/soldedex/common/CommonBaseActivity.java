package com.soldedex.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldedex.R;

/**
 * Template for the simple edit screens. Their layouts include common_title_layout and a
 * pb_waiting progress bar: the title bar gets getTitleName() and, on its right-hand button
 * tv_title_rightest, getRightestName(); then init() runs.
 */
public abstract class CommonBaseActivity extends BaseActivity {
    protected TextView tv_title_rightest;
    private ProgressBar pb_waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        TextView tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText(getTitleName());
        tv_title_rightest = findViewById(R.id.tv_title_rightest);
        tv_title_rightest.setText(getRightestName());
        pb_waiting = findViewById(R.id.pb_waiting);
        init();
    }

    protected abstract void init();

    protected abstract int getLayoutID();

    protected abstract String getTitleName();

    protected abstract String getRightestName();

    protected void showProgressBar() {
        pb_waiting.setVisibility(View.VISIBLE);
    }

    protected void hideProgressBar() {
        pb_waiting.setVisibility(View.GONE);
    }
}
