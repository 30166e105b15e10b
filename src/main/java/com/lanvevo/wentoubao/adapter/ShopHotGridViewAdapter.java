/*
 * Shows ShopShowGoodsDataInfo items in goods grid cells and keeps its own list of them: the
 * constructor copies in the first items and addData appends more, so later pages build up in order
 * behind earlier ones. getView reuses cells through a ViewHolder tag and fills the image, title,
 * price, comment count and good-review percentage for the requested position.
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
import com.lanvevo.wentoubao.info.ShopShowGoodsDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopHotGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * This list belongs to the adapter and is never reassigned; items are copied into it, so
     * adding to or removing from the caller's list later doesn't change the grid.
     */
    private List<ShopShowGoodsDataInfo> dataList = new ArrayList<>();
    private MyApplication myApplication;

    public ShopHotGridViewAdapter(Context context, List<ShopShowGoodsDataInfo> data, Application myApplication) {
        this.context = context;
        // The starting items are copied in with addAll, so a null list throws a
        // NullPointerException here.
        this.dataList.addAll(data);
        this.myApplication = (MyApplication) myApplication;
    }

    /**
     * Appends instead of replacing, e.g. a first page of 10 and a second of 10 give 20 cells;
     * repeated items are not filtered out.
     */
    public void addData(List<ShopShowGoodsDataInfo> mData) {
        this.dataList.addAll(mData);
    }

    @Override
    public int getCount() {
        // An empty list gives zero cells.
        if (dataList == null || dataList.size() == 0) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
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
            viewholder = (Viewholder) convertView.getTag();
        }
        ShopShowGoodsDataInfo shopShowGoodsDataInfo = dataList.get(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The relative image path gets the host prefix before the image is loaded.
        String ss = "http://shop-images.example/" + shopShowGoodsDataInfo.getImage();
        imageLoader.displayImage(ss, viewholder.item_goods_img, myApplication.options);
        viewholder.item_goods_title_txt.setText(shopShowGoodsDataInfo.getTitle());
        viewholder.item_goods_cash_txt.setText("￥ " + shopShowGoodsDataInfo.getPrice());
        viewholder.item_goods_review_txt.setText(shopShowGoodsDataInfo.getComments() + "条评论");
        // The rate is shown as a percentage, e.g. 95 becomes "好评率:95%".
        viewholder.item_goods_review2_txt.setText("好评率:" + shopShowGoodsDataInfo.getGood_conment() + "%");
        return convertView;
    }

    /**
     * Caches one cell's five views so recycled cells are filled without lookups.
     */
    private class Viewholder {
        private ImageView item_goods_img;
        private TextView item_goods_title_txt;
        private TextView item_goods_cash_txt;
        private TextView item_goods_review_txt;
        private TextView item_goods_review2_txt;
    }
}
