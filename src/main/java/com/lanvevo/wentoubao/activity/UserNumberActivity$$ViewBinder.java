/*
 * ButterKnife binder for UserNumberActivity. bind looks up each required view in source, casts it
 * into the activity's matching field, and connects the back button to onViewClicked. unbind sets
 * the same six fields back to null. The binder writes the target's fields directly, so those
 * fields cannot be private.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class UserNumberActivity$$ViewBinder<T extends UserNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so a missing view reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn' and method 'onViewClicked'");
    target.myBackBtn = finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.myTitleName = finder.castView(finder.findRequiredView(source, R.id.my_title_name, "field 'myTitleName'"), R.id.my_title_name, "field 'myTitleName'");
    target.publicMyTitleEditTxt = finder.castView(finder.findRequiredView(source, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'"), R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
    target.button = finder.castView(finder.findRequiredView(source, R.id.button, "field 'button'"), R.id.button, "field 'button'");
    target.userNumIdText = finder.castView(finder.findRequiredView(source, R.id.user_num_id_text, "field 'userNumIdText'"), R.id.user_num_id_text, "field 'userNumIdText'");
    target.userNumCode = finder.castView(finder.findRequiredView(source, R.id.user_num_code, "field 'userNumCode'"), R.id.user_num_code, "field 'userNumCode'");
  }

  /**
   * Clears every field that bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.myBackBtn = null;
    target.myTitleName = null;
    target.publicMyTitleEditTxt = null;
    target.button = null;
    target.userNumIdText = null;
    target.userNumCode = null;
  }
}
