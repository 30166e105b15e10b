/*
 * Binds the asset detail screen's layout views into its fields and routes its clicks. bind looks
 * up each required view in the source by resource id, casts it to the field's type and stores it
 * on the target. Three of these views also get a click listener that forwards to the target's
 * onViewClicked, which tells them apart by id. unbind clears the same seventeen fields, so the
 * target no longer holds its views once it is unbound.
 */
package com.lanvevo.wentoubao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;

public class MyZiChanNewsActivity$$ViewBinder<T extends MyZiChanNewsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the target's layout is inflated, because findRequiredView fails for any id it
   * cannot find. The description string names the field, so the failure message points at the
   * right one.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the three views that need both a field and a click listener, so each found view
    // is cast and given a listener without a second lookup.
    View view;
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn' and method 'onViewClicked'");
    target.myBackBtn = finder.castView(view, R.id.my_back_btn, "field 'myBackBtn'");
    // DebouncingOnClickListener ignores clicks that arrive before the first one has finished being
    // handled, so a fast double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myTitleName = finder.castView(finder.findRequiredView(source, R.id.my_title_name, "field 'myTitleName'"), R.id.my_title_name, "field 'myTitleName'");
    target.publicMyTitleEditTxt = finder.castView(finder.findRequiredView(source, R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'"), R.id.public_my_title_edit_txt, "field 'publicMyTitleEditTxt'");
    target.button = finder.castView(finder.findRequiredView(source, R.id.button, "field 'button'"), R.id.button, "field 'button'");
    target.zichaninfoImage = finder.castView(finder.findRequiredView(source, R.id.zichaninfo_image, "field 'zichaninfoImage'"), R.id.zichaninfo_image, "field 'zichaninfoImage'");
    target.isNameHy = finder.castView(finder.findRequiredView(source, R.id.is_name_hy, "field 'isNameHy'"), R.id.is_name_hy, "field 'isNameHy'");
    target.nnnajdj = finder.castView(finder.findRequiredView(source, R.id.nnnajdj, "field 'nnnajdj'"), R.id.nnnajdj, "field 'nnnajdj'");
    view = finder.findRequiredView(source, R.id.zichan_erweima, "field 'zichanErweima' and method 'onViewClicked'");
    target.zichanErweima = finder.castView(view, R.id.zichan_erweima, "field 'zichanErweima'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
    target.lvDanpin = finder.castView(finder.findRequiredView(source, R.id.lv_danpin, "field 'lvDanpin'"), R.id.lv_danpin, "field 'lvDanpin'");
    // No castView here because the field is declared as a plain View.
    target.viewBlank = finder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    target.rlTitleSon = finder.castView(finder.findRequiredView(source, R.id.rl_title_son, "field 'rlTitleSon'"), R.id.rl_title_son, "field 'rlTitleSon'");
    target.evSonGoods = finder.castView(finder.findRequiredView(source, R.id.ev_son_goods, "field 'evSonGoods'"), R.id.ev_son_goods, "field 'evSonGoods'");
    target.zichannewsQrcode = finder.castView(finder.findRequiredView(source, R.id.zichannews_qrcode, "field 'zichannewsQrcode'"), R.id.zichannews_qrcode, "field 'zichannewsQrcode'");
    // The QR overlay itself is clickable, so a tap on it reaches onViewClicked and hides it again.
    view = finder.findRequiredView(source, R.id.erweima_news_layout, "field 'erweimaNewsLayout' and method 'onViewClicked'");
    target.erweimaNewsLayout = finder.castView(view, R.id.erweima_news_layout, "field 'erweimaNewsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zichanNewsPrice = finder.castView(finder.findRequiredView(source, R.id.zichan_news_price, "field 'zichanNewsPrice'"), R.id.zichan_news_price, "field 'zichanNewsPrice'");
    target.newsZichanIdNum = finder.castView(finder.findRequiredView(source, R.id.news_zichan_id_num, "field 'newsZichanIdNum'"), R.id.news_zichan_id_num, "field 'newsZichanIdNum'");
  }

  /**
   * Nulls exactly the seventeen fields that bind assigned, in the same order, so adding a binding
   * above means adding its reset here too.
   */
  @Override public void unbind(T target) {
    target.myBackBtn = null;
    target.myTitleName = null;
    target.publicMyTitleEditTxt = null;
    target.button = null;
    target.zichaninfoImage = null;
    target.isNameHy = null;
    target.nnnajdj = null;
    target.zichanErweima = null;
    target.rlTitle = null;
    target.lvDanpin = null;
    target.viewBlank = null;
    target.rlTitleSon = null;
    target.evSonGoods = null;
    target.zichannewsQrcode = null;
    target.erweimaNewsLayout = null;
    target.zichanNewsPrice = null;
    target.newsZichanIdNum = null;
  }
}
