/*
 * Turns scrolling near the end of a linear list into a request for the next page. Subclasses
 * supply the loading and last-page flags and the loading action, and they receive every
 * scroll-state change. onScrolled runs on every scroll step, so a subclass must set its loading
 * flag inside loadMoreItems. Otherwise the same page is requested again and again while it is
 * being fetched.
 */
package com.pelvizo.videostatus.videosong.status.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the last rows come into view, unless a page is loading or the last
 * page is shown. Scroll-state changes go to loadScrollStateChanged.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    /**
     * This must be the list's own LinearLayoutManager, because the child and item counts read in
     * onScrolled come from it.
     */
    private LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        loadScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A worked case: 10 rows are attached from position 90 of 100 items. Then 10 + 90 >= 100,
        // so the next page is asked for. When nothing is laid out, findFirstVisibleItemPosition
        // gives -1, and the >= 0 test keeps an empty layout from triggering a load.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (!isLoading() && !isLastPage()
                && firstVisibleItemPosition >= 0
                && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    protected abstract void loadScrollStateChanged(RecyclerView recyclerView, int newState);
}
