/*
 * Lets the user pick preferred product categories from a tag layout and save them to the server.
 * init wires the tag-click listener and asks CategoryPrefePresenter for the category list. The
 * response fills the parallel lists mIDs and mCategories and builds the adapter, whose select and
 * unselect callbacks keep mSelectedCount and the save button in step. Saved preferences come back
 * as ids, are mapped to positions and preselected, with isFirstLoad and isNeedCheck keeping save
 * disabled during that step. Pressing save sends the chosen ids, and a successful save returns the
 * chosen names to the caller as the activity result.
 */
package com.soldedex.profile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldedex.R;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.CommonBaseActivity;
import com.soldedex.common.EventConstants;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;
import com.yumore.logger.XLogger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryPrefeActivity extends CommonBaseActivity implements View.OnClickListener {
    private static final String TAG = "CategoryPrefeActivity";
    private TagFlowLayout fl_categories;
    /**
     * Counts selections reported through the adapter's onSelected and unSelected callbacks; it
     * decides whether the save button is enabled.
     */
    private int mSelectedCount;
    /**
     * Chosen category names joined with "/", built in onClick and handed back to the caller after
     * a successful save.
     */
    private String mSelectedResult;
    private CategoryPrefePresenter mPresenter;
    private List<String> mCategories;
    private TagAdapter<String> mTagAdapter;
    private List<String> focus_group;
    /**
     * Positions in mCategories of the categories the server reported as already preferred; used to
     * spot when the selection is back to the saved state.
     */
    private List<Integer> mSelectedIndexs;
    /**
     * isFirstLoad stops onSelected from enabling save while saved preferences are being
     * preselected; isNeedCheck marks that this preselection is still under way.
     */
    private boolean isFirstLoad;
    private boolean isNeedCheck;
    /**
     * Category ids, index-aligned with mCategories: layout position i has name mCategories.get(i)
     * and id mIDs.get(i).
     */
    private List<String> mIDs;

    @Override
    protected void init() {
        fl_categories = findViewById(R.id.fl_categories);
        TextView tv_title_rightest = findViewById(R.id.tv_title_rightest);
        tv_title_rightest.setOnClickListener(this);
        // setOnClickListener marks a view clickable, so disabling it has to come after; save
        // starts off until a selection changes.
        tv_title_rightest.setClickable(false);

        fl_categories.setOnTagClickListener((view, position, parent) -> {
            // Shows the limit hint when a tag outside the current selection is tapped while three
            // selections are counted.
            if (!fl_categories.getSelectedList().contains(position)) {
                if (mSelectedCount == 3) {
                    MyToast.showMessage(this, getString(R.string.select_categories_prefe_hint));
                }
            }

            if (mSelectedIndexs != null && mSelectedIndexs.size() > 0) {
                Set<Integer> set = fl_categories.getSelectedList();

                // Equal size plus containsAll means the selection matches the saved preferences,
                // so there is nothing new to save and the button is greyed out again.
                if (mSelectedIndexs.size() == set.size()
                        && mSelectedIndexs.containsAll(set)) {
                    tv_title_rightest.setClickable(false);
                    int txtColor = ContextCompat.getColor(this, R.color.title_rightest_text);
                    tv_title_rightest.setTextColor(txtColor);
                }
            }


            return true;
        });

        mPresenter = new CategoryPrefePresenter(this);
        mPresenter.doGetCategories();
    }

    @Override
    protected void showProgressBar() {
        super.showProgressBar();
    }

    @Override
    protected void hideProgressBar() {
        super.hideProgressBar();
    }

    /**
     * The request code is the tag the presenter passed to requestPost, so these strings must match
     * the ones in CategoryPrefePresenter; unknown codes are ignored.
     */
    public void callBackDoSuccess(String requestCode, Map<String, Object> data) {
        if (requestCode.equals("doGetCategories")) {
            doGetCategoriesSuccess(data);
        } else if (requestCode.equals("doSaveInfo")) {
            doSaveInfoSuccess(data);
        }
    }

    public void callBackDoError(String requestCode, String err_desc, Map<String, Object> data) {
        if (requestCode.equals("doGetCategories")) {
            doGetCategoriesError(err_desc);
        } else if (requestCode.equals("doSaveInfo")) {
            doSaveInfoError(err_desc);
        }
    }

    /**
     * Shows a generic network-error message; the exception itself is neither shown nor logged
     * here.
     */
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

    /**
     * Expects data.data.categories as a list of maps with "id" and "name", and optionally
     * data.data.preferences as a list of category ids. A response whose data or categories is not
     * a map or list throws ClassCastException, which is only logged.
     */
    private void doGetCategoriesSuccess(Map<String, Object> data) {
        try {
            Map<String, Object> map = (Map<String, Object>) data.get("data");
            if (null != map) {
                List<Map<String, String>> list = (List<Map<String, String>>) map.get("categories");
                // An empty or missing list leaves mIDs and mCategories as they were, so on a first
                // load nothing is shown.
                if (null != list && list.size() > 0) {
                    mIDs = new ArrayList<>();
                    mCategories = new ArrayList<>();
                    for (Map<String, String> category : list) {
                        String key = category.get("id");
                        String value = category.get("name");

                        // Both lists grow together, keeping id and name at the same index even
                        // when either value is null.
                        mIDs.add(key);
                        mCategories.add(value);
                    }
                }

                if (null != mCategories && mCategories.size() > 0) {
                    // Adapter creation and preselection touch views, so they are posted to the UI
                    // thread.
                    runOnUiThread(() -> {
                        mTagAdapter = new TagAdapter<String>(mCategories) {
                            @Override
                            public View getView(FlowLayout parent, int position, String item) {
                                final TextView tv = (TextView) LayoutInflater.from(CategoryPrefeActivity.this)
                                        .inflate(R.layout.item_category_preference, fl_categories, false);
                                // A null name leaves the inflated view's default text.
                                if (null != item) {
                                    tv.setText(item);
                                }
                                return tv;
                            }

                            @Override
                            public void onSelected(int position, View view) {
                                super.onSelected(position, view);
                                mSelectedCount++;
                                // Enabling save is skipped while isFirstLoad is set, so the
                                // preselected saved preferences alone do not offer a save.
                                if (mSelectedCount > 0 && !isFirstLoad) {
                                    tv_title_rightest.setClickable(true);
                                    int txtColor = ContextCompat.getColor(CategoryPrefeActivity.this, R.color.edittext_has_text);
                                    tv_title_rightest.setTextColor(txtColor);
                                }

                                if (isNeedCheck) {
                                    if (focus_group != null && focus_group.size() > 0) {
                                        // The load flags clear only once the count reaches the
                                        // number of preselected indexes. Example: three preselected
                                        // indexes clear them on the third onSelected.
                                        if (mSelectedIndexs != null && mSelectedCount == mSelectedIndexs.size()) {
                                            isFirstLoad = false;
                                            isNeedCheck = false;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void unSelected(int position, View view) {
                                super.unSelected(position, view);
                                mSelectedCount--;
                                // Any remaining selection keeps save enabled; only an empty
                                // selection disables it.
                                if (mSelectedCount == 0) {
                                    tv_title_rightest.setClickable(false);
                                    int txtColor = ContextCompat.getColor(CategoryPrefeActivity.this, R.color.title_rightest_text);
                                    tv_title_rightest.setTextColor(txtColor);
                                } else {
                                    tv_title_rightest.setClickable(true);
                                    int txtColor = ContextCompat.getColor(CategoryPrefeActivity.this, R.color.edittext_has_text);
                                    tv_title_rightest.setTextColor(txtColor);
                                }
                            }
                        };
                        fl_categories.setAdapter(mTagAdapter);

                        if (null != map.get("preferences")) {
                            focus_group = (ArrayList<String>) map.get("preferences");
                            if (focus_group != null && focus_group.size() > 0) {
                                mSelectedIndexs = new ArrayList<>();
                                // Maps each saved id to its position via mIDs.indexOf; ids not in
                                // the current list are dropped. Example: mIDs ["4", "7", "9"] and
                                // preferences ["9", "5"] give mSelectedIndexs [2].
                                for (int i = 0; i < focus_group.size(); i++) {
                                    String id = focus_group.get(i);
                                    int index = -1;
                                    if (mIDs != null && mIDs.size() > 0) {
                                        index = mIDs.indexOf(id);
                                    }

                                    if (index > -1) {
                                        mSelectedIndexs.add(index);
                                    }
                                }

                                if (mSelectedIndexs.size() > 0) {
                                    // The flags are set before setSelectedList so that any
                                    // onSelected calls it triggers see isFirstLoad and leave save
                                    // disabled.
                                    isFirstLoad = true;
                                    isNeedCheck = true;
                                    int[] intIndexs = new int[mSelectedIndexs.size()];
                                    for (int i = 0; i < mSelectedIndexs.size(); i++) {
                                        intIndexs[i] = mSelectedIndexs.get(i);
                                    }
                                    try {
                                        // Any exception from preselection is logged and not
                                        // rethrown.
                                        mTagAdapter.setSelectedList(intIndexs);
                                    } catch (Exception e) {
                                        XLogger.d(TAG, e.getMessage());
                                    }
                                }
                            }
                        }

                    });
                }
            }
        } catch (ClassCastException e) {
            XLogger.d(TAG, e.getMessage());
        }
    }

    private void doGetCategoriesError(String err_desc) {
        runOnUiThread(() -> MyToast.showError(getApplicationContext(), err_desc));
    }

    private void doSaveInfoSuccess(Map<String, Object> data) {
        runOnUiThread(() -> MyToast.showSuccess(this, "Success"));
        Intent intent = new Intent();
        // mSelectedResult, set by the onClick that started this save, goes back to the caller
        // under "key_category_prefe" with RESULT_SELECT_CATEGORY_PREFE as the result code.
        intent.putExtra("key_category_prefe", mSelectedResult);
        setResult(EventConstants.RESULT_SELECT_CATEGORY_PREFE, intent);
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

    private List<String> getCategories() {
        List<String> mCategories = new ArrayList<>();
        mCategories.add("Arts, Crafts & Sewing");
        mCategories.add("Automotive & Industrial");
        mCategories.add("Baby");
        mCategories.add("Beauty");
        mCategories.add("Cell Phones & Accessories");
        mCategories.add("Electronics");
        mCategories.add("Health & Personal Care");
        mCategories.add("Home & Kitchen");
        mCategories.add("Home Improvement");
        mCategories.add("Jewelry");
        mCategories.add("Pet Supplies");
        mCategories.add("Patio, Lawn & Garden");
        mCategories.add("Men's Clothing");
        mCategories.add("Men's Shoes");
        mCategories.add("Office Products");
        mCategories.add("Sports & Outdoors");
        mCategories.add("Toys & Games");
        return mCategories;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_category_prefe;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.title_select_categories);
    }

    @Override
    protected String getRightestName() {
        return getString(R.string.save);
    }

    @Override
    public void onClick(View v) {
        // The analytics event is logged on every press, before it is known whether anything will
        // be sent.
        BuryingPointHelper.logEvent("139_meCategoriesSave", "个人中心的分类偏好保存");
        Set<Integer> set = fl_categories.getSelectedList();
        StringBuilder builder = new StringBuilder();
        StringBuilder builderID = new StringBuilder();

        // Builds names joined by "/" and ids joined by "," in the set's iteration order; the
        // trailing separator is cut below. Example: positions {0, 2} with names A, B, C and ids 4,
        // 7, 9 give "A/C" and "4,9".
        for (Integer i : set) {
            if (mCategories != null && mCategories.size() > 0) {
                String s = mCategories.get(i);
                if (s != null) {
                    builder.append(s).append("/");
                }
            }

            if (mIDs != null && mIDs.size() > 0) {
                String s = mIDs.get(i);
                if (s != null) {
                    builderID.append(s).append(",");
                }
            }
        }

        // With no selection, mSelectedResult keeps its previous value.
        if (builder.length() > 0) {
            mSelectedResult = builder.deleteCharAt(builder.length() - 1).toString();
        }

        // No save request is sent when no ids were collected, so an empty selection is never saved
        // from here.
        if (builderID.length() > 0) {
            String result = builderID.deleteCharAt(builderID.length() - 1).toString();
            mPresenter.doSaveInfo(UserInfo.getInstance().token, result);
        }
    }
}
