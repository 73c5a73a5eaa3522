/*
 * Shows the interest categories after signup, lets the user pick up to three, saves them and opens
 * the main screen. onCreate shows a loading layout and fires two requests through
 * ChoseInterestPresenter: one for the category list and one for sweepstake registration. Their
 * replies come back through callBackDoSuccess, routed by request tag, or through the error and
 * failure callbacks. The category list is kept in mCategories and shared with the adapter, while
 * mSelectedItems holds the chosen ids that clickStart joins and sends. View changes made from
 * callbacks are posted with runOnUiThread.
 */
package com.soldedex.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.adapter.ChoseInterestAdapter;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.widget.ItemDecoration;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoseInterestActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ChoseInterestActivity";
    /**
     * Holds the chosen category ids in tap order, capped at three by clickItem.
     */
    private final ArrayList<String> mSelectedItems = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private View mLayoutLoading;
    /**
     * Set from the categories reply. clickItem writes a "selected" flag into the map at the tapped
     * position, and the adapter was given this same list.
     */
    private List<Map<String, String>> mCategories;
    private BorderTitleView mBtvStart;
    /**
     * Built on first use and reused on later calls to showSweepstakeCongratulateWindow.
     */
    private AlertDialog mAlertDialog;
    private ChoseInterestPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStateBar();
        setContentView(R.layout.chose_interest);

        mRecyclerView = findViewById(R.id.recycler_view);
        mLayoutLoading = findViewById(R.id.layout_loading);
        mBtvStart = findViewById(R.id.btv_start);
        mBtvStart.setOnClickListener(this);

        mPresenter = new ChoseInterestPresenter(this);
        mLayoutLoading.setVisibility(View.VISIBLE);
        // The two requests are independent and their replies may arrive in either order; only a
        // successful categories reply hides the loading layout.
        mPresenter.doGetCategories();
        mPresenter.doGetMySweepstakeInfo();
    }

    private void initStateBar() {
        // The action bar may be absent, so it is hidden only when present. The status bar colour
        // and icon flags follow the dark mode setting.
        if (!EmptyUtils.isEmpty(getSupportActionBar())) {
            getSupportActionBar().hide();
        }
        View decorView = getWindow().getDecorView();
        if (DarkModeUtils.isDarkMode()) {
            getWindow().setStatusBarColor(getColor(R.color.black));
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().setStatusBarColor(getColor(R.color.white));
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btv_start) {
            clickStart();
        }
    }

    private void showSweepstakeCongratulateWindow() {
        // Only the first call inflates and styles the dialog; later calls go straight to show.
        if (mAlertDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.window_register_lottery_congratulation, null);
            mAlertDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();

            // 兼容适配
            ImageView ivCongratulation = view.findViewById(R.id.iv_congratulation);
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Runs after layout so the image has a real width, then makes the text block exactly
            // as wide as the image, with its height wrapping the content.
            ivCongratulation.post(() -> {
                int width = ivCongratulation.getWidth();
                RelativeLayout rlCongratulationText = view.findViewById(R.id.rl_congratulation_text);
                rlCongratulationText.setLayoutParams(new LinearLayout.LayoutParams(width, h));
            });

            String text2 = "2. The list of winners will be announced on our Facebook the next weekday.Go to our Facebook to check if you won Our Facebook: Soldedex";
            TextView tvCongratulation2 = view.findViewById(R.id.tv_congratulation2);
            SpannableString spannableString = new SpannableString(text2);
            try {
                // Colours the text from a fixed offset to the end of text2. If the span cannot be
                // applied, the error is logged and the text is shown uncoloured.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3FD6DD")), 113, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                XLogger.d(TAG, e.getMessage());
            }
            tvCongratulation2.setText(spannableString);

            ImageView ivCongratulationClose = view.findViewById(R.id.iv_congratulation_close);
            Button btnCongratulationOk = view.findViewById(R.id.btn_congratulation_ok);
            ivCongratulationClose.setOnClickListener(v -> mAlertDialog.dismiss());
            btnCongratulationOk.setOnClickListener(v -> mAlertDialog.dismiss());

            Window window = mAlertDialog.getWindow();
            // Without a window, the first call returns before show. Because the dialog is already
            // cached, the next call shows it unstyled.
            if (EmptyUtils.isEmpty(window)) return;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // Skips showing the dialog while the activity is closing, so it is not attached to a
        // window that is going away.
        if (!isFinishing()) {
            mAlertDialog.show();
        }
    }

    private void clickStart() {
        if (mSelectedItems.size() == 0) {
            MyToast.showMessage(getApplicationContext(), "Find deals that will interest you by selecting at least 1 category.");
            return;
        }
        mBtvStart.setStates(false, true);
        // Joins the ids with commas and drops the trailing one; for example, ids 4 and 7 give
        // "4,7," and then "4,7". The size check above keeps deleteCharAt from running on an empty
        // builder.
        StringBuilder stringBuilder = new StringBuilder();
        for (String mSelectedItem : mSelectedItems) {
            stringBuilder.append(mSelectedItem).append(",");
        }
        String categoryIds = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        mPresenter.doAddInterest(UserInfo.getInstance().token, categoryIds);
    }

    /**
     * Toggles the tapped category. A selected id is removed and its row is greyed out, while an
     * unselected id is added and highlighted, but only when fewer than three are chosen. For
     * example, with ids 2, 5 and 9 chosen, tapping a fourth row shows the limit hint and changes
     * nothing, while tapping 5 frees a slot. Rows without a non-empty category id tag are ignored.
     */
    private void clickItem(View v, int position) {
        TextView tvName = v.findViewById(R.id.tv_name);
        String categoryId;
        if (v.getTag(R.id.interest_category_id) != null) {
            categoryId = (String) v.getTag(R.id.interest_category_id);
            if (!TextUtils.isEmpty(categoryId)) {
                if (mSelectedItems.contains(categoryId)) {
                    mSelectedItems.remove(categoryId);
                    mCategories.get(position).put("selected", "false");
                    tvName.setTextColor(getResources().getColor(R.color.verify_content, null));
                    tvName.setBackgroundResource(R.drawable.radius_disable);
                } else {
                    if (mSelectedItems.size() > 2) {
                        String errorDescription = getResources().getString(R.string.register_choose_interests_hint);
                        MyToast.showMessage(getApplicationContext(), errorDescription);
                    } else {
                        mSelectedItems.add(categoryId);
                        mCategories.get(position).put("selected", "true");
                        tvName.setTextColor(Color.WHITE);
                        tvName.setBackgroundResource(R.drawable.radius_enable);
                    }
                }
            }
        }
    }

    public void goMain() {
        Intent intent = new Intent(this, NavigateActivity.class);
        intent.putExtra("display", true);
        startActivity(intent);
        finish();
    }

    /**
     * Hides the loading layout first, so it goes away even when the reply holds no usable data. It
     * then reads data.categories and, for a non-empty list, sets up the recycler view on the UI
     * thread. A reply with wrongly typed fields is caught as ClassCastException and logged.
     */
    private void doGetCategoriesSuccess(Map<String, Object> returnMap) {
        // 隐藏加载样式控件
        runOnUiThread(() -> mLayoutLoading.setVisibility(View.GONE));

        try {
            Map<String, Object> data = (Map<String, Object>) returnMap.get("data");
            if (data != null) {
                mCategories = (List<Map<String, String>>) data.get("categories");
                if (mCategories != null) {
                    if (mCategories.size() > 0) {
                        runOnUiThread(() -> {
                            // Sets 8 dp between rows, converted to pixels for the item decoration.
                            int space = OtherUtils.dpToPx(ChoseInterestActivity.this, 8f);
                            ItemDecoration decoration = new ItemDecoration(space, false, 0);
                            mRecyclerView.addItemDecoration(decoration);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                            ChoseInterestAdapter mChoseInterestAdapter = new ChoseInterestAdapter(mCategories, this);
                            mChoseInterestAdapter.setOnItemViewClickListener(this::clickItem);
                            mRecyclerView.setAdapter(mChoseInterestAdapter);
                        });
                    }
                }
            }
        } catch (ClassCastException e) {
            XLogger.d(TAG, e.getMessage());
        }
    }

    public void callBackDoSuccess(String requestTag, Map<String, Object> returnMap) {
        // Read before routing; only the doAddInterest branch uses it, as the success toast.
        String toastMessage = (String) returnMap.get("message");
        if (requestTag.equals("doGetCategories")) {
            doGetCategoriesSuccess(returnMap);
        }
        // This check is separate from the categories check above, so a categories reply matches
        // neither branch below.
        if (requestTag.equals("doAddInterest")) {
            runOnUiThread(() -> {
                mBtvStart.setStates(true, false);
                MyToast.showSuccess(getApplicationContext(), toastMessage);
                goMain();
            });
        } else if ("doGetMySweepstakeInfo".equals(requestTag)) {
            try {
                Map<String, Object> data = (Map<String, Object>) returnMap.get("data");
                if (data != null) {
                    String isRegLottery = data.get("is_reg_lottery").toString();
                    // The flag may arrive as the string "1" or as a number whose text is "1.0", so
                    // both count as registered; any other value leaves the window hidden.
                    boolean regSweepstake = "1".equals(isRegLottery) || "1.0".equals(isRegLottery);
                    if (regSweepstake) { // 如果已注册抽奖，则显示提示抽奖信息页面
                        runOnUiThread(this::showSweepstakeCongratulateWindow);
                    }
                }
            } catch (ClassCastException e) {
                XLogger.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * Handles any failed request, so the loading view and start button are reset whichever of the
     * three requests failed.
     */
    public void callBackDoError(String requestTag, String errorDescription, Map<String, Object> returnMap) {
        runOnUiThread(() -> {
            mLayoutLoading.setVisibility(View.GONE);
            mBtvStart.setStates(true, false);
            MyToast.showError(getApplicationContext(), errorDescription);
        });
    }

    public void callBackRequestFailure(String requestTag, IOException e) {
        runOnUiThread(() -> {
            mLayoutLoading.setVisibility(View.GONE);
            mBtvStart.setStates(true, false);
            MyToast.showError(getApplicationContext(), UserInfo.strNetError());
        });
    }
}
