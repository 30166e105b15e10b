/*
 * Lists a store's product categories, with one ListView row per entry. Each entry's value supplies
 * the row title and a map of sub-categories. For each row, the sub-category map is copied into an
 * entry list that backs a new ShopRecommendGridViewAdapter. A click listener on the row's GridView
 * opens ShopGoodsListActivity2 and passes the tapped sub-category's id as stateId, its name as
 * title, and the storeId given to the constructor.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.ShopGoodsListActivity2;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ShopGoodsClassifySonInfo;
import com.lanvevo.wentoubao.info.ShopGoodsClassifySonSonInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 *
 * 店铺经营界面里面的ListView的Adapter
 */
public class ShopRecommendListViewAdapter extends BaseAdapter {
    private List<Map.Entry<String, ShopGoodsClassifySonInfo>> sonListMap ;
    private Context mContext;
    /**
     * intent and bundle are rebuilt on every tap, so they only hold the extras of the most recent
     * launch.
     */
    private Intent  intent;
    private Bundle  bundle;
    private String storeId;
    private MyApplication myApplication;

    /**
     * Holds the caller's list by reference. The application must be a MyApplication for the cast
     * to succeed.
     */
    public ShopRecommendListViewAdapter(List<Map.Entry<String, ShopGoodsClassifySonInfo>> sonListMap, Context mContext , Application application , String storeId ) {
        this.sonListMap = sonListMap;
        this.mContext = mContext;
        this.storeId = storeId;
        myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        if (sonListMap == null){
            return 0;
        }
        return sonListMap.size();
    }

    @Override
    public Object getItem(int position) {
        return sonListMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //实例化ViewHolder
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_listview, null ,false);
            holder.gridView = (GridView) convertView.findViewById(R.id.recommend_gridview);
            holder.recommend_txt = (TextView) convertView.findViewById(R.id.recommend_txt);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.recommend_txt.setText(sonListMap.get(position).getValue().getName());
        //放入GridView一号的适配器
        final List<Map.Entry<String, ShopGoodsClassifySonSonInfo>> sonMap = new ArrayList<>();
        Map<String, ShopGoodsClassifySonSonInfo> son = sonListMap.get(position).getValue().getSon();
        // A category without sub-categories yields an empty list, so its grid shows no cells
        // instead of failing on a null map.
        if (son != null){
            // Entries are added in the map's iteration order, which fixes both the cell order and
            // the positions the click listener reads back.
            for (Map.Entry<String, ShopGoodsClassifySonSonInfo> sonEntry : son.entrySet()) {
                sonMap.add(sonEntry);
            }
        }
        ShopRecommendGridViewAdapter gridViewAdapter = new ShopRecommendGridViewAdapter(mContext , sonMap ,myApplication);
        holder.gridView.setAdapter(gridViewAdapter);

        // The listener captures this row's own sonMap and is replaced on every bind. As a result,
        // a recycled row opens the sub-category it currently displays.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //具体的每一个GridItem的监听事件
                //需要给我传入一个stateid 状态码，意义就是商品的分类号，里面的数字
                intent = new Intent(mContext , ShopGoodsListActivity2.class);
                bundle = new Bundle();
                // position is the grid cell's index, shadowing the row position. With cells A, B
                // and C, a tap on B sends B's id and name.
                bundle.putString("stateId",sonMap.get(position).getValue().getId());
                bundle.putString("storeId" , storeId);
                bundle.putString("title",sonMap.get(position).getValue().getName());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     *
     * 获取控件的对象
     *
     */
    private class ViewHolder{
        private GridView gridView;
        private TextView recommend_txt;
    }
}
