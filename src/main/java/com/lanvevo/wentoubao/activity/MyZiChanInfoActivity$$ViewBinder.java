/*
 * Connects the four view fields of MyZiChanInfoActivity to views found by ID in the given source,
 * and sends clicks on the back image to the activity's onViewClicked. unbind nulls the same four
 * fields so the activity no longer holds the views.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;

public class MyZiChanInfoActivity$$ViewBinder<T extends com.lanvevo.wentoubao.activity.MyZiChanInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every view here, so a layout missing any of these IDs fails
    // inside bind instead of leaving a null field behind.
    view = (View) finder.findRequiredView(source, R.id.zi_chan_back, "field 'ziChanBack' and method 'onViewClicked'");
    target.ziChanBack = (ImageView) finder.castView(view, R.id.zi_chan_back, "field 'ziChanBack'");
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so rapid taps on back reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ziyuanGoodImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ziyuan_good_image, "field 'ziyuanGoodImage'"), R.id.ziyuan_good_image, "field 'ziyuanGoodImage'");
    target.ziyuanGoodName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ziyuan_good_name, "field 'ziyuanGoodName'"), R.id.ziyuan_good_name, "field 'ziyuanGoodName'");
    target.baoGoodsGridview = (PullToRefreshGridView) finder.castView((View) finder.findRequiredView(source, R.id.bao_goods_gridview, "field 'baoGoodsGridview'"), R.id.bao_goods_gridview, "field 'baoGoodsGridview'");
  }

  @Override
  public void unbind(T target) {
    target.ziChanBack = null;
    target.ziyuanGoodImage = null;
    target.ziyuanGoodName = null;
    target.baoGoodsGridview = null;
  }
}
