/*
 * Attaches a fling listener and a scroll listener to one RecyclerView. Dragging records the
 * starting page, and a fling moves one page from there. A list that comes to rest between pages is
 * smoothly scrolled to the nearest one. Pages are measured in list widths from
 * computeHorizontalScrollOffset, and the listener is told the page only once the list rests on a
 * page boundary. setUpRecycleView must be called before scrollToPosition.
 */
package com.braveno.vmall.personal.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a sideways-scrolling RecyclerView stop on whole pages (one list width each) and reports
 * the page it settles on.
 */
public class PagingScrollHelper {

    public interface OnPageChangeListener {
        void selectIndicator(int position);
    }

    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int startPage;

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Every fling is consumed, so each gesture moves one page. Positive velocity goes
                // to the next page, negative to the previous one, and zero stays.
                scrollToPage(startPage + Integer.signum(velocityX));
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    startPage = currentPage();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && view.getWidth() > 0) {
                    int offset = view.computeHorizontalScrollOffset();
                    if (offset % view.getWidth() != 0) {
                        // Example: offset 1500 in a 1000-wide list rounds 1.5 up to page 2. The
                        // smooth scroll then ends idle on a boundary, and the else branch reports
                        // the page.
                        scrollToPage(Math.round(offset / (float) view.getWidth()));
                    } else if (listener != null) {
                        listener.selectIndicator(currentPage());
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Starts again from the first page of the list's (new) layout manager. */
    public void updateLayoutManager() {
        startPage = 0;
    }

    /** Jumps to the page at this index. */
    public void scrollToPosition(int position) {
        // scrollBy jumps without animation by the difference between the target and the current
        // offset, and the listener is told at once.
        recyclerView.scrollBy(position * recyclerView.getWidth() - recyclerView.computeHorizontalScrollOffset(), 0);
        if (listener != null) {
            listener.selectIndicator(position);
        }
    }

    private int currentPage() {
        return recyclerView.getWidth() == 0 ? 0 : recyclerView.computeHorizontalScrollOffset() / recyclerView.getWidth();
    }

    private void scrollToPage(int page) {
        // The page count is the ceiling of range over width: a range of 3000 at width 1000 gives 3
        // pages, so requests outside 0..2 are clamped.
        int pages = recyclerView.getWidth() == 0 ? 1 : (recyclerView.computeHorizontalScrollRange() + recyclerView.getWidth() - 1) / recyclerView.getWidth();
        page = Math.max(0, Math.min(page, pages - 1));
        recyclerView.smoothScrollBy(page * recyclerView.getWidth() - recyclerView.computeHorizontalScrollOffset(), 0);
    }
}
