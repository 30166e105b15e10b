/*
 * Binds the two contract-filter views of GoodsListActivity by id: bind looks up each required view
 * in source, casts it to the field type and stores it on target, and unbind sets both fields back
 * to null.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class GoodsListActivity$$ViewBinder<T extends com.lanvevo.wentoubao.activity.GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    //根据view id 查找对应的控件并赋值给target的字段
    View view;
    view = finder.findRequiredView(source, R.id.img_is_self, "field 'imgIsSelf'");
    target.imgIsSelf = finder.castView(view, R.id.img_is_self, "field 'imgIsSelf'");
    view = finder.findRequiredView(source, R.id.textView_is_self, "field 'textViewIsSelf'");
    target.textViewIsSelf = finder.castView(view, R.id.textView_is_self, "field 'textViewIsSelf'");
  }

  /**
   * After this the activity no longer holds these views, so they can be freed with the layout.
   */
  @Override public void unbind(T target) {
    //释放对控件的引用
    target.imgIsSelf = null;
    target.textViewIsSelf = null;
  }
}
