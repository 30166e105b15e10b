/*
 * Lists refund records, one row per record. Each row shows the order number, a state label derived
 * from refund_state and isbak, the refund amount, and a channel label. It also holds a nested list
 * of refunded goods, bound through a new MyOrderNSRefoundListviewAdapter on every bind. Tapping
 * the order number or any goods row opens OrderRefoundInfoActivity for that record's refund_id,
 * and both paths first set the static OrderRefoundActivity.isback flag to true. The context must
 * be a BaseActivity, because the order-number click casts it in order to call toActivity.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.activity.OrderRefoundActivity;
import com.lanvevo.wentoubao.activity.OrderRefoundInfoActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyOrderRefoundDataInfo;

import java.util.List;

/**
 * 
 * 退款单
 */
public class MyOrderRefoundLIstViewAdapter extends BaseAdapter {

	private Context context;
	private List<MyOrderRefoundDataInfo> data;
	private MyApplication myApplication;

	public MyOrderRefoundLIstViewAdapter(Context context, List<MyOrderRefoundDataInfo> data,Application application) {
		this.context = context;
		this.data = data;
		// The cast requires a MyApplication instance; it is only handed on to the nested goods
		// adapter.
		myApplication=(MyApplication) application;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing in the list's layout pass.
		if(data==null){
			return 0;
		}
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if(view==null){
			holder=new ViewHolder();
			view=View.inflate(context,R.layout.item_my_order_refund_listview,null);
			holder.item_order_order_num_txt=(TextView) view.findViewById(R.id.item_order_order_num_txt);
			holder.item_order_state_txt=(TextView) view.findViewById(R.id.item_order_state_txt);
			holder.item_pay_txt=(TextView) view.findViewById(R.id.item_refund_money);
			holder.item_order_listview=(ListView) view.findViewById(R.id.item_order_listview);
			holder.item_order_refund_channel=(TextView) view.findViewById(R.id.item_refund_channel);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		holder.item_order_order_num_txt.setText("订单号:  "+data.get(position).getOrder_sn());
		// The listener is replaced on every bind and captures the final position, so a recycled
		// row opens the refund it currently shows.
		holder.item_order_order_num_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both navigation paths set this shared static flag before leaving this screen.
				OrderRefoundActivity.isback = true;
				((BaseActivity)context).toActivity(OrderRefoundInfoActivity.class,"refund_id",data.get(position).getRefund_id());
			}
		});
		// refund_state 0 is split by isbak: 1 shows 同意退货,请邮寄 (return agreed, please ship), 2 shows
		// 等待退款 (awaiting refund), and anything else shows 待审核 (pending review). refund_state 1
		// shows 通过 (approved), 2 shows 驳回 (rejected), and any other value also falls back to
		// pending review.
		if(data.get(position).getRefund_state()==0) {
			if(data.get(position).getIsbak()==1){
                holder.item_order_state_txt.setText("同意退货,请邮寄");
            }else if(data.get(position).getIsbak()==2){
			    holder.item_order_state_txt.setText("等待退款");
            }else{
                holder.item_order_state_txt.setText("待审核");
            }
		}else if(data.get(position).getRefund_state()==1){
			holder.item_order_state_txt.setText("通过");
		}else if(data.get(position).getRefund_state()==2){
			holder.item_order_state_txt.setText("驳回");
		}else{
			holder.item_order_state_txt.setText("待审核");
		}
		holder.item_pay_txt.setText("退款金额 ¥："+data.get(position).getRefund_money());
		// Channel 0 is labelled 退款单 (refund slip) and 1 is labelled 拒收单 (refused-delivery slip).
		// For any other value this bind leaves the label text as it was.
		if(data.get(position).getRefund_channel()==0) {
            holder.item_order_refund_channel.setText("退款单");
        }else if(data.get(position).getRefund_channel()==1){
            holder.item_order_refund_channel.setText("拒收单");
        }
		List<MyOrderRefoundDataInfo.OrderRefundGoods> list=data.get(position).getRefund_goods();
		// The nested list gets a new adapter on each bind because a recycled row may now belong to
		// a different refund with different goods.
		MyOrderNSRefoundListviewAdapter adapter=new MyOrderNSRefoundListviewAdapter(context, list,myApplication);
		holder.item_order_listview.setAdapter(adapter);
		// The outer position is used rather than position1, so every goods row of a record opens
		// that same refund. Unlike the order-number path, this one also passes ifFalg as true in
		// the extras.
		holder.item_order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
				Intent intent = new Intent(context, OrderRefoundInfoActivity.class);
				OrderRefoundActivity.isback=true;
				Bundle bundle=new Bundle();
				bundle.putString("refund_id",data.get(position).getRefund_id());
				bundle.putBoolean("ifFalg", true);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return view;
	}
	public class ViewHolder{
		//订单号,订单状态,支付金额,商品信息listview,退款类型
		private TextView item_order_order_num_txt,
						 item_order_state_txt,
						 item_pay_txt,
						 item_order_refund_channel;
		private ListView item_order_listview;
	}

}
