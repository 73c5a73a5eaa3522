/*
 * Draws a grey full ring, a coloured round-capped arc over it, and a centred label, all sized from
 * the view's shorter side.
 */
package com.soldedex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc covers progress degrees (0-360) from the top, clockwise, with a label in the
 * centre.
 */
public class CircleProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String text = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#4DCAC1"));
        textPaint.setColor(Color.parseColor("#4DCAC1"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * progress is in degrees, not percent, e.g. 50% is 180; each call redraws the view.
     */
    public void update(int progress, String text) {
        this.progress = progress;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is 1/12 of the shorter side, e.g. 120 px gives a stroke of 10.
        float stroke = size / 12f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Takes off half the stroke on each side so the ring stays inside the view: size 120 and
        // stroke 10 give radius 55, so the outer edge sits at 60.
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // -90 degrees starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, progress, false, arcPaint);
        if (text != null) {
            textPaint.setTextSize(size / 4f);
            // ascent is negative and descent is positive, so this baseline puts the glyphs'
            // vertical middle at cy.
            float baseline = cy - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }
}
