/*
 * Spaces the items of a grid RecyclerView. Each item gets a share of the column gaps on its left
 * and right, and a top gap on every row after the first. spanCount must match the layout manager,
 * and each item is assumed to fill exactly one column.
 */
package com.ixtelio.ymerg.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：列间距和行间距都是 space（px），spanCount 与布局管理器的列数一致
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With space 30 and spanCount 3, column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0. Every item loses 20px, and each gap between items is
        // 30px.
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // The first spanCount positions form the top row and get no top offset.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
