/*
 * ButterKnife binder that looks up the required view with id webView into
 * TransactionActivity.webView and sets the field back to null on unbind.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class TransactionActivity$$ViewBinder<T extends TransactionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
