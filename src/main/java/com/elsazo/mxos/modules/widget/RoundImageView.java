/*
 * Image view that clips its drawing to a rounded rectangle with four separately set corner radii.
 * onDraw rebuilds the clip path from the stored radii, so the setters only store values and
 * invalidate.
 */
package com.elsazo.mxos.modules.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    /**
     * Eight floats in the x/y radius-pair order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. All zeros give square corners.
     */
    private float[] corners = new float[]{
            0,0,0,0,0,0,0,0
    };

    public RoundImageView(@NonNull Context context) {
        this(context, null);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置view四个角圆角半径
     *
     * @param topLeftRadius     左上R
     * @param topRightRadius    右上R
     * @param bottomRightRadius 右下R
     * @param bottomLeftRadius  左下R
     */
    public void setCorners(float topLeftRadius, float topRightRadius,
                           float bottomRightRadius, float bottomLeftRadius) {
        // Each corner gets the same x and y radius, so corners are circular arcs; setRadius(8)
        // fills all eight slots with 8.
        corners[0] = topLeftRadius;
        corners[1] = topLeftRadius;
        corners[2] = topRightRadius;
        corners[3] = topRightRadius;
        corners[4] = bottomRightRadius;
        corners[5] = bottomRightRadius;
        corners[6] = bottomLeftRadius;
        corners[7] = bottomLeftRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping is skipped until the view has a non-zero width and height.
        if (getWidth() > 0 && getHeight() > 0) {
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), corners, Path.Direction.CW);
            canvas.clipPath(path);
        }
        // The image is drawn after the clip is applied, so it is confined to the rounded shape.
        super.onDraw(canvas);
    }

    public void setRadius(float radius){
        setCorners(radius, radius, radius, radius);
    }

}
