/*
 * Wires FindPasswordActivity2's back button: bind finds the required my_back_btn view, stores it
 * in the target's myBackBtn field and sends its clicks to onViewClicked, and unbind clears that
 * field so the activity no longer holds the view.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class FindPasswordActivity2$$ViewBinder<T extends com.lanvevo.wentoubao.activity.FindPasswordActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn' and method 'onViewClicked'");
    target.myBackBtn = finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another almost at once,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.myBackBtn = null;
  }
}
