/*
 * Lists the goods inside one store for a single-item order, each with a checkbox whose state is
 * tracked in a shared list of goods ids. Binding reads that list to restore the checkbox, and user
 * toggles add or remove the row's id. Because the list is static, the selection outlives any one
 * adapter and is shared by every store's nested list.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.PayStoreGoodsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品内 商品适配器
 */
public class PayOrderStoreNsListViewAdapter extends BaseAdapter{
	
	private Context context;
	private List<PayStoreGoodsInfo> goods;
	private MyApplication myApplication;
	/**
	 * Static and never cleared here, so ids checked earlier are still present when new adapters
	 * are built. Callers must reset it when a fresh selection is needed.
	 */
	public static List<String>goods_id=new ArrayList<>();

	
	public PayOrderStoreNsListViewAdapter(Context context,List<PayStoreGoodsInfo> goods,MyApplication myApplication) {
		super();
		this.context = context;
		this.goods=goods;
		this.myApplication=myApplication;
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	//勾选的商品id保存在goods_id中
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_order_three_listview, null);
			holder.payorder_ns_img2 = (ImageView) view.findViewById(R.id.payorder_ns_img2);
			holder.payorder_ns_title_txt2 = (TextView) view.findViewById(R.id.payorder_ns_title_txt2);
			holder.payorder_ns_type_txt2 = (TextView) view.findViewById(R.id.payorder_ns_type_txt2);
			holder.payorder_ns_new_money_txt2 = (TextView) view.findViewById(R.id.payorder_ns_new_money_txt2);
			holder.payorder_ns_old_money_txt2 = (TextView) view.findViewById(R.id.payorder_ns_old_money_txt2);
			holder.payorder_ns_num_txt2 = (TextView) view.findViewById(R.id.payorder_ns_num_txt2);
			holder.cb_choose= (CheckBox) view.findViewById(R.id.cb_choose);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		final PayStoreGoodsInfo info = goods.get(position);
		holder.payorder_ns_title_txt2.setText(info.getGoods_name());
		// A null SKU shows an empty string, so a recycled view does not keep the previous item's
		// text.
		holder.payorder_ns_type_txt2.setText(info.getGoods_sku_v()!=null?info.getGoods_sku_v():"");
		holder.payorder_ns_new_money_txt2.setText("￥ "+BaseActivity.setFloatTwoZero(info.getGoods_price()));
		holder.payorder_ns_old_money_txt2.setText("￥ "+BaseActivity.setFloatTwoZero(info.getGoods_oprice()));
		// Quantity and unit are joined with no space, as in "x3件".
		holder.payorder_ns_num_txt2.setText("x"+info.getGoods_num()+info.getUnit());
		// The old listener is removed first because setChecked would otherwise fire it and add or
		// remove the id of the item this view showed before.
		holder.cb_choose.setOnCheckedChangeListener(null);
		// The checkbox is driven only by goods_id, so a recycled row shows this item's own state.
		holder.cb_choose.setChecked(goods_id.contains(info.getGoods_id()));
		holder.cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking adds the id and unchecking removes one occurrence of it. A goods id
				// shown in two rows therefore shares one checked state.
				if (isChecked){
					goods_id.add(info.getGoods_id());
				}
				if (! isChecked){
					goods_id.remove(info.getGoods_id());
				}
			}
		});
		ImageLoader.getInstance().displayImage("http://media.example/"+info.getGoods_image(), holder.payorder_ns_img2,MyApplication.options);
		return view;
	}
	
	private class ViewHolder {
		private ImageView payorder_ns_img2;//图像
		private TextView payorder_ns_title_txt2;//名字
		private TextView payorder_ns_type_txt2;//商品 属性
		private TextView payorder_ns_new_money_txt2;//现价
		private TextView payorder_ns_old_money_txt2;//原价
		private TextView payorder_ns_num_txt2;//数量
		private CheckBox cb_choose;//选择框
	}


	
}
