/*
 * Stand-in for the grumoon PullListView library's com.grumoon.pulllistview.PullGridView (not
 * served by Maven Central): a GridView that asks its OnGetMoreListener for more items when the
 * user scrolls to the last row, once per load until the load is marked complete.
 */
package com.grumoon.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class PullGridView extends GridView {

    public interface OnGetMoreListener {
        void onGetMore();
    }

    private OnGetMoreListener onGetMoreListener;
    private boolean loading;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public PullGridView(Context context) {
        this(context, null);
    }

    public PullGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public PullGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE && atLastRow()) {
                    getMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollState != SCROLL_STATE_IDLE && atLastRow()) {
                    getMore();
                }
            }
        });
    }

    public void setOnGetMoreListener(OnGetMoreListener listener) {
        this.onGetMoreListener = listener;
    }

    /** Marks the current load as done, so reaching the last row asks for more again. */
    public void getMoreComplete() {
        loading = false;
    }

    /**
     * Ends a pending load, as getMoreComplete does. This grid starts no pull-down refresh of its
     * own (no caller sets a refresh listener), so the pending load is the only state to end.
     */
    public void refreshComplete() {
        loading = false;
    }

    private boolean atLastRow() {
        int total = getCount();
        return total > 0 && getLastVisiblePosition() >= total - 1;
    }

    private void getMore() {
        if (!loading && onGetMoreListener != null) {
            loading = true;
            onGetMoreListener.onGetMore();
        }
    }
}
