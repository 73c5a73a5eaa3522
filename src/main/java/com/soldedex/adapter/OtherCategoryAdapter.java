/*
 * Lists discounted products from maps, binding the name, rounded image, discount, current price
 * and a struck-through original price into each row. A tap on a row with a product_id notifies the
 * listener set through setItemClickListener and clears LocalVariable.isCategoryFragRefresh. It
 * then opens DetailActivity with the id and the value last passed to setDetailGetCouponBuryPoint.
 * Rows without a product_id do nothing when tapped.
 */
package com.soldedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.LocalVariable;
import com.soldedex.common.ScreenUtils;
import com.soldedex.home.DetailActivity;
import com.yumore.logger.XLogger;

import java.util.List;
import java.util.Map;

public class OtherCategoryAdapter extends RecyclerView.Adapter<OtherCategoryAdapter.OtherCategoryViewHolder> {

    private final Context mContext;
    List<Map<String, Object>> products;
    private final int mRadius;//圆角大小
    /**
     * Sent to DetailActivity under key_bury_point_module; it stays empty until
     * setDetailGetCouponBuryPoint is called, and the value current at tap time is used.
     */
    public String mDetailGetCoupon = "";

    public OtherCategoryAdapter(Context context) {
        this.mContext = context;
        mRadius = ScreenUtils.dip2px(context, 7);
    }

    public void setProducts(List<Map<String, Object>> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OtherCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_other_category_content, parent, false);
        return new OtherCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherCategoryAdapter.OtherCategoryViewHolder holder, int position) {
        holder.bindData(products.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, before setProducts is first called, shows zero rows.
        if (products == null) {
            return 0;
        } else {
            return products.size();
        }
    }

    public void setDetailGetCouponBuryPoint(String detailGetCoupon) {
        this.mDetailGetCoupon = detailGetCoupon;
    }

    class OtherCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tv_category_name;
        ImageView iv_category_pic;
        TextView tv_discount;
        TextView tv_current_price;
        TextView tv_old_price;

        public OtherCategoryViewHolder(View view) {
            super(view);
            tv_category_name = view.findViewById(R.id.tv_category_name);
            iv_category_pic = view.findViewById(R.id.iv_category_pic);
            tv_discount = view.findViewById(R.id.tv_discount);
            tv_current_price = view.findViewById(R.id.tv_current_price);
            tv_old_price = view.findViewById(R.id.tv_old_price);

            view.setOnClickListener(view1 -> {
                int adapterPosition = getAdapterPosition();
                Map<String, Object> map = products.get(adapterPosition);
                if (map.get("product_id") != null) {
                    String product_id = (String) map.get("product_id");
                    // The listener is required at this point; it is called before the detail
                    // screen is launched.
                    mItemClickListener.onOtherCategoryItemClick(product_id);
                    LocalVariable.isCategoryFragRefresh = false;

                    Intent intent = new Intent(mContext, DetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", product_id);
                    bundle.putString("key_bury_point_module", mDetailGetCoupon);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

        public void bindData(Map<String, Object> map) {
            if (map.get("art_name") != null) {
                String art_name = (String) map.get("art_name");
                tv_category_name.setText(art_name);
            }
            if (map.get("image") != null) {
                String image = (String) map.get("image");
                GlideLoadUtils.getInstance().glideLoadRound(mContext, image, iv_category_pic, R.mipmap.default_image, mRadius);

            }
            if (map.get("discount_display") != null) {
                String discount_display = (String) map.get("discount_display");
                // The display value is shown with a leading minus, so "30%" becomes "-30%".
                tv_discount.setText("-" + discount_display);
            }
            // The currency defaults to an empty string, so without currency_show the prices show
            // as bare numbers.
            String currency_code_symbol = "";
            if (map.containsKey("currency_show")) {
                currency_code_symbol = (String) map.get("currency_show");
            }

            String final_price = "";
            if (map.containsKey("final_price")) {
                // A final_price stored as a non-String makes the cast throw; the exception is
                // logged and the price stays empty, so only the currency symbol is shown.
                try {
                    final_price = (String) map.get("final_price");
                } catch (ClassCastException e) {
                    XLogger.d("HolderProductItemNormal", e.getMessage());
                }
            }

            // Example: currency_show "$" and final_price "9.99" give "$9.99".
            tv_current_price.setText(currency_code_symbol + final_price);

            double price = 0.0;
            if (map.containsKey("price")) {
                // price must be stored as a Double; it is appended using Java's double formatting,
                // so 20 shows as "20.0" and 19.9 as "19.9".
                price = (double) map.get("price");
            }
            // setFlags replaces all of the paint's flags with strike-through and anti-aliasing;
            // the strike marks this as the original price.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_old_price.setText(currency_code_symbol + price);

        }
    }

    private OnOtherCategoryItemClickListener mItemClickListener;

    /**
     * Only one listener is kept, and it must be set before rows can be tapped.
     */
    public void setItemClickListener(OnOtherCategoryItemClickListener onOtherCategoryItemClickListener) {
        this.mItemClickListener = onOtherCategoryItemClickListener;
    }

    public interface OnOtherCategoryItemClickListener {
        void onOtherCategoryItemClick(String product_id);
    }
}
