/*
 * ButterKnife view binder for MyZiChanActivity. bind looks up each annotated view id in the
 * source, casts it into the matching target field and routes back-button clicks to onViewClicked
 * through a debouncing listener. unbind nulls the same five fields. findRequiredView fails when an
 * id is missing, and the quoted text names the field in that error.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class MyZiChanActivity$$ViewBinder<T extends MyZiChanActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back button's view is kept in a local so the click listener can be attached after
        // the field is assigned.
        view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn' and method 'onViewClicked'");
        target.myBackBtn = finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
        //绑定监听事件
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.myTitleName = finder.castView(finder.findRequiredView(source, R.id.my_title_name, "field 'myTitleName'"), R.id.my_title_name, "field 'myTitleName'");
        target.publicMyTitleEditTxt = finder.castView(finder.findRequiredView(source, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'"), R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
        target.button = finder.castView(finder.findRequiredView(source, R.id.button, "field 'button'"), R.id.button, "field 'button'");
        target.baoGoodsGridview = finder.castView(finder.findRequiredView(source, R.id.bao_goods_gridview, "field 'baoGoodsGridview'"), R.id.bao_goods_gridview, "field 'baoGoodsGridview'");

    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, so the activity no longer references its views.
        target.myBackBtn = null;
        target.myTitleName = null;
        target.publicMyTitleEditTxt = null;
        target.button = null;
        target.baoGoodsGridview = null;
    }
}
