/*
 * Binds one row of a store detail list that is either a discounted product or a campaign coupon,
 * depending on whether the data map has an art_name key. setupValue shows one of the two layouts
 * and keeps the map. onClick checks the same key again, so a row tap opens DetailActivity for a
 * product or a WebViewActivity page for a campaign, and each logs a Firebase select_content event.
 * The get button passes the product_id to CouponEventHolder. setupValue must run before any click,
 * because every click path reads the stored map.
 */
package com.soldedex.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.SerializableMap;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;

import java.util.ArrayList;
import java.util.Map;

public class HolderStoreDetailItem extends RecyclerView.ViewHolder {

    View mView;
    Context mContext;
    /**
     * Set by setupValue and read by every click path; it is null until the first bind.
     */
    Map<String, Object> valueMap;

    ViewGroup vgProduct;
    ViewGroup vgCampaign;

    // product
    TextView tvDiscount;
    ImageView ivProduct;
    TextView tvTitle;
    TextView tvFinalPrice;
    TextView tvNum2;
    TextView tvNum3;
    TextView tvOldPrice;
    BorderTitleView btvGet;
    ImageView ivVideoMark;

    // campaign
    TextView tvCampaignTitle;
    TextView tvTime;
    TextView tvMore;

    public HolderStoreDetailItem(View view, Context context) {
        super(view);
        mContext = context;
        mView = view;

        vgProduct = view.findViewById(R.id.vg_product);
        vgCampaign = view.findViewById(R.id.vg_campaign);

        tvDiscount = view.findViewById(R.id.tv_discount);
        ivProduct = view.findViewById(R.id.iv_product);
        tvTitle = view.findViewById(R.id.tv_title);
        tvFinalPrice = view.findViewById(R.id.tv_final_price);
        tvNum2 = view.findViewById(R.id.tv_num2);
        tvNum3 = view.findViewById(R.id.tv_num3);
        tvOldPrice = view.findViewById(R.id.tv_old_price);
        // Applied once here because paint flags persist across rebinding, so the old price stays
        // struck through for every row.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        btvGet = view.findViewById(R.id.btv_get);
        ivVideoMark = view.findViewById(R.id.iv_video_mark);

        tvCampaignTitle = view.findViewById(R.id.tv_campaign_title);
        tvTime = view.findViewById(R.id.tv_time);
        tvMore = view.findViewById(R.id.tv_more);

        // Both the whole row and the get button go to the same onClick, which tells them apart by
        // identity.
        mView.setOnClickListener(this::onClick);
        btvGet.setOnClickListener(this::onClick);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the view itself. It uses the
     * parent's context, which getCoupon later casts to Activity.
     */
    public static HolderStoreDetailItem newHolderStoreCampaignItem(int layoutId, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new HolderStoreDetailItem(view, parent.getContext());
    }

    public void setupValue(Map<String, Object> dataMap) {
        valueMap = dataMap;

        // The presence of art_name, not its value, decides the layout; onClick repeats the same
        // test.
        if (dataMap.containsKey("art_name")) {
            // 商品
            vgProduct.setVisibility(View.VISIBLE);
            vgCampaign.setVisibility(View.GONE);

            // A minus sign is prepended, so discount_display is expected without one; a missing
            // value shows as "-null".
            tvDiscount.setText("-" + dataMap.get("discount_display"));

            String title1 = (String) dataMap.get("art_name");
            tvTitle.setText(title1);

            String image = (String) dataMap.get("image");
            GlideLoadUtils.getInstance().glideLoad(mContext, image, ivProduct, R.mipmap.default_image);

            // These keys must be present, because toString() on a missing value throws. The same
            // currency symbol prefixes both prices.
            String shortSymbol = dataMap.get("currency_show").toString();
            String finalPrice = dataMap.get("final_price").toString();
            tvFinalPrice.setText(shortSymbol + finalPrice);

            String price = dataMap.get("price").toString();
            tvOldPrice.setText(shortSymbol + price);

            // Counts may arrive as Doubles; cutting the last two characters turns "8.0" into "8".
            String num = dataMap.get("up").toString();
            if (num.contains(".")) {
                num = num.substring(0, num.length() - 2);
            }
            tvNum2.setText("" + num);

            num = dataMap.get("comment_num").toString();
            if (num.contains(".")) {
                num = num.substring(0, num.length() - 2);
            }
            tvNum3.setText("" + num);

            // Hidden first because the holder is reused. It is shown only if some media entry has
            // file_type 1, and the loop stops at the first such entry.
            ivVideoMark.setVisibility(View.GONE);
            ArrayList mediaArray = ObjectUtil.getArrayList(dataMap, "media");
            if (mediaArray.size() != 0) {
                for (Object o : mediaArray) {
                    Map acMedia = ObjectUtil.getMap(o);
                    String file_type = "" + ObjectUtil.getInt(acMedia, "file_type");
                    if (file_type.equals("1")) {
                        ivVideoMark.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

        } else {
            // 活动券
            vgProduct.setVisibility(View.GONE);
            vgCampaign.setVisibility(View.VISIBLE);

            String title = ObjectUtil.getString(dataMap, "title");
            tvCampaignTitle.setText(title);

            String createTime = ObjectUtil.getString(dataMap, "create_time");
            tvTime.setText(createTime);
        }
    }

    public void onClick(View v) {
        if (v == mView) {
            if (valueMap.containsKey("art_name")) {
                goProductDetailView();
            } else {
                goCampaignDetailView();
            }
        } else if (v == btvGet) {
            getCoupon();
        }
    }

    private void getCoupon() {
        String productId = ObjectUtil.getString(valueMap, "product_id");
        // mContext must be an Activity or the cast throws. The token is read at tap time, so it
        // reflects the current login.
        CouponEventHolder couponHolder = new CouponEventHolder((Activity) mContext, UserInfo.getInstance().token, btvGet);
        couponHolder.mInSource = "Deals";
        couponHolder.getCoupon(productId);
    }

    private void goProductDetailView() {
        // The whole row map goes to DetailActivity under productInfo, wrapped so it can be put
        // into a Bundle.
        SerializableMap myMap = new SerializableMap(valueMap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("productInfo", myMap);
        Intent i = new Intent(mContext, DetailActivity.class);
        i.putExtras(bundle);
        mContext.startActivity(i);

        Bundle params = new Bundle();
        params.putString("item_name", "ShopDetailSelectedActivity");
        FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    private void goCampaignDetailView() {
        String activityId = ObjectUtil.getString(valueMap, "activity_id");
        // The address is the base URL followed by activity-deals/ and the activity_id, with no
        // separator added after the base. For example, id 42 ends in "activity-deals/42".
        String url = MyOkHttpHelper.getUrlAddr() + "activity-deals/" + activityId;
        Intent intent2 = new Intent(mContext, WebViewActivity.class);
        intent2.putExtra("Url", url);
        intent2.putExtra("title", "Campaign Details");
        mContext.startActivity(intent2);

        // Both detail paths log the same event type, but with different item_name values.
        Bundle params = new Bundle();
        params.putString("item_name", "ShopDetailSelectedProduct");
        FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

}
