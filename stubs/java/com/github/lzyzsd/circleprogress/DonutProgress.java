package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for the DonutProgress of the later circleprogress releases, which set a free text and a
 * float progress (setText, setProgress(float)); the only release served here (1.1.0) has neither.
 * This class replaces the served one of the same name (the build unzips the served classes into
 * target/classes, and compiling this file overwrites that class); the served package still
 * supplies the donut_* attributes. It draws a ring, the finished part of it by progress out of 100, and the
 * text in the middle.
 */
public class DonutProgress extends View {
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float progress;
    private String text;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DonutProgress, defStyleAttr, 0);
        finishedPaint.setColor(a.getColor(R.styleable.DonutProgress_donut_finished_color, Color.rgb(66, 145, 241)));
        unfinishedPaint.setColor(a.getColor(R.styleable.DonutProgress_donut_unfinished_color, Color.rgb(204, 204, 204)));
        textPaint.setColor(a.getColor(R.styleable.DonutProgress_donut_text_color, Color.rgb(66, 145, 241)));
        textPaint.setTextSize(a.getDimension(R.styleable.DonutProgress_donut_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics())));
        a.recycle();
        for (Paint paint : new Paint[]{finishedPaint, unfinishedPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(10 * density);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * @param progress out of 100
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = finishedPaint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ring, 0, 360, false, unfinishedPaint);
        canvas.drawArc(ring, -90, progress / 100 * 360, false, finishedPaint);
        if (text != null) {
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }
}
