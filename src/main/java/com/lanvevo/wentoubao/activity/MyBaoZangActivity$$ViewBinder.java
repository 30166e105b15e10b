/*
 * Connects each view that MyBaoZangActivity uses to its field, looking the view up in the given
 * source by layout ID. bind must run after the activity's content view is set, because every
 * lookup is required and fails if the ID is absent. Four of the views get a click listener that
 * forwards to the single onViewClicked handler, which tells them apart by view ID. unbind clears
 * the same ten fields.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class MyBaoZangActivity$$ViewBinder<T extends com.lanvevo.wentoubao.activity.MyBaoZangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baozang_back, "field 'baozangBack' and method 'onViewClicked'");
    target.baozangBack = finder.castView(view, R.id.baozang_back, "field 'baozangBack'");
    // The debouncing listener drops repeated clicks that arrive before its reset runs, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.baozang_help, "field 'baozangHelp' and method 'onViewClicked'");
    target.baozangHelp = finder.castView(view, R.id.baozang_help, "field 'baozangHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.baozang_number, "field 'baozangNumber'");
    target.baozangNumber = finder.castView(view, R.id.baozang_number, "field 'baozangNumber'");
    view = finder.findRequiredView(source, R.id.bao_point_in_txt, "field 'baoPointInTxt' and method 'onViewClicked'");
    target.baoPointInTxt = finder.castView(view, R.id.bao_point_in_txt, "field 'baoPointInTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bao_point_out_txt, "field 'baoPointOutTxt' and method 'onViewClicked'");
    target.baoPointOutTxt = finder.castView(view, R.id.bao_point_out_txt, "field 'baoPointOutTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayoutDong, "field 'linearLayoutDong'");
    target.linearLayoutDong = finder.castView(view, R.id.linearLayoutDong, "field 'linearLayoutDong'");
    view = finder.findRequiredView(source, R.id.bao_point_fl, "field 'baoPointFl'");
    target.baoPointFl = finder.castView(view, R.id.bao_point_fl, "field 'baoPointFl'");
    view = finder.findRequiredView(source, R.id.q_img, "field 'qImg'");
    target.qImg = finder.castView(view, R.id.q_img, "field 'qImg'");
    view = finder.findRequiredView(source, R.id.bao_goods_gridview, "field 'baoGoodsGridview'");
    target.baoGoodsGridview = finder.castView(view, R.id.bao_goods_gridview, "field 'baoGoodsGridview'");
    view = finder.findRequiredView(source, R.id.bao_point_q_rl, "field 'bao_point_q_rl'");
    target.bao_point_q_rl = finder.castView(view, R.id.bao_point_q_rl, "field 'bao_point_q_rl'");
  }

  /**
   * Sets every field that bind assigned back to null, so the activity no longer holds the views
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.baozangBack = null;
    target.baozangHelp = null;
    target.baozangNumber = null;
    target.baoPointInTxt = null;
    target.baoPointOutTxt = null;
    target.linearLayoutDong = null;
    target.baoPointFl = null;
    target.qImg = null;
    target.baoGoodsGridview = null;
    target.bao_point_q_rl = null;
  }
}
