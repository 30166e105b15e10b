/*
 * Supplies a ListView with five shop rows, each inflated from the shop list item layout and
 * holding a nested GridView. Each time a row is shown, its GridView gets a fresh
 * MyCollectShopGridViewAdapter, so every row displays that adapter's four cells. Row views are
 * recycled, and their child views are cached in a ViewHolder stored in the view's tag.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;

public class MyCollectShopListViewAdapter extends BaseAdapter {

    /**
     * 收藏小店  ListView
     */

    public Context context;

    public MyCollectShopListViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at five. getItem and getItemId both return the position itself.
        return 5;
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
        ViewHolder holder;
        // Child views are looked up once per inflated row. Recycled rows get them back from the
        // tag.
        if (view == null){
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_collect_shop_listview,null);
            holder.item_shop_img = (ImageView) view.findViewById(R.id.item_shop_img);
            holder.item_shop_name_txt = (TextView) view.findViewById(R.id.item_shop_name_txt);
            holder.item_shop_num_txt = (TextView) view.findViewById(R.id.item_shop_num_txt);
            holder.item_shop_btn = (Button) view.findViewById(R.id.item_shop_btn);
            holder.item_shop_gridview = (GridView) view.findViewById(R.id.item_shop_gridview);
            view.setTag(holder);

        }else {
            holder = (ViewHolder) view.getTag();
        }

        //下级GridView
        MyCollectShopGridViewAdapter gridViewAdapter = new MyCollectShopGridViewAdapter(context);
        // A new grid adapter is created and attached on every call, including for recycled rows,
        // and it replaces whatever the nested grid showed before.
        holder.item_shop_gridview.setAdapter(gridViewAdapter);

        return view;
    }

    public class ViewHolder{
        private ImageView item_shop_img;
        private TextView item_shop_name_txt;
        private TextView item_shop_num_txt;
        private Button item_shop_btn;
        private GridView item_shop_gridview;
    }
}
