/*
 * Binds each order record to a row of item_my_order_listview. Each row shows the order number, a
 * state label from OrderState, the store discount from the first common entry, and a nested list
 * of goods. Up to two action buttons are chosen from the order state code. Each click goes to one
 * of six callback interfaces, each set through its own setter. After the buttons are set,
 * isAllButtonShow hides the button container when neither button is shown.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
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
import com.lanvevo.wentoubao.info.MyOrderListCommonInfo;
import com.lanvevo.wentoubao.info.MyOrderListDataGoodsInfo;
import com.lanvevo.wentoubao.info.MyOredrListDataInfo;

import java.util.List;

/**
 * Each callback field starts null. It must be set through its setter before the matching control
 * is clicked, because the click handlers call it directly.
 */
public class MyOrderLIstViewAdapter extends BaseAdapter {
	private Context context;
	private List<MyOredrListDataInfo>data;
	private MyApplication myApplication;
	private OrderNumInterface orderNumInterface;
	private GoPayOrderInterface goPayOrderInterface;
	private CheckFlowInterface checkFlowInterface;
	private SureDeliveryInterface sureDeliveryInterface;
	private DeleteOrderInterface deleteOrderInterface;
	private ReviewInterface reviewInterface;
	public interface OrderNumInterface{
		void OredrNum(int position,List<MyOredrListDataInfo>data);
	}
	public interface GoPayOrderInterface{
		void goPayOrder(int position,String order_id);
	}
	public interface CheckFlowInterface{
		void checkFlow(int position,String order_id);
	}
	public interface SureDeliveryInterface{
		void sureDelivery(int position,String order_id);
	}
	public interface DeleteOrderInterface{
		void deleteOrder(int position,String order_id);
	}
	public interface ReviewInterface{
		void review(int position,String order_id);
	}
	public void setOrderNum(OrderNumInterface orderNumInterface){
		this.orderNumInterface = orderNumInterface;
	}
	public void setGoPayOrer(GoPayOrderInterface goPayOrderInterface){
		this.goPayOrderInterface = goPayOrderInterface;
	}
	public void setCheckFlow(CheckFlowInterface checkFlowInterface){
		this.checkFlowInterface = checkFlowInterface;
	}
	public void setSureDelivery(SureDeliveryInterface sureDeliveryInterface){
		this.sureDeliveryInterface = sureDeliveryInterface;
	}
	public void setReview(ReviewInterface reviewInterface){
		this.reviewInterface = reviewInterface;
	}
	public void setdeleteOrder(DeleteOrderInterface doi){
		this.deleteOrderInterface = doi;
	}
	/**
	 * The Application argument is cast to MyApplication, so the caller must pass that subclass.
	 * The list is kept by reference, not copied.
	 */
	public MyOrderLIstViewAdapter(Context context,List<MyOredrListDataInfo>data,Application myApplication) {
		this.context = context;
		this.data = data;
		this.myApplication = (MyApplication) myApplication;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing in size().
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the record itself, so position must be within the list.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates the row layout and caches its views in a ViewHolder only for a fresh row. A
		// recycled row gets its holder back from the tag, so every view set below must be reset
		// for each position.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_my_order_listview,
					null);
			holder.item_order_order_num_txt = (TextView)convertView.findViewById(R.id.item_order_order_num_txt);
			holder.item_order_state_txt = (TextView) convertView
					.findViewById(R.id.item_order_state_txt);
			holder.item_order_poitn_txt =  (TextView) convertView
					.findViewById(R.id.item_order_poitn_txt);
			holder.item_two_btn_rl = (RelativeLayout)convertView.findViewById(R.id.item_two_btn_rl);
			holder.item_right_btn = (Button)convertView.findViewById(R.id.item_right_btn);
			holder.item_left_btn = (Button)convertView.findViewById(R.id.item_left_btn);
			holder.item_order_listview = (ListView) convertView.findViewById(R.id.item_order_listview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_order_order_num_txt.setText("订单号:  "+data.get(position).getOrder_sn());
		holder.item_order_order_num_txt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the whole list with the row position, so the callback looks up the record
				// itself.
				orderNumInterface.OredrNum(position, data);
			}
		});
		holder.item_order_state_txt.setText(OrderState(data.get(position).getOrder_state()));
		// Reads only the first common entry, so each order needs at least one. The discount is
		// compared as text: "0.00" clears the line, while a value such as "12.50" shows it with a
		// minus sign. Clearing matters because a recycled row keeps its old text.
		MyOrderListCommonInfo myOrderListCommonInfo = data.get(position).getCommon().get(0);
		if(!myOrderListCommonInfo.getPromotion_total().equals("0.00")){
			holder.item_order_poitn_txt.setText("店铺优惠:-￥ "+myOrderListCommonInfo.getPromotion_total());
		}else {
			holder.item_order_poitn_txt.setText("");
		}
		
		// The state code picks the buttons: 0, 10, 20, 30, 40 and 50 each have a branch below.
		// Other codes, such as 23, 25, 60 or 70, hide both buttons.
		final int order_state = data.get(position).getOrder_state();
		// Used only in the state 40 branch, where the text "0" selects the review button.
		String evaluate_state = data.get(position).getEvaluate_state();//评论状态
		// Declared final so the click listeners below can capture it.
		final String order_id = data.get(position).getOrder_id();
		if (order_state == 0) {		//交易关闭
			holder.item_right_btn.setVisibility(View.VISIBLE);
			holder.item_right_btn.setText("删除订单");
			holder.item_right_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					deleteOrderInterface.deleteOrder(position,order_id);
				}
			});
			holder.item_left_btn.setVisibility(View.GONE);
		}else if (order_state == 10) {		//待付款
			holder.item_right_btn.setVisibility(View.VISIBLE);
			holder.item_left_btn.setVisibility(View.VISIBLE);
			// State 10 keeps the left button VISIBLE but blank and transparent, and clears its
			// listener so a handler from a recycled row cannot fire.
			holder.item_right_btn.setBackgroundResource(R.drawable.delete_button_shape);
			holder.item_right_btn.setText("去支付");
			holder.item_right_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goPayOrderInterface.goPayOrder(position,order_id);
				}
			});
			holder.item_left_btn.setText("");
			holder.item_left_btn.setBackgroundResource(R.color.color_00000000);
			holder.item_left_btn.setOnClickListener(null);
			
		}else if (order_state == 20) {		//已付款
			// With both buttons GONE, isAllButtonShow hides the whole button container.
			holder.item_right_btn.setVisibility(View.GONE);
			holder.item_left_btn.setVisibility(View.GONE);
			
		}else if (order_state == 30) {		//已发货
			// State 30 shows two actions on one order id: the right button checks logistics and
			// the left confirms receipt.
			holder.item_right_btn.setVisibility(View.VISIBLE);
			holder.item_left_btn.setVisibility(View.VISIBLE);
			holder.item_right_btn.setBackgroundResource(R.drawable.delete_button_shape);
			holder.item_right_btn.setText("查看物流");
			holder.item_right_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkFlowInterface.checkFlow(position,order_id);
				}
			});
			holder.item_left_btn.setBackgroundResource(R.drawable.delete_button_shape);
			holder.item_left_btn.setText("确认收货");
			holder.item_left_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sureDeliveryInterface.sureDelivery(position,order_id);
				}
			});
		}else if (order_state == 40) {		//已收货
			holder.item_right_btn.setVisibility(View.VISIBLE);
			holder.item_left_btn.setVisibility(View.VISIBLE);
			//是否评论
			if(evaluate_state.equals("0")){//未评论
				// Not yet reviewed: the right button starts a review and the left button is left
				// visible but blank.
				holder.item_right_btn.setBackgroundResource(R.drawable.delete_button_shape);
				holder.item_right_btn.setText("评价");
				holder.item_right_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						reviewInterface.review(position,order_id);
					}
				});
				holder.item_left_btn.setText("");
				holder.item_left_btn.setBackgroundResource(R.color.color_00000000);
			}else{
				// Already reviewed: the order can only be deleted, and the left button is removed.
				holder.item_right_btn.setVisibility(View.VISIBLE);
				holder.item_right_btn.setText("删除订单");
				holder.item_right_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						deleteOrderInterface.deleteOrder(position,order_id);
					}
				});
				holder.item_left_btn.setVisibility(View.GONE);
			}
		}else if (order_state == 50) {		//拒收
			holder.item_right_btn.setVisibility(View.GONE);
			holder.item_left_btn.setVisibility(View.GONE);
		}else {
			holder.item_right_btn.setVisibility(View.GONE);
			holder.item_left_btn.setVisibility(View.GONE);
		}
		
		List<MyOrderListDataGoodsInfo> dataGoodsInfos = data.get(position).getGoods();
		// A new goods adapter is built on every bind, so the nested list always matches this
		// position's goods.
		MyOrderNSListviewAdapter myOrderNSListviewAdapter = new MyOrderNSListviewAdapter(context,dataGoodsInfos,myApplication);
		holder.item_order_listview.setAdapter(myOrderNSListviewAdapter);
		holder.item_order_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int itemPosition, long id) {
				// Any goods row opens the same order callback, using the outer order position and
				// ignoring itemPosition.
				orderNumInterface.OredrNum(position, data);

			}
		});
		
		// Must run after the state branch above, because it reads the visibilities that branch
		// just set.
		isAllButtonShow(holder);
		return convertView;
	}
	public class ViewHolder {
		private TextView item_order_order_num_txt,item_order_state_txt,item_order_poitn_txt;
		private RelativeLayout item_two_btn_rl;
		private Button item_right_btn,item_left_btn;
		private ListView item_order_listview;
		
	}
	
	/**
	 * 是否显示2个buttonLayout
	 * @param holder
	 */
	private void isAllButtonShow(ViewHolder holder){
		// The container is hidden only when both buttons are GONE. A button that is VISIBLE but
		// blank still keeps the container shown.
		if (holder.item_left_btn.getVisibility() == View.GONE&&holder.item_right_btn.getVisibility()==View.GONE) {
			holder.item_two_btn_rl.setVisibility(View.GONE);
		}else {
			holder.item_two_btn_rl.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * 一共有几件商品
	 * @param position
	 * @return
	 */ 
	private int allGoodsNum(int position){
		// Adds up goods_num over the order's goods. For example, quantities 2 and 3 give 5, and an
		// empty list gives 0.
		List<MyOrderListDataGoodsInfo>sizeData = data.get(position).getGoods();
		int allGoodsnum = 0;
		for (int i = 0; i < sizeData.size(); i++) {
			allGoodsnum +=sizeData.get(i).getGoods_num();
		}	
		return allGoodsnum;
	}
	
	/**
	 * 判断订单状态
	 * @param orderState
	 * @return
	 */
    private String OrderState(int orderState){
    	// Maps state codes to labels and returns "" for any code not listed. Codes 23, 25, 60 and
    	// 70 have labels here but no buttons in getView.
    	if (orderState ==0) {
    		return "交易关闭";
		}else if(orderState == 10){
    		return "待付款";
    	}else if(orderState == 20){
    		return "已付款";
    	}else if (orderState ==23) {
			return "订单完成";
		}else if (orderState ==25) {
			return "已提货";
			
		}else if(orderState == 30){
    		return "已发货";
    	}else if (orderState == 40) {
			return	"已收货";
		}else if(orderState == 50){
    		return "拒收";
    	}else if (orderState == 60) {
			return "申请退款";
		}else if (orderState == 70) {
			return "退款审核成功";
		}
    	return  "";
    }
}
