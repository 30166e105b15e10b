/*
 * Shows a mixed list of orders using two row layouts. A record with a goods list is drawn as a
 * standard order with a nested goods list. A record without one is drawn as an activity order with
 * a nested list of its sub-orders. orderState takes the state and ids either from the record
 * itself or from its first sub-order, sets the two buttons, then shows or hides their container.
 * Every action goes to the single OrderInterface set through setInterface.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyOrderGoodsInfo2;
import com.lanvevo.wentoubao.info.MyOrderOrderInfo2;
import com.lanvevo.wentoubao.info.MyOredrListDataInfo2;
import com.lanvevo.wentoubao.utils.GetOrderStringBuilder;

import java.util.List;

public class MyOrderListViewAdapter2 extends BaseAdapter {
	private OrderInterface orderInterface;
	private Context context;
	private MyApplication myApplication;
	private List<MyOredrListDataInfo2> data;
	/**
	 * Must equal the number of distinct values getItemViewType returns. Those values must lie in
	 * 0..TYPE_COUNT-1 so the ListView can keep a separate recycling pool for each type.
	 */
	private static final int TYPE_COUNT = 2;
	private static final int A_TYPE = 0;
	private static final int S_TYPE = 1;

	public interface OrderInterface {
		void cancelOrder(int position, String order_id);

		void gotoOrderInfo(int position, String order_id);

		void deleteOrder(int position, String order_id);

		void deletePayOrder(int position, String order_id);

		void gotoPay(int position, String order_id);
	}

	public MyOrderListViewAdapter2(Context context,
			List<MyOredrListDataInfo2> data, Application myApplication) {
		this.context = context;
		this.data = data;
		this.myApplication = (MyApplication) myApplication;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends only on whether the goods list is non-null, so an empty goods list
		// still selects the standard layout.
		if (data.get(position).getGoods()!=null) {
			return S_TYPE;
		} else {
			return A_TYPE;
		}
	}

	@Override
	public int getCount() {
		if (data != null) {
			return data.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder matching this row's type is assigned, and the other stays null.
		SviewHolder sHolder = null;
		AviewHolder aHolder = null;
		int type = getItemViewType(position);
		// Because two view types are declared, a recycled convertView always comes from a row of
		// the same type, so the tag cast below matches the layout.
		if (convertView == null) {
			switch (type) {
			case A_TYPE:
				aHolder = new AviewHolder();
				convertView = View.inflate(context,
						R.layout.item_my_activityorder_listview, null);
				aHolder.item_ao_order_txt = (TextView) convertView
						.findViewById(R.id.item_ao_order_txt);
				aHolder.item_ao_title_txt = (TextView) convertView
						.findViewById(R.id.item_ao_title_txt);
				aHolder.item_ao_listview = (ListView) convertView
						.findViewById(R.id.item_ao_listview);
				aHolder.item_ao_bottom_rl = (RelativeLayout) convertView
						.findViewById(R.id.item_ao_bottom_rl);
				aHolder.item_ao_right_btn = (Button) convertView
						.findViewById(R.id.item_ao_right_btn);
				aHolder.item_ao_left_btn = (Button) convertView
						.findViewById(R.id.item_ao_left_btn);
				convertView.setTag(aHolder);
				break;
			case S_TYPE:
				sHolder = new SviewHolder();
				convertView = View.inflate(context,
						R.layout.item_my_order_listview, null);
				sHolder.item_order_order_num_txt = (TextView) convertView
						.findViewById(R.id.item_order_order_num_txt);
				sHolder.item_order_state_txt = (TextView) convertView
						.findViewById(R.id.item_order_state_txt);
				sHolder.item_order_listview = (ListView) convertView
						.findViewById(R.id.item_order_listview);
				sHolder.item_order_poitn_txt = (TextView) convertView
						.findViewById(R.id.item_order_poitn_txt);
				sHolder.item_two_btn_rl = (RelativeLayout) convertView
						.findViewById(R.id.item_two_btn_rl);
				sHolder.item_right_btn = (Button) convertView
						.findViewById(R.id.item_right_btn);
				sHolder.item_left_btn = (Button) convertView
						.findViewById(R.id.item_left_btn);
				convertView.setTag(sHolder);
				break;

			}

		} else {
			switch (type) {
			case A_TYPE:
				aHolder = (AviewHolder) convertView.getTag();
				break;
			case S_TYPE:
				sHolder = (SviewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}

		switch (type) {
		case A_TYPE:
			// Activity rows take their order id from the first sub-order, so orders must have at
			// least one entry.
			final MyOredrListDataInfo2 aInfo = data.get(position);
			aHolder.item_ao_order_txt.setText("统一支付号:"
					+ aInfo.getOrder_sn());
			aHolder.item_ao_title_txt.setText(aInfo.getActivity_name());
			final String order_id = aInfo.getOrders().get(0).getOrder_id();
			// Sets the buttons and bottom container, choosing its data source by activity_id
			// rather than by this view type.
			orderState(position, aHolder.item_ao_right_btn,
					aHolder.item_ao_left_btn, aHolder.item_ao_bottom_rl);

			List<MyOrderOrderInfo2> list = data.get(position).getOrders();
			final MyAOListViewAdapter myAOListViewAdapter = new MyAOListViewAdapter(
					context, list, myApplication);
			aHolder.item_ao_listview.setAdapter(myAOListViewAdapter);
			// A tap on a sub-order forwards that sub-order's own id, paired with the outer row
			// position.
			myAOListViewAdapter
					.setGotoOrderInfo(new MyAOListViewAdapter.GotoOrderInfoInterface() {

						@Override
						public void gotoOrderInfo(String order_id) {
							MyOrderListViewAdapter2.this.orderInterface
									.gotoOrderInfo(position, order_id);
						}
					});
			// Replaces any left-button listener set in orderState. The only left button orderState
			// leaves visible is state 10's cancel, and for activity rows both use the first
			// sub-order's id.
			aHolder.item_ao_left_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					orderInterface.cancelOrder(position, order_id);
				}
			});
			break;
		case S_TYPE:
			final MyOredrListDataInfo2 info = data.get(position);
			// The fees and the text "total N items, amount payable X" go to
			// GetOrderStringBuilder.getString, which builds the text shown in the points/price
			// line.
			float voucher_price = info.getVoucher_price();
			float point_price = info.getPoint_price();
			float shipping_fee = info.getShipping_fee();
			String goodsNums = "共计 " + info.getGoods_num() + "件 ";
			String amountStr = "应付款: " + info.getOrder_amount();
			String combineToString = goodsNums + amountStr;
			sHolder.item_order_poitn_txt.setText(GetOrderStringBuilder
					.getString(context, shipping_fee, voucher_price,
							point_price, combineToString));
			sHolder.item_order_order_num_txt.setText("订单号: "
					+ info.getOrder_sn());
			final int order_state = data.get(position).getOrder_state();
			final String orderId = data.get(position).getOrder_id();
			sHolder.item_order_state_txt
					.setText(OrderState(order_state));
			// Called after the labels are set, so the buttons and container reflect this record's
			// state before the view is returned.
			orderState(position, sHolder.item_right_btn,
					sHolder.item_left_btn, sHolder.item_two_btn_rl);
			// Reads the same getOrder_id as orderId above. It is used only by the left-button
			// cancel handler.
			final String orderid = info.getOrder_id();
			List<MyOrderGoodsInfo2> dataGoodsInfos = data.get(position)
					.getGoods();
			MyOrderNSListviewAdapter2 myOrderNSListviewAdapter = new MyOrderNSListviewAdapter2(
					context, dataGoodsInfos, myApplication);
			sHolder.item_order_listview
					.setAdapter(myOrderNSListviewAdapter);
			// Both goods taps and order-number taps open the order details for the whole order,
			// not for the tapped goods row.
			sHolder.item_order_listview
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int goodsPosition, long id) {
							orderInterface.gotoOrderInfo(position, orderId);
						}
					});

			sHolder.item_order_order_num_txt
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							orderInterface
									.gotoOrderInfo(position, orderId);
						}
					});

			// Overrides the left listener that orderState set. In state 10 the left button is the
			// only one shown, and for a record with activity_id "0" it cancels the same id.
			sHolder.item_left_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					orderInterface.cancelOrder(position, orderid);
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the views of a standard order row, stored as the row's tag.
	 */
	private class SviewHolder {
		private TextView item_order_order_num_txt, item_order_state_txt,
		item_order_poitn_txt;
		private RelativeLayout item_two_btn_rl;
		private Button item_right_btn, item_left_btn;
		private ListView item_order_listview;

	}

	/**
	 * Caches the views of an activity order row, stored as the row's tag.
	 */
	private class AviewHolder {
		private TextView item_ao_order_txt, item_ao_title_txt;
		private ListView item_ao_listview;
		private RelativeLayout item_ao_bottom_rl;
		private Button item_ao_right_btn, item_ao_left_btn;
	}

	/**
	 * 根据订单状态设置按钮
	 */

	private void orderState(final int position, Button rightBtn,
							Button leftBtn, RelativeLayout bottomLayout) {
		int order_state;
		String order_id, p_order_id;
		// An activity_id of "0" marks a plain order, which uses its own id and state with no
		// parent id. Any other value, null included, reads the id, parent id and state of the
		// first sub-order, so orders must then be non-empty.
		if ("0".equals(data.get(position).getActivity_id())) {
			order_id = data.get(position).getOrder_id();
			order_state = data.get(position).getOrder_state();
			p_order_id = null;
		} else {
			order_id = data.get(position).getOrders().get(0)
					.getOrder_id();
			p_order_id = data.get(position).getOrders().get(0)
					.getP_order_id();
			order_state = data.get(position).getOrders().get(0)
					.getOrder_state();
		}
		Log.i("orderstate---", "" + order_state);
		// For example, state 10 shows "go pay" and "cancel", 20 shows a single cancel that calls
		// deletePayOrder, and 0 or 40 show delete. States 30, 50, 60 and any other code hide both
		// buttons.
		if (order_state == 0) {
			// 交易关闭
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText("删除订单");
			final String order_id_t = order_id;
			rightBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					orderInterface.deleteOrder(position, order_id_t);
				}
			});
			leftBtn.setVisibility(View.GONE);
		} else if (order_state == 10) {
			// 待付款
			rightBtn.setVisibility(View.VISIBLE);
			leftBtn.setVisibility(View.VISIBLE);
			rightBtn.setText("去支付");
			// Copies the ids into final locals so the anonymous listeners can capture them.
			final String order_id_t2 = order_id, finalP_order_id = p_order_id;
			rightBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The activity check is repeated at click time. A plain order pays with its
					// own id, and an activity order pays with the first sub-order's parent id.
					if ("0".equals(data.get(position).getActivity_id())) {
						orderInterface.gotoPay(position, order_id_t2);
					} else {
						orderInterface.gotoPay(position, finalP_order_id);
					}

				}
			});
			leftBtn.setText("取消订单");
			leftBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					orderInterface.cancelOrder(position, order_id_t2);
				}
			});
		} else if (order_state == 20) {
			// 已付款
			rightBtn.setVisibility(View.VISIBLE);
			leftBtn.setVisibility(View.GONE);
			rightBtn.setText("取消订单");
			final String order_id_t3 = order_id;
			rightBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					orderInterface.deletePayOrder(position, order_id_t3);
				}
			});
		} else if (order_state == 30) {
			// 已发货
			rightBtn.setVisibility(View.GONE);
			leftBtn.setVisibility(View.GONE);
		} else if (order_state == 40) {
			// 已收货
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText("删除订单");
			final String order_id_t4 = order_id;
			rightBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					orderInterface.deleteOrder(position, order_id_t4);
				}
			});
			leftBtn.setVisibility(View.GONE);
		} else if (order_state == 50) {
			// 拒收
			rightBtn.setVisibility(View.GONE);
			leftBtn.setVisibility(View.GONE);
		} else if (order_state == 60) {
			// 申请退款
			rightBtn.setVisibility(View.GONE);
			leftBtn.setVisibility(View.GONE);
		} else {
			rightBtn.setVisibility(View.GONE);
			leftBtn.setVisibility(View.GONE);
		}
		// Runs last, because it reads the visibilities set by the branch above.
		isAllButtonShow(rightBtn, leftBtn, bottomLayout);
	}

	public void setInterface(OrderInterface orderInterface) {
		this.orderInterface = orderInterface;
	}

	/**
	 * 是否显示2个buttonLayout
	 */
	private void isAllButtonShow(Button rightBtn, Button leftBtn,
								 RelativeLayout bottomLayout) {
		// The container is hidden only when both buttons are GONE.
		if (rightBtn.getVisibility() == View.GONE
				&& leftBtn.getVisibility() == View.GONE) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 判断订单状态
	 *
	 * @param orderState
	 * @return
	 */
	private String OrderState(int orderState) {
		// Maps state codes to labels and returns "" for unknown codes. It covers the same codes as
		// the table in the other order adapter.
		if (orderState == 0) {
			return "交易关闭";
		} else if (orderState == 10) {
			return "待付款";
		} else if (orderState == 20) {
			return "已付款";
		} else if (orderState == 23) {
			return "订单完成";
		} else if (orderState == 25) {
			return "已提货";

		} else if (orderState == 30) {
			return "已发货";
		} else if (orderState == 40) {
			return "已收货";
		} else if (orderState == 50) {
			return "拒收";
		} else if (orderState == 60) {
			return "申请退款";
		} else if (orderState == 70) {
			return "退款审核成功";
		}
		return "";
	}
}
