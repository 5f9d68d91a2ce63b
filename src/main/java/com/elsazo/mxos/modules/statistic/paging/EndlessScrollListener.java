/*
 * Scroll listener that asks a subclass for the next page once the end of a linear list comes into
 * view. On each scroll it first checks the subclass's loading and last-page flags. It also
 * requires at least getThreshold items, so a short first page does not start paging.
 */
package com.elsazo.mxos.modules.statistic.paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // This runs on every scroll event, so isLoading should turn true once loadNextPage starts,
        // or further scrolling calls it again. For example, 10 visible children starting at
        // position 40 give 50, which reaches a total of 50. A first position of -1 means nothing
        // is laid out, and the >= 0 check rejects it.
        if (!isLastPage() && !isLoading()) {
            // 判断是否滚动到底部，并且总条目数是否达到阈值
            if ((visibleItemCount + firstVisibleItemPosition) >=
                    totalItemCount && firstVisibleItemPosition >= 0
                    && totalItemCount >= getThreshold()) {
                loadNextPage();
            }
        }
    }

    protected abstract void loadNextPage();

    public abstract boolean isLoading();

    public abstract boolean isLastPage();

    public abstract int getThreshold();
}
