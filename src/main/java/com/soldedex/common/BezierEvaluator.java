/*
 * Quadratic Bezier evaluator for Point animations, bending the path toward the control point given
 * at construction.
 */
package com.soldedex.common;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class BezierEvaluator implements TypeEvaluator<Point> {

    private Point controllPoint;

    public BezierEvaluator(Point controllPoint) {
        this.controllPoint = controllPoint;
    }

    @Override
    public Point evaluate(float t, Point startPoint, Point endPoint) {
        int x = (int) ((1 - t) * (1 - t) * startPoint.x
                + 2 * t * (1 - t) * controllPoint.x + t * t * endPoint.x);
        int y = (int) ((1 - t) * (1 - t) * startPoint.y
                + 2 * t * (1 - t) * controllPoint.y + t * t * endPoint.y);
        return new Point(x, y);
    }
}
