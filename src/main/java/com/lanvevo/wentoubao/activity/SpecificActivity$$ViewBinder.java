/*
 * Binds nine views of SpecificActivity's layout to its @Bind fields, with no click listeners, and
 * clears all nine again in unbind. Each view is looked up by id as required and then cast to the
 * field's declared type.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class SpecificActivity$$ViewBinder<T extends SpecificActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.lv_danpin, "field 'lvDanpin'");
    target.lvDanpin = finder.castView(view, R.id.lv_danpin, "field 'lvDanpin'");
    view = finder.findRequiredView(source, R.id.ev_son_goods, "field 'evSonGoods'");
    target.evSonGoods = finder.castView(view, R.id.ev_son_goods, "field 'evSonGoods'");
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn'");
    target.myBackBtn = finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
    view = finder.findRequiredView(source, R.id.my_title_name, "field 'myTitleName'");
    target.myTitleName = finder.castView(view, R.id.my_title_name, "field 'myTitleName'");
    view = finder.findRequiredView(source, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
    target.publicMyTitleEditTxt = finder.castView(view, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    // viewBlank is declared as a plain View, so it is assigned without a cast.
    target.viewBlank = view;
    view = finder.findRequiredView(source, R.id.rl_title_son, "field 'rlTitleSon'");
    target.rlTitleSon = finder.castView(view, R.id.rl_title_son, "field 'rlTitleSon'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbinding.
    target.lvDanpin = null;
    target.evSonGoods = null;
    target.myBackBtn = null;
    target.myTitleName = null;
    target.publicMyTitleEditTxt = null;
    target.button = null;
    target.rlTitle = null;
    target.viewBlank = null;
    target.rlTitleSon = null;
  }
}
