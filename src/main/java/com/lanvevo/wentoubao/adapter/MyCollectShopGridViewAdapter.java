/*
 * Supplies a GridView with exactly four cells, each inflated from the shop grid item layout.
 * Positions serve as both items and ids.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvevo.wentoubao.R;

public class MyCollectShopGridViewAdapter extends BaseAdapter {

    /**
     * 收藏小店   GridView
     */

    private Context context;

    public MyCollectShopGridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at four and does not depend on any data.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A cell is inflated only when no recycled view is offered. Its holder is stored as the
        // view's tag so a reused cell keeps its image lookup.
        if (view == null){
            ViewHolder holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_collect_shop_griview,null);
            holder.item_gridview_shop_img = (ImageView) view.findViewById(R.id.item_gridview_shop_img);

            view.setTag(holder);

        }else{
            ViewHolder holder = (ViewHolder) view.getTag();
        }
        return view;
    }


    public class ViewHolder{
        private ImageView item_gridview_shop_img;

    }
}
