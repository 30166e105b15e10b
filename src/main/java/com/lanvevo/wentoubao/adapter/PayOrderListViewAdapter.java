/*
 * Builds the checkout list with one row per store, each showing its free-shipping note,
 * full-reduction offer, coupon status, a field for how many 文值 to spend, and a nested list of that
 * store's goods. The constructor receives the row entries plus parallel per-store inputs
 * (full-reduction maps, coupon states, spendable 文值, chosen vouchers) that getView and couponState
 * read by row position. Entered 文值 values are clamped while the field has focus and handed to the
 * PointInterface callback when it loses focus. Taps on an enabled coupon row go to the
 * ShopPositionInterface callback.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.PayOderCartDataGoodsInfo;
import com.lanvevo.wentoubao.info.PayOderCartDataInfo;
import com.lanvevo.wentoubao.info.PayOrderCartDataGoodsVoucherInfo;

import java.util.List;
import java.util.Map;

/**
 * 购物车结算适配器
 */
public class PayOrderListViewAdapter extends BaseAdapter{
	
	private Context context;
	private List<Map.Entry<String, PayOderCartDataInfo>> dataMapList;
	private List<Map<String, Object>> fullCutMapList;
	private List<Map<String, Object>> voucherList;
	private MyApplication myApplication;
	/**
	 * One entry per store row, read by position in couponState: 1 lets the user pick a voucher, 2
	 * shows the smallest unmet minimum amount, and any other value shows that no coupon can be
	 * used.
	 */
	private int[] isCoupon;//0 表示没有优惠卷 2 表示 不符合 1 表示 符合 使用状态
	/**
	 * Indexed by row position; caps the 文值 one store's field may accept, and 0 makes that field
	 * read-only.
	 */
	private int[] goodsAllPoint;//获取每个店铺的积分
	/**
	 * Overall 文值 limit, checked before the per-store limit, so it wins when both are exceeded.
	 */
	private int point;//获取最多积分
	
	/**
	 * fullCutMapList, isCoupon and goodsAllPoint are read at every row position, so they must be
	 * at least as long as dataMapList; voucherList may be empty, but if it is not, it must be too.
	 */
	public PayOrderListViewAdapter(Context context,
			List<Map.Entry<String, PayOderCartDataInfo>> dataMapList,
			Application application,List<Map<String, Object>> fullCutMapList,int[] isCoupon,int point,int[] goodsAllPoint,List<Map<String, Object>> voucherList) {
		super();
		this.context = context;
		this.dataMapList = dataMapList;
		this.fullCutMapList = fullCutMapList;
		this.isCoupon=isCoupon;
		this.point=point;
		this.goodsAllPoint=goodsAllPoint;
		this.voucherList=voucherList;
		this.myApplication = (MyApplication) application;
	}

	@Override
	public int getCount() {
		return dataMapList == null ? 0 : dataMapList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataMapList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_payorder_listview, null);
			//店铺名称
			holder.payorder_title_txt = (TextView) view.findViewById(R.id.payorder_title_txt);
			//店铺满减
			holder.payorder_fill_txt = (TextView) view.findViewById(R.id.payorder_fill_txt);
			//店铺优惠券
			holder.payorder_coupon_rl = (RelativeLayout) view.findViewById(R.id.payorder_coupon_rl);
			holder.payorder_coupon_txt = (TextView) view.findViewById(R.id.payorder_coupon_txt);
			//店铺积分使用填写度
			holder.payorder_edt = (EditText) view.findViewById(R.id.payorder_edt);
			// The original key listener and hint are kept so that a recycled row whose store was
			// read-only can be made editable again.
			holder.payorder_keyListener = holder.payorder_edt.getKeyListener();
			holder.payorder_hint = holder.payorder_edt.getHint();
			//店铺积分
			holder.payorder_havescore_txt = (TextView) view.findViewById(R.id.payorder_havescore_txt);
			holder.payorder_listview = (ListView) view.findViewById(R.id.payorder_listview);
			holder.payorder_fill_ll = (RelativeLayout) view.findViewById(R.id.payorder_fill_ll);
			holder.payorder_noflow_txt = (TextView) view.findViewById(R.id.payorder_noflow_txt);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		PayOderCartDataInfo payOderCartDataInfo = dataMapList.get(position).getValue();
		holder.payorder_title_txt.setText(payOderCartDataInfo.getStore_name());
		//全店满多少免运费
		String free_shipping = payOderCartDataInfo.getFree_shipping();
		// free_shipping must not be null here, because equals is called on it directly.
		if (free_shipping.equals("-1")) {
			holder.payorder_noflow_txt.setText("");
		}else if (free_shipping.equals("0.00")) {
			holder.payorder_noflow_txt.setText("本店铺所有商品限时免运费");
		}else {
			holder.payorder_noflow_txt.setText("本店铺满" + free_shipping + "免运费");
		}
		//店铺满减
		Map<String, Object> fullCutMap = fullCutMapList.get(position);
		//满减 1
		Integer state = (Integer)fullCutMap.get("state");
		// state is unboxed, so each map in fullCutMapList needs an Integer under "state". Only
		// state 1 shows the offer row; state 2 sets "collect more" text but keeps the row hidden.
		if (state == 1) {
			holder.payorder_fill_txt.setText("满"+fullCutMap.get("cost")+"元"+"减"+fullCutMap.get("reduce")+"元");
			holder.payorder_fill_ll.setVisibility(View.VISIBLE);
			//满减 2
		}else if (state == 2) {
			holder.payorder_fill_txt.setText("快去凑单吧满"+fullCutMap.get("cost")+"元"+"减"+fullCutMap.get("reduce")+"元");
			holder.payorder_fill_ll.setVisibility(View.GONE);
			//无满减
		}else {
			holder.payorder_fill_txt.setText("");
			holder.payorder_fill_ll.setVisibility(View.GONE);
		}
		//设置优惠券状态
		couponState(position,holder,payOderCartDataInfo);
		// 店铺可用积分的状态设置
		holder.payorder_havescore_txt.setText("店铺可使用"+goodsAllPoint[position]+"文值");
		//当店铺的可用积分为0的时候
		if (goodsAllPoint[position]==0) {
			holder.payorder_edt.setHint("该商品无法使用文值");
			// A null key listener stops typing into the field while it still shows the hint.
			holder.payorder_edt.setKeyListener(null);
		} else {
			holder.payorder_edt.setHint(holder.payorder_hint);
			holder.payorder_edt.setKeyListener(holder.payorder_keyListener);
		}
		// A recycled view may still carry the watcher of the row it showed before. Dropping it
		// stops edits here being clamped against another store's limit.
		if (holder.payorder_watcher != null) {
			holder.payorder_edt.removeTextChangedListener(holder.payorder_watcher);
			holder.payorder_watcher = null;
		}
		//获取焦点
		holder.payorder_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (holder.payorder_watcher != null) {
						holder.payorder_edt.removeTextChangedListener(holder.payorder_watcher);
					}
					holder.payorder_watcher = new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,int before, int count) {
						}
						@Override
						public void beforeTextChanged(CharSequence s,int start, int count, int after) {
						}
						@Override
						public void afterTextChanged(Editable s) {
							//输入的文值不能超过最大文值和店铺可使用的文值
							if (!holder.payorder_edt.getText().toString().trim().isEmpty()) {
								int editTextPoint;
								try {
									// If parsing fails and the text is all digits, it overflowed
									// int and becomes Integer.MAX_VALUE, so it is cut to point.
									// For example, "99999999999" with point 500 becomes "500".
									// Text such as "-" becomes -1 and is reset to "0".
									editTextPoint = Integer.valueOf(holder.payorder_edt.getText().toString().trim());
								} catch (NumberFormatException e) {
									editTextPoint = holder.payorder_edt.getText().toString().trim().matches("\\d+") ? Integer.MAX_VALUE : -1;
								}
								if (editTextPoint > point) {
									holder.payorder_edt.setText(String.valueOf(point));
									Toast.makeText(context, "超过最大文值", Toast.LENGTH_SHORT).show();
								}else if (editTextPoint > goodsAllPoint[position]) {
									holder.payorder_edt.setText(String.valueOf(goodsAllPoint[position]));
									Toast.makeText(context, "超过商品可使用最大文值", Toast.LENGTH_SHORT).show();
								}else if (editTextPoint < 0) {
									holder.payorder_edt.setText("0");
									Toast.makeText(context, "请正确输入文值", Toast.LENGTH_SHORT).show();
								}
							}
						}
					};
					holder.payorder_edt.addTextChangedListener(holder.payorder_watcher);
				}else {
					pointInterface.goodsPoint(holder.payorder_edt.getText().toString().trim(),position);
				}
			}
		});
		List<PayOderCartDataGoodsInfo> goods = payOderCartDataInfo.getGoods();
		// A fresh goods adapter is set on each bind because the nested list belongs to a recycled
		// view that may have shown another store.
		PayOrderNSListViewAdapter payOrderNSListViewAdapter = new PayOrderNSListViewAdapter(context, goods, myApplication);
		holder.payorder_listview.setAdapter(payOrderNSListViewAdapter);
		return view;
	}
	
	/**
	 * Caches the row's views, plus the field's original key listener and hint, and whichever
	 * TextWatcher is attached at the moment.
	 */
	public class ViewHolder {
		private TextView payorder_title_txt;//店铺名字
		private TextView payorder_fill_txt;//店铺满减
		private RelativeLayout payorder_coupon_rl;
		private TextView payorder_coupon_txt;//店铺优惠劵
		private EditText payorder_edt;//填写使用积分
		private KeyListener payorder_keyListener;
		private CharSequence payorder_hint;
		private TextWatcher payorder_watcher;
		private TextView payorder_havescore_txt;//现在拥有积分
		private ListView payorder_listview;
		private RelativeLayout payorder_fill_ll;
		private TextView payorder_noflow_txt;//全店满多少免运费
	}

	/**
	 * A voucher title other than "0" in voucherList at this position means a voucher is already
	 * chosen, and its title is shown as is. Otherwise the isCoupon state decides the text and
	 * whether the row is enabled.
	 */
	private void couponState(final int position,ViewHolder holder,PayOderCartDataInfo data) {
		String voucherTitle = null;//已有优惠券的名字
		if (voucherList.isEmpty()||voucherList.get(position).get("voucherTitle").equals("0")) {
			if (isCoupon[position] == 1) {//表示有可用的店铺优惠券
				holder.payorder_coupon_txt.setText("请选择要使用的优惠卷");
				holder.payorder_coupon_rl.setEnabled(true);
				// The listener is set again on every bind so that it captures this row's position.
				// Clicks need setShopPosition to have been called first.
				holder.payorder_coupon_rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sinterface.getShopPosition(position, v);
					}
				});
			}else if (isCoupon[position] == 2) {//表示有店铺优惠券但是 无法使用
				// Picks the voucher with the lowest minimum amount, which requires at least one
				// voucher. With minimums 50, 30 and 80, the text reads "凑单30.0可享受优惠券哦", since a
				// float is concatenated.
				PayOrderCartDataGoodsVoucherInfo payOrderCartDataGoodsVoucherInfo = data.getVoucher().get(0);
				for (PayOrderCartDataGoodsVoucherInfo voucherInfo : data.getVoucher()) {
					if (voucherInfo.getMin_amount() < payOrderCartDataGoodsVoucherInfo.getMin_amount()) {
						payOrderCartDataGoodsVoucherInfo = voucherInfo;
					}
				}
				float min_amount = payOrderCartDataGoodsVoucherInfo.getMin_amount();
				holder.payorder_coupon_txt.setText("凑单" + min_amount + "可享受优惠券哦");
				holder.payorder_coupon_rl.setEnabled(false);
			}else {//表示 没有可用的店铺优惠券
				holder.payorder_coupon_txt.setText("无优惠券可用");
				holder.payorder_coupon_rl.setEnabled(false);
			}
		}else {
			voucherTitle=voucherList.get(position).get("voucherTitle").toString();
			holder.payorder_coupon_txt.setText(voucherTitle);
		}
	}
	
	private PointInterface pointInterface;
	//每个item的文值
	private int havePoint;
	
	/**
	 * Set through setPoint. Receives the trimmed field text, which may be empty, together with the
	 * store's row position.
	 */
	public interface PointInterface {
		public void goodsPoint(String point,int position);
	}
	public void setPoint(PointInterface pointInterface) {
		this.pointInterface=pointInterface;
	}
	//给外界传递 数据 点击 出现的View 位置
	private ShopPositionInterface sinterface;
	/**
	 * Set through setShopPosition. Receives the row position and the coupon view that was tapped.
	 */
	public interface ShopPositionInterface{
		public void getShopPosition(int position, View view);
	}
	public void setShopPosition(ShopPositionInterface ninterface){
		this.sinterface=ninterface;
	}
}
