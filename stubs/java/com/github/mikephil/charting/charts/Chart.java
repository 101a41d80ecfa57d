package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Stand-in for the chart library (served by no reachable registry): a chart view that keeps the
 * data, description, legend and axes it is given, so they can be read back. It draws only a plain
 * placeholder: a light fill with the number of entries, or the no-data text while it has no data.
 */
public abstract class Chart<D extends ChartData<?>> extends View {

    private D data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private String noDataText = "No chart data";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        initPaint();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    /**
     * null leaves the chart without a description.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /**
     * Colour and typeface of the placeholder's text.
     */
    public void setNoDataTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    /**
     * The placeholder does not animate; the data shows at once.
     */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(240, 240, 240));
        String text = data == null ? noDataText : data.getEntryCount() + " entries";
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
