/*
 * Binds each traceability step to one row of a quick adapter list, showing its time, a progress
 * image and a name.
 */
package com.lanvevo.wentoubao.adapter;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.SuYuanBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SuYuanAdapter extends BaseQuickAdapter<SuYuanBean, BaseViewHolder> {
    public SuYuanAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuYuanBean item) {

        // getSuyuan_jincheng is passed to setImageResource, so it must hold a drawable resource id
        // rather than an image path.
        helper.setText(R.id.suyuan_time, item.getSuyuan_time()).setImageResource(R.id.suyuan_jincheng, item.getSuyuan_jincheng()).setText(R.id.suyuan_name, item.getSuyuan_name());

    }
}
