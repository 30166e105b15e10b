/*
 * Attaches the asset-detail screen's views to the fields of an AssetDetailsForQRcodeActivity
 * instance. bind looks up each required view by resource id in the source and casts it to the
 * field's declared type. It also sends clicks on the two row layouts to the activity's
 * onViewClicked. unbind clears the same fields so the activity no longer holds the views.
 */
package com.lanvevo.wentoubao.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.utils.WrapContentViewPagerUtils;
import com.lanvevo.wentoubao.widget.MyScrollView;

/**
 * The type parameter lets bind and unbind write the activity's package-visible view fields
 * directly, without reflection.
 */
public class AssetDetailsForQRcodeActivity$$ViewBinder<T extends com.lanvevo.wentoubao.activity.AssetDetailsForQRcodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here uses findRequiredView, so a layout without one of these ids makes binding
   * fail with the given description instead of leaving a null field. The eighteen assignments
   * follow the order of the fields in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is fetched once as a plain View and then cast; the description string is only used
    // to word the error if the id is absent or the type does not match.
    view = finder.findRequiredView(source, R.id.my_back_btn, "field 'myBackBtn'");
    target.myBackBtn = finder.<ImageView>castView(view, R.id.my_back_btn, "field 'myBackBtn'");
    view = finder.findRequiredView(source, R.id.goods_top_viewpager, "field 'goodsTopViewpager'");
    target.goodsTopViewpager = finder.<ViewPager>castView(view, R.id.goods_top_viewpager, "field 'goodsTopViewpager'");
    view = finder.findRequiredView(source, R.id.goodinfo_pager_txt, "field 'goodinfoPagerTxt'");
    target.goodinfoPagerTxt = finder.<TextView>castView(view, R.id.goodinfo_pager_txt, "field 'goodinfoPagerTxt'");
    view = finder.findRequiredView(source, R.id.goodsinfo_viewpager_rl, "field 'goodsinfoViewpagerRl'");
    target.goodsinfoViewpagerRl = finder.<RelativeLayout>castView(view, R.id.goodsinfo_viewpager_rl, "field 'goodsinfoViewpagerRl'");
    view = finder.findRequiredView(source, R.id.defort, "field 'defort'");
    target.defort = finder.<TextView>castView(view, R.id.defort, "field 'defort'");
    view = finder.findRequiredView(source, R.id.photo_btn, "field 'photoBtn'");
    target.photoBtn = finder.<RadioButton>castView(view, R.id.photo_btn, "field 'photoBtn'");
    view = finder.findRequiredView(source, R.id.review_btn, "field 'reviewBtn'");
    target.reviewBtn = finder.<RadioButton>castView(view, R.id.review_btn, "field 'reviewBtn'");
    view = finder.findRequiredView(source, R.id.goodinfo_radioGroup, "field 'goodinfoRadioGroup'");
    target.goodinfoRadioGroup = finder.<RadioGroup>castView(view, R.id.goodinfo_radioGroup, "field 'goodinfoRadioGroup'");
    view = finder.findRequiredView(source, R.id.img_cursor, "field 'imgCursor'");
    target.imgCursor = finder.<ImageView>castView(view, R.id.img_cursor, "field 'imgCursor'");
    view = finder.findRequiredView(source, R.id.goodinfo_bottom_viewpager, "field 'goodinfoBottomViewpager'");
    // The bottom pager is cast to the project's WrapContentViewPagerUtils type, so the layout must
    // declare that class at this id or the cast fails.
    target.goodinfoBottomViewpager = finder.<WrapContentViewPagerUtils>castView(view, R.id.goodinfo_bottom_viewpager, "field 'goodinfoBottomViewpager'");
    view = finder.findRequiredView(source, R.id.goods_scrollview, "field 'goodsScrollview'");
    target.goodsScrollview = finder.<MyScrollView>castView(view, R.id.goods_scrollview, "field 'goodsScrollview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.<TextView>castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.qkl, "field 'qkl'");
    target.qkl = finder.<TextView>castView(view, R.id.qkl, "field 'qkl'");
    view = finder.findRequiredView(source, R.id.zcid, "field 'zcid'");
    target.zcid = finder.<TextView>castView(view, R.id.zcid, "field 'zcid'");
    view = finder.findRequiredView(source, R.id.title_first, "field 'titleFirst'");
    target.titleFirst = finder.<TextView>castView(view, R.id.title_first, "field 'titleFirst'");
    // The description names both the field and the click method because this view feeds both. The
    // row layout is stored and also given a click listener.
    view = finder.findRequiredView(source, R.id.ll_qkl, "field 'llQkl' and method 'onViewClicked'");
    target.llQkl = finder.<LinearLayout>castView(view, R.id.ll_qkl, "field 'llQkl'");
    // DebouncingOnClickListener lets only the first of a burst of rapid taps reach doClick. The
    // tap is then passed to the activity's onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The asset-id row is wired the same way as the transaction-id row and shares the same target
    // method.
    view = finder.findRequiredView(source, R.id.ll_zcid, "field 'llZcid' and method 'onViewClicked'");
    target.llZcid = finder.<LinearLayout>castView(view, R.id.ll_zcid, "field 'llZcid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * All eighteen fields set in bind are nulled here, but the click listeners set on the two rows
   * are left on those views.
   */
  @Override public void unbind(T target) {
    target.myBackBtn = null;
    target.goodsTopViewpager = null;
    target.goodinfoPagerTxt = null;
    target.goodsinfoViewpagerRl = null;
    target.defort = null;
    target.photoBtn = null;
    target.reviewBtn = null;
    target.goodinfoRadioGroup = null;
    target.imgCursor = null;
    target.goodinfoBottomViewpager = null;
    target.goodsScrollview = null;
    target.title = null;
    target.price = null;
    target.qkl = null;
    target.zcid = null;
    target.titleFirst = null;
    target.llQkl = null;
    target.llZcid = null;
  }
}
