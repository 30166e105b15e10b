/*
 * Fills the goods grid inside one home-page activity row. Each cell shows a title, a price
 * prefixed with the yuan sign, and an image that ImageLoader loads asynchronously from the fixed
 * image host followed by the item's image path. The list is held by reference, and a null list
 * gives an empty grid. Recycled cells keep their looked-up child views in a ViewHolder tag.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.HomeStoreRecommendContentDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeActivityGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HomeStoreRecommendContentDataInfo> data;
    /**
     * Kept from the constructor but not read here; the display options come from the static
     * MyApplication.options.
     */
    private MyApplication myApplication;

    public HomeActivityGridViewAdapter(Context context, List<HomeStoreRecommendContentDataInfo> data, Application application) {
        this.context = context;
        this.data = data;
        // The passed Application must be a MyApplication, or this cast throws ClassCastException
        // during construction.
        this.myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_acitivity_gridview, null);
            holder.item_hans_img = (ImageView) convertView.findViewById(R.id.item_hans_img);
            holder.item_hans_title_txt = (TextView) convertView.findViewById(R.id.item_hans_title_txt);
            holder.item_hans_money_txt = (TextView) convertView.findViewById(R.id.item_hans_money_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeStoreRecommendContentDataInfo dataInfo = data.get(position);
        holder.item_hans_title_txt.setText(dataInfo.getTitle());
        holder.item_hans_money_txt.setText("￥ " + dataInfo.getPrice());
        // Every bind issues a new load for the cell's ImageView, so a recycled cell receives this
        // item's image rather than keeping the previous one.
        ImageLoader.getInstance().displayImage("http://images.example/" + dataInfo.getImage(), holder.item_hans_img, MyApplication.options);
        return convertView;
    }

    private class ViewHolder {
        private ImageView item_hans_img;
        private TextView item_hans_title_txt;
        private TextView item_hans_money_txt;
    }
}
