/*
 * Binds the layout's title_left_img view to the fragment's titleLeftImg field in bind, failing
 * when that view is absent, and sets the field back to null in unbind.
 */
package com.lanvevo.wentoubao.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class ShopCartFragment$$ViewBinder<T extends ShopCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleLeftImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_left_img, "field 'titleLeftImg'"), R.id.title_left_img, "field 'titleLeftImg'");
  }

  @Override
  public void unbind(T target) {
    target.titleLeftImg = null;
  }
}
