/*
 * Shows interest categories as name chips, styled as selected or unselected from the item's
 * "selected" string. It also tags each row with its category id so code reading the row views can
 * get it back.
 */
package com.soldedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.soldedex.R;

import java.util.List;
import java.util.Map;

public class ChoseInterestAdapter extends BaseRecyclerViewAdapter<Map<String, String>> {
    private Context mContext;

    public ChoseInterestAdapter(List<Map<String, String>> list, Context mContext) {
        super(list);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(MyViewHolder holder, int position, Map<String, String> item) {
        String name = item.get("name");
        if (name != null) holder.setText(R.id.tv_name, name);

        String categoryId = item.get("id");
        if (categoryId != null) {
            // Stored under the interest_category_id key; a row bound to an item with no id keeps
            // any tag set earlier.
            holder.itemView.setTag(R.id.interest_category_id, categoryId);
        }
        TextView tv_name = holder.get(R.id.tv_name);
        // Only the exact string "true" counts as selected; a null or any other value is styled as
        // unselected. Both branches set the color and the background so a recycled chip never
        // keeps its old style.
        if ("true".equals(item.get("selected"))) {
            //选中状态
            tv_name.setTextColor(Color.WHITE);
            tv_name.setBackgroundResource(R.drawable.radius_enable);
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.verify_content, null));
            tv_name.setBackgroundResource(R.drawable.radius_disable);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.item_choose_interests;
    }
}
