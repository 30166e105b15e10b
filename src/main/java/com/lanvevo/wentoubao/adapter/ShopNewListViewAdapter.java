/*
 * Shows new products grouped under headings, with one ListView row per map entry. The entry's key
 * is the heading text and its value is that group's product list. Each row builds a fresh
 * ShopNewGridViewAdapter over the group list and installs it on the row's GridView together with a
 * click listener. Tapping a product passes its cg_id to the GoToGoodsInfoInterface callback, which
 * must be set through setGoToGoodsInfo before any tap.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ShopNewDataInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 *
 * 商品的新品分组ADAPTER
 */
public class ShopNewListViewAdapter extends BaseAdapter {
    private List<Map.Entry<String, List<ShopNewDataInfo>>> dataMapList = new ArrayList<>();
    private Context context;
    private MyApplication myApplication;

    /**
     * Copies the entries into the adapter's own list, so the caller's list must not be null. The
     * application must be a MyApplication or the cast throws.
     */
    public ShopNewListViewAdapter(Context context , List<Map.Entry<String, List<ShopNewDataInfo>>> list , Application application ){
        this.context = context;
        dataMapList.addAll(list);
        myApplication = (MyApplication) application;
    }

    /**
     *
     * 做一个添加数据的方法
     */
    public void addData(List<Map.Entry<String, List<ShopNewDataInfo>>> list){
        // Appends groups after the existing ones. The ListView redraws only after
        // notifyDataSetChanged is called, and this method does not call it.
        dataMapList.addAll(list);
    }

        private class ViewHolder{
        private TextView shop_new_time_txt;
        private GridView shop_new_gridview;
    }


    @Override
    public int getCount() {
        if (dataMapList == null){
            return 0;
        }
        return dataMapList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataMapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context , R.layout.item_shop_new_listview , null);
            holder.shop_new_time_txt = (TextView) convertView.findViewById(R.id.shop_new_time_txt);
            holder.shop_new_gridview = (GridView) convertView.findViewById(R.id.shop_new_gridview);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.shop_new_time_txt.setText(dataMapList.get(position).getKey());
        //map里面的数据是一个list对象，所以深入取出
        final List<ShopNewDataInfo> value = dataMapList.get(position).getValue();

        //给GRIDVIEW设置ADAPTER，但是实质是内部的ADAPTER先提前写好调用到这里
        ShopNewGridViewAdapter gridViewAdapter = new ShopNewGridViewAdapter(context , value ,myApplication);
        // A recycled row gets a new grid adapter on every bind, so its grid always shows the
        // current group rather than the one it showed before.
        holder.shop_new_gridview.setAdapter(gridViewAdapter);

        holder.shop_new_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped grid cell, shadowing the row position. It indexes
                // the same group list the grid adapter was built on.
                String code = value.get(position).getCode();
                String cg_id = value.get(position).getCg_id();
                goToGoodsInfoInterface.goToGoodsInfo(cg_id);
            }
        });

        return convertView;
    }

    /**
     *
     * 点击商品时回调的接口，传入商品分类id
     */
    public interface GoToGoodsInfoInterface{
        void goToGoodsInfo(String code);
    }

    private GoToGoodsInfoInterface goToGoodsInfoInterface;
    public void setGoToGoodsInfo(GoToGoodsInfoInterface goToGoodsInfoInterface){
        this.goToGoodsInfoInterface = goToGoodsInfoInterface;
    }
}
