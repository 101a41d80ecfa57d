/*
 * Draws a downward chevron as a stroked path and shows the expanded state by rotating the whole
 * view 180 degrees, so onDraw does not depend on the state. setExpandedState either animates the
 * rotation over 200 ms or sets it at once.
 */
package edu.misania.tachl.mobileCMS.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The arrow of an expandable row: it points down while the row is collapsed and up while it is
 * expanded.
 */
public class ExpandableItemIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ExpandableItemIndicator(Context context) {
        this(context, null);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2dp, converted to pixels by the screen density.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setExpandedState(boolean expanded, boolean animate) {
        float rotation = expanded ? 180f : 0f;
        if (animate) {
            animate().rotation(rotation).setDuration(200).start();
        } else {
            setRotation(rotation);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        path.reset();
        // The chevron spans the middle half of the width and runs from 40% to 65% of the height.
        // In a 24×24 view it goes from (6, 9.6) to (12, 15.6) to (18, 9.6).
        path.moveTo(w * 0.25f, h * 0.4f);
        path.lineTo(w * 0.5f, h * 0.65f);
        path.lineTo(w * 0.75f, h * 0.4f);
        canvas.drawPath(path, paint);
    }
}
