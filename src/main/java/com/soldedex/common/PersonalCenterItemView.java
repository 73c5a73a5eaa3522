/*
 * A settings-style row view that inflates its own layout, then sets the item name, separator,
 * value text and arrow from XML attributes. After construction, callers can change the right-hand
 * value and show or hide the arrow drawn beside it.
 */
package com.soldedex.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.soldedex.R;

public class PersonalCenterItemView extends LinearLayout {

    private final View separator;
    private final TextView tv_item_name;
    private final TextView tv_value;

    public PersonalCenterItemView(Context context) {
        this(context, null);
    }

    public PersonalCenterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this LinearLayout puts the layout's views directly inside it, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.itemview_personal_center, this, true);
        tv_item_name = findViewById(R.id.tv_item_name);
        separator = findViewById(R.id.separator);
        tv_value = findViewById(R.id.tv_value);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalCenterItemView);

        if (typedArray != null) {
            String centerString = typedArray.getString(R.styleable.PersonalCenterItemView_tv_item_name);
            // Only a non-empty name changes the text, colour and bold style; without one, the
            // layout's defaults stay.
            if (!TextUtils.isEmpty(centerString)) {
                tv_item_name.setText(centerString);
                tv_item_name.setTextColor(context.getResources().getColor(R.color.home_profile_text, null));
                tv_item_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            String str_visibility = typedArray.getString(R.styleable.PersonalCenterItemView_separatir_visibility);
            // Any non-empty value hides the separator, whatever the text says; INVISIBLE keeps its
            // space in the row.
            if (!TextUtils.isEmpty(str_visibility)) separator.setVisibility(View.INVISIBLE);

            String rightString = typedArray.getString(R.styleable.PersonalCenterItemView_tv_value);
            if (!TextUtils.isEmpty(rightString)) tv_value.setText(rightString);

            String hideArrow = typedArray.getString(R.styleable.PersonalCenterItemView_hide_arrow);
            // Any non-empty value removes all compound drawables from the value text, including
            // the arrow.
            if (!TextUtils.isEmpty(hideArrow)) tv_value.setCompoundDrawables(null, null, null, null);

            // Returns the attribute array to the system pool; it must not be read after this.
            typedArray.recycle();
        }
    }

    public void setRightValue(String rightValue) {
        // Null or empty input is ignored and the old text stays, so this cannot clear the value.
        if (!TextUtils.isEmpty(rightValue)) {
            tv_value.setText(rightValue);
        }
    }

    public void hideRightArrow() {
        tv_value.setCompoundDrawables(null, null, null, null);
    }

    public void showRightArrow() {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.more, null);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its size
        // first; if the drawable is null, the call clears the drawables instead.
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tv_value.setCompoundDrawables(null, null, drawable, null);
    }
}
