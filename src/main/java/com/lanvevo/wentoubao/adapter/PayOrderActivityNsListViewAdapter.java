/*
 * Binds the goods of one store to rows in the innermost list of the payment page. Each row shows
 * the image, name, SKU value, current and original price, and quantity with unit. Rows are reused
 * through a ViewHolder kept in the view tag. Every field is rebound on each call, so a recycled
 * row shows only the current goods.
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
import com.lanvevo.wentoubao.info.PayActivityStoreListInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ListView嵌套中的商品
 */
public class PayOrderActivityNsListViewAdapter extends BaseAdapter {

	private Context context;
	private List<PayActivityStoreListInfo> goods;
	private MyApplication myApplication;
	/**
	 * goods may be null, which getCount treats as zero rows; myApplication supplies the image
	 * display options.
	 */
	public PayOrderActivityNsListViewAdapter(Context context, List<PayActivityStoreListInfo> goods, MyApplication myApplication) {
		this.context = context;
		this.goods = goods;
		this.myApplication = myApplication;
	}

	@Override
	public int getCount() {
		return goods != null ? goods.size() : 0;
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
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_order_three_listview, null);
			holder.payorder_ns_img2 = (ImageView) convertView.findViewById(R.id.payorder_ns_img2);
			holder.payorder_ns_title_txt2 = (TextView) convertView.findViewById(R.id.payorder_ns_title_txt2);
			holder.payorder_ns_type_txt2 = (TextView) convertView.findViewById(R.id.payorder_ns_type_txt2);
			holder.payorder_ns_new_money_txt2 = (TextView) convertView.findViewById(R.id.payorder_ns_new_money_txt2);
			holder.payorder_ns_old_money_txt2 = (TextView) convertView.findViewById(R.id.payorder_ns_old_money_txt2);
			holder.payorder_ns_num_txt2 = (TextView) convertView.findViewById(R.id.payorder_ns_num_txt2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PayActivityStoreListInfo goodsItem=goods.get(position);


		holder.payorder_ns_title_txt2.setText(goodsItem.getGoods_name());
		String sku_val=goodsItem.getGoods_sku_v();
		// A null SKU value is shown as an empty string rather than passed to the TextView.
		holder.payorder_ns_type_txt2.setText(sku_val==null?"" : sku_val);//颜色分类
		// Both prices go through BaseActivity.setFloatTwoZero and get the same currency prefix, so
		// the current and original price are formatted alike.
		holder.payorder_ns_new_money_txt2.setText("￥ "
				+ BaseActivity.setFloatTwoZero(goodsItem.getGoods_price()));//现价
		holder.payorder_ns_old_money_txt2.setText("￥ "
				+ BaseActivity.setFloatTwoZero(goodsItem.getGoods_oprice()));//原价
		// The number and unit are joined with no separator; for example, goods_num 2 and unit
		// "pcs" give "x2pcs".
		holder.payorder_ns_num_txt2.setText("x"
				+ goodsItem.getGoods_num()+goodsItem.getUnit());
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The image path is appended to a fixed base address, and each bind starts a load of the
		// current goods' image into the reused ImageView.
		String image_url= "http://wentoubao.oss-cn-beijing.aliyuncs.com/"+goodsItem.getGoods_image();
		imageLoader.displayImage(image_url, holder.payorder_ns_img2,
				myApplication.options);
		return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		private ImageView payorder_ns_img2;//商品图片
		private TextView payorder_ns_title_txt2;//商品名称
		private TextView payorder_ns_type_txt2;//颜色分类
		private TextView payorder_ns_new_money_txt2;//现价
		private TextView payorder_ns_old_money_txt2;//原价
		private TextView payorder_ns_num_txt2;//x商品数量

	}
}
