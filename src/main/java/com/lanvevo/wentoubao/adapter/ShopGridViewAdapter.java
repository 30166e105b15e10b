/*
 * Always supplies ten cells of the item_goods_gridview layout with no data bound to them. getView
 * only inflates a cell and caches its views in a ViewHolder tag, so each cell shows whatever the
 * layout itself contains, and getItem returns the position as the item.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;

public class ShopGridViewAdapter extends BaseAdapter {
    private Context context;

    public ShopGridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed and doesn't depend on any data.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as the item, boxed as an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         Viewholder viewholder = null;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = View.inflate(context, R.layout.item_goods_gridview, null);
            viewholder.item_goods_img = (ImageView) convertView.findViewById(R.id.item_goods_img);
            viewholder.item_goods_title_txt = (TextView) convertView.findViewById(R.id.item_goods_title_txt);
            viewholder.item_goods_cash_txt = (TextView) convertView.findViewById(R.id.item_goods_cash_txt);
            viewholder.item_goods_review_txt = (TextView) convertView.findViewById(R.id.item_goods_review_txt);
            viewholder.item_goods_review2_txt = (TextView) convertView.findViewById(R.id.item_goods_review2_txt);
            convertView.setTag(viewholder);
        } else {
            // The holder is fetched for recycled cells, but none of its views are filled, so every
            // cell looks the same.
            viewholder = (Viewholder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Caches the five cell views after the first lookup.
     */
    private class Viewholder {
        private ImageView item_goods_img;
        private TextView item_goods_title_txt;
        private TextView item_goods_cash_txt;
        private TextView item_goods_review_txt;
        private TextView item_goods_review2_txt;
    }
}
