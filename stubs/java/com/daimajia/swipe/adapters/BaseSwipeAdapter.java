/*
 * Stand-in for the daimajia AndroidSwipeLayout library's
 * com.daimajia.swipe.adapters.BaseSwipeAdapter (not served by Maven Central): a list adapter whose
 * rows hold a SwipeLayout; it remembers which positions are open, so recycled rows show the right
 * state, and in Single mode keeps at most one row open.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    protected ItemManager mItemManger = new ItemManager();

    /** The id of the SwipeLayout inside the row for position. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** Makes a new row view; called only when there is no view to recycle. */
    public abstract View generateView(int position, ViewGroup parent);

    /** Fills a new or recycled row with position's item. */
    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = generateView(position, parent);
        }
        mItemManger.bind(row, getSwipeLayoutResourceId(position), position);
        fillValues(position, row);
        return row;
    }

    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }

    /** The open positions, in the order they were opened. */
    public List<Integer> getOpenItems() {
        return new ArrayList<Integer>(mItemManger.openPositions);
    }

    /** Closes the row at position (sliding it shut if it is on screen). */
    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    /** Tracks the open positions and the SwipeLayouts currently showing each position. */
    public static class ItemManager {

        private Attributes.Mode mode = Attributes.Mode.Single;
        private final Set<Integer> openPositions = new LinkedHashSet<Integer>();
        /** Each bound layout and the position it shows now. */
        private final Map<SwipeLayout, Integer> shown = new WeakHashMap<SwipeLayout, Integer>();

        /** Sets the mode; every row is closed. */
        public void setMode(Attributes.Mode mode) {
            this.mode = mode;
            openPositions.clear();
            for (SwipeLayout layout : new ArrayList<SwipeLayout>(shown.keySet())) {
                layout.close(false);
            }
        }

        void bind(View row, int swipeLayoutId, int position) {
            View found = row.findViewById(swipeLayoutId);
            if (!(found instanceof SwipeLayout)) {
                throw new IllegalStateException("the row has no SwipeLayout with id " + swipeLayoutId);
            }
            SwipeLayout layout = (SwipeLayout) found;
            if (!shown.containsKey(layout)) {
                layout.addSwipeListener(new StateListener());
            }
            shown.put(layout, position);
            if (openPositions.contains(position)) {
                layout.open(false);
            } else {
                layout.close(false);
            }
        }

        void closeItem(int position) {
            openPositions.remove(position);
            for (Map.Entry<SwipeLayout, Integer> e : new ArrayList<Map.Entry<SwipeLayout, Integer>>(shown.entrySet())) {
                if (e.getValue() == position) {
                    e.getKey().close(true);
                }
            }
        }

        void closeAllItems() {
            openPositions.clear();
            for (SwipeLayout layout : new ArrayList<SwipeLayout>(shown.keySet())) {
                layout.close(true);
            }
        }

        private class StateListener extends SimpleSwipeListener {
            @Override
            public void onOpen(SwipeLayout layout) {
                Integer position = shown.get(layout);
                if (position == null) {
                    return;
                }
                if (mode == Attributes.Mode.Single) {
                    openPositions.clear();
                    for (SwipeLayout other : new ArrayList<SwipeLayout>(shown.keySet())) {
                        if (other != layout) {
                            other.close(true);
                        }
                    }
                }
                openPositions.add(position);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                Integer position = shown.get(layout);
                if (position != null) {
                    openPositions.remove(position);
                }
            }
        }
    }
}
