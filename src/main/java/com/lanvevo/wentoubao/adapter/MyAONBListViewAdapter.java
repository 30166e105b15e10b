/*
 * Binds one goods line inside an order row: name, SKU text, formatted unit price, quantity with
 * unit title, a refund marker and an image shown through Universal Image Loader.
 * MyAOListViewAdapter creates one instance per order row from that order's goods list. This
 * adapter has no callbacks and holds no state beyond the list it was given.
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
import com.lanvevo.wentoubao.info.MyOrderOrderGoodsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的订单（在我的orderAdapter中添加的）的内部的ListView的适配器
 */
public class MyAONBListViewAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderOrderGoodsInfo> goods;
    private MyApplication myApplication;

    public MyAONBListViewAdapter(Context context, List<MyOrderOrderGoodsInfo> goods,
                                 MyApplication myApplication) {
        this.context = context;
        this.goods = goods;
        this.myApplication = myApplication;
    }

    @Override
    public int getCount() {
        // A null goods list yields no rows.
        return (goods != null) ? goods.size() : 0;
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
        ViewHolder viewHolder;

        // Inflates only when no recycled view is offered, and caches the six child views in the
        // tag for reuse.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_aons_listview,null);
            viewHolder.item_aonb_img = (ImageView) convertView.findViewById(R.id.item_aonb_img);
            viewHolder.item_aonb_isreturn_txt =
                    (TextView) convertView.findViewById(R.id.item_aonb_isreturn_txt);
            viewHolder.item_aonb_money_txt = (TextView) convertView.findViewById(R.id.item_aonb_money_txt);
            viewHolder.item_aonb_name = (TextView) convertView.findViewById(R.id.item_aonb_name);
            viewHolder.item_aonb_num_txt = (TextView) convertView.findViewById(R.id.item_aonb_num_txt);
            viewHolder.item_aonb_type_txt = (TextView) convertView.findViewById(R.id.item_aonb_type_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyOrderOrderGoodsInfo myOrderOrderGoodsInfo = goods.get(position);

        viewHolder.item_aonb_name.setText(myOrderOrderGoodsInfo.getGoods_name());
        // A null SKU name is replaced by an empty string, so a recycled row does not keep the
        // previous item's SKU text.
        if (myOrderOrderGoodsInfo.getGoods_sku_name() != null) {
            viewHolder.item_aonb_type_txt.setText(myOrderOrderGoodsInfo.getGoods_sku_name());
        }else{
            viewHolder.item_aonb_type_txt.setText("");
        }

        viewHolder.item_aonb_money_txt.setText("￥ "+BaseActivity.setFloatTwoZero(myOrderOrderGoodsInfo.getGoods_price()));
        // Only "0" hides the refund marker and only "1" shows it. Any other value leaves whatever
        // visibility the recycled row last had. getIs_refund must not return null, since equals is
        // called on its result.
        if (myOrderOrderGoodsInfo.getIs_refund().equals("0")) {
            viewHolder.item_aonb_isreturn_txt.setVisibility(View.GONE);
        } else if (myOrderOrderGoodsInfo.getIs_refund().equals("1")){
            viewHolder.item_aonb_isreturn_txt.setVisibility(View.VISIBLE);
            viewHolder.item_aonb_isreturn_txt.setText("已退款");
        }
        // For example, goods_num 2 with unit title "件" gives "x2件".
        viewHolder.item_aonb_num_txt.setText("x"+myOrderOrderGoodsInfo.getGoods_num()+
                myOrderOrderGoodsInfo.getUnit_title());

        // The goods image path is appended to a fixed base address prefix. Loading uses the static
        // display options in MyApplication.options.
        ImageLoader.getInstance().displayImage("http://images.example/"+
                        myOrderOrderGoodsInfo.getGoods_image(),
                viewHolder.item_aonb_img,MyApplication.options);

        return convertView;
    }

    private class ViewHolder {
        private ImageView item_aonb_img;
        private TextView item_aonb_name;
        private TextView item_aonb_type_txt;
        private TextView item_aonb_money_txt;
        private TextView item_aonb_isreturn_txt;
        private TextView item_aonb_num_txt;
    }
}
