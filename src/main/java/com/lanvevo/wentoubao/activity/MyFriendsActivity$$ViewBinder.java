/*
 * Binds the views of MyFriendsActivity to its annotated fields and wires two click handlers, in
 * the form ButterKnife generates for @Bind and @OnClick. bind looks up each id in the source
 * through the Finder, where findRequiredView fails with the quoted field description if the view
 * is absent, and then casts the view to the field's type. The back button and friend_goto forward
 * their clicks to onViewClicked through DebouncingOnClickListener. unbind sets every bound field
 * back to null.
 */
package com.lanvevo.wentoubao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class MyFriendsActivity$$ViewBinder<T extends com.lanvevo.wentoubao.activity.MyFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn' and method 'onViewClicked'");
    target.myBackBtn = finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap on back does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_title_name, "field 'myTitleName'");
    target.myTitleName = finder.castView(view, R.id.my_title_name, "field 'myTitleName'");
    view = finder.findRequiredView(source, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
    target.publicMyTitleEditTxt = finder.castView(view, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.friend_message, "field 'friendMessage'");
    target.friendMessage = finder.castView(view, R.id.friend_message, "field 'friendMessage'");
    view = finder.findRequiredView(source, R.id.friend_goto, "field 'friendGoto' and method 'onViewClicked'");
    target.friendGoto = finder.castView(view, R.id.friend_goto, "field 'friendGoto'");
    // friend_goto is guarded the same way; in onViewClicked its click opens the share window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_treasure, "field 'tvTreasure'");
    target.tvTreasure = finder.castView(view, R.id.tv_treasure, "field 'tvTreasure'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.yao_friend_recycler_view, "field 'yaoFriendRecyclerView'");
    target.yaoFriendRecyclerView = finder.castView(view, R.id.yao_friend_recycler_view, "field 'yaoFriendRecyclerView'");
  }

  /**
   * Only the field references are cleared here; the click listeners attached in bind stay on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.myBackBtn = null;
    target.myTitleName = null;
    target.publicMyTitleEditTxt = null;
    target.button = null;
    target.tvCode = null;
    target.friendMessage = null;
    target.friendGoto = null;
    target.tvTreasure = null;
    target.tvIntegral = null;
    target.yaoFriendRecyclerView = null;
  }
}
