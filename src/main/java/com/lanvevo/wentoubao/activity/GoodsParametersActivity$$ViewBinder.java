/*
 * Finds every view the goods parameters screen needs in the given source by resource ID and stores
 * each one in the matching field of the target activity. unbind later sets those twelve fields
 * back to null. bind must run after the layout is inflated, because findRequiredView fails on any
 * ID that is not present, and the quoted field name is what that failure reports.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class GoodsParametersActivity$$ViewBinder<T extends GoodsParametersActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by ID and then casts it to the declared type of the target
   * field, so a layout view of the wrong type fails at bind time rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avLoadIndictor, "field 'avLoadIndictor'");
    target.avLoadIndictor = finder.castView(view, R.id.avLoadIndictor, "field 'avLoadIndictor'");
    view = finder.findRequiredView(source, R.id.avLoadingTv, "field 'avLoadingTv'");
    target.avLoadingTv = finder.castView(view, R.id.avLoadingTv, "field 'avLoadingTv'");
    view = finder.findRequiredView(source, R.id.relativeLayoutLoading, "field 'relativeLayoutLoading'");
    target.relativeLayoutLoading = finder.castView(view, R.id.relativeLayoutLoading, "field 'relativeLayoutLoading'");
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn'");
    target.myBackBtn = finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
    view = finder.findRequiredView(source, R.id.my_title_name, "field 'myTitleName'");
    target.myTitleName = finder.castView(view, R.id.my_title_name, "field 'myTitleName'");
    view = finder.findRequiredView(source, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
    target.publicMyTitleEditTxt = finder.castView(view, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.rl_main_goods, "field 'rlMainGoods'");
    target.rlMainGoods = finder.castView(view, R.id.rl_main_goods, "field 'rlMainGoods'");
    view = finder.findRequiredView(source, R.id.lv_danpin, "field 'lvDanpin'");
    target.lvDanpin = finder.castView(view, R.id.lv_danpin, "field 'lvDanpin'");
    view = finder.findRequiredView(source, R.id.ev_son_goods, "field 'evSonGoods'");
    target.evSonGoods = finder.castView(view, R.id.ev_son_goods, "field 'evSonGoods'");
    // No cast here, because viewBlank is declared as a plain View and the found view is assigned
    // as is.
    view = finder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    target.viewBlank = view;
    view = finder.findRequiredView(source, R.id.rl_title_son, "field 'rlTitleSon'");
    target.rlTitleSon = finder.castView(view, R.id.rl_title_son, "field 'rlTitleSon'");
  }

  /**
   * Clearing the references lets the activity's views be released; any access to these fields
   * after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.avLoadIndictor = null;
    target.avLoadingTv = null;
    target.relativeLayoutLoading = null;
    target.myBackBtn = null;
    target.myTitleName = null;
    target.publicMyTitleEditTxt = null;
    target.button = null;
    target.rlMainGoods = null;
    target.lvDanpin = null;
    target.evSonGoods = null;
    target.viewBlank = null;
    target.rlTitleSon = null;
  }
}
