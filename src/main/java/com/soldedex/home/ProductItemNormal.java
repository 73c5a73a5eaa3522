/*
 * Renders one product card in three steps: a layout is inflated, its child views are looked up
 * once, and then they are filled from a key-value map of product data and given click handlers.
 * Call layoutToParent or setupView before setupValue and setupListener. setupValue inflates a
 * layout on its own if neither has run, but setupListener needs mView already set. The child views
 * live inside mView, which this class never adds to itself.
 */
package com.soldedex.home;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.GlideLoadUtils;

import java.util.Map;

public class ProductItemNormal extends ConstraintLayout {


    private final Context mContext;
    private ViewGroup mParent;
    private View mView;

    TextView tvDiscount,tvTitle,tvFinalPrice;
    TextView tvNum2,tvNum3;
    TextView tvOldPrice;
    BorderTitleView btvGet;
    ImageView ivProduct;

    public ProductItemNormal(@NonNull Context context) {
        this(context,null);
    }

    public ProductItemNormal(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProductItemNormal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters and the new
     * view is not added to it.
     */
    public void layoutToParent(ViewGroup parent) {
        this.mParent = parent;
        this.mView = LayoutInflater.from(mContext).inflate(R.layout.product_item_normal, mParent, false);
        initChildViews();
    }

    /**
     * Wraps an already inflated card view instead of inflating one. That view must contain the
     * same child ids as product_item_normal.
     */
    public void setupView(View view) {
        this.mView = view;
        initChildViews();
    }

    private void initChildViews() {
        tvDiscount = mView.findViewById(R.id.tv_discount);
        ivProduct = mView.findViewById(R.id.iv_product);
        tvTitle = mView.findViewById(R.id.tv_title);
        tvFinalPrice = mView.findViewById(R.id.tv_final_price);
        tvNum2 = mView.findViewById(R.id.tv_num2);
        tvNum3 = mView.findViewById(R.id.tv_num3);
        tvOldPrice = mView.findViewById(R.id.tv_old_price);
        // ORs in the strike-through flag, so the old price is crossed out while the paint's other
        // flags are kept.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        btvGet = mView.findViewById(R.id.btv_get);
    }

    public void setupValue(Map<String, Object> bean) {
        // This fallback inflates without a parent, so the root's layout attributes from XML are
        // not applied.
        if (mView == null) {
            mView = View.inflate(mContext, R.layout.product_item_normal, null);
            initChildViews();
        }
        tvDiscount.setText("-"+bean.get("discount_display"));
        String title = (String) bean.get("art_name");
        tvTitle.setText(title);
        String image = (String) bean.get("image");
        GlideLoadUtils.getInstance().glideLoad(mContext,image,ivProduct,R.mipmap.default_image);
        // From here on, the map must hold currency_show, final_price, price, up and comment_num,
        // because each is read with toString.
        String currency_show = bean.get("currency_show").toString();
        String final_price = bean.get("final_price").toString();
        tvFinalPrice.setText(currency_show + final_price);
        String old_price = bean.get("price").toString();
        tvOldPrice.setText(currency_show + old_price);
        String number1 = bean.get("up").toString();
        // Count values can arrive as decimal text, and cutting the last two characters removes a
        // one-digit fraction, so "12.0" becomes "12". Values without a dot are shown unchanged.
        if (number1.contains(".")){
            number1 = number1.substring(0 ,number1.length() - 2);
        }
        tvNum2.setText(""+number1);
        String number2 = bean.get("comment_num").toString();
        if (number2.contains(".")){
            number2 = number2.substring(0 ,number2.length() - 2);
        }
        tvNum3.setText(""+number2);
    }


    /**
     * A null handler leaves any current listener in place rather than clearing it. The product
     * handler goes on the whole card view, and the second handler goes only on the get button.
     */
    public void setupListener(View.OnClickListener OnClickProduct, View.OnClickListener OnClickGet) {
        if (OnClickProduct != null){
            mView.setOnClickListener(OnClickProduct);
        }
        if (OnClickGet != null) {
            btvGet.setOnClickListener(OnClickGet);
        }
    }
}
