// Stand-in for the chart library's PieChart (no served package carries this old API): a View that
// keeps what it is given and draws one slice per entry, in proportion to its value, in the data
// set's colours, with the centre text on top; with no entries it draws its no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.Legend;

import java.util.ArrayList;

public class PieChart extends View {

    private PieData data;
    private String centerText = "";
    private String noDataTextDescription = "";
    private String description = "";
    private boolean drawYValues;
    private boolean usePercentValues;
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setDrawYValues(boolean drawYValues) {
        this.drawYValues = drawYValues;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
    }

    /**
     * Calls View.setEnabled, whereas the library's chart uses this flag to switch its touch
     * gestures.
     */
    public void setTouchEnabled(boolean touchEnabled) {
        setEnabled(touchEnabled);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Only redraws in this stub; the library animates over the given milliseconds.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Draws only slices, the centre hole and the centre text; the description, legend and value
     * settings are stored but never drawn, unlike the library.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ArrayList<Entry> entries = data == null ? new ArrayList<Entry>() : data.getDataSet().getYVals();
        float total = 0;
        for (Entry entry : entries) {
            total += entry.getVal();
        }
        if (total <= 0) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(noDataTextDescription, cx, cy, paint);
            return;
        }
        float radius = Math.min(cx, cy) * 0.9f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        ArrayList<Integer> colors = data.getDataSet().getColors();
        float start = -90;
        for (Entry entry : entries) {
            float sweep = 360f * entry.getVal() / total;
            paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(entry.getXIndex() % colors.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius / 2, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(centerText, cx, cy, paint);
    }
}
