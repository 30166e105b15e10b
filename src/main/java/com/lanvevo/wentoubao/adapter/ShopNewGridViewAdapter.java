/*
 * Binds one group's list of new products to the cells of an inner GridView, which the grouping
 * ListView adapter creates for each of its rows. Each cell shows an image that ImageLoader loads
 * from a fixed host prefix plus the item's image path. It also shows the title, a price passed
 * through BaseActivity.setFloatTwoZero, the comment count and the positive-rating percentage.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ShopNewDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *
 * 新品商城界面，由于分组，外部实用一个ListView嵌套一个GRIDVIEW
 * 如此的话GRIDVIEW就是内部的ADAPTER
 *
 */
public class ShopNewGridViewAdapter extends BaseAdapter{

    private Context context;
    private MyApplication myApplication;

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it show up on the next
     * layout. myApplication supplies the shared image display options.
     */
    public ShopNewGridViewAdapter(Context context , List<ShopNewDataInfo> value , MyApplication myApplication){
        this.context = context;
        this.value = value;
        this.myApplication = myApplication;
    }

    private List<ShopNewDataInfo> value;
    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells instead of failing.
        if (value == null){
            return 0;
        }
        return value.size();
    }

    @Override
    public Object getItem(int position) {
        return value.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The five views are inflated and looked up only when no recycled cell is offered. A
        // recycled cell reuses the ViewHolder stored in its tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context , R.layout.item_goods_gridview , null);
            holder.item_goods_img = (ImageView) convertView.findViewById(R.id.item_goods_img);
            holder.item_goods_title_txt = (TextView) convertView.findViewById(R.id.item_goods_title_txt);
            holder.item_goods_cash_txt = (TextView) convertView.findViewById(R.id.item_goods_cash_txt);
            holder.item_goods_review_txt = (TextView) convertView.findViewById(R.id.item_goods_review_txt);
            holder.item_goods_review2_txt = (TextView) convertView.findViewById(R.id.item_goods_review2_txt);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopNewDataInfo info = value.get(position);
        holder.item_goods_title_txt.setText(info.getTitle());
        holder.item_goods_cash_txt.setText("￥ "+ BaseActivity.setFloatTwoZero(info.getPrice()));
        // For example, 12 comments and a rating of 98 produce the texts 12条评论 and 好评率98%.
        holder.item_goods_review_txt.setText(info.getComments() + "条评论");
        holder.item_goods_review2_txt.setText("好评率" + info.getGood_conment() + "%");
        ImageLoader.getInstance().displayImage("http://images.shop.example/" + info.getImage(), holder.item_goods_img , myApplication.options);
        return convertView;
    }

    private class ViewHolder{
        private ImageView item_goods_img;
        private TextView item_goods_title_txt;
        private TextView item_goods_cash_txt;
        private TextView item_goods_review_txt;
        private TextView item_goods_review2_txt;
    }
}
