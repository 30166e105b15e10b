/*
 * Binds the back button of the first registration screen. bind looks up the view by id, fails if
 * it is absent, and stores it in myBackBtn; unbind clears that field so the view is no longer
 * held.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class RegisterIn01Activity$$ViewBinder<T extends RegisterIn01Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn'");
    target.myBackBtn = (ImageView) finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
  }

  @Override public void unbind(T target) {
    target.myBackBtn = null;
  }
}
