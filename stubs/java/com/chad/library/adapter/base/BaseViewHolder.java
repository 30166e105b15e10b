/*
 * Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.BaseViewHolder (not
 * served by Maven Central): a RecyclerView holder with chainable setters for views of its row,
 * found by id once and then cached.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
