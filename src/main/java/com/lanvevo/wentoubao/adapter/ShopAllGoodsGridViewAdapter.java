/*
 * Shows a list of ShopGoodsDataInfo as goods grid cells, each with an image loaded from the shop
 * image host, a title, a price, a comment count and a good-review percentage. getView inflates
 * item_goods_gridview only for a new cell and keeps its five views in a ViewHolder tag, then fills
 * all five for the given position. The list is kept as the reference given, and nothing here
 * changes it.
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
import com.lanvevo.wentoubao.info.ShopGoodsDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopAllGoodsGridViewAdapter extends BaseAdapter {
    private Context context;
    private MyApplication myApplication;
    /**
     * Held by reference; a null list gives an empty grid.
     */
    private List<ShopGoodsDataInfo> goodsData;

    public ShopAllGoodsGridViewAdapter(Context context, List<ShopGoodsDataInfo> goodsData, Application myApplication) {
        this.goodsData = goodsData;
        this.context = context;
        this.myApplication = (MyApplication) myApplication;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid can be built before any data arrives.
        if (goodsData == null) {
            return 0;
        }
        return goodsData.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated and its views looked up once; a recycled cell gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_goods_gridview, null);
            holder.item_goods_img = (ImageView) convertView.findViewById(R.id.item_goods_img);
            holder.item_goods_title_txt = (TextView) convertView.findViewById(R.id.item_goods_title_txt);
            holder.item_goods_cash_txt = (TextView) convertView.findViewById(R.id.item_goods_cash_txt);
            holder.item_goods_review_txt = (TextView) convertView.findViewById(R.id.item_goods_review_txt);
            holder.item_goods_review2_txt = (TextView) convertView.findViewById(R.id.item_goods_review2_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopGoodsDataInfo goodsDataInfo = goodsData.get(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        String ss = "http://shop-images.example/" + goodsDataInfo.getImage();
        imageLoader.displayImage(ss, holder.item_goods_img, myApplication.options);
        holder.item_goods_title_txt.setText(goodsDataInfo.getTitle());
        holder.item_goods_cash_txt.setText("￥ " + goodsDataInfo.getPrice());
        // The count is followed by the 条评论 suffix, and the rate is shown as a percentage, e.g. 98
        // becomes "好评率:98%".
        holder.item_goods_review_txt.setText(goodsDataInfo.getComments() + "条评论");
        holder.item_goods_review2_txt.setText("好评率:" + goodsDataInfo.getGood_conment() + "%");
        return convertView;
    }

    /**
     * Caches the five views of one cell so a recycled cell is filled without further lookups.
     */
    private class ViewHolder {
        private ImageView item_goods_img;
        private TextView item_goods_title_txt;
        private TextView item_goods_cash_txt;
        private TextView item_goods_review_txt;
        private TextView item_goods_review2_txt;
    }
}
