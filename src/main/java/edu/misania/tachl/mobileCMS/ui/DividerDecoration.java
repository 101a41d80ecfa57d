/*
 * Leaves a gap below each row but the last and paints a filled rectangle of the paint colour into
 * that gap. getItemOffsets and onDraw use the same test and the same pixel height, so the drawn
 * line fills the space the layout left.
 */
package edu.misania.tachl.mobileCMS.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given colour and height (in dp) under every row of a list but the last.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public DividerDecoration(Context context, int color, float height) {
        paint.setColor(color);
        // The height is converted from dp to pixels and kept at 1 or more. For example, 0.3dp at
        // density 1.5 gives 0.45, which rounds to 0 and becomes 1.
        this.height = Math.max(1, Math.round(height * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            }
        }
    }
}
