/*
 * Lists the stores for a single-item order, one row per PayStoreInfo, with a tappable title and a
 * nested list of that store's goods. Title taps go to the SStorePosition callback, and each bind
 * gives the nested list a new PayOrderStoreNsListViewAdapter.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.PayStoreGoodsInfo;
import com.lanvevo.wentoubao.info.PayStoreInfo;

import java.util.List;
import java.util.Map;

/**
 * 单品店铺 适配器
 */
public class PayOrderStoreListViewAdapter extends BaseAdapter{
	
	private Context context;
	private MyApplication myApplication;

	//单品 用list集合
	private List<PayStoreInfo> sList;
	private List<Map<String, Object>> sShopCouponMoney;
	/**
	 * sShopCouponMoney is stored but not read by getView. The Application must be a MyApplication
	 * because it is cast.
	 */
	public PayOrderStoreListViewAdapter(Context context,
			List<PayStoreInfo> sList,
			List<Map<String, Object>> sShopCouponMoney,Application application) {
		super();
		this.context = context;
		this.sShopCouponMoney=sShopCouponMoney;
		this.myApplication=(MyApplication) application;
		this.sList=sList;
	}
	@Override
	public int getCount() {
		return sList==null ? 0 : sList.size();
	}

	@Override
	public Object getItem(int position) {
		return sList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_order_two_listview, null);
			holder.payorder_title_txt2 = (TextView) view.findViewById(R.id.payorder_title_txt2);
			holder.payorder_listview2 = (ListView) view.findViewById(R.id.payorder_listview2);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		PayStoreInfo payStoreInfo = sList.get(position);
		holder.payorder_title_txt2.setText(payStoreInfo.getTitle());
		// Tapping the store row opens its coupons.
		holder.payorder_title_txt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sStorePosition.sStorePosition(position, v);
			}
		});
		initNsAdapter(holder,payStoreInfo);
		return view;
	}
	
	private class ViewHolder {
		private TextView payorder_title_txt2;
		private ListView payorder_listview2;
	}

	private SStorePosition sStorePosition;
	/**
	 * Receives the row position and the title view that was tapped.
	 */
	public interface SStorePosition {
		public void sStorePosition(int position,View view);
	}
	public void setSStorePosition(SStorePosition sStorePosition){
		this.sStorePosition=sStorePosition;
	}

	/**
	 * The nested list belongs to a recycled row, so a new adapter over this store's goods replaces
	 * whatever was shown before.
	 */
	private void initNsAdapter(ViewHolder holder,PayStoreInfo payStoreInfo) {
		List<PayStoreGoodsInfo> goods = payStoreInfo.getGoods();
		PayOrderStoreNsListViewAdapter payStoreNsAdapter = new PayOrderStoreNsListViewAdapter(context, goods,myApplication);
		holder.payorder_listview2.setAdapter(payStoreNsAdapter);
		payStoreNsAdapter.notifyDataSetChanged();
	}
}
