/*
 * Draws a red 60-pixel circle that flies from one point to another, then removes itself.
 * startAnimation drives setX and setY from a ValueAnimator, and BezierEvaluator supplies each
 * point. The control point equals the start, so the path is a straight line with progress t
 * squared. Only after the view is detached does it call OtherUtils.
 */
package com.soldedex.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class BallView extends AppCompatTextView {

    int radius = 30;
    Paint paint;

    public BallView(Context context) {
        super(context);

        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);

        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Ignores the measure specs and always reports a 60 by 60 square, the diameter of the
        // 30-pixel radius.
        setMeasuredDimension(radius * 2, radius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, paint);
    }

    /**
     * The points set the view's top-left corner, not the circle's centre. Example: from (0,0) to
     * (100,200), evaluator t=0.5 gives (25,50).
     */
    public void startAnimation(Point startPointF, Point endPointF) {

        Point controllPoint = new Point(startPointF.x, startPointF.y);
        ValueAnimator heartAnim = ValueAnimator.ofObject(new com.soldedex.common.BezierEvaluator(controllPoint), startPointF, endPointF);
        heartAnim.addUpdateListener((ValueAnimator animation) -> {
            Point p = (Point)animation.getAnimatedValue();
            setX(p.x);
            setY(p.y);
            invalidate();
        });
        heartAnim.setDuration(800);
        heartAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                //动画结束后，从父布局移除自身
                ViewGroup vg = (ViewGroup) getParent();
                if (vg != null) {
                    vg.removeView(BallView.this);
                }

                OtherUtils.sendDealReqHasPointMsg();
            }
        });

        heartAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        heartAnim.start();
    }
}
