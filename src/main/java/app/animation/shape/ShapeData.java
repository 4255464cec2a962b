/*
 * Holds one path outline: a start point, whether the path closes, and its cubic curve segments.
 * The no-argument form leaves the start point null and closed false.
 */
package app.animation.shape;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
    public PointF initialPoint;
    public boolean closed;
    public final ArrayList curves;

    public ShapeData(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        // The given list is copied, so later changes to the caller's list leave this shape alone.
        // A null list throws here.
        this.curves = new ArrayList<>(curves);
    }

    public ShapeData() {
        curves = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "ShapeData{" +
                "numCurves=" + curves.size() +
                "closed=" + closed +
                '}';
    }
}
