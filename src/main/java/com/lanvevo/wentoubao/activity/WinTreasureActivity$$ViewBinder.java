/*
 * ButterKnife view binder that links WinTreasureActivity's webView field to the layout view with
 * that id.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class WinTreasureActivity$$ViewBinder<T extends com.lanvevo.wentoubao.activity.WinTreasureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: bind fails if the layout has no webView.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the reference so the view is no longer held through the field.
    target.webView = null;
  }
}
