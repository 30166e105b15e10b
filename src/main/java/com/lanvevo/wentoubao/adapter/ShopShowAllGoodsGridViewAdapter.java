/*
 * Shows a flat, growable grid of products. The constructor copies the first batch, and addData
 * appends later batches to the same list. Each cell uses the same item layout as the new-products
 * grid. It shows an image that ImageLoader loads from a fixed host prefix, the title, the raw
 * price after a yen sign, the comment count and a rating percentage.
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

public class ShopShowAllGoodsGridViewAdapter extends BaseAdapter {
    /**
     * The adapter creates this list and it is public, so callers can change it directly. getCount
     * and getView read it on every layout, so such changes show up just as addData's do.
     */
    public List<ShopShowGoodsDataInfo> listData = new ArrayList<>();
    private Context context;
    private MyApplication myApplication;

    /**
     * goodsData must not be null, since ArrayList.addAll throws on null. The application must be a
     * MyApplication.
     */
    public ShopShowAllGoodsGridViewAdapter(Context context, List<ShopShowGoodsDataInfo> goodsData , Application application) {
        listData.addAll(goodsData);
        this.context = context;
        myApplication = (MyApplication) application;
    }

    public void addData(List<ShopShowGoodsDataInfo> goodsData){
        // Appends after the existing items. For example, 20 loaded items plus 20 more give 40
        // cells once the grid is told the data changed.
        listData.addAll(goodsData);
    }

    @Override
    public int getCount() {
        // The list is created at construction and never null, so this returns its size, which is 0
        // before anything is loaded.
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
        // The price is shown unformatted, so a price of 9.5 reads ￥ 9.5. The rating text has a
        // colon, for example 好评率:98%.
        ShopShowGoodsDataInfo singleGoodsInfo = listData.get(position);
        //加载图片
        ImageLoader.getInstance().displayImage("http://images.shop.example/" + singleGoodsInfo.getImage(), holder.item_goods_img , myApplication.options);
        //商品标题
        holder.item_goods_title_txt.setText(singleGoodsInfo.getTitle());
        //商品价格
        holder.item_goods_cash_txt.setText("￥ "+singleGoodsInfo.getPrice());
        //评论数
        holder.item_goods_review_txt.setText(singleGoodsInfo.getComments() + "条评论");
        //好评率
        holder.item_goods_review2_txt.setText("好评率:" + singleGoodsInfo.getGood_conment() + "%");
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
