/*
 * Binds the view with id user_phone_edt into the target activity's userPhoneEdt field, using
 * findRequiredView so binding fails if that view is absent. unbind clears the field.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class UserRealNameActivity$$ViewBinder<T extends com.lanvevo.wentoubao.activity.UserRealNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_phone_edt, "field 'userPhoneEdt'");
    target.userPhoneEdt = (EditText) finder.castView(view, R.id.user_phone_edt, "field 'userPhoneEdt'");
  }

  @Override public void unbind(T target) {
    target.userPhoneEdt = null;
  }
}
