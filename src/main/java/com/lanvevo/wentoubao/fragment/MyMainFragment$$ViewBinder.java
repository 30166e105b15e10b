/*
 * ButterKnife binder for MyMainFragment: bind finds three views by id in source, casts them into
 * the fragment's fields and sends clicks on my_duo_bao to onViewClicked; unbind sets the same
 * fields back to null. The description strings only appear in the error raised when a required
 * view is missing.
 */
package com.lanvevo.wentoubao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class MyMainFragment$$ViewBinder<T extends MyMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_huiyuan_text, "field 'myHuiyuanText'");
    target.myHuiyuanText = finder.castView(view, R.id.my_huiyuan_text, "field 'myHuiyuanText'");
    view = finder.findRequiredView(source, R.id.my_huiyuan_img, "field 'myHuiyuanImg'");
    target.myHuiyuanImg = finder.castView(view, R.id.my_huiyuan_img, "field 'myHuiyuanImg'");
    view = finder.findRequiredView(source, R.id.my_duo_bao, "field 'myDuoBao' and method 'onViewClicked'");
    target.myDuoBao = finder.castView(view, R.id.my_duo_bao, "field 'myDuoBao'");
    // The debouncing base class drops a click that arrives right after another one, so a single
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.myHuiyuanText = null;
    target.myHuiyuanImg = null;
    target.myDuoBao = null;
  }
}
