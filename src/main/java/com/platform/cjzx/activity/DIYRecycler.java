package com.platform.cjzx.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Holder of the RecyclerView scroll listener that reports reaching the end of the list.
 */
public class DIYRecycler {

    /**
     * Calls onBottom() when a downward scroll, or the end of a scroll, leaves the last row of a
     * LinearLayoutManager list visible.
     */
    public static class OnRcvScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0 && lastRowShown(recyclerView)) {
                onBottom();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastRowShown(recyclerView)) {
                onBottom();
            }
        }

        /**
         * Reached the end of the list; override to load the next page.
         */
        public void onBottom() {
        }

        private static boolean lastRowShown(RecyclerView recyclerView) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (!(manager instanceof LinearLayoutManager) || manager.getItemCount() == 0) {
                return false;
            }
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1;
        }
    }
}
