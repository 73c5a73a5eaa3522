/*
 * Binds one upcoming-deal product map to a RecyclerView card and keeps its countdown current.
 * setupValue stores the map in mValue and also as the item view's tag. It fills in the title,
 * prices, counts and video mark, and lays out the activity tag row. The static updateItemUpcoming
 * later reads that same tag map from a bound view to redraw hours, minutes and seconds, so it only
 * shows anything on views already passed through setupValue. The tag text height is measured once
 * after layout and cached in mHeightTVDiscount for later binds of this holder. Tapping the card
 * opens DetailActivity with the bound map.
 */
package com.soldedex.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.GlideLoadUtils;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.SerializableMap;
import com.yumore.logger.XLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class HolderProductItemUpcoming extends RecyclerView.ViewHolder {

    /**
     * Map from the most recent setupValue call; the click listener reads it at click time, so the
     * detail screen gets whatever was bound last.
     */
    Map<String, Object> mValue;
    Context mContext;
    View mView;
    TextView tvDiscount;
    ImageView ivProduct;
    TextView tvTitle;
    TextView tvFinalPrice;
    TextView tvNum2;
    TextView tvNum3;
    TextView tvOldPrice;
    ImageView ivVideoMark;
    TextView tv_amz_discount;
    public ViewGroup vgDelete;
    private HomeFragment mHomeFragment;
    private final LinearLayout ll_amz_discount;
    /**
     * When false, setupValue hides the tag row at the end of binding and the title gets no leading
     * indent; it is read during binding, so set it before setupValue.
     */
    private boolean isShowll_amz_discount = true;
    ImageView iv_discount_left;
    ImageView iv_discount_right;

    /**
     * Height of the tag text in pixels, 0 until a posted runnable first measures it; once set,
     * later binds size the side images at once instead of waiting for layout.
     */
    private int mHeightTVDiscount;
    /**
     * Layout type 2 keeps a missing tag row invisible and sets the title directly; any other value
     * hides the row and indents the title with a span.
     */
    private final int mLayoutType;

    public HolderProductItemUpcoming(@NonNull View itemView, Context context, int layoutType) {
        super(itemView);
        mContext = context;
        mView = itemView;
        tvTitle = mView.findViewById(R.id.tv_title);
        tvDiscount = mView.findViewById(R.id.tv_discount);
        ivProduct = mView.findViewById(R.id.iv_product);
        tvFinalPrice = mView.findViewById(R.id.tv_final_price);
        tvNum2 = mView.findViewById(R.id.tv_num2);
        tvNum3 = mView.findViewById(R.id.tv_num3);
        tvOldPrice = mView.findViewById(R.id.tv_old_price);
        // Adds strike-through to the original price while keeping the paint's existing flags.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ivVideoMark = mView.findViewById(R.id.iv_video_mark);
        vgDelete = mView.findViewById(R.id.vg_delete);
        tv_amz_discount = mView.findViewById(R.id.tv_amz_discount);
        ll_amz_discount = mView.findViewById(R.id.ll_amz_discount);
        iv_discount_left = mView.findViewById(R.id.iv_discount_left);
        iv_discount_right = mView.findViewById(R.id.iv_discount_right);
        mLayoutType = layoutType;
        // The listener is attached only to the whole card, so the v == mView check passes for
        // every click it receives.
        View.OnClickListener listener = v -> {
            if (v == mView) {
                String eventId = "26_upcomingDetails";
                String pureText = "Upcoming查看详情";
                BuryingPointHelper.logEvent(eventId, pureText);
                // The fragment reference is optional; without setHomeFragmentInstance the guide
                // popup call is skipped.
                if (mHomeFragment != null) {
                    mHomeFragment.setDismissGuidePopWin(false);
                }
                Intent intent = new Intent(mContext, DetailActivity.class);
                // The map travels to the detail screen under the key productInfo, wrapped so it
                // can go through putSerializable.
                SerializableMap myMap = new SerializableMap(mValue);
                Bundle bundle = new Bundle();
                bundle.putSerializable("productInfo", myMap);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        };
        mView.setOnClickListener(listener);
    }

    // docs: updateItemUpcoming 更新即将开抢倒计时
    @SuppressLint("DefaultLocale")
    public static void updateItemUpcoming(View view) {
        // Any failure, such as a missing view or a tag of the wrong type, is logged and the
        // countdown is left as it was.
        try {
            TextView tvTime1 = view.findViewById(R.id.tv_time1);
            TextView tvTime2 = view.findViewById(R.id.tv_time2);
            TextView tvTime3 = view.findViewById(R.id.tv_time3);
            Map<String, Object> mValue = (Map<String, Object>) view.getTag();
            if (mValue == null || mValue.size() == 0) return;
            {
                Date countdate = (Date) mValue.get("countdate");
                Date countDate;
                // A missing countdate falls back to now, which gives zero seconds left and hides
                // the countdown.
                if (EmptyUtils.isEmpty(countdate)) {
                    countDate = new Date();
                } else {
                    countDate = countdate;
                }
                long time = countDate.getTime();
                long nowTime = System.currentTimeMillis();
                // 计算当前时间与给定时间（转换为毫秒），然后转换为秒
                long lastTime = (time - nowTime) / 1000;
                ViewGroup vgCountdown = view.findViewById(R.id.vg_countdown);
                //计算小时数
                long hours = lastTime / 3600;
                // Hours are not capped at 24: for 3725 seconds left, hours is 1, minutes is 3725 %
                // 3600 / 60 = 2 and seconds is 5, shown as 01 02 05; 90000 seconds shows 25 hours.
                tvTime1.setText(String.format("%02d", hours));
                //计算分钟数
                long minutes = lastTime % 3600 / 60;
                tvTime2.setText(String.format("%02d", minutes));
                long second = lastTime % 60;
                tvTime3.setText(String.format("%02d", second));
                // Once the deadline passes, lastTime is zero or negative and the whole countdown
                // group is hidden, so the digits set above for that case are not seen.
                vgCountdown.setVisibility(lastTime > 0 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            Log.e("updateItemUpcoming", e.toString());
        }
    }

    public void setShowll_amz_discount(boolean showll_amz_discount) {
        isShowll_amz_discount = showll_amz_discount;
    }

    public void setHomeFragmentInstance(HomeFragment mHomeFragment) {
        this.mHomeFragment = mHomeFragment;
    }

    /**
     * Called for layout type 2 when there is no tag: INVISIBLE keeps the row's space. If the
     * height is not cached yet, placeholder text is set so the hidden text view gets a height, and
     * the posted runnable caches that height and sizes both side images to it. Otherwise the
     * cached height is applied at once.
     */
    private void setDiscountHeight() {
        ll_amz_discount.setVisibility(View.INVISIBLE);
        if (mHeightTVDiscount == 0) {
            tv_amz_discount.setText("Activity tag name");
        } else {
            iv_discount_left.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
            iv_discount_right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mHeightTVDiscount));
        }
        ll_amz_discount.post(() -> {
            if (mHeightTVDiscount == 0) {
                mHeightTVDiscount = tv_amz_discount.getHeight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mHeightTVDiscount);
                iv_discount_left.setLayoutParams(params);
                iv_discount_right.setLayoutParams(params);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setupValue(Map<String, Object> value) {
        mValue = value;
        // Storing the map as the view tag lets updateItemUpcoming find it from the view alone; the
        // product id gets its own tag key only when present.
        mView.setTag(mValue);
        if (value.get("product_id") != null) {
            String product_id = (String) value.get("product_id");
            mView.setTag(R.id.tag_product_id, product_id);
        }
        // The value is appended after a minus sign as it is, so a discount_display of 30% shows as
        // -30%.
        String strDiscount = "-" + value.get("discount_display");
        tvDiscount.setText(strDiscount);
        String strTitle = null;
        if (value.containsKey("deal_title")) {
            strTitle = (String) value.get("deal_title");
        }
        // art_name is checked after deal_title, so it wins when both keys exist; with neither,
        // strTitle stays null.
        if (value.containsKey("art_name")) {
            strTitle = (String) value.get("art_name");
        }
        Object obj_activity_tag_name_show = value.get("activity_tag_name");
        boolean show_activity_tag_name = false;
        if (obj_activity_tag_name_show != null) {
            String activity_tag_name = (String) value.get("activity_tag_name");
            // An empty tag name takes the same path as a missing one.
            if ("".equals(activity_tag_name)) {
                if (mLayoutType == 2) {
                    setDiscountHeight();
                } else {
                    ll_amz_discount.setVisibility(View.GONE);
                }
            } else {
                try {
                    ll_amz_discount.setVisibility(View.VISIBLE);
                    tv_amz_discount.setText(activity_tag_name);
                    // A cached height sizes the side images right away; otherwise the posted check
                    // measures the text after layout and caches it, so measuring happens once per
                    // holder.
                    if (mHeightTVDiscount != 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mHeightTVDiscount);
                        iv_discount_left.setLayoutParams(params);
                        iv_discount_right.setLayoutParams(params);
                    }
                    ll_amz_discount.post(() -> {
                        if (mHeightTVDiscount == 0) {
                            mHeightTVDiscount = tv_amz_discount.getHeight();
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mHeightTVDiscount);
                            iv_discount_left.setLayoutParams(params);
                            iv_discount_right.setLayoutParams(params);
                        }
                    });
                    // Only this branch sets the flag that lets the title get its leading indent.
                    show_activity_tag_name = true;
                } catch (Exception e) {
                    XLogger.d("HolderProductItemUpcoming", e.getMessage());
                    ll_amz_discount.setVisibility(View.GONE);
                }
            }
        } else {
            if (mLayoutType == 2) {
                setDiscountHeight();
            } else {
                ll_amz_discount.setVisibility(View.GONE);
            }
        }
        if (mLayoutType == 2) {
            tvTitle.setText(strTitle);
        } else {
            // 需要等 tv_amz_discount 测量完成 高度欧冠已知
            final String finalTitle = strTitle == null ? "" : strTitle;
            // The indent applies only when a tag was actually shown and the tag row is allowed.
            final boolean finalCreateMarginSpan = show_activity_tag_name && isShowll_amz_discount;
            // Posted so the tag row has been laid out and getWidth returns its real width rather
            // than 0.
            tv_amz_discount.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannableString = new SpannableString(finalTitle);
                    LeadingMarginSpan.Standard leadingMarginSpan;
                    if (finalCreateMarginSpan) {
                        int width = ll_amz_discount.getWidth();
                        // The title's first line starts after the tag row's width plus a 4 dp gap,
                        // so the text sits beside the tag; wrapped lines get no indent.
                        leadingMarginSpan = new LeadingMarginSpan.Standard(width + ScreenUtils.dip2px(mContext, 4), 0);
                    } else {
                        leadingMarginSpan = new LeadingMarginSpan.Standard(0, 0);
                    }
                    spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvTitle.setText(spannableString);
                }
            });
        }
        // Runs after the branches above, so it overrides the visibility they set; the posted
        // runnables only change sizes, not visibility.
        if (!isShowll_amz_discount) {
            ll_amz_discount.setVisibility(View.GONE);
        }

        String image = (String) value.get("image");
        // The image URL may be null if the key is absent; default_image is passed as the fallback
        // resource.
        GlideLoadUtils.getInstance().glideLoad(mContext, image, ivProduct, R.mipmap.default_image);

        String currency = "";
        if (value.containsKey("currency_show")) {
            currency = (String) value.get("currency_show");
        }
        // A final_price that is not a String is logged and leaves the price empty, so only the
        // currency is shown.
        String final_price = "";
        if (value.containsKey("final_price")) {
            try {
                final_price = (String) value.get("final_price");
            } catch (ClassCastException e) {
                XLogger.d("HolderProductItemUpcoming", e.getMessage());
            }
        }
        tvFinalPrice.setText(currency + final_price);
        double price = 0;
        if (value.containsKey("price")) {
            // The cast unboxes, so a present price must be a Double; when absent, the text becomes
            // the currency followed by 0.0.
            price = (double) value.get("price");
        }
        tvOldPrice.setText(currency + price);
        String num2 = "0";
        // thump_up overrides up_count when both keys exist; with neither, the count shows 0.
        if (value.containsKey("up_count")) {
            num2 = (String) value.get("up_count");
        }
        if (value.containsKey("thump_up")) {
            num2 = (String) value.get("thump_up");
        }
        // Drops the last two characters of a count that contains a dot, so 12.0 becomes 12.
        if (num2.contains(".")) {
            num2 = num2.substring(0, num2.length() - 2);
        }
        tvNum2.setText(num2);
        String num3 = "";
        // comment_count overrides comment_num when both exist; a non-String value is logged and
        // keeps the previous text, and with neither key the count is blank.
        if (value.containsKey("comment_num")) {
            try {
                num3 = (String) value.get("comment_num");
            } catch (ClassCastException e) {
                XLogger.d("HolderProductItemUpcoming", e.getMessage());
            }
        }
        if (value.containsKey("comment_count")) {
            try {
                num3 = (String) value.get("comment_count");
            } catch (ClassCastException e) {
                XLogger.d("HolderProductItemUpcoming", e.getMessage());
            }
        }
        if (num3.contains(".")) {
            num3 = num3.substring(0, num3.length() - 2);
        }
        tvNum3.setText(num3);

        // The mark is reset because the holder is reused. It is shown if any media entry has
        // file_type 1, and the loop stops at the first match.
        ivVideoMark.setVisibility(View.GONE);
        ArrayList arrayList = ObjectUtil.getArrayList(value, "media");
        if (arrayList.size() != 0) {
            for (Object item : arrayList) {
                Map<String, Object> mediaData = ObjectUtil.getMap(item);
                int fileType = ObjectUtil.getInt(mediaData, "file_type");
                if (fileType == 1) {
                    ivVideoMark.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }
}
