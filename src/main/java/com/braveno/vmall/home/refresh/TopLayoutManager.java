/*
 * A staggered grid whose smoothScrollToPosition uses its own scroller. That scroller brings the
 * target item to the start edge instead of the nearest edge.
 */
package com.braveno.vmall.home.refresh;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流，平滑滚动时把目标项停在顶部
 */
public class TopLayoutManager extends StaggeredGridLayoutManager {

    public TopLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for every call, and setTargetPosition must run before
        // startSmoothScroll.
        LinearSmoothScroller scroller = new TopSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START lines up the item's top with the list's top, even when the item is
            // already partly visible.
            return SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
