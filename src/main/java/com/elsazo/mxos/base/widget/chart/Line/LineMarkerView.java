/*
 * A chart marker that fills two text views from the highlighted entry. It draws itself beside the
 * touched point, pinned to the top of the chart's content area. A filled dot of radius 3 dp is
 * drawn at the point itself. The side the marker appears on is kept in a field and only changes
 * near either edge of the chart.
 */
package com.elsazo.mxos.base.widget.chart.Line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import c.a.a.a.d.d;
import c.a.a.a.h.i;

import com.github.mikephil.charting.components.f;
import com.github.mikephil.charting.data.m;
import com.elsazo.mxbase.utils.DensityUtil;
import com.elsazo.mxos.R;

@SuppressLint("ViewConstructor")
public class LineMarkerView extends f {
    private Paint paint = new Paint();
    private int alignSide = 0;        // 0=left  1=right
    /**
     * Looked up once, right after the superclass constructor returns. Both ids must exist in the
     * marker's layout or the later setText calls fail.
     */
    private final TextView valueText = findViewById(R.id.value_sale);
    private final TextView labelText = findViewById(R.id.value_date);

    public LineMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        paint.setColor(Color.parseColor("#E60012"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
    }

    @Override
    public void a(m e, d highlight) {
        Object data = e.a();
        // A String payload is shown as the label as-is; any other payload falls back to a value
        // formatted through i.a.
        if (data instanceof String) {
            labelText.setText((String) data);
        } else {
            labelText.setText(i.a(e.d(), 0, true));
        }
        valueText.setText(e.c() + "");
        super.a(e, highlight);
    }

    @Override
    public void a(Canvas canvas, float posX, float posY) {
        int saveLocState = canvas.save();
        int width = getChartView().getWidth();

        float topContentY = getChartView().getContentRect().top;
        float viewWidth = getWidth();

        // keeps the previous side while the marker fits on neither edge check
        if (posX < viewWidth + 20F) {
            alignSide = 0;
        } else if (posX + viewWidth + 20F > width) {
            alignSide = 1;
        }

        // The vertical offset is always the content top, so the marker's height position does not
        // follow posY.
        canvas.translate(alignSide == 0 ? 20F + posX : posX - 20F - viewWidth, topContentY);
        draw(canvas);
        canvas.restoreToCount(saveLocState);

        // The dot is drawn after the marker and outside its translation, so it sits exactly on the
        // point and on top of the marker.
        saveLocState = canvas.save();
        canvas.drawCircle(posX, posY, DensityUtil.dp2px(3), paint);
        canvas.restoreToCount(saveLocState);

    }
}
