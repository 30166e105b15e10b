/*
 * Binds each MyZiChanBean to a row of the given layout through BaseQuickAdapter's convert
 * callback, setting the row's name text and an image taken straight from the bean.
 */
package com.lanvevo.wentoubao.adapter;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.MyZiChanBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyZiChanAdapter extends BaseQuickAdapter<MyZiChanBean,BaseViewHolder> {

    public MyZiChanAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyZiChanBean myZiChanBean) {
        int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.setText(R.id.zichan_item_name,myZiChanBean.getZichan_name());
        // getZichan_image is passed to setImageResource, so it must hold a drawable resource id,
        // not a path or URL.
        baseViewHolder.setImageResource(R.id.zichan_item_image,myZiChanBean.getZichan_image());

    }
}
