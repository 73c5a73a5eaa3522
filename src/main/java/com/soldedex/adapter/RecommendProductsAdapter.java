/*
 * Shows recommended products held as string-keyed maps, one row per map, with name, image, like
 * count, discount, current price and struck-through old price. Each row's click opens
 * DetailActivity for that product and then dismisses the dialog passed in, if there is one.
 * setNewList swaps the whole list and redraws every row.
 */
package com.soldedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.soldedex.R;
import com.soldedex.home.DetailActivity;
import com.yumore.logger.XLogger;

import java.util.List;
import java.util.Map;

/**
 * 后台推荐的同类商品推荐
 */
public class RecommendProductsAdapter extends RecyclerView.Adapter<RecommendProductsAdapter.RecommendProductsVH> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Dialog closed after a row opens the detail screen; may be null.
     */
    private final AlertDialog dialog;
    private List<Map<String,Object>> mapList;
    private final Context mContext;

    public RecommendProductsAdapter(Context context, List<Map<String,Object>> mapList, AlertDialog dialog) {
        this.mContext = context;
        this.mapList = mapList;
        this.dialog = dialog;
    }

    /**
     * Replaces the list reference rather than copying it; a null list shows no rows.
     */
    public void setNewList(List<Map<String,Object>> mapList) {
        this.mapList = mapList;
        notifyDataSetChanged();
    }

    @Override
    public RecommendProductsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_products, parent, false);
        return new RecommendProductsVH(view);
    }

    @Override
    public void onBindViewHolder(RecommendProductsVH holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mapList == null ? 0 : mapList.size();
    }

    class RecommendProductsVH extends RecyclerView.ViewHolder {
        private final ImageView iv_product;
        private final View mItemView;
        private final TextView tv_name;
        private final TextView tv_num_appraise;
        private final TextView tv_current_price;
        private final TextView tv_old_price;
        private final TextView tv_discount;

        public RecommendProductsVH(final View itemView) {
            super(itemView);
            tv_discount = itemView.findViewById(R.id.tv_discount);
            iv_product = itemView.findViewById(R.id.iv_product);
            tv_num_appraise = itemView.findViewById(R.id.tv_num_appraise);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_current_price = itemView.findViewById(R.id.tv_current_price);
            tv_old_price = itemView.findViewById(R.id.tv_old_price);
            this.mItemView = itemView;
        }

        /**
         * Texts are cleared first because holders are recycled, and any key missing from this map
         * would otherwise leave the previous product's value on screen.
         */
        public void bindData(int i) {
            Map<String,Object> map = mapList.get(i);
            tv_name.setText("");
            tv_num_appraise.setText("");
            tv_discount.setText("");
            tv_current_price.setText("");
            tv_old_price.setText("");
            String productId = null;
            if (null!=map.get("product_id")){
                productId = map.get("product_id").toString();
                // Numbers arrive as text such as "12345.0": the last two characters are always
                // dropped and any remaining dot removed, giving "12345".
                if (productId.contains(".")){
                    productId = productId.substring(0,productId.length()-2).replace(".","");
                }
            }
            if (null!=map.get("art_name")){
                String art_name = map.get("art_name").toString();
                tv_name.setText(art_name);
            }
            if (null!=map.get("image_large")){
                String image_large = map.get("image_large").toString();
                // Image load failures thrown as IllegalArgumentException are logged, and the row
                // is bound without its picture.
                try {
                    Glide.with(mContext).load(image_large).placeholder(R.mipmap.soldedex_logo).error(R.mipmap.soldedex_logo).into(iv_product);
                } catch (IllegalArgumentException e) {
                    XLogger.d(TAG,e.getMessage());
                }
            }
            if (null!=map.get("thump_up")){
                String thump_up = map.get("thump_up").toString();
                // Same trimming as the product id: "42.0" becomes "42".
                if (thump_up.contains(".")){
                    thump_up = thump_up.substring(0,thump_up.length() - 2).replace(".", "");
                }
                tv_num_appraise.setText(thump_up);
            }
            if (null!=map.get("discount_display")){
                String discount_display = map.get("discount_display").toString();
                // The discount gets a leading minus sign, so a value of 20 shows as "-20".
                tv_discount.setText("-"+discount_display);
            }
            if (null!=map.get("final_price_format")){
                String final_price_format = map.get("final_price_format").toString();
                tv_current_price.setText(final_price_format);
            }
            if (null!=map.get("price_format")){
                String price_format = map.get("price_format").toString();
                // The strike-through flag is OR-ed into the existing paint flags, so the other
                // flags stay intact.
                tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_old_price.setText(price_format);
            }
            // Copied into a final local so the lambda can capture it; the listener is replaced on
            // every bind, so it always refers to the row's current product.
            final String clickId = productId;
            mItemView.setOnClickListener(v->{
                Intent intent = new Intent(mContext,DetailActivity.class);
                Bundle bundle = new Bundle();
                // The productId extra is left out when no id was found, while
                // isFromRecommendDialog is always set to true.
                if (!TextUtils.isEmpty(clickId)){
                    bundle.putString("productId",clickId);
                }
                bundle.putBoolean("isFromRecommendDialog",true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                if ( null!=dialog){
                    dialog.dismiss();
                }
            });
        }
    }
}
