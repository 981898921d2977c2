/*
 * Draws light grey separators with a stroke width of 2, on top of the items, using one Paint
 * prepared in the constructor.
 */
package com.share.masterkey.android.select.subpage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// 在每一项底部画分割线，从列表宽度的 22% 处画到右边缘，最后一项不画。
public class RightLineDiv extends RecyclerView.ItemDecoration {
    /**
     * For a list 1000 px wide, the line starts at x = 220 and runs to 1000.
     */
    private float lineStartRatio = 0.22f;
    private Paint paint;

    private void init() {
        this.paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2.0f);
        paint.setColor(Color.rgb(231, 231, 231));
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {

        if (recyclerView.getAdapter() == null) {
            return;
        }

        int childCount = recyclerView.getChildCount();
        // Nothing is drawn when zero or one child is visible.
        if (childCount <= 1) {
            return;
        }
        float width = recyclerView.getWidth() * lineStartRatio;
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            // The test compares against the adapter's item count, not the number of visible
            // children, so a row is skipped only when it is the final item of the whole data set.
            if (childAt != null && recyclerView.getChildAdapterPosition(childAt) + 1 < recyclerView.getAdapter().getItemCount()) {
                canvas.drawLine(width, (float) childAt.getBottom(),
                        (float) recyclerView.getWidth(), (float) childAt.getBottom(), this.paint);
            }
        }
    }

    public RightLineDiv() {
        super();
        this.init();

    }
}
