/*
 * Binds each invitation record to a row through BaseQuickAdapter's convert callback, showing the
 * invitee's username, the code time, and the treasure and integral amounts earned.
 */
package com.lanvevo.wentoubao.adapter;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.YaoFriendListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyfriendlistAdapter extends BaseQuickAdapter<YaoFriendListBean.InvitationInfoBean,BaseViewHolder> {


    public MyfriendlistAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, YaoFriendListBean.InvitationInfoBean invitationInfoBean) {
        int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.setText(R.id.yaofriend_name,invitationInfoBean.getUsername());
        baseViewHolder.setText(R.id.yaofriend_time,invitationInfoBean.getCode_time());
        // A plus sign is added before the number, so a treasure of 5 reads "+5"; the integral on
        // the next line is formatted the same way.
        baseViewHolder.setText(R.id.yaofriend_baoz,"+"+invitationInfoBean.getTreasure());
        baseViewHolder.setText(R.id.yaofriend_jifen,"+"+invitationInfoBean.getIntegral());
    }
}
