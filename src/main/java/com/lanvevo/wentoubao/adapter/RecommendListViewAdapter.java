/*
 * Feeds a list of recommendation categories into a list view, with one row per category. Each row
 * shows the category name above a grid of that category's entries. Each bind builds a fresh
 * RecommendGridViewAdapter over the category's entry list. A tap on a grid cell starts
 * GoodsListActivity and passes that entry's id under the key column_id.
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
import com.lanvevo.wentoubao.activity.GoodsListActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ClassifyCategoryIdInfo;
import com.lanvevo.wentoubao.info.ClassifyCategoryItemInfo;

import java.util.List;

public class RecommendListViewAdapter extends BaseAdapter {

    private List<ClassifyCategoryItemInfo> data;
    private Context mContext;
    /**
     * Every grid click in every row reuses these two fields, overwriting them with a new Intent
     * and Bundle before starting the activity.
     */
    private Intent intent;
    private Bundle bundle;
    private MyApplication myApplication;
    public RecommendListViewAdapter(List<ClassifyCategoryItemInfo> data, Context mContext, Application application) {
        this.data = data;
        this.mContext = mContext;
        myApplication = (MyApplication)application;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows.
        return data==null?0:data.size();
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
        ViewHolder holder;
        if (convertView == null){
            holder=new ViewHolder();
            // The holder is stored as the tag so that recycled rows skip the findViewById lookups.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_recommend_listview, null,false);
            holder.gridView=(GridView)convertView.findViewById(R.id.recommend_gridview);
            holder.recommend_txt=(TextView)convertView.findViewById(R.id.recommend_txt);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        holder.recommend_txt.setText(data.get(position).getName());
        // This is a raw list, and its elements are cast to ClassifyCategoryIdInfo only when a cell
        // is tapped. A different element type therefore fails at click time, not when the row is
        // drawn.
        final List list =data.get(position).getList();
        RecommendGridViewAdapter recommendGridViewAdapter=new RecommendGridViewAdapter(mContext,list,myApplication);
        holder.gridView.setAdapter(recommendGridViewAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent=new Intent(mContext, GoodsListActivity.class);
                bundle=new Bundle();
                bundle.putString("column_id",((ClassifyCategoryIdInfo) list.get(position)).getId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private GridView gridView;
        private TextView recommend_txt;
    }
}
