/*
 * Binds one product or deal map to a list row and leaves the row's click behaviour to the caller.
 * setupValue picks the title and the like and comment counts from whichever of several alternative
 * keys the map contains, shows an optional activity tag before the title, and fills the price,
 * image and a video mark; it also stores the map as the row's view tag. The tag height is measured
 * once after layout and cached in mHeightTVDiscount for later binds of the same holder.
 * mLayoutType 2 selects the tiled style, and setShowll_amz_discount can switch the tag off
 * entirely. Every step runs inside one try block, so a failure stops the bind partway and is only
 * printed.
 */
package com.soldedex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SerializableMap;
import com.yumore.logger.XLogger;

import java.util.ArrayList;
import java.util.Map;

public class HolderProductItemNormal extends RecyclerView.ViewHolder {
    Context mContext;
    View mView;
    TextView tvDiscount;
    ImageView ivProduct;
    TextView tvTitle;
    TextView tvFinalPrice;
    TextView tvNum2;
    TextView tvNum3;
    TextView tvOldPrice;
    BorderTitleView btvGet;
    ImageView ivVideoMark;
    /**
     * Public so the adapter can reach the delete control directly.
     */
    public ViewGroup vgDelete;
    Map<String, Object> mValue;
    private final TextView tv_amz_discount;
    LinearLayout ll_amz_discount;
    ImageView iv_discount_left;
    ImageView iv_discount_right;
    private int mHeightTVDiscount;
    private final int mLayoutType;
    /**
     * When false, the tag row is hidden after binding and the title is not indented, whatever the
     * data holds.
     */
    private boolean isShowll_amz_discount = true;

    public HolderProductItemNormal(View itemView, Context context, int layoutType) {
        super(itemView);
        mContext = context;
        mView = itemView;
        tvDiscount = itemView.findViewById(R.id.tv_discount);
        ivProduct = itemView.findViewById(R.id.iv_product);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvFinalPrice = itemView.findViewById(R.id.tv_final_price);
        tvNum2 = itemView.findViewById(R.id.tv_num2);
        tvNum3 = itemView.findViewById(R.id.tv_num3);
        tvOldPrice = itemView.findViewById(R.id.tv_old_price);
        // Adds strike-through and keeps the paint's other flags.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        btvGet = itemView.findViewById(R.id.btv_get);
        ivVideoMark = itemView.findViewById(R.id.iv_video_mark);
        vgDelete = itemView.findViewById(R.id.vg_delete);
        tv_amz_discount = itemView.findViewById(R.id.tv_amz_discount);
        ll_amz_discount = itemView.findViewById(R.id.ll_amz_discount);
        iv_discount_left = itemView.findViewById(R.id.iv_discount_left);
        iv_discount_right = itemView.findViewById(R.id.iv_discount_right);
        mLayoutType = layoutType;
    }

    public void setShowll_amz_discount(boolean b) {
        isShowll_amz_discount = b;
    }

    /**
     * Tiled rows without a tag keep the tag row invisible but sized, with the side images matched
     * to the measured text height.
     */
    private void setDiscountHeight() {
        ll_amz_discount.setVisibility(View.INVISIBLE);
        if (mHeightTVDiscount != 0) {//存在高度，直接设置、测量
            iv_discount_left.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
            iv_discount_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
        } else {//不存在高度，模拟、测量
            // Text is set only so the view lays out with a height the posted task can read.
            tv_amz_discount.setText("Activity tag name");//模拟、测量
        }
        ll_amz_discount.post(() -> {
            if (mHeightTVDiscount == 0) {//不存在高度则设置、测量 ,否则不用管
                mHeightTVDiscount = tv_amz_discount.getHeight();
                iv_discount_left.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
                iv_discount_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
            }
        });
    }

    private static final String TAG = "HolderProductItemNormal";

    public void setupValue(Map<String, Object> value) {
        try {
            mValue = value;
            // The whole map is kept as the plain view tag and the id under tag_product_id, so
            // listeners given through setupOnClickListener can read them from the view.
            mView.setTag(value);
            if (mValue.get("product_id") != null) {
                String productId = (String) value.get("product_id");
                mView.setTag(R.id.tag_product_id, productId);
            }
            tvDiscount.setText("-" + value.get("discount_display"));
            String title = null;
            // art_name is checked second, so it wins when both title keys exist; with neither, the
            // title stays null.
            if (mValue.containsKey("deal_title")) {
                title = (String) value.get("deal_title");
            }
            if (mValue.containsKey("art_name")) {
                title = (String) value.get("art_name");
            }
            boolean hasDistance = false;
            if (mValue.get("activity_tag_name") != null) {
                String activityTagName = (String) mValue.get("activity_tag_name");
                if (!"".equals(activityTagName)) {
                    try {
                        ll_amz_discount.setVisibility(View.VISIBLE);
                        tv_amz_discount.setText(activityTagName);
                        if (mHeightTVDiscount != 0) {//存在高度，直接设置
                            iv_discount_left.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
                            iv_discount_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
                        }
                        // Runs after layout so getHeight is real; the zero check limits measuring
                        // to the first bind that shows a tag.
                        ll_amz_discount.post(() -> {
                            if (mHeightTVDiscount == 0) {//不存在高度则设置、测量
                                mHeightTVDiscount = tv_amz_discount.getHeight();
                                iv_discount_left.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
                                iv_discount_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
                            }
                        });
                        hasDistance = true;
                    } catch (Exception e) {
                        XLogger.d(TAG, e.getMessage());
                        ll_amz_discount.setVisibility(View.GONE);
                        hasDistance = false;
                    }
                } else {
                    //渲染列表样式：校验平铺类型
                    if (mLayoutType == 2) {//类型2：设置tag容器高度
                        setDiscountHeight();
                    } else {
                        ll_amz_discount.setVisibility(View.GONE);
                    }
                    hasDistance = false;
                }
            } else {
                //渲染列表样式：校验平铺类型
                if (mLayoutType == 2) {//类型2：设置tag容器高度
                    setDiscountHeight();
                } else {
                    ll_amz_discount.setVisibility(View.GONE);
                }
                hasDistance = false;
            }

            if (mLayoutType == 2) {
                tvTitle.setText(title);
            } else {
                final String finalTitle = title == null ? "" : title;
                // The indent is applied only when a tag is visible and tags are enabled for this
                // holder.
                final boolean finalHasDistance = hasDistance && isShowll_amz_discount;
                // Posted so the tag row's width is known; the first line is indented by that width
                // plus 4 dp (60 px and 8 px give 68 px), and later lines start at 0.
                tv_amz_discount.post(new Runnable() {
                    @Override
                    public void run() {
                        SpannableString string = new SpannableString(finalTitle);
                        string.setSpan(
                                finalHasDistance ? new LeadingMarginSpan.Standard(ll_amz_discount.getWidth() + ScreenUtils.dip2px(mContext, 4.0F), 0) : new LeadingMarginSpan.Standard(0, 0),
                                0, string.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        tvTitle.setText(string);
                    }
                });
            }
            // Applied after the tag logic, so this switch overrides any visibility set above,
            // including the INVISIBLE tiled row.
            if (!isShowll_amz_discount) {
                ll_amz_discount.setVisibility(View.GONE);
            }
            String image = (String) value.get("image");
            GlideLoadUtils.getInstance().glideLoad(mContext, image, ivProduct, R.mipmap.default_image);
            String currency = "";
            if (mValue.containsKey("currency_show"))
                currency = (String) value.get("currency_show");
            // final_price is expected as a String; any other type is logged, and the price shows
            // as the currency alone.
            String finalPrice = "";
            if (mValue.containsKey("final_price")) {
                try {
                    finalPrice = (String) value.get("final_price");
                } catch (ClassCastException cce) {
                    XLogger.d(TAG, cce.getMessage());
                }
            }
            tvFinalPrice.setText(currency + finalPrice);
            // price must be a Double in the map, since the cast unboxes it; any other type throws
            // into the outer catch and leaves the counts and video mark unset. A missing key shows
            // the currency followed by 0.0.
            double price = 0;
            if (mValue.containsKey("price"))
                price = ((double) value.get("price"));
            tvOldPrice.setText(currency + price);
            // Later keys override earlier ones: thump_up over up_count over up. Each value must be
            // a String, and values such as 12.0 lose their last two characters to show 12.
            String num2 = "0", num3 = "0";
            if (mValue.containsKey("up")) {
                num2 = (String) value.get("up");
            }
            if (mValue.containsKey("up_count")) {
                num2 = (String) value.get("up_count");
            }
            if (mValue.containsKey("thump_up")) {
                num2 = (String) value.get("thump_up");
            }
            if (num2.contains("."))
                num2 = num2.substring(0, num2.length() - 2);
            tvNum2.setText(num2);
            // comment_num goes through String.valueOf, so any type works, while comment_count,
            // checked last and so preferred, must be a String.
            if (mValue.containsKey("comment_num"))
                num3 = String.valueOf(value.get("comment_num"));
            if (mValue.containsKey("comment_count")) {
                num3 = (String) value.get("comment_count");
            }
            if (num3.contains("."))
                num3 = num3.substring(0, num3.length() - 2);
            tvNum3.setText(num3);
            // Reset on each bind because holders are reused; one media entry with file_type 1 is
            // enough to show the mark.
            ivVideoMark.setVisibility(View.GONE);
            ArrayList mediaList = ObjectUtil.getArrayList(value, "media");
            if (mediaList.size() != 0) {
                for (Object o : mediaList) {
                    Map<String, Object> map = ObjectUtil.getMap(o);
                    int type = ObjectUtil.getInt(map, "file_type");
                    if (type == 1) {
                        ivVideoMark.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null listener is ignored, leaving the earlier one in place.
     */
    public void setupGetCouponListener(View.OnClickListener listener) {
        if (listener != null)
            btvGet.setOnClickListener(listener);
    }

    /**
     * The row's click behaviour comes from the caller through this method; the constructor
     * attaches no listener to the row.
     */
    public void setupOnClickListener(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mView) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                SerializableMap serializableMap = new SerializableMap(mValue);
                //注意serializableMap是重写过的类，不是Map
                Bundle bundle = new Bundle();
                bundle.putSerializable("productInfo", serializableMap);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    };
}
