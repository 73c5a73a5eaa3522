/*
 * A button-like layout that shows a centred title, an optional spinner at its end edge, and a
 * rounded border drawn over a state-dependent background. The constructor reads styled attributes
 * into fields, then initView builds both child views and the background from those fields. The
 * constructor must read everything first because initView uses it. After that, setters change
 * fields and then either refresh the affected child, rebuild the background through
 * DrawableUtil.getPressedSelector, or call invalidate so onDraw repaints the border.
 */
package com.soldedex.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.soldedex.R;

/**
 * The border paint and its rectangle are reused on every draw.
 */
public class BorderTitleView extends ConstraintLayout {

    private final Paint mPaint = new Paint();
    private final RectF mRectF = new RectF();

    private int borderWidth, borderColor, contentColor, disableColor, pressedColor, titleColor;
    private final int cornerRadius, titleSize, pbSize;
    private String titleText, customTextStyle;

    private ProgressBar pbLoading;
    private TextView tvTitle;

    private boolean pbVisibility;

    public BorderTitleView(Context context) {
        this(context, null);
    }

    public BorderTitleView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTitleView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indices into R.styleable.BorderTitleView
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderTitleView);
        // The indices must stay in step with the attribute order in the styleable. Attributes that
        // are not set fall back to the second argument, so the title defaults to 30 px and the
        // spinner to 70 px.
        borderWidth = typedArray.getDimensionPixelSize(1, 0);
        borderColor = typedArray.getColor(0, 0);
        contentColor = typedArray.getColor(2, 0);
        cornerRadius = typedArray.getDimensionPixelSize(4, 0);
        titleText = typedArray.getString(10);
        customTextStyle = typedArray.getString(5);
        titleColor = typedArray.getColor(8, Color.BLACK);
        titleSize = typedArray.getDimensionPixelSize(9, 30);
        pbSize = typedArray.getDimensionPixelSize(7, 70);
        // With no pressed colour given, the pressed state uses contentColor, so pressing produces
        // no visible change.
        pressedColor = typedArray.getColor(3, contentColor);
        disableColor = typedArray.getColor(6, Color.parseColor("#BBBBBB"));

        typedArray.recycle();
        initView();
    }

    private void initView() {
        // WRAP_CONTENT width pinned to both parent edges centres the title horizontally.
        // MATCH_PARENT height with CENTER gravity centres the text vertically.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.startToStart = LayoutParams.PARENT_ID;
        params.endToEnd = LayoutParams.PARENT_ID;

        tvTitle = new TextView(getContext());
        tvTitle.setId(View.generateViewId());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setAllCaps(false);
        tvTitle.setText(titleText);

        if (!TextUtils.isEmpty(customTextStyle)) {
            if ("bold".equals(customTextStyle)) {
                tvTitle.setTypeface(null, Typeface.BOLD);
            }
        }
        tvTitle.setTextColor(titleColor);
        // The size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX stops it
        // being scaled a second time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tvTitle.setLayoutParams(params);
        addView(tvTitle);

        // The spinner is a pbSize square, centred vertically and inset 20 px from the end edge. It
        // is constrained only to the parent, so showing it never moves the title.
        LayoutParams paramsPb = new LayoutParams(pbSize, pbSize);
        paramsPb.endToEnd = LayoutParams.PARENT_ID;
        paramsPb.topToTop = LayoutParams.PARENT_ID;
        paramsPb.bottomToBottom = LayoutParams.PARENT_ID;
        paramsPb.rightMargin = 20;

        pbLoading = new ProgressBar(getContext());
        // The spinner starts INVISIBLE rather than GONE, so it keeps its layout space while
        // hidden.
        pbLoading.setVisibility(View.INVISIBLE);
        pbLoading.setLayoutParams(paramsPb);
        pbLoading.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        addView(pbLoading);

        // STROKE style outlines the rectangle instead of filling it, so the background stays
        // visible through the middle.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(borderWidth);

        StateListDrawable drawable = DrawableUtil.getPressedSelector(contentColor, disableColor, pressedColor, cornerRadius);
        setBackground(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(borderColor);
        if (borderWidth > 0) {
            // The stroke is centred on the path, so the rectangle is inset by half the width to
            // keep the whole line inside the view. For example, with width 4 on a 200 px view, the
            // rectangle runs from 2 to 198 and the stroke covers 0 to 200.
            mRectF.left = mRectF.top = borderWidth * 0.5f;
            mRectF.right = getMeasuredWidth() - borderWidth * 0.5f;
            mRectF.bottom = getMeasuredHeight() - borderWidth * 0.5f;

            canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);
        }
    }

    public void setPbVisibility(boolean visible) {
        try {
            this.pbVisibility = visible;
            pbLoading.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            Log.e("My_Error", e.toString());
        }
    }

    public void setBorderWidth(int width) {
        try {
            this.borderWidth = width;
            invalidate();
        } catch (Exception e) {
            Log.e("My_Error", e.toString());
        }
    }

    /**
     * Takes a colour resource id rather than a colour value, and resolves it through
     * ContextCompat.
     */
    public void setBorderColor(int resId) {

        try {
            this.borderColor = ContextCompat.getColor(getContext(), resId);
            invalidate();
        } catch (Exception e) {
            Log.e("My_Error", e.toString());
        }
    }

    /**
     * All three arguments are colour resource ids. The background is rebuilt so that the new
     * normal, disabled and pressed colours all take effect together.
     */
    public void setContentColorResource(int colorNormal, int colorDisable, int colorPressed) {

        try {
            this.contentColor = ContextCompat.getColor(getContext(), colorNormal);
            this.disableColor = ContextCompat.getColor(getContext(), colorDisable);
            this.pressedColor = ContextCompat.getColor(getContext(), colorPressed);

            StateListDrawable drawable = DrawableUtil.getPressedSelector(contentColor, disableColor, pressedColor, cornerRadius);
            setBackground(drawable);

        } catch (Exception e) {
            Log.e("My_Error", e.toString());
        }
    }

    /**
     * Unlike the other colour setters, this one takes a colour value, not a resource id.
     */
    public void setTitleColor(int colorTitle) {

        try {
            this.titleColor = colorTitle;
            tvTitle.setTextColor(colorTitle);
        } catch (Exception e) {
            Log.e("My_Error", e.toString());
        }
    }

    /**
     * Keeps the current disabled and pressed colours and only swaps the normal one before
     * rebuilding the selector.
     */
    public void setContentNormalColor(int colorNormal) {
        try {
            this.contentColor = ContextCompat.getColor(getContext(), colorNormal);
            StateListDrawable drawable = DrawableUtil.getPressedSelector(contentColor, disableColor, pressedColor, cornerRadius);
            setBackground(drawable);

        } catch (Exception e) {
            Log.e("My_Error", e.toString());
        }
    }

    /**
     * Enabled state drives which colour the background selector shows. The loading flag toggles
     * the spinner.
     */
    public void setStates(boolean enabled, boolean loading) {
        setEnabled(enabled);
        pbLoading.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String title) {
        try {
            this.titleText = title;
            tvTitle.setText(titleText);

        } catch (Exception e) {
            Log.e("My_Error", e.toString());
        }
    }
}
