/*
 * Fills the inner GridView of one recommendation row with sub-categories, and each cell shows the
 * entry value's name and its mobile picture. ShopRecommendListViewAdapter builds the entry list
 * for each row. ImageLoader loads the picture from a fixed host prefix using the shared options in
 * MyApplication.
 */
package com.lanvevo.wentoubao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ShopGoodsClassifySonSonInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 *
 *
 * 店铺管理界面的ListView下面的所有GridView的adapter
 */
public class ShopRecommendGridViewAdapter extends BaseAdapter{
    /**
     * The entry keys are never read here; only each entry's value feeds its cell.
     */
    private List<Map.Entry<String, ShopGoodsClassifySonSonInfo>> sonMap ;
    private Context mContext;
    private MyApplication myApplication;

    public ShopRecommendGridViewAdapter(Context mContext,  List<Map.Entry<String, ShopGoodsClassifySonSonInfo>> sonMap , MyApplication myApplication) {
        this.mContext = mContext;
        this.sonMap = sonMap;
        this.myApplication = myApplication;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero cells, so the grid stays empty instead of failing.
        if (sonMap == null){
            return 0;
        }
        return sonMap.size();
    }

    @Override
    public Object getItem(int position) {
        return sonMap.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //gridView 的第几多项，还要取里面的对应的图片
        ViewHolder holder ;
        // New cells are inflated with no parent and tagged with their ViewHolder. Recycled cells
        // just read the holder back from the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_gridview, null,false);
            holder.img = (ImageView) convertView.findViewById(R.id.grid_img);
            holder.grid_txt = (TextView) convertView.findViewById(R.id.grid_txt);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position indexes the entries in the order the row adapter added them, which is the
        // iteration order of its source map.
        ShopGoodsClassifySonSonInfo sonSonInfo = sonMap.get(position).getValue();
        //设置一下控件
        holder.grid_txt.setText(sonSonInfo.getName());
        ImageLoader.getInstance().displayImage("http://images.shop.example/" + sonSonInfo.getMobile_pic(), holder.img , myApplication.options);
        return convertView;
    }

    /**
     *
     * 这里用viewHolder封装View
     */
    private class ViewHolder{
        public ImageView img;
        public TextView grid_txt;
    }
}
