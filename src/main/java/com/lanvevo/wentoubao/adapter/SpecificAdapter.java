/*
 * Binds each SpecificBean to one row of a quick adapter list, showing its name and its info text
 * in two views of the given layout.
 */
package com.lanvevo.wentoubao.adapter;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.SpecificBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpecificAdapter extends BaseQuickAdapter<SpecificBean, BaseViewHolder> {
    public SpecificAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecificBean item) {

        final int position = helper.getLayoutPosition();
        // Both getters are followed by toString(), so each must return a non-null value or the
        // bind throws.
        helper.setText(R.id.special_name, item.getSpecific_name().toString()).setText(R.id.special_name_text, item.getSpecific_info().toString());
    }
}
