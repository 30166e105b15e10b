/*
 * Binds the back button of the password step. bind finds the required my_back_btn view, stores it
 * in myBackBtn, and attaches a debouncing listener that forwards taps to onViewClicked, so a burst
 * of taps finishes the screen once. unbind only nulls the field.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class RegisterIn03Activity$$ViewBinder<T extends RegisterIn03Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn' and method 'onViewClicked'");
    target.myBackBtn = (ImageView) finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.myBackBtn = null;
  }
}
