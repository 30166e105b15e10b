/*
 * Binds each store entry to one row of a quick adapter list, showing its title and its address.
 */
package com.lanvevo.wentoubao.adapter;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.getSroreBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StorelistAdapter extends BaseQuickAdapter<getSroreBean.DataBean, BaseViewHolder> {
    /**
     * layoutResId is the row layout; it must contain the tv_name and tv_address views that convert
     * writes to.
     */
    public StorelistAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, getSroreBean.DataBean item) {

        final int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item.getTitle()).setText(R.id.tv_address, item.getAddress());
    }
}
