/*
 * Fills the rows of a nested ListView with the goods lines of one order. Each row shows image,
 * name, SKU name, price, quantity with unit and a returned-goods mark. getView takes the holder
 * cached in the view tag, then sets every field again for the current position, so recycled rows
 * carry nothing over.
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
import com.lanvevo.wentoubao.info.MyOrderListDataGoodsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderNSListviewAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderListDataGoodsInfo> list;
    private MyApplication myApplication;

    /**
     * The application is cast to MyApplication, and its shared options configure every image load.
     */
    public MyOrderNSListviewAdapter(Context context, List<MyOrderListDataGoodsInfo> list, Application
            application) {
        this.context = context;
        this.list = list;
        myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
        // The image address is a fixed base address followed by the goods_image value. The
        // Universal Image Loader singleton loads it into this row's ImageView.
        ImageLoader.getInstance().displayImage("http://shop-images.example/" + list.get(position).getGoods_image(), viewHolder.item_nslv_order_img, myApplication.options);
        viewHolder.item_nslv_order_name.setText(list.get(position).getGoods_name());
        viewHolder.item_nslv_order_type_txt.setText(list.get(position).getGoods_sku_name());
        // The price is formatted by BaseActivity.setFloatTwoZero before the currency sign is put
        // in front.
        viewHolder.item_nslv_order_money_txt.setText("￥ " + BaseActivity.setFloatTwoZero(list.get(position).getGoods_price()));
        // Example: goods_num 2 with unit_title "kg" shows "x2kg".
        viewHolder.item_nslv_order_num_txt.setText("x" + list.get(position).getGoods_num() + list.get(position).getUnit_title());
        // Only the exact string "0" counts as not refunded; any other value marks the line as
        // returned. Both branches set the label and the background, which a recycled row needs. A
        // null flag throws NullPointerException from equals.
        if (list.get(position).getIs_refund().equals("0")) {
            viewHolder.item_nslv_order_isreturn_txt.setText("");
            viewHolder.item_nslv_order_rl.setBackgroundResource(R.color.color_F9F9F9);
        }else {
            viewHolder.item_nslv_order_isreturn_txt.setText("已退货");
            viewHolder.item_nslv_order_rl.setBackgroundResource(R.color.color_eeeeee);
        }

        return convertView;
    }

    /**
     * Holds the row's views between binds so each is looked up once per inflated view.
     */
    public class ViewHolder {
        private ImageView item_nslv_order_img;
        private TextView item_nslv_order_name, item_nslv_order_type_txt, item_nslv_order_money_txt, item_nslv_order_num_txt,
                item_nslv_order_isreturn_txt;
        private RelativeLayout item_nslv_order_rl;
    }

}
