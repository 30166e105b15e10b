/*
 * Shows a flat, growable grid of DataBean products nested in ShopShowGoodsDataInfo2.GoodsBean,
 * using the same cell layout and bindings as ShopShowAllGoodsGridViewAdapter. The constructor
 * copies the first batch into the adapter's own list, and addData appends later pages, so
 * positions stay in load order. Each cell loads its image through ImageLoader from a fixed host
 * prefix, using the shared options from MyApplication.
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
import com.lanvevo.wentoubao.info.ShopShowGoodsDataInfo2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopShowAllGoodsGridViewAdapter2 extends BaseAdapter {
    /**
     * The adapter owns this list but it is public. getCount and getView read it directly, so
     * outside edits take effect on the next layout.
     */
    public List<ShopShowGoodsDataInfo2.GoodsBean.DataBean> listData = new ArrayList<>();
    private Context context;
    private MyApplication myApplication;

    /**
     * goodsData must not be null and the application must be a MyApplication, or construction
     * throws.
     */
    public ShopShowAllGoodsGridViewAdapter2(Context context, List<ShopShowGoodsDataInfo2.GoodsBean.DataBean> goodsData , Application application) {
        listData.addAll(goodsData);
        this.context = context;
        myApplication = (MyApplication) application;
    }

    public void addData(List<ShopShowGoodsDataInfo2.GoodsBean.DataBean> goodsData){
        // Earlier items keep their positions and new ones start at the old size. For example, with
        // 10 existing items the first new one lands at position 10.
        listData.addAll(goodsData);
    }

    @Override
    public int getCount() {
        if (listData == null || listData.size() == 0){
            return 0;
        }
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
        // Only a missing convertView triggers inflation and view lookups. A recycled cell brings
        // its ViewHolder in its tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context , R.layout.item_goods_gridview , null );
            holder.item_goods_img = (ImageView) convertView.findViewById(R.id.item_goods_img);
            holder.item_goods_title_txt = (TextView) convertView.findViewById(R.id.item_goods_title_txt);
            holder.item_goods_cash_txt = (TextView) convertView.findViewById(R.id.item_goods_cash_txt);
            holder.item_goods_review_txt = (TextView) convertView.findViewById(R.id.item_goods_review_txt);
            holder.item_goods_review2_txt = (TextView) convertView.findViewById(R.id.item_goods_review2_txt);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The price is printed as returned after ￥ and a space. The counts render as, for example,
        // 5条评论 and 好评率:100%.
        ShopShowGoodsDataInfo2.GoodsBean.DataBean dataBean = listData.get(position);
        //加载图片
        ImageLoader.getInstance().displayImage("http://images.shop.example/" + dataBean.getImage(), holder.item_goods_img , myApplication.options);
        //商品标题
        holder.item_goods_title_txt.setText(dataBean.getTitle());
        //商品价格
        holder.item_goods_cash_txt.setText("￥ "+dataBean.getPrice());
        //评论数
        holder.item_goods_review_txt.setText(dataBean.getComments() + "条评论");
        //好评率
        holder.item_goods_review2_txt.setText("好评率:" + dataBean.getGood_conment() + "%");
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
