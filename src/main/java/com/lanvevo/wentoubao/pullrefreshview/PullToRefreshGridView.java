/*
 * Builds the wrapped GridView from the column attributes in the wrapper's XML and tells the base
 * class when the grid is scrolled fully to its top or bottom. The remaining methods pass calls
 * straight to the grid.
 */
package com.lanvevo.wentoubao.pullrefreshview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView with pull-to-refresh. The grid takes its column settings (numColumns, spacings,
 * stretchMode, columnWidth) from the wrapper's XML attributes; one column when none is given.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    // Must stay in ascending attribute-id order for obtainStyledAttributes.
    private static final int[] GRID_ATTRS = {
            android.R.attr.horizontalSpacing,
            android.R.attr.verticalSpacing,
            android.R.attr.stretchMode,
            android.R.attr.columnWidth,
            android.R.attr.numColumns,
    };

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        // A view saves and restores its state, such as scroll position, only when it has an id.
        gridView.setId(View.generateViewId());
        // From the one-argument constructor attrs is null, and the grid keeps GridView's own
        // defaults.
        if (attrs != null) {
            // Indexes 0 to 4 below follow the order of GRID_ATTRS.
            TypedArray a = context.obtainStyledAttributes(attrs, GRID_ATTRS);
            gridView.setHorizontalSpacing(a.getDimensionPixelSize(0, 0));
            gridView.setVerticalSpacing(a.getDimensionPixelSize(1, 0));
            gridView.setStretchMode(a.getInt(2, GridView.STRETCH_COLUMN_WIDTH));
            // -1 when absent; only a positive width is applied, otherwise the grid keeps its own
            // column width.
            int columnWidth = a.getDimensionPixelSize(3, -1);
            if (columnWidth > 0) {
                gridView.setColumnWidth(columnWidth);
            }
            // numColumns="auto_fit" is an enum value, which getInt returns as GridView.AUTO_FIT.
            gridView.setNumColumns(a.getInt(4, 1));
            a.recycle();
        }
        return gridView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridView grid = getRefreshableView();
        // An empty grid, or one with no laid-out children yet, counts as at the top, so it can
        // still be pulled.
        if (grid.getAdapter() == null || grid.getCount() == 0 || grid.getChildCount() == 0) {
            return true;
        }
        // Example: padding 8 and first child top 8 means ready; a top of 2 means the first row is
        // partly scrolled off.
        return grid.getFirstVisiblePosition() == 0
                && grid.getChildAt(0).getTop() >= grid.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        GridView grid = getRefreshableView();
        // The same rule as the start, so an empty grid can be pulled from either edge that the
        // mode allows.
        if (grid.getAdapter() == null || grid.getCount() == 0 || grid.getChildCount() == 0) {
            return true;
        }
        View last = grid.getChildAt(grid.getChildCount() - 1);
        // Both the last item being on screen and its bottom sitting inside the padded bottom edge
        // are needed.
        return grid.getLastVisiblePosition() == grid.getCount() - 1
                && last.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
