/*
 * Item decoration that gives every cell the same offset on all four sides.
 */
package com.mivorio.dev706873.app783800;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Keeps the given number of dp between neighbouring cells: half of it on each side of a cell.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        // At density 2, 8dp is 16px and each side gets 8, so neighbours sit 16px apart; with 5px,
        // 2.5 rounds up to 3, leaving 6.
        halfSpacing = Math.round(px / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
