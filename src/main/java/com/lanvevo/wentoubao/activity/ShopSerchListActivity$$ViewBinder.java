/*
 * Binds ShopSerchListActivity's back2 and title2 fields to their views. Clicks on back2 go through
 * ButterKnife's debouncing listener, which drops rapid repeat taps, to onViewClicked; unbind
 * clears both fields.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class ShopSerchListActivity$$ViewBinder<T extends ShopSerchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.back2, "field 'back2' and method 'onViewClicked'");
    target.back2 = finder.castView(view, R.id.back2, "field 'back2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title2, "field 'title2'");
    target.title2 = finder.castView(view, R.id.title2, "field 'title2'");
  }

  @Override public void unbind(T target) {
    target.back2 = null;
    target.title2 = null;
  }
}
