/*
 * Shows ShopGoodsListDataInfo items in goods grid cells with an image, a title, a price, a comment
 * count and a good-review percentage. addData swaps in the list it is given instead of appending
 * to the current one, so callers pass the whole list they want shown. Cells are reused through a
 * ViewHolder tag, and getView fills all five views for the requested position.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ShopGoodsListDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsGridViewAdapter extends BaseAdapter {
    private Context context;

    private MyApplication myApplication;

    public ShopGoodsGridViewAdapter(Context context, MyApplication myApplication, List<ShopGoodsListDataInfo> data) {
        this.context = context;
        this.myApplication = myApplication;
        // The field initializer runs before this constructor body, so the list passed here
        // replaces the empty one; passing null leaves the list null, and getCount then returns 0.
        this.dataList = data;
    }

    /**
     * Replaces the list reference instead of appending, so the grid shows only mData once its
     * cells are bound again.
     */
    public void addData(List<ShopGoodsListDataInfo> mData) {
        this.dataList = mData;
    }

    private List<ShopGoodsListDataInfo> dataList = new ArrayList<>();

    @Override
    public int getCount() {
        // A null list, reachable through the constructor or addData, counts as zero cells.
        if (this.dataList == null) {
            return 0;
        }
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        holder.item_goods_title_txt.setText(dataList.get(position).getTitle());
        holder.item_goods_cash_txt.setText("￥ " + dataList.get(position).getPrice());
        holder.item_goods_review_txt.setText(dataList.get(position).getComments() + "条评论");
        holder.item_goods_review2_txt.setText("好评率:" + dataList.get(position).getGood_conment() + "%");
        ImageLoader imageLoader = ImageLoader.getInstance();
        String ss = "http://shop-images.example/" + dataList.get(position).getImage();
        imageLoader.displayImage(ss, holder.item_goods_img, myApplication.options);
        return convertView;
    }

    /**
     * Caches the five views of one cell so a recycled cell needs no lookups.
     */
    public class ViewHolder {
        private ImageView item_goods_img;
        private TextView item_goods_title_txt;
        private TextView item_goods_cash_txt;
        private TextView item_goods_review_txt;
        private TextView item_goods_review2_txt;
    }
}
