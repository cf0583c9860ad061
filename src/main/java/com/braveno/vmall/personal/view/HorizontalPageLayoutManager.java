/*
 * Keeps a single horizontal offset, and on every layout or scroll recomputes each item's position
 * from its index. The page is index / (rows * columns), followed by the row and column within that
 * page. Only items that overlap the visible width are attached, and everything else is recycled.
 * The compute methods report the offset, one page as the extent and all pages as the range, and
 * PagingScrollHelper uses these to snap.
 */
package com.braveno.vmall.personal.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in horizontal pages of rows x columns, each page as wide as the list, filled row
 * by row, and scrolls sideways across the pages.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        // There is at least one row and one column, so the divisions below never divide by zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageCount() {
        // Ceiling division: 7 items with 2 rows x 3 columns gives (7 + 5) / 6 = 2 pages, and no
        // items gives 0.
        return (getItemCount() + rows * columns - 1) / (rows * columns);
    }

    private int maxOffset() {
        return Math.max(0, (pageCount() - 1) * pageWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the offset when the item count or the width has shrunk since the last layout.
        offsetX = Math.min(offsetX, maxOffset());
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int next = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int moved = next - offsetX;
        offsetX = next;
        fill(recycler);
        // Returning the distance actually moved, which is 0 at either end, tells RecyclerView how
        // much of dx was consumed.
        return moved;
    }

    @Override
    public void scrollToPosition(int position) {
        // Example with 6 items per page: position 7 is on page 1, so the offset becomes one page
        // width, clamped to the last page.
        offsetX = Math.min(position / (rows * columns) * pageWidth(), maxOffset());
        requestLayout();
    }

    /** Lays out the items of the pages in view and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int itemWidth = pageWidth() / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int cell = i % (rows * columns);
            int left = getPaddingLeft() + i / (rows * columns) * pageWidth() + cell % columns * itemWidth - offsetX;
            // Skips items that lie entirely left or right of the list.
            if (left + itemWidth <= 0 || left >= getWidth()) {
                continue;
            }
            int top = getPaddingTop() + cell / columns * itemHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        // Scrapped views that were not reused above are recycled, so none stays detached.
        while (!recycler.getScrapList().isEmpty()) {
            recycler.recycleView(recycler.getScrapList().get(0).itemView);
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return pageCount() * pageWidth();
    }
}
