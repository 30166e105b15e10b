/*
 * Binds the seven views that ContractFragment uses: each is looked up by resource ID in the source
 * and written into the matching field, and unbind clears those fields again.
 */
package com.lanvevo.wentoubao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.utils.MyListView;

public class ContractFragment$$ViewBinder<T extends com.lanvevo.wentoubao.fragment.ContractFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing ID fails with the quoted field name in the error.
   * castView converts the found View to the field's declared type, TextView or MyListView. The
   * layout must therefore hold every ID listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'mTvBeginTime'");
    target.mTvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'mTvBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.lv_penalty_rule, "field 'mLvPenaltyRule'");
    target.mLvPenaltyRule = finder.castView(view, R.id.lv_penalty_rule, "field 'mLvPenaltyRule'");
    view = finder.findRequiredView(source, R.id.tv_security, "field 'mTvSecurity'");
    target.mTvSecurity = finder.castView(view, R.id.tv_security, "field 'mTvSecurity'");
    view = finder.findRequiredView(source, R.id.tv_principal, "field 'mTvPrincipal'");
    target.mTvPrincipal = finder.castView(view, R.id.tv_principal, "field 'mTvPrincipal'");
    view = finder.findRequiredView(source, R.id.tv_principal_two, "field 'mTvPrincipalTwo'");
    target.mTvPrincipalTwo = finder.castView(view, R.id.tv_principal_two, "field 'mTvPrincipalTwo'");
    view = finder.findRequiredView(source, R.id.lv_treasure_rule, "field 'lvTreasureRule'");
    target.lvTreasureRule = finder.castView(view, R.id.lv_treasure_rule, "field 'lvTreasureRule'");
  }

  /**
   * Sets all seven fields back to null so the fragment stops holding the old views. Any later call
   * through one of them throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mTvBeginTime = null;
    target.mTvEndTime = null;
    target.mLvPenaltyRule = null;
    target.mTvSecurity = null;
    target.mTvPrincipal = null;
    target.mTvPrincipalTwo = null;
    target.lvTreasureRule = null;
  }
}
