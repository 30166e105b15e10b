/*
 * Binds the activity's back2 image and title2 text to the views with those IDs through
 * ButterKnife's Finder, and sends back2 clicks to onViewClicked. The unbind method nulls both
 * fields so the activity no longer keeps references to the views.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class ShopGoodsListActivity2$$ViewBinder<T extends ShopGoodsListActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back2, "field 'back2' and method 'onViewClicked'");
        target.back2 = finder.castView(view, R.id.back2, "field 'back2'");
        // A debouncing listener drops a second click that arrives before the first one has been
        // handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.title2 = finder.castView(finder.findRequiredView(source, R.id.title2, "field 'title2'"), R.id.title2, "field 'title2'");
    }

    @Override
    public void unbind(T target) {
        target.back2 = null;
        target.title2 = null;
    }
}
