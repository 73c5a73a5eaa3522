/*
 * Binds one product record per list row, showing its thumbnail, name, struck-through price,
 * savings text, discount, store and two counts. The base quick adapter inflates each row from the
 * layout id passed in and calls convert once for every visible item, handing it a recycled holder.
 */
package com.soldedex.postal.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldedex.R;
import com.soldedex.common.ImageUtils;
import com.soldedex.home.ProductInfo;

import java.util.List;

public class OtherDealsAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    public OtherDealsAdapter(int layoutResId, List<ProductInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        // A null item returns early, so the recycled row keeps whatever it showed last.
        if (item == null) return;
        ImageView imageView = helper.getView(R.id.item_deals_image);
        ImageUtils.displayImage(mContext, item.getThumb_img(), imageView);
        helper.setText(R.id.item_deals_title, item.getArt_name());
        TextView price = helper.getView(R.id.item_deals_price);
        price.setText(item.getPrice_format());
        // Adds strike-through while keeping the paint flags already set.
        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.item_deals_discount, item.getYou_save_format());
        helper.setText(R.id.item_deals_account, item.getDiscount());
        helper.setText(R.id.item_deals_source, item.getStore());
        // String.valueOf keeps both counts on the text overload of setText; a bare int passed
        // there would be read as a string resource id.
        helper.setText(R.id.item_deals_linked, String.valueOf(item.getUp_count()));
        helper.setText(R.id.item_deals_comment, String.valueOf(item.getComment_num()));
    }
}
