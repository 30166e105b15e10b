/*
 * Binds the stores of one activity to rows, each with a store title and a nested ListView of that
 * store's goods. Every bind creates a fresh PayOrderActivityNsListViewAdapter over the store's
 * goods and sets it on the row's inner ListView. Taps on a title go out through the
 * CouponShowInterface callback with the store's row position, and the owner decides what to do
 * with them.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.PayActivityStoreInfo;
import com.lanvevo.wentoubao.info.PayActivityStoreListInfo;

import java.util.List;
import java.util.Map;

/**
 * ListView嵌套中的商铺
 */
public class PayOrderActivityListViewAdapter extends BaseAdapter {
	private Map<String,Object> couponMap;//优惠券
	private List<PayActivityStoreInfo> sList;
	private Map<Integer, Map<String, Object>> shopCouponMap;
	private float voucher_money=0;
	private Context context;
	private MyApplication myApplication;
	/**
	 * sList supplies the rows, and a null list yields zero rows. myApplication is passed down to
	 * the goods adapter for its image options.
	 */
	public PayOrderActivityListViewAdapter(Context context, List<PayActivityStoreInfo> sList, Map<Integer, Map<String, Object>> shopCouponMap, MyApplication myApplication) {
		this.context = context;
		this.sList = sList;
		this.shopCouponMap=shopCouponMap;
		this.myApplication = myApplication;
	}

	@Override
	public int getCount() {
		return sList != null ? sList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_order_two_listview, null);
			holder.payorder_title_txt2 = (TextView) convertView.findViewById(R.id.payorder_title_txt2);
			holder.payorder_listview2 = (ListView) convertView.findViewById(R.id.payorder_listview2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PayActivityStoreInfo payActivityStoreInfo=sList.get(position);
		holder.payorder_title_txt2.setText(payActivityStoreInfo.getTitle());//店铺名称
		// Tapping the store row opens the activity's coupons for that store.
		holder.payorder_title_txt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setCouponShow must be called before any title is tapped, or this call throws
				// NullPointerException. The position passed is this store's index in sList.
				couponShowInterface.couponShow(position, v);
			}
		});
		payActivityStoreInfo.getVoucher();
		// Rebuilding the nested adapter on every bind makes a recycled row show the goods of its
		// current store rather than those of its previous one.
		initNextAdapter(holder, payActivityStoreInfo);

		return convertView;
	}

	/**
	 *
	 * @method 获取店铺中的商品
	 * @param holder
	 * @param payActivityStoreInfo
	 */
	private void initNextAdapter(ViewHolder holder,
								 PayActivityStoreInfo payActivityStoreInfo) {
		List<PayActivityStoreListInfo> storeListInfo = payActivityStoreInfo.getGoods();
		PayOrderActivityNsListViewAdapter nsAdapter = new PayOrderActivityNsListViewAdapter(context,storeListInfo,myApplication);
		holder.payorder_listview2.setAdapter(nsAdapter);
	}

	private class ViewHolder {
		private TextView payorder_title_txt2;//店铺名称
		private ListView payorder_listview2;//商品列表
	}
	private CouponShowInterface couponShowInterface;
	/**
	 * Implemented by the owner of this adapter. PayOrderActivityTopListViewAdapter implements it
	 * to add its own activity position before passing the tap on.
	 */
	public interface CouponShowInterface{
		void couponShow(int position, View view);
	}

	public  void setCouponShow(CouponShowInterface couponShowInterface){
		this.couponShowInterface = couponShowInterface;
	}

}
