/*
 * Finds the required webView and tv views by ID for the contract preview activity and casts each
 * to its field type; unbind clears both fields.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class HeTongYuLanActivity$$ViewBinder<T extends HeTongYuLanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.tv = null;
  }
}
