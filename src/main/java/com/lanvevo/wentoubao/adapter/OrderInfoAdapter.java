/*
 * Binds the goods of one order to list rows. Each row shows the goods image, name, SKU name, price
 * and quantity with unit, plus a refund label when that is enabled. Count, item and view all read
 * straight from the bean's goods list on every call, so they stay in step with that list. getView
 * reuses inflated rows through the ViewHolder kept as the view tag. It rebinds every field on each
 * call, including the click listener and the refund label's visibility, so a recycled row keeps
 * nothing from its previous position.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.activity.SpecificActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.MyOrderInfoBean;
import com.lanvevo.wentoubao.info.MyOrderInfoGoodsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderInfoAdapter extends BaseAdapter {

	private MyOrderInfoBean bean;
	private Context context;
	private MyApplication myApplication;
	/**
	 * The application must be a MyApplication instance, or the cast throws ClassCastException; its
	 * display options are used for every image load. ifFalg switches the refund label on or off
	 * for all rows.
	 */
	public OrderInfoAdapter(Context context,MyOrderInfoBean bean,Application application,boolean ifFalg) {
		this.context=context;
		this.bean=bean;
		this.ifFalg=ifFalg;
		this.myApplication= (MyApplication) application;
	}
	/**
	 * Although this is declared after the constructor, its initializer runs before the constructor
	 * body, so the value passed to the constructor is the one getView sees.
	 */
	private boolean ifFalg=false;
	
	@Override
	public int getCount() {
		// A null goods list counts as zero rows, so the ListView shows nothing instead of failing.
		if(null==bean.getGoods()){
			return 0; 
		}
		return bean.getGoods().size();
	} 

	@Override
	public Object getItem(int position) {
		MyOrderInfoGoodsInfo goodsInfo = bean.getGoods().get(position);
		return goodsInfo;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_my_order_no_scroll_listview_new, null);
			holder.item_nslv_order_img = (ImageView) convertView
					.findViewById(R.id.item_nslv_order_img);
			holder.item_nslv_order_name = (TextView) convertView
					.findViewById(R.id.item_nslv_order_name);
			holder.item_nslv_order_type_txt = (TextView) convertView
					.findViewById(R.id.item_nslv_order_type_txt);
			holder.item_nslv_order_money_txt = (TextView) convertView
					.findViewById(R.id.item_nslv_order_money_txt);
			holder.item_nslv_order_num_txt = (TextView) convertView
					.findViewById(R.id.item_nslv_order_num_txt);
			holder.item_nslv_order_isreturn_txt = (TextView) convertView
					.findViewById(R.id.item_nslv_order_isreturn_txt);
			holder.item_nslv_order_rl = (RelativeLayout) convertView
					.findViewById(R.id.item_nslv_order_rl);
			holder.specific_goods_info=(RelativeLayout)convertView
					.findViewById(R.id.specific_goods_info);
			holder.stateTextView=convertView.findViewById(R.id.stateTextView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//跳转到商品特有信息页面
		holder.specific_goods_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("tester------"+"商品特有信息");
				// The goods are read at the captured position when the tap happens. The listener
				// is replaced on every bind, so a recycled row never opens the goods of the
				// position it showed before.
				Intent intent=new Intent(context,SpecificActivity.class);
				String recId = bean.getGoods().get(position).getRec_id();
				String goods_id=bean.getGoods().get(position).getGoods_id();
				intent.putExtra("rec_id",recId);
				intent.putExtra("goods_id", goods_id);
				context.startActivity(intent);
				
			}
		});
		ImageLoader imageLoader = ImageLoader.getInstance();

		//图片处理
		String image_url= "http://wentoubao.oss-cn-beijing.aliyuncs.com/"+bean.getGoods().get(position).getGoods_image();
		// The goods' image path is appended to a fixed base address, and the shared options from
		// MyApplication control the load.
		imageLoader.displayImage(image_url, holder.item_nslv_order_img,
				myApplication.options);

		holder.item_nslv_order_name.setText(bean.getGoods()
				.get(position).getGoods_name());

		// The price and quantity lines below build their text by plain concatenation; for example,
		// goods_num 3 with unit title "box" gives "x3box", with no space.
		holder.item_nslv_order_type_txt.setText(bean.getGoods()
				.get(position).getGoods_sku_name());

		//商品金额
		holder.item_nslv_order_money_txt.setText("￥ "
				+ BaseActivity.setFloatTwoZero(bean.getGoods().get(position).getGoods_price()));
		//商品数量
		holder.item_nslv_order_num_txt.setText("x"
				+ bean.getGoods().get(position).getGoods_num()+bean.getGoods().get(position).getUnit_title());
        //退款状态
		if(bean.getGoods().get(position).getIs_refund()!=null && ifFalg){
			// Only "0" counts as not refunded. Any other non-null value shows the refunded label.
			if(bean.getGoods().get(position).getIs_refund().equals("0")){
				holder.stateTextView.setVisibility(View.VISIBLE);
				holder.stateTextView.setText("未退款");
			}else {
				holder.stateTextView.setVisibility(View.VISIBLE);
				holder.stateTextView.setText("已退款");
			}
		}else{
			// Hiding the label is needed when it is switched off or is_refund is null, because a
			// recycled row may still show the label from an earlier position.
			holder.stateTextView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		private ImageView item_nslv_order_img;
		private TextView item_nslv_order_name;
		private TextView item_nslv_order_type_txt;
		private TextView item_nslv_order_money_txt;
		private TextView item_nslv_order_num_txt;
		private TextView item_nslv_order_isreturn_txt;
		private RelativeLayout item_nslv_order_rl;
		private RelativeLayout specific_goods_info;
		private TextView stateTextView;
	}
}
