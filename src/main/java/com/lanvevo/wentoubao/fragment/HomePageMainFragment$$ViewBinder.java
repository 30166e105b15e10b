/*
 * Binds the daojishi view of HomePageMainFragment by resource ID and clears the field again on
 * unbind.
 */
package com.lanvevo.wentoubao.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class HomePageMainFragment$$ViewBinder<T extends com.lanvevo.wentoubao.fragment.HomePageMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without daojishi fails here.
    view = finder.findRequiredView(source, R.id.daojishi, "field 'daojishi'");
    target.daojishi = finder.castView(view, R.id.daojishi, "field 'daojishi'");
  }

  @Override public void unbind(T target) {
    target.daojishi = null;
  }
}
