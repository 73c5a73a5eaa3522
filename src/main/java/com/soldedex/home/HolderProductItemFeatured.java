/*
 * Binds one product map to a featured-product row in a RecyclerView and opens the product detail
 * screen when the row is tapped. setupValue reads fixed keys from the map to fill the discount,
 * title, image, prices, counts, rating stars and a video mark, and keeps the map in mValue for the
 * click handler. An optional activity tag is shown before the title; its measured height is cached
 * in mHeightTVDiscount and reused on later binds of the same holder. isFromRecommend switches
 * between a simpler recommend layout and the full one, and mLayoutType 2 selects a tiled style
 * where the title is not indented. The fragment and listener setters are optional and are read
 * only on click.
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SerializableMap;
import com.yumore.logger.XLogger;

import java.util.ArrayList;
import java.util.Map;

public class HolderProductItemFeatured extends RecyclerView.ViewHolder {
    Context mContext;
    View mView;
    TextView tvDiscount;
    ImageView ivProduct;
    ImageView ivPoint;
    ImageView ivPointPlaceholder;
    TextView tvTitle;
    TextView tvFinalPrice;
    TextView tvOldPrice;
    TextView tvNum1;
    TextView tvNum2;
    TextView tvNum3;
    BorderTitleView btvGet;
    ImageView mIvPraise;
    ImageView ivVideoMark;
    Map<String, Object> mValue;
    TextView tv_amz_discount;
    LinearLayout ll_amz_discount;
    ImageView iv_discount_left;
    ImageView iv_discount_right;
    /**
     * Height in pixels of the tag text, 0 until first measured after layout; once set it is reused
     * so the side images match the tag text without waiting for another layout pass.
     */
    private int mHeightTVDiscount;
    /**
     * When true the row hides the review count and stars, logs a Firebase event on click, and
     * skips the activity tag and the title indent.
     */
    private final boolean isFromRecommend;
    /**
     * Value 2 selects the tiled style: plain title, and an invisible tag row kept for spacing when
     * there is no tag; any other value hides an absent tag and indents the title around a shown
     * one.
     */
    private final int mLayoutType;
    /**
     * Passed to the detail screen under key_bury_point_module; when null, the listener fills the
     * bundle instead.
     */
    private final String mBuryingPointModule;

    private HomeFragment mHomeFragment;
    private ModuleDifferBuryPointListener moduleDifferBuryPointListener;

    public HolderProductItemFeatured(View itemView, Context context, boolean isFromRecommend, int mLayoutType, String mBuryingPointModule) {
        super(itemView);
        mContext = context;
        mView = itemView;
        this.isFromRecommend = isFromRecommend;
        tvDiscount = itemView.findViewById(R.id.tv_discount);
        ivProduct = itemView.findViewById(R.id.iv_product);
        ivPoint = itemView.findViewById(R.id.iv_point);
        ivPointPlaceholder = itemView.findViewById(R.id.iv_point_placeholder);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvFinalPrice = itemView.findViewById(R.id.tv_final_price);
        tvOldPrice = itemView.findViewById(R.id.tv_old_price);
        // Adds strike-through to the paint's existing flags.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvNum1 = itemView.findViewById(R.id.tv_num1);
        tvNum2 = itemView.findViewById(R.id.tv_num2);
        tvNum3 = itemView.findViewById(R.id.tv_num3);
        btvGet = itemView.findViewById(R.id.btv_get);
        mIvPraise = itemView.findViewById(R.id.iv_praise);
        ivVideoMark = itemView.findViewById(R.id.iv_video_mark);
        tv_amz_discount = itemView.findViewById(R.id.tv_amz_discount);
        ll_amz_discount = itemView.findViewById(R.id.ll_amz_discount);
        iv_discount_left = itemView.findViewById(R.id.iv_discount_left);
        iv_discount_right = itemView.findViewById(R.id.iv_discount_right);
        this.mLayoutType = mLayoutType;
        this.mBuryingPointModule = mBuryingPointModule;
        // The row listener is attached here, so a tap before setupValue reaches the click handler
        // with mValue still unset.
        mView.setOnClickListener(onClickListener);
    }

    public void setHomeFragmentInstance(HomeFragment instance) {
        mHomeFragment = instance;
    }

    public void setModuleDifferBuryPointListener(ModuleDifferBuryPointListener listener) {
        moduleDifferBuryPointListener = listener;
    }

    /**
     * Used when no tag is shown in the tiled layout: the tag row stays INVISIBLE so it still takes
     * space, keeping tiled items aligned with ones that show a tag.
     */
    private void setDiscountHeight() {
        ll_amz_discount.setVisibility(View.INVISIBLE);
        if (mHeightTVDiscount != 0) {//存在高度，直接设置、测量
            iv_discount_left.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
            iv_discount_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
        } else {//不存在高度，模拟、测量
            // With no cached height, the text view is given text so it lays out with a real height
            // that the posted task below can read.
            tv_amz_discount.setText("Activity tag name");//模拟、测量
        }
        // post runs after the pending layout pass, when getHeight returns the laid-out size; the
        // zero check means only the first measurement of a holder is stored.
        ll_amz_discount.post(() -> {
            if (mHeightTVDiscount == 0) {//不存在高度则设置、测量 ,否则不用管
                mHeightTVDiscount = tv_amz_discount.getHeight();
                iv_discount_left.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
                iv_discount_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
            }
        });
    }

    public void setupValue(Map<String, Object> value) {
        mValue = value;
        // The product id is also stored on the view under tag_product_id, so code holding only the
        // view can read it.
        if (mValue.get("product_id") != null) {
            String productId = (String) value.get("product_id");
            mView.setTag(R.id.tag_product_id, productId);
        }
        tvDiscount.setText("-" + value.get("discount_display"));
        // Tag handling runs only outside the recommend layout; hasDistance records whether a tag
        // is actually visible so the title can be indented to make room for it.
        if (!isFromRecommend) {
            ll_amz_discount.setVisibility(View.GONE);
            boolean hasDistance = false;
            if (mValue.get("activity_tag_name") != null) {
                String activityTagName = (String) mValue.get("activity_tag_name");
                // An empty tag name is handled the same way as a missing one.
                if (!"".equals(activityTagName)) {
                    try {
                        ll_amz_discount.setVisibility(View.VISIBLE);
                        tv_amz_discount.setText(activityTagName);
                        // A height cached by an earlier bind is applied at once, so the side
                        // images do not resize after layout.
                        if (mHeightTVDiscount != 0) {//存在高度，直接设置
                            iv_discount_left.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
                            iv_discount_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
                        }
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
                } else {                //渲染列表样式：校验平铺类型
                    if (mLayoutType == 2) {//类型2：设置tag容器高度
                        setDiscountHeight();
                    } else {
                        ll_amz_discount.setVisibility(View.GONE);
                    }
                    hasDistance = false;
                }
            } else {    //渲染列表样式：校验平铺类型
                if (mLayoutType == 2) {//类型2：设置tag容器高度
                    setDiscountHeight();
                } else {
                    ll_amz_discount.setVisibility(View.GONE);
                }
                hasDistance = false;
            }

            String art_name = (String) value.get("art_name");
            if (mLayoutType == 2) {
                tvTitle.setText(art_name);
            } else {
                // Copied to a final local because the anonymous Runnable can only capture
                // effectively final values.
                final boolean finalHasDistance = hasDistance;
                tv_amz_discount.post(new Runnable() {
                    @Override
                    public void run() {
                        SpannableString string = new SpannableString(art_name);
                        string.setSpan(
                                finalHasDistance ? new LeadingMarginSpan.Standard(ll_amz_discount.getWidth() + ScreenUtils.dip2px(mContext, 4.0F), 0) : new LeadingMarginSpan.Standard(0, 0),
                                0, string.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        tvTitle.setText(string);
                    }
                });
            }
        } else {
            String artName = (String) value.get("art_name");
            tvTitle.setText(artName);
        }

        String image = (String) value.get("image");
        GlideLoadUtils.getInstance().glideLoad(mContext, image, ivProduct, R.mipmap.default_image);

        // There is no catch here: a missing currency_show, final_price, price, up, comment_num or,
        // outside recommend, review_num key makes toString throw a NullPointerException out of
        // setupValue.
        String currency = value.get("currency_show").toString();
        String finalPrice = value.get("final_price").toString();
        tvFinalPrice.setText(currency + finalPrice);
        String price = value.get("price").toString();
        tvOldPrice.setText(currency + price);
        String num1, num2, num3;
        // The recommend layout drops the review count, so the praise icon's start margin is
        // cleared to close the gap it leaves.
        if (isFromRecommend) {
            tvNum1.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvPraise.getLayoutParams();
            params.setMarginStart(0);
        } else {
            num1 = value.get("review_num").toString();
            // Numbers that arrive as decimal strings lose their last two characters, so 12.0 shows
            // as 12.
            if (num1.contains("."))
                num1 = num1.substring(0, num1.length() - 2);
            tvNum1.setText("(" + num1 + ")");
        }
        num2 = value.get("up").toString();
        if (num2.contains("."))
            num2 = num2.substring(0, num2.length() - 2);
        tvNum2.setText(" " + num2);
        num3 = value.get("comment_num").toString();
        if (num3.contains("."))
            num3 = num3.substring(0, num3.length() - 2);
        tvNum3.setText(" " + num3);
        // Recommend rows hide the stars; the placeholder is made INVISIBLE rather than GONE so its
        // space is kept.
        if (isFromRecommend) {
            ivPoint.setVisibility(View.GONE);
            ivPointPlaceholder.setVisibility(View.INVISIBLE);
        } else {
            String reviewStar = (String) value.get("review_star");
            ivPoint.setImageResource(getStarImage(reviewStar));
        }
        // Reset first because holders are reused; the mark is shown only if some media entry has
        // file_type 1, and the loop stops at the first such entry.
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
    }

    /**
     * A null listener leaves any listener already on the button in place.
     */
    public void setupGetCouponListener(View.OnClickListener listener) {
        if (listener != null)
            btvGet.setOnClickListener(listener);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only taps on the row itself are handled here; btvGet gets its own listener from
            // setupGetCouponListener.
            if (v == mView) {
                if (isFromRecommend) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ViewItemListRecommend");
                    FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                } else
                    BuryingPointHelper.logEvent("16_featuredDetails",
                            "FD 查看详情");
                // When the holder was given a HomeFragment, it is told
                // setDismissGuidePopWin(false) before the detail screen opens.
                if (null != mHomeFragment)
                    mHomeFragment.setDismissGuidePopWin(false);
                Intent intent = new Intent(mContext, DetailActivity.class);
                // The whole bound map is handed to DetailActivity as productInfo, wrapped in
                // SerializableMap so it can go into the Bundle through putSerializable.
                SerializableMap serializableMap = new SerializableMap(mValue);
                //注意serializableMap是重写过的类，不是Map
                Bundle bundle = new Bundle();
                bundle.putSerializable("productInfo", serializableMap);
                // Only one source fills the tracking extras: the constructor value if non-null,
                // otherwise the listener if set; with neither, the bundle carries only
                // productInfo.
                if (null != mBuryingPointModule)
                    bundle.putString("key_bury_point_module", mBuryingPointModule);
                else {
                    if (null != moduleDifferBuryPointListener)
                        moduleDifferBuryPointListener.buryPoint4DetailGetCoupon(bundle);
                }
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    };

    private static final String TAG = "HolderProductItemFeatured";

    /**
     * Maps a rating string to a star image in half-star steps, each range starting 0.2 below its
     * step; for example, 3.6 falls in 3.3 to 3.8 and gives star_35. Ratings below 0.3, and NaN,
     * fail every test and give star_00, while 4.8 and above give star_50. A null or non-numeric
     * string throws from Double.valueOf.
     */
    public int getStarImage(String starEvaluateRate) {
//          5:
//          0.3~0.8  0.5
//          0.8~1.3  1.0
//          1.3~1.8  1.5
//          1.8~2.3  2.0
//          2.3~2.8  2.5
//          2.8~3.3  3.0
//          3.3~3.8  3.5
//          3.8~4.3  4.0
//          4.3~4.8  4.5
//          4.8~5.0  5.0
        double rate = Double.valueOf(starEvaluateRate);
        if (rate >= 0.3 && rate < 0.8)
            return R.mipmap.star_05;
        else if (rate >= 0.8 && rate < 1.3)
            return R.mipmap.star_10;
        else if (rate >= 1.3 && rate < 1.8)
            return R.mipmap.star_15;
        else if (rate >= 1.8 && rate < 2.3)
            return R.mipmap.star_20;
        else if (rate >= 2.3 && rate < 2.8)
            return R.mipmap.star_25;
        else if (rate >= 2.8 && rate < 3.3)
            return R.mipmap.star_30;
        else if (rate >= 3.3 && rate < 3.8)
            return R.mipmap.star_35;
        else if (rate >= 3.8 && rate < 4.3)
            return R.mipmap.star_40;
        else if (rate >= 4.3 && rate < 4.8)
            return R.mipmap.star_45;
        else if (rate >= 4.8)
            return R.mipmap.star_50;
        else return R.mipmap.star_00;
    }

    /**
     * Lets the owner add its own tracking extras to the detail-screen bundle when no module name
     * was given to the constructor.
     */
    public interface ModuleDifferBuryPointListener {
        void buryPoint4DetailGetCoupon(Bundle bundle);
    }
}
