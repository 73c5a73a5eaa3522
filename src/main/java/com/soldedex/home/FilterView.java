/*
 * Builds a filter panel with four tabbed sections: sort order, fulfillment, general category and
 * hot category. Each section is a scroll view of inflated rows, and each row has a check image.
 * The list-taking constructors store parallel name/value lists and call initItems, which creates
 * one row per entry through newFilterItem. That helper records each row's check image in a
 * per-section list, so a row's index, its image's list position and its value's list position all
 * match. Tab clicks in onClick show one scroll view, row listeners flip each image's "0"/"1" tag,
 * and the getters read those tags back into selected values.
 */
package com.soldedex.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterView extends LinearLayout implements View.OnClickListener {

    private final Context mContext;
    private final View mView;

    private final ScrollView sv1;
    private final ScrollView sv2;
    private final ScrollView sv3;
    private final ScrollView sv_hot_category;
    private final TextView tvSort;
    private final TextView tvCategory;
    private final TextView tvFulfillment;
    private final TextView tvHotCategory;
    private final BorderTitleView btvDone;
    private final ViewGroup vg1;
    private final ViewGroup vg2;
    private final ViewGroup vg3;
    private final ViewGroup vg_hot_category;
    private final View viewHotCategory;

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        // Inflating with attachToRoot true returns the root, so mView is this FilterView itself
        // and every findViewById below searches the inflated children.
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_view, this, true);

        sv1 = mView.findViewById(R.id.sv_1);
        sv2 = mView.findViewById(R.id.sv_2);
        sv3 = mView.findViewById(R.id.sv_3);
        sv_hot_category = mView.findViewById(R.id.sv_hot_category);
        btvDone = mView.findViewById(R.id.btv_done);

        tvSort = mView.findViewById(R.id.tv_sort);
        tvFulfillment = mView.findViewById(R.id.tv_fulfillment);
        tvCategory = mView.findViewById(R.id.tv_category);
        tvHotCategory = mView.findViewById(R.id.tv_hot_category);
        viewHotCategory = mView.findViewById(R.id.view_hot_category);

        vg1 = mView.findViewById(R.id.vg_1);
        vg2 = mView.findViewById(R.id.vg_2);
        vg3 = mView.findViewById(R.id.vg_3);
        vg_hot_category = mView.findViewById(R.id.vg_hot_category);

        // Only the four tab labels route to onClick. Row clicks use the lambda listener fields,
        // and the done button is wired separately through setDoneListener.
        tvSort.setOnClickListener(this);
        tvFulfillment.setOnClickListener(this);
        tvCategory.setOnClickListener(this);
        tvHotCategory.setOnClickListener(this);
    }

    public FilterView(Context context) {
        // Passing a null AttributeSet through to the three-argument constructor still inflates the
        // full layout; only the rows are missing until initItems runs.
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(Context context, List<String> sortedNames, List<String> sortedValues, List<String> categoryNames, List<String> categoryValues, List<String> fulfillNames, List<String> fulfillValues) {
        // this(context) inflates the layout and runs the field initializers, so the image lists at
        // the bottom already exist before these assignments. The hot-category lists stay empty
        // here, so initItems hides the hot tab, and mFirstCategory stays null, so every category
        // row starts unchecked.
        this(context);

        this.sortedNames = sortedNames;
        this.sortedValues = sortedValues;
        this.categoryNames = categoryNames;
        this.categoryValues = categoryValues;
        this.fulfillNames = fulfillNames;
        this.fulfillValues = fulfillValues;

        initItems();
    }

    public FilterView(Context context,
                      List<String> sortedNames, List<String> sortedValues,
                      List<String> categoryNames, List<String> categoryValues,
                      List<String> fulfillNames, List<String> fulfillValues,
                      String firstCategory, List<String> hotCategoryNames, List<String> hotCategoryValues,
                      boolean isClickGeneralCategory, boolean isClickHotCategory) {
        // firstCategory is a category value, not a name. It preselects a row only in the section
        // whose flag is true.
        this(context);

        this.sortedNames = sortedNames;
        this.sortedValues = sortedValues;
        this.categoryNames = categoryNames;
        this.categoryValues = categoryValues;
        this.fulfillNames = fulfillNames;
        this.fulfillValues = fulfillValues;
        this.mFirstCategory = firstCategory;
        this.hotCategoryNames = hotCategoryNames;
        this.hotCategoryValues = hotCategoryValues;

        this.mIsClickGeneralCategory = isClickGeneralCategory;
        this.mIsClickHotCategory = isClickHotCategory;

        initItems();
    }


    /**
     * Each names list must be at least as long as its values list, because values are read by the
     * same index. Sort and fulfillment each need at least one entry, because the first radio image
     * of each is switched on directly.
     */
    private void initItems() {
        // sort by
        for (int i = 0; i < this.sortedNames.size(); i++) {
            String tmpTitle = this.sortedNames.get(i);
            // The "index" entry is what the row listeners read back to find this row's image in
            // the matching list.
            Map<String, Object> tmpParams = new HashMap();
            tmpParams.put("title", tmpTitle);
            tmpParams.put("index", i);
            tmpParams.put("value", this.sortedValues.get(i));

            View tmpItem = newFilterItem(tmpTitle, 0);
            tmpItem.setTag(tmpParams);
            tmpItem.setOnClickListener(this.sortClickListener);
            this.vg1.addView(tmpItem);
        }

        // Only the image is switched on. The tag stays "0" and selectedSort keeps "default" until
        // the user taps a sort row.
        ImageView tmpIvCheck = this.radioList.get(0);
        tmpIvCheck.setImageResource(R.mipmap.radio_on);

        // fulfill by
        for (int i = 0; i < this.fulfillNames.size(); i++) {
            String tmpTitle = this.fulfillNames.get(i);
            Map<String, Object> tmpParams = new HashMap<>();
            tmpParams.put("title", tmpTitle);
            tmpParams.put("index", i);
            tmpParams.put("value", this.fulfillValues.get(i));

            View tmpItem = newFilterItem(tmpTitle, 1);
            tmpItem.setTag(tmpParams);
            tmpItem.setOnClickListener(this.fulfillmentClickListener);
            this.vg3.addView(tmpItem);
        }

        tmpIvCheck = this.radioList2.get(0);
        tmpIvCheck.setImageResource(R.mipmap.radio_on);

        // 设置商品分类
        for (int i = 0; i < this.categoryNames.size(); i++) {
            String tmpTitle = this.categoryNames.get(i);
            String tmpStrID = this.categoryValues.get(i);

            Map<String, Object> tmpParams = new HashMap<>();
            tmpParams.put("title", tmpTitle);
            tmpParams.put("index", i);
            tmpParams.put("value", tmpStrID);

            // Preselection applies only when mFirstCategory is non-empty and
            // mIsClickGeneralCategory is true. For example, with firstCategory "12" and values
            // ["5","12"], row 1 starts checked with tag "1" and row 0 unchecked.
            if (!TextUtils.isEmpty(this.mFirstCategory)) {
                View tmpItem;
                if (this.mIsClickGeneralCategory) {
                    if (this.mFirstCategory.equals(tmpStrID)) {
                        tmpItem = newFilterItem(tmpTitle, 2, true);
                    } else {
                        tmpItem = newFilterItem(tmpTitle, 2, false);
                    }
                } else {
                    tmpItem = newFilterItem(tmpTitle, 2, false);
                }

                tmpItem.setTag(tmpParams);
                tmpItem.setOnClickListener(this.categoryClickListener);
                this.vg2.addView(tmpItem);

            } else {
                View tmpItem = newFilterItem(tmpTitle, 2);

                tmpItem.setTag(tmpParams);
                tmpItem.setOnClickListener(this.categoryClickListener);
                this.vg2.addView(tmpItem);
            }
        }

        // 设置热门商品分类
        for (int i = 0; i < this.hotCategoryNames.size(); i++) {
            String tmpTitle = this.hotCategoryNames.get(i);
            String tmpStrID = this.hotCategoryValues.get(i);

            Map<String, Object> tmpParams = new HashMap<>();
            tmpParams.put("title", tmpTitle);
            tmpParams.put("index", i);
            tmpParams.put("value", tmpStrID);

            // Same rule as the general categories, gated by mIsClickHotCategory instead. If both
            // flags are true and the id appears in both lists, a row in each section starts
            // checked.
            if (!TextUtils.isEmpty(this.mFirstCategory)) {
                View tmpItem;
                if (this.mIsClickHotCategory) {
                    if (this.mFirstCategory.equals(tmpStrID)) {
                        tmpItem = newFilterItem(tmpTitle, 3, true);
                    } else {
                        tmpItem = newFilterItem(tmpTitle, 3, false);
                    }
                } else {
                    tmpItem = newFilterItem(tmpTitle, 3, false);
                }

                tmpItem.setTag(tmpParams);
                tmpItem.setOnClickListener(this.hotCategoryClickListener);
                this.vg_hot_category.addView(tmpItem);

            } else {
                View tmpItem = newFilterItem(tmpTitle, 3);

                tmpItem.setTag(tmpParams);
                tmpItem.setOnClickListener(this.hotCategoryClickListener);
                this.vg_hot_category.addView(tmpItem);
            }
        }

        // With no hot categories, both the tab label and its companion view are hidden, so the
        // user cannot open the hot section.
        if (this.hotCategoryNames.size() == 0) {
            tvHotCategory.setVisibility(GONE);
            viewHotCategory.setVisibility(GONE);
        }
    }

    /**
     * The done button has no listener of its own. The caller supplies one, typically to read the
     * getters below once the user finishes.
     */
    public void setDoneListener(OnClickListener listener) {
        this.btvDone.setOnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity. Each branch leaves exactly one scroll view visible and
        // colours only its own tab label with the theme colour. getColor with a Theme argument
        // requires API 23 or later.
        if (view == this.tvSort) {
            this.sv1.setVisibility(VISIBLE);
            this.sv2.setVisibility(GONE);
            this.sv3.setVisibility(GONE);
            this.sv_hot_category.setVisibility(GONE);

            this.tvSort.setTextColor(getResources().getColor(R.color.ThemeButtonColor, null));
            this.tvCategory.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));
            this.tvFulfillment.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));
            this.tvHotCategory.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));

        } else if (view == this.tvCategory) {
            this.sv1.setVisibility(GONE);
            this.sv2.setVisibility(VISIBLE);
            this.sv3.setVisibility(GONE);
            this.sv_hot_category.setVisibility(GONE);

            this.tvSort.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));
            this.tvCategory.setTextColor(getResources().getColor(R.color.ThemeButtonColor, null));
            this.tvFulfillment.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));
            this.tvHotCategory.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));

        } else if (view == this.tvFulfillment) {
            this.sv1.setVisibility(GONE);
            this.sv2.setVisibility(GONE);
            this.sv3.setVisibility(VISIBLE);
            this.sv_hot_category.setVisibility(GONE);

            this.tvSort.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));
            this.tvCategory.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));
            this.tvFulfillment.setTextColor(getResources().getColor(R.color.ThemeButtonColor, null));
            this.tvHotCategory.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));

        } else if (view == this.tvHotCategory) {
            this.sv1.setVisibility(GONE);
            this.sv2.setVisibility(GONE);
            this.sv3.setVisibility(GONE);
            this.sv_hot_category.setVisibility(VISIBLE);

            this.tvSort.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));
            this.tvCategory.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));
            this.tvFulfillment.setTextColor(getResources().getColor(R.color.text_filter_window_left, null));
            this.tvHotCategory.setTextColor(getResources().getColor(R.color.ThemeButtonColor, null));
        }
    }

    /**
     * Resets both image and tag, so the sort section holds no "1" tag until the click handler
     * marks the tapped row.
     */
    private void offAllSort() {
        for (ImageView i : this.radioList) {
            i.setImageResource(R.mipmap.radio_off);
            i.setTag("0");
        }
    }

    public OnClickListener categoryClickListener = v -> {
        // The tag was set in initItems. The index equals the image's position in checkList,
        // because rows and images are added in the same loop order.
        Map<String, Object> tmpParams = (Map<String, Object>) v.getTag();
        int tmpIndex = (int) tmpParams.get("index");

        ImageView tmpIVCheck = this.checkList.get(tmpIndex);

        // 选中当前项
        if ("0".equals(tmpIVCheck.getTag())) {
            tmpIVCheck.setTag("1");
            tmpIVCheck.setImageResource(R.mipmap.checkbox_on);
        } else {
            // 取消选择
            tmpIVCheck.setTag("0");
            tmpIVCheck.setImageResource(R.mipmap.checkbox_off);
        }
    };

    public OnClickListener hotCategoryClickListener = v -> {
        Map<String, Object> tmpParams = (Map<String, Object>) v.getTag();
        int tmpIndex = (int) tmpParams.get("index");

        // Images for hot categories live in their own list, so the same index refers to a
        // different row than in checkList.
        ImageView tmpIVCheck = this.checkList4HotCategory.get(tmpIndex);

        // 选中当前项
        if ("0".equals(tmpIVCheck.getTag())) {
            tmpIVCheck.setTag("1");
            tmpIVCheck.setImageResource(R.mipmap.checkbox_on);
        } else {
            // 取消选择
            tmpIVCheck.setTag("0");
            tmpIVCheck.setImageResource(R.mipmap.checkbox_off);
        }
    };

    private void offAllFulfillment() {
        for (ImageView i : this.radioList2) {
            i.setImageResource(R.mipmap.radio_off);
            i.setTag("0");
        }
    }

    public OnClickListener sortClickListener = v -> {
        // Clearing every radio first is what keeps the sort section single-choice: the tapped row
        // is the only one that can end up with tag "1".
        offAllSort();

        Map<String, Object> tmpParams = (Map<String, Object>) v.getTag();
        int tmpIndex = (int) tmpParams.get("index");

        ImageView tmpIVCheck = this.radioList.get(tmpIndex);

        // 防止点击选择的排序
        if (tmpIVCheck.getTag().equals("0")) {
            tmpIVCheck.setTag("1");
            tmpIVCheck.setImageResource(R.mipmap.radio_on);
            this.selectedSort = this.sortedValues.get(tmpIndex);
        } else {
            tmpIVCheck.setTag("0");
            tmpIVCheck.setImageResource(R.mipmap.radio_off);
        }
    };

    public OnClickListener fulfillmentClickListener = v -> {
        // Same single-choice pattern as sorting, applied to the fulfillment radios and radioList2.
        offAllFulfillment();

        Map<String, Object> tmpParams = (Map<String, Object>) v.getTag();
        int tmpIndex = (int) tmpParams.get("index");

        ImageView tmpIVCheck = this.radioList2.get(tmpIndex);

        // 防止点击选择的配送方式
        if (tmpIVCheck.getTag().equals("0")) {
            tmpIVCheck.setTag("1");
            tmpIVCheck.setImageResource(R.mipmap.radio_on);
            // Only the value string is stored. The display name is not kept for fulfillment.
            this.selectedFulfillment = this.fulfillValues.get(tmpIndex);
        } else {
            tmpIVCheck.setTag("0");
            tmpIVCheck.setImageResource(R.mipmap.radio_off);
        }
    };

    /**
     * tmpType selects the section: 0 sort, 1 fulfillment, 2 general category, and any other value
     * the hot category. The row is inflated without a parent, so its layout params are set here:
     * full width and a fixed height of 180 pixels.
     */
    private View newFilterItem(String title, int tmpType) {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_item, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 180));

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        ImageView tmpIVCheck = view.findViewById(R.id.iv_check);

        // 单选
        if (tmpType == 0) {
            tmpIVCheck.setImageResource(R.mipmap.radio_off);
            this.radioList.add(tmpIVCheck);

        } else if (tmpType == 1) {
            // 单选
            tmpIVCheck.setImageResource(R.mipmap.radio_off);
            this.radioList2.add(tmpIVCheck);

        } else if (tmpType == 2) {
            // 多选
            tmpIVCheck.setImageResource(R.mipmap.checkbox_off);
            this.checkList.add(tmpIVCheck);
        } else {
            // 多选
            tmpIVCheck.setImageResource(R.mipmap.checkbox_off);
            this.checkList4HotCategory.add(tmpIVCheck);
        }

        // Every new row starts unchecked. The "0"/"1" tag, not the image, is the state that the
        // listeners and getters read.
        tmpIVCheck.setTag("0");
        return view;
    }

    /**
     * initItems calls this variant only for types 2 and 3. There isClickItem decides both the
     * starting checkbox image and the tag, so a preselected row counts as chosen by the getters
     * without any tap.
     */
    private View newFilterItem(String title, int tmpType, boolean isClickItem) {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_item, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 180));

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        ImageView tmpIVCheck = view.findViewById(R.id.iv_check);

        if (tmpType == 0) {
            // 单选
            tmpIVCheck.setImageResource(R.mipmap.radio_off);
            this.radioList.add(tmpIVCheck);

        } else if (tmpType == 1) {
            // 单选
            tmpIVCheck.setImageResource(R.mipmap.radio_off);
            this.radioList2.add(tmpIVCheck);

        } else if (tmpType == 2) {
            // 多选
            if (isClickItem) {
                tmpIVCheck.setImageResource(R.mipmap.checkbox_on);
            } else {
                tmpIVCheck.setImageResource(R.mipmap.checkbox_off);
            }
            this.checkList.add(tmpIVCheck);

        } else {
            if (isClickItem) {
                tmpIVCheck.setImageResource(R.mipmap.checkbox_on);
            } else {
                tmpIVCheck.setImageResource(R.mipmap.checkbox_off);
            }
            this.checkList4HotCategory.add(tmpIVCheck);
        }

        if (isClickItem) {
            tmpIVCheck.setTag("1");
        } else {
            tmpIVCheck.setTag("0");
        }
        return view;
    }


    // ------- Getter ------
    public String getSelectedSort() {
        return selectedSort;
    }

    public String getSelectedFulfillment() {
        return selectedFulfillment;
    }

    /**
     * Joins the values of checked category rows in list order, using a separator only between
     * items. For example, with values ["10","20","30"] and rows 0 and 2 checked, the result is
     * "10*30", or "10,30" when isFromDealsOrUpcoming is true. It returns an empty string when
     * nothing is checked.
     */
    public String getSelectedCategory() {
        StringBuilder strCategory = new StringBuilder();
        int sumCategory = 0;

        for (int i = 0; i < this.checkList.size(); i++) {
            ImageView tmpCheckBox = this.checkList.get(i);

            if ("1".equals(tmpCheckBox.getTag())) {
                String categoryID = this.categoryValues.get(i);

                // 选择多个商品类型
                if (sumCategory >= 1) {
                    if (isFromDealsOrUpcoming) {
                        strCategory.append(",");
                    } else {
                        strCategory.append("*");
                    }
                }

                strCategory.append(categoryID);
                sumCategory++;
            }
        }
        return strCategory.toString();
    }

    /**
     * Returns display names rather than values and skips empty names, so the result can be shorter
     * than the number of checked rows.
     */
    public List<String> getSelectedCategoryName() {
        List<String> tmpList = new ArrayList<>();

        for (int i = 0; i < this.checkList.size(); i++) {
            ImageView tmpCheckBox = this.checkList.get(i);

            if ("1".equals(tmpCheckBox.getTag())) {
                String categoryName = this.categoryNames.get(i);

                if (!TextUtils.isEmpty(categoryName)) {
                    tmpList.add(categoryName);
                }
            }
        }
        return tmpList;
    }

    /**
     * Mirrors getSelectedCategoryName but reads the hot-category images and names.
     */
    public List<String> getSelHotCategoryNames() {
        List<String> tmpList = new ArrayList<>();

        for (int i = 0; i < this.checkList4HotCategory.size(); i++) {
            ImageView tmpCheckBox = this.checkList4HotCategory.get(i);

            if ("1".equals(tmpCheckBox.getTag())) {
                String categoryName = this.hotCategoryNames.get(i);

                if (!TextUtils.isEmpty(categoryName)) {
                    tmpList.add(categoryName);
                }
            }
        }
        return tmpList;
    }

    /**
     * Same joining rule as getSelectedCategory, applied to hot-category rows and their values.
     */
    public String getSelectedHotCategory() {
        StringBuilder strCategory = new StringBuilder();
        int sumCategory = 0;

        for (int i = 0; i < this.checkList4HotCategory.size(); i++) {
            ImageView tmpCheckBox = this.checkList4HotCategory.get(i);

            if ("1".equals(tmpCheckBox.getTag())) {
                String categoryID = this.hotCategoryValues.get(i);

                // 选择多个商品类型
                if (sumCategory >= 1) {
                    if (isFromDealsOrUpcoming) {
                        strCategory.append(",");
                    } else {
                        strCategory.append("*");
                    }
                }

                strCategory.append(categoryID);
                sumCategory++;
            }
        }
        return strCategory.toString();
    }

    /**
     * Images for single-choice rows: radioList for sort and radioList2 for fulfillment. Each
     * list's order follows the order in which initItems adds rows.
     */
    private final List<ImageView> radioList = new ArrayList<>();
    private final List<ImageView> radioList2 = new ArrayList<>();

    /**
     * Images for multi-choice rows. Positions line up with categoryValues and hotCategoryValues,
     * which is what the getters rely on.
     */
    private final List<ImageView> checkList = new ArrayList<>();
    private final List<ImageView> checkList4HotCategory = new ArrayList<>();

    /**
     * These defaults are what the getters return if the user never taps a sort or fulfillment row.
     */
    private String selectedSort = "default";
    private String selectedFulfillment = "All";

    /**
     * Empty defaults let initItems loop safely over any list a constructor does not supply, such
     * as the hot-category lists in the shorter constructor.
     */
    private List<String> sortedNames = new ArrayList();
    private List<String> sortedValues = new ArrayList();
    private List<String> categoryNames = new ArrayList();
    private List<String> categoryValues = new ArrayList();
    private List<String> fulfillNames = new ArrayList();
    private List<String> fulfillValues = new ArrayList();
    private List<String> hotCategoryNames = new ArrayList();
    private List<String> hotCategoryValues = new ArrayList();

    /**
     * Compared with category values, not names. When null or empty, every category row is built
     * unchecked.
     */
    private String mFirstCategory;
    private boolean mIsClickGeneralCategory, mIsClickHotCategory;

    /**
     * Chooses the separator in the joined category strings: a comma when true, an asterisk when
     * false.
     */
    private boolean isFromDealsOrUpcoming;

}
