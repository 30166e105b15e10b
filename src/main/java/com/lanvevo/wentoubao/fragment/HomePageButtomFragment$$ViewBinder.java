/*
 * Binds nine views of HomePageButtomFragment by resource ID: the loading indicator with its label
 * and container, the title bars, the lvDanpin list, the blank spacer, the evSonGoods expandable
 * list and the rlMainGoods layout. unbind nulls the same nine fields.
 */
package com.lanvevo.wentoubao.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.widget.MyExpandableListView;
import com.wang.avi.AVLoadingIndicatorView;

public class HomePageButtomFragment$$ViewBinder<T extends com.lanvevo.wentoubao.fragment.HomePageButtomFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so an ID missing from the layout fails with the quoted field name in
   * the message. viewBlank is assigned without castView because its field is a plain View, so no
   * conversion is needed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avLoadIndictor, "field 'avLoadIndictor'");
    target.avLoadIndictor = finder.castView(view, R.id.avLoadIndictor, "field 'avLoadIndictor'");
    view = finder.findRequiredView(source, R.id.avLoadingTv, "field 'avLoadingTv'");
    target.avLoadingTv = finder.castView(view, R.id.avLoadingTv, "field 'avLoadingTv'");
    view = finder.findRequiredView(source, R.id.relativeLayoutLoading, "field 'relativeLayoutLoading'");
    target.relativeLayoutLoading = finder.castView(view, R.id.relativeLayoutLoading, "field 'relativeLayoutLoading'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.lv_danpin, "field 'lvDanpin'");
    target.lvDanpin = finder.castView(view, R.id.lv_danpin, "field 'lvDanpin'");
    view = finder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    target.viewBlank = view;
    view = finder.findRequiredView(source, R.id.rl_title_son, "field 'rlTitleSon'");
    target.rlTitleSon = finder.castView(view, R.id.rl_title_son, "field 'rlTitleSon'");
    view = finder.findRequiredView(source, R.id.ev_son_goods, "field 'evSonGoods'");
    target.evSonGoods = finder.castView(view, R.id.ev_son_goods, "field 'evSonGoods'");
    view = finder.findRequiredView(source, R.id.rl_main_goods, "field 'rlMainGoods'");
    target.rlMainGoods = finder.castView(view, R.id.rl_main_goods, "field 'rlMainGoods'");
  }

  /**
   * Clears the same nine fields that bind sets. A field added to bind must also be cleared here,
   * or the fragment keeps a reference to the destroyed view.
   */
  @Override public void unbind(T target) {
    target.avLoadIndictor = null;
    target.avLoadingTv = null;
    target.relativeLayoutLoading = null;
    target.rlTitle = null;
    target.lvDanpin = null;
    target.viewBlank = null;
    target.rlTitleSon = null;
    target.evSonGoods = null;
    target.rlMainGoods = null;
  }
}
