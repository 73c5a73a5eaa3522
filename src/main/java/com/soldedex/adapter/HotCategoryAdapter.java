/*
 * Shows hot categories from a list of maps, binding each entry's name and rounded icon into a row.
 * A row tap reads that entry's name, category_id and optional f map, then notifies the listener
 * set through setItemClickListener. It then clears LocalVariable.isCategoryFragRefresh and opens
 * SearchActivity with those values as extras. setProducts must be called before the list is laid
 * out, since getItemCount and binding read products directly.
 */
package com.soldedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.category.SearchActivity;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.LocalVariable;
import com.soldedex.common.ScreenUtils;

import java.util.List;
import java.util.Map;

public class HotCategoryAdapter extends RecyclerView.Adapter<HotCategoryAdapter.HotCategoryViewHolder> {

    private final Context mContext;
    List<Map<String, Object>> products;
    /**
     * Corner radius in pixels, 7 dp converted for the display, passed to the rounded image load.
     */
    private final int mRadius;//圆角大小

    public HotCategoryAdapter(Context context) {
        this.mContext = context;
        mRadius = ScreenUtils.dip2px(context, 7);
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setProducts(List<Map<String, Object>> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_category_content, parent, false);
        return new HotCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotCategoryAdapter.HotCategoryViewHolder holder, int position) {
        holder.bindData(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class HotCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tv_category_name;
        ImageView iv_category_pic;

        public HotCategoryViewHolder(View view) {
            super(view);
            tv_category_name = view.findViewById(R.id.tv_category_name);
            iv_category_pic = view.findViewById(R.id.iv_category_pic);

            view.setOnClickListener(view1 -> {
                // The position is read at click time, so it matches the current list after
                // changes.
                int adapterPosition = getAdapterPosition();
                Map<String, Object> map = products.get(adapterPosition);
                // A missing name or category_id is sent as an empty string.
                String categoryName = "";
                String categoryId = "";
                if (map.get("name") != null) {
                    categoryName = (String) map.get("name");
                }
                if (map.get("category_id") != null) {
                    categoryId = (String) map.get("category_id");
                }
                // The listener is called before the flag is cleared and the activity is started,
                // so it must be set before any row can be tapped.
                mItemClickListener.onHotCategoryItemClick(categoryId);
                LocalVariable.isCategoryFragRefresh = false;
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("hotCategoryID", categoryId);
                intent.putExtra("showCategory", categoryName);
                intent.putExtra("from_category_fragment", true);
                // f holds the list and detail values; either may be absent, and each is forwarded
                // only when present.
                Map<String, String> f = (Map<String, String>) map.get("f");
                if (f != null) {
                    if (f.get("list") != null) {
                        // A value containing a dot loses its last two characters, so a number
                        // rendered as "12.0" is sent as "12"; a value without a dot passes
                        // unchanged.
                        String channelList = f.get("list").toString();
                        intent.putExtra("listGetCoupon", channelList.contains(".") ? channelList.substring(0, channelList.length() - 2) : channelList);
                    }
                    if (f.get("detail") != null) {
                        String detailGetCoupon = f.get("detail").toString();
                        intent.putExtra("detailGetCoupon", detailGetCoupon.contains(".") ? detailGetCoupon.substring(0, detailGetCoupon.length() - 2) : detailGetCoupon);
                    }
                }
                mContext.startActivity(intent);
            });
        }

        public void bindData(Map<String, Object> map) {
            // Only keys that are present get bound, so a recycled row whose map lacks name or
            // icon_url keeps the text or image from its previous binding.
            if (map.get("name") != null) {
                String categoryName = (String) map.get("name");
                tv_category_name.setText(categoryName);
            }

            if (map.get("icon_url") != null) {
                String categoryPic = (String) map.get("icon_url");
                GlideLoadUtils.getInstance().glideLoadRound(mContext, categoryPic, iv_category_pic, R.mipmap.default_image, mRadius);
            }
        }
    }

    private HotCategoryAdapter.OnHotCategoryItemClickListener mItemClickListener;

    public void setItemClickListener(HotCategoryAdapter.OnHotCategoryItemClickListener onHotCategoryItemClickListener) {
        this.mItemClickListener = onHotCategoryItemClickListener;
    }

    public interface OnHotCategoryItemClickListener {
        void onHotCategoryItemClick(String hotCategoryID);

    }
}
