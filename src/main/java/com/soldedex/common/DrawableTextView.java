/*
 * A text view that draws up to four drawables of fixed size around its centred text, one per side,
 * instead of using the standard compound drawables. The sizes and drawables come from XML
 * attributes or the setters, and both setters schedule a redraw. On each draw, translateText first
 * shifts the canvas so the text and its drawables are centred together. The text is then drawn,
 * and each non-null drawable is positioned from the measured text size and
 * getCompoundDrawablePadding().
 */
package com.soldedex.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatTextView;

import com.soldedex.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawableTextView extends AppCompatTextView {

    public static final int    LEFT    = 0;
    public static final int    TOP     = 1;
    public static final int    RIGHT    = 2;
    public static final int    BOTTOM    = 3;
    /**
     * The LEFT, TOP, RIGHT and BOTTOM constants index these three arrays. A null drawable slot
     * means nothing is drawn on that side, and a size of 0 gives an empty bounds rectangle.
     */
    private Drawable[] drawables = new Drawable[4];
    private int[]      widths    = new int[4];
    private int[]      heights   = new int[4];

    /**
     * Source-only IntDef, so lint can flag a gravity argument outside 0..3 that would otherwise
     * fail at the array index.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LEFT, TOP, RIGHT, BOTTOM})
    public @interface DrawGravity {
    }

    private static final String TAG = "DrawableTextView";

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr   ) {
        super(context, attrs, defStyleAttr);
        // Centre gravity matters because onDraw places the drawables relative to the view's
        // midpoint and assumes the text is centred there.
        setGravity(Gravity.CENTER);
        TypedArray tas = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawables[0] = tas.getDrawable(R.styleable.DrawableTextView_tv_leftDrawable);
        drawables[1] = tas.getDrawable(R.styleable.DrawableTextView_tv_topDrawable);
        drawables[2] = tas.getDrawable(R.styleable.DrawableTextView_tv_rightDrawable);
        drawables[3] = tas.getDrawable(R.styleable.DrawableTextView_tv_bottomDrawable);

        // A width or height that is missing from XML defaults to 0 px, so a drawable set without
        // sizes is not visible.
        widths[0] = tas.getDimensionPixelSize(R.styleable.DrawableTextView_tv_leftDrawableWidth, 0);
        widths[1] = tas.getDimensionPixelSize(R.styleable.DrawableTextView_tv_topDrawableWidth, 0);
        widths[2] = tas.getDimensionPixelSize(R.styleable.DrawableTextView_tv_rightDrawableWidth, 0);
        widths[3] = tas.getDimensionPixelSize(R.styleable.DrawableTextView_tv_bottomDrawableWidth, 0);

        heights[0] = tas.getDimensionPixelSize(R.styleable.DrawableTextView_tv_leftDrawableHeight, 0);
        heights[1] = tas.getDimensionPixelSize(R.styleable.DrawableTextView_tv_topDrawableHeight, 0);
        heights[2] = tas.getDimensionPixelSize(R.styleable.DrawableTextView_tv_rightDrawableHeight, 0);
        heights[3] = tas.getDimensionPixelSize(R.styleable.DrawableTextView_tv_bottomDrawableHeight, 0);
        tas.recycle();
    }

    public void setDrawable(@DrawGravity int gravity, Drawable drawable, int width, int height) {
        // No range check is made here, so a gravity outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        drawables[gravity] = drawable;
        widths[gravity] = width;
        heights[gravity] = height;
        postInvalidate();
    }

    /**
     * The arrays are rejected silently unless all three are non-null with at least 4 entries. The
     * arrays are kept by reference, so later changes by the caller show up on the next redraw.
     */
    public void setDrawables(Drawable[] drawables, int[] widths, int[] heights) {
        if (null == drawables
                || drawables.length < 4
                || null == widths
                || widths.length < 4
                || null == heights
                || heights.length < 4) {
            return;
        }
        this.drawables = drawables;
        this.widths = widths;
        this.heights = heights;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int drawablePadding = getCompoundDrawablePadding();
        // The translation is not undone, so both the text and the drawables below are drawn in the
        // shifted coordinates.
        translateText(canvas, drawablePadding);
        super.onDraw(canvas);
        // Midpoint of the padded content area. For example, width 200 with padding left 20 and
        // right 10 gives (200+20-10)>>1 = 105.
        float middleHorizontalX = (getWidth() + getPaddingLeft() - getPaddingRight()) >> 1;
        float middleVerticalY = (getHeight() + getPaddingTop() - getPaddingBottom()) >> 1;

        Log.w(TAG, "getText() = " + TextUtils.isEmpty(getText())
                + ", getHint() = " + TextUtils.isEmpty(getHint()));
        TextPaint textPaint = getPaint();

        // Half the width of the text, or of the hint when the text is empty, or of the fixed
        // placeholder string when both are empty.
        float textWidth = textPaint.measureText(TextUtils.isEmpty(getText()) ? (TextUtils.isEmpty(getHint()) ? "None Text" : getHint().toString()) : getText().toString()) / 2;
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Half the line height, from ascent to descent, which is used to place the top and bottom
        // drawables.
        float textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2;
        if (drawables[LEFT] != null) {
            // The right edge lands drawablePadding left of the text. With a midpoint of 105,
            // textWidth 30, padding 8 and width 24, l = 43 and the right edge is 67 = 105-30-8.
            int l = (int) (middleHorizontalX - drawablePadding - textWidth - widths[LEFT]);
            int t = (int) (middleVerticalY - heights[LEFT] / 2);
            drawables[LEFT].setBounds(l, t, l + widths[LEFT], t + heights[LEFT]);
            canvas.save();
            drawables[LEFT].draw(canvas);
            canvas.restore();
        }
        if (drawables[RIGHT] != null) {
            int l = (int) (middleHorizontalX + textWidth + drawablePadding);
            int t = (int) (middleVerticalY - heights[RIGHT] / 2);
            drawables[RIGHT].setBounds(l, t, l + widths[RIGHT], t + heights[RIGHT]);
            canvas.save();
            drawables[RIGHT].draw(canvas);
            canvas.restore();
        }
        if (drawables[TOP] != null) {
            // Top and bottom drawables are centred horizontally. Each one sits drawablePadding
            // away from the top or bottom edge of the text line.
            int l = (int) (middleHorizontalX - widths[TOP] / 2);
            int b = (int) (middleVerticalY - textHeight - drawablePadding);
            drawables[TOP].setBounds(l, b - heights[TOP], l + widths[TOP], b);
            canvas.save();
            drawables[TOP].draw(canvas);
            canvas.restore();
        }
        if (drawables[BOTTOM] != null) {
            int l = (int) (middleHorizontalX - widths[BOTTOM] / 2);
            int t = (int) (middleVerticalY + textHeight + drawablePadding);
            drawables[BOTTOM].setBounds(l, t, l + widths[BOTTOM], t + heights[BOTTOM]);
            canvas.save();
            drawables[BOTTOM].draw(canvas);
            canvas.restore();
        }
    }

    // Shifts the canvas so the text makes room for the drawables around it
    private void translateText(Canvas canvas, int padding) {
        // With a left drawable only, of width 24 and padding 8, x = 16, which pushes the text
        // right by half of what sits beside it. With both sides present, the padding cancels and
        // only half the width difference remains.
        int x = 0;
        int y = 0;
        if (drawables[LEFT] != null && drawables[RIGHT] != null) {
            x = (widths[LEFT] - widths[RIGHT]) / 2;
        } else if (drawables[LEFT] != null) {
            x = (widths[LEFT] + padding) / 2;
        } else if (drawables[RIGHT] != null) {
            x = -((widths[RIGHT] + padding) / 2);
        }
        if (drawables[TOP] != null && drawables[BOTTOM] != null) {
            y = (heights[TOP] - heights[BOTTOM]) / 2;
        } else if (drawables[TOP] != null) {
            y = (heights[TOP] + padding) / 2;
        } else if (drawables[BOTTOM] != null) {
            y = -((heights[BOTTOM] + padding) / 2);
        }
        canvas.translate(x, y);
    }

}
