/*
 * Fills the goods ListView nested in each goods row of MyOrderListViewAdapter2Hy, one row per
 * MyOrderGoodsInfo2. Each row shows image, name, SKU name, price, quantity with unit and a
 * returned-goods mark. getView reuses the holder kept in the view tag and then sets every field
 * again from the current item, so nothing stays from a recycled row.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyOrderGoodsInfo2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderNSListviewAdapter2 extends BaseAdapter {
    private Context context;
    private List<MyOrderGoodsInfo2> goods;
    private MyApplication myApplication;

    /**
     * The application must be a MyApplication because its image options are read on each bind.
     */
    public MyOrderNSListviewAdapter2(Context context, List<MyOrderGoodsInfo2> goods, Application
            application) {
        this.context = context;
        this.goods = goods;
        myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        // A null goods list makes the nested list show no rows.
        if (goods == null) {
            return 0;
        } else {
            return goods.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_order_no_scroll_listview, null);
            viewHolder.item_nslv_order_img = (ImageView) convertView.findViewById(R.id.item_nslv_order_img);
            viewHolder.item_nslv_order_name = (TextView) convertView.findViewById(R.id.item_nslv_order_name);
            viewHolder.item_nslv_order_type_txt = (TextView) convertView.findViewById(R.id.item_nslv_order_type_txt);
            viewHolder.item_nslv_order_money_txt = (TextView) convertView.findViewById(R.id.item_nslv_order_money_txt);
            viewHolder.item_nslv_order_num_txt = (TextView) convertView.findViewById(R.id.item_nslv_order_num_txt);
            viewHolder.item_nslv_order_isreturn_txt = (TextView) convertView.findViewById(R.id.item_nslv_order_isreturn_txt);
            viewHolder.item_nslv_order_rl= (RelativeLayout) convertView.findViewById(R.id.item_nslv_order_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The base address plus goods_image forms the image address, loaded by the Universal Image
        // Loader singleton with the application's shared options.
        ImageLoader.getInstance().displayImage("http://shop-images.example/" + goods.get(position).getGoods_image(), viewHolder.item_nslv_order_img, myApplication.options);
        viewHolder.item_nslv_order_name.setText(goods.get(position).getGoods_name());
        viewHolder.item_nslv_order_type_txt.setText(goods.get(position).getGoods_sku_name());
        // setFloatTwoZero formats the price before the currency sign is added.
        viewHolder.item_nslv_order_money_txt.setText("￥ " + BaseActivity.setFloatTwoZero(goods.get(position).getGoods_price()));
        // Example: goods_num 4 with unit_title "kg" gives "x4kg".
        viewHolder.item_nslv_order_num_txt.setText("x" + goods.get(position).getGoods_num() + goods.get(position).getUnit_title());
        // Only the exact string "0" means not refunded; any other value shows "已退货" with the
        // darker background. Setting both label and background in each branch resets recycled
        // rows. A null flag throws NullPointerException from equals.
        if (goods.get(position).getIs_refund().equals("0")) {
            viewHolder.item_nslv_order_isreturn_txt.setText("");
            viewHolder.item_nslv_order_rl.setBackgroundResource(R.color.color_F9F9F9);
        }else {
            viewHolder.item_nslv_order_isreturn_txt.setText("已退货");
            viewHolder.item_nslv_order_rl.setBackgroundResource(R.color.color_eeeeee);
        }
        return convertView;
    }

    /**
     * Keeps the row's views so findViewById runs only on first inflation.
     */
    public class ViewHolder {
        private ImageView item_nslv_order_img;
        private TextView item_nslv_order_name, item_nslv_order_type_txt, item_nslv_order_money_txt, item_nslv_order_num_txt,
                item_nslv_order_isreturn_txt;
        private RelativeLayout item_nslv_order_rl;
    }

}
