package com.soldedex.postal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Buffering indicator: a line that grows from the centre to the full width while fading out,
 * over and over, while the view is shown.
 */
public class LoadingView extends View {

    private static final int FRAMES = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int timePeriod = 20;
    private int frame;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * @param timePeriod time between two frames in ms
     */
    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fraction = (float) frame / FRAMES;
        float halfWidth = getWidth() / 2f * fraction;
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawRect(getWidth() / 2f - halfWidth, 0, getWidth() / 2f + halfWidth, getHeight(), paint);
        frame = (frame + 1) % (FRAMES + 1);
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(timePeriod);
        }
    }
}
