/*
 * ButterKnife view binder for XianxiaPayActivity: bind looks up seven required views by id and
 * stores them in the activity's fields, and unbind sets all seven back to null.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class XianxiaPayActivity$$ViewBinder<T extends com.lanvevo.wentoubao.activity.XianxiaPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids makes bind fail at that step.
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn'");
    target.myBackBtn = finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
    view = finder.findRequiredView(source, R.id.my_title_name, "field 'myTitleName'");
    target.myTitleName = finder.castView(view, R.id.my_title_name, "field 'myTitleName'");
    view = finder.findRequiredView(source, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
    target.publicMyTitleEditTxt = finder.castView(view, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.tv_store, "field 'tvStore'");
    target.tvStore = finder.castView(view, R.id.tv_store, "field 'tvStore'");
    view = finder.findRequiredView(source, R.id.stroe_recycler_view, "field 'stroeRecyclerView'");
    target.stroeRecyclerView = finder.castView(view, R.id.stroe_recycler_view, "field 'stroeRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_yuanchengpay, "field 'tvYuanchengpay'");
    target.tvYuanchengpay = finder.castView(view, R.id.tv_yuanchengpay, "field 'tvYuanchengpay'");
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    // No castView here because the field is declared as plain View.
    target.view1 = view;
  }

  @Override
  public void unbind(T target) {
    target.myBackBtn = null;
    target.myTitleName = null;
    target.publicMyTitleEditTxt = null;
    target.button = null;
    target.tvStore = null;
    target.stroeRecyclerView = null;
    target.tvYuanchengpay = null;
    target.view1 = null;
  }
}
