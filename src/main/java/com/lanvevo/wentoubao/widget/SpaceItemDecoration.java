/*
 * Gives items at even adapter positions a left inset of hspace and odd positions none, so
 * positions 0, 2 and 4 are shifted and 1 and 3 are not; no top, right or bottom space is set.
 */
package com.lanvevo.wentoubao.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int hspace;
    private int vspace;

    public SpaceItemDecoration(int hspace, int vspace) {
        this.hspace=hspace;
        this.vspace=vspace;
    }

    //设置item与item间隔
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position comes from the adapter, so an item's inset follows its data index, not its
        // place on screen.
        int position = parent.getChildPosition(view);
        if (position % 2 == 0) {
            outRect.set(hspace, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
