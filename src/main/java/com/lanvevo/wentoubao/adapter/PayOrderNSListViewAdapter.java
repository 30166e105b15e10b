/*
 * Lists the goods of one store on the checkout page, each row showing image, name, SKU text,
 * current price, struck-through original price and quantity with unit. One instance is created per
 * bind of a PayOrderListViewAdapter row and set on that row's nested list.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.PayOderCartDataGoodsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 购物车进入结算页面 适配器
 */
public class PayOrderNSListViewAdapter extends BaseAdapter{
	
	private Context context;

	private List<PayOderCartDataGoodsInfo> goods;
	private MyApplication myApplication;
	
	/**
	 * The Application passed in is cast to MyApplication, so it must be that type or a
	 * ClassCastException is thrown.
	 */
	public PayOrderNSListViewAdapter(Context context,List<PayOderCartDataGoodsInfo> goods,Application application) {
		super();
		this.context = context;

		this.goods = goods;
		this.myApplication=(MyApplication) application;
	}

	@Override
	public int getCount() {
		return goods == null? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_payorder_nslistview, null);
			//商品图片
			holder.payorder_ns_img = (ImageView) view.findViewById(R.id.payorder_ns_img);
			//商品名称
			holder.payorder_ns_title_txt = (TextView) view.findViewById(R.id.payorder_ns_title_txt);
			//商品属性
			holder.payorder_ns_type_txt = (TextView) view.findViewById(R.id.payorder_ns_type_txt);
			//商品现在价格
			holder.payorder_ns_new_money_txt = (TextView) view.findViewById(R.id.payorder_ns_new_money_txt);
			//商品原来价格
			holder.payorder_ns_old_money_txt = (TextView) view.findViewById(R.id.payorder_ns_old_money_txt);
			//中划线
			holder.payorder_ns_old_money_txt.getPaint().setFlags(holder.payorder_ns_old_money_txt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
			//商品是数量
			holder.payorder_ns_num_txt = (TextView) view.findViewById(R.id.payorder_ns_num_txt);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		holder.payorder_ns_title_txt.setText(goods.get(position).getGoods_name());
		holder.payorder_ns_type_txt.setText(goods.get(position).getGoods_sku_v());
		// Both prices go through BaseActivity.setFloatTwoZero and get a "￥ " prefix.
		holder.payorder_ns_new_money_txt.setText("￥ "+BaseActivity.setFloatTwoZero(goods.get(position).getGoods_price()));
		holder.payorder_ns_old_money_txt.setText("￥ "+BaseActivity.setFloatTwoZero(goods.get(position).getGoods_oprice()));
		// The number and unit are joined with no space. Quantity 2 with unit "件" shows "x2件".
		holder.payorder_ns_num_txt.setText("x"+goods.get(position).getGoods_num()+goods.get(position).getUnit_title());
		// The stored image path is appended to a fixed media host, and MyApplication.options sets
		// the display options for ImageLoader.
		ImageLoader.getInstance().displayImage("http://media.example/"+goods.get(position).getGoods_image(),holder.payorder_ns_img,MyApplication.options);
		return view;
	}
	
	public class ViewHolder {
		private ImageView payorder_ns_img;
		private TextView payorder_ns_title_txt;
		private TextView payorder_ns_type_txt;
		private TextView payorder_ns_new_money_txt;
		private TextView payorder_ns_old_money_txt;
		private TextView payorder_ns_num_txt;
	}

}
