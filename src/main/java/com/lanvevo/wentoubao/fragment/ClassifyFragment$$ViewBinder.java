/*
 * Binds ClassifyFragment's quanbushoucang view: bind looks it up, stores it on the target and
 * routes its clicks to onViewClicked, while unbind clears the field again.
 */
package com.lanvevo.wentoubao.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no such view.
    view = finder.findRequiredView(source, R.id.quanbushoucang, "field 'quanbushoucang' and method 'onViewClicked'");
    target.quanbushoucang = finder.castView(view, R.id.quanbushoucang, "field 'quanbushoucang'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.quanbushoucang = null;
  }
}
