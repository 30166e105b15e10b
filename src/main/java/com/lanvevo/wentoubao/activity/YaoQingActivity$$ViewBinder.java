/*
 * ButterKnife view binder for YaoQingActivity: it fills three view fields and routes clicks on the
 * back button and the confirm button to target.onViewClicked.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class YaoQingActivity$$ViewBinder<T extends com.lanvevo.wentoubao.activity.YaoQingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn' and method 'onViewClicked'");
    target.myBackBtn = finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap triggers
    // onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
        // The code input field has no click handler; only its reference is stored.
        view = finder.findRequiredView(source, R.id.registerPassword, "field 'registerPassword'");
    target.registerPassword = finder.castView(view, R.id.registerPassword, "field 'registerPassword'");
    view = finder.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = finder.castView(view, R.id.btnSure, "field 'btnSure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the three field references are cleared; the click listeners set in bind stay on the
    // views.
    target.myBackBtn = null;
    target.registerPassword = null;
    target.btnSure = null;
  }
}
