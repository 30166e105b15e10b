/*
 * Binds the goods lines of one refund record into list rows, each showing an image, name, spec
 * text, paid price, quantity with unit, and a refund-state label. Each row is inflated once and
 * then reused, with its child views cached in a ViewHolder stored in the view's tag. The
 * Application passed in is cast to MyApplication so that every image load reuses its shared
 * display options. MyOrderRefoundLIstViewAdapter creates one of these adapters per refund record
 * and sets it on that row's nested list.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyOrderRefoundDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderNSRefoundListviewAdapter extends BaseAdapter {
	private Context context;
	private List<MyOrderRefoundDataInfo.OrderRefundGoods> list;
	private MyApplication myApplication;

	public MyOrderNSRefoundListviewAdapter(Context context,List<MyOrderRefoundDataInfo.OrderRefundGoods> list,Application application) {
		this.context=context;
        this.list=list;
        // The cast throws ClassCastException unless the Application is a MyApplication; getView
        // later reads its options field for every image.
        myApplication=(MyApplication) application;
        
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list can be attached before any data arrives.
		if(list==null){
			return 0;
		}
		return list.size();
	}
	@Override
	public Object getItem(int postion) {
		return list.get(postion);
	}
	@Override
	public long getItemId(int postion) {
		return postion;
	}
	@Override
	public View getView(final int postion, View view, ViewGroup arg2) {
	ViewHolder holder;
		// Only a freshly inflated row pays for the findViewById lookups; a recycled row gets its
		// holder back from the tag.
		if(view==null){
			holder=new ViewHolder();
			view=View.inflate(context, R.layout.item_my_order_no_scroll_listview, null);
			holder.item_nslv_order_img=(ImageView) view.findViewById(R.id.item_nslv_order_img);
			holder.item_nslv_order_name=(TextView) view.findViewById(R.id.item_nslv_order_name);
			holder.item_nslv_order_type_txt=(TextView) view.findViewById(R.id.item_nslv_order_type_txt);
			holder.item_nslv_order_money_txt=(TextView) view.findViewById(R.id.item_nslv_order_money_txt);
			holder.item_nslv_order_num_txt=(TextView) view.findViewById(R.id.item_nslv_order_num_txt);
			holder.item_nslv_order_isreturn_txt=(TextView) view.findViewById(R.id.item_nslv_order_isreturn_txt);
			holder.item_nslv_order_rl=(RelativeLayout) view.findViewById(R.id.item_nslv_order_rl);
			holder.stateTextView = (TextView) view.findViewById(R.id.stateTextView);
			view.setTag(holder);
		}else {
			holder=(ViewHolder) view.getTag();
		}
		// The image URL is a fixed host prefix joined directly to the goods image path, so the
		// path is expected to be relative to that host.
		ImageLoader.getInstance().displayImage("http://image-bucket.example/"+list.get(postion).getGoods_image(), holder.item_nslv_order_img,myApplication.options);
        holder.item_nslv_order_name.setText(list.get(postion).getGoods_name());
        // A spec string that is empty or exactly "0" counts as no spec. The text is cleared rather
        // than skipped so that a recycled row drops the previous item's spec.
        if(!TextUtils.isEmpty(list.get(postion).getGoods_sku_str()) && !list.get(postion).getGoods_sku_str().equals("0")){
            holder.item_nslv_order_type_txt.setText(list.get(postion).getGoods_sku_str());
        }else{
            holder.item_nslv_order_type_txt.setText("");
        }
        holder.item_nslv_order_money_txt.setText("￥ "+list.get(postion).getGoods_pay_price());
        // For example, goods_num 2 with unit_title "box" shows "X2box", with no space between the
        // number and the unit.
        holder.item_nslv_order_num_txt.setText("X"+list.get(postion).getGoods_num()+list.get(postion).getUnit_title());
        // is_refund 0 shows 未退款 (not refunded), 1 shows 已退款 (refunded), and any other value hides
        // the label. Visibility is set in every branch so a recycled row never keeps an earlier
        // state.
        if(list.get(postion).getIs_refund()==0){//没有退款
			holder.stateTextView.setVisibility(View.VISIBLE);
			holder.stateTextView.setText("未退款");
		}else if(list.get(postion).getIs_refund()==1){//已退款
			holder.stateTextView.setVisibility(View.VISIBLE);
			holder.stateTextView.setText("已退款");
		}else{
			holder.stateTextView.setVisibility(View.GONE);
		}
        // The background is set on every bind, not only at inflation, so each row gets the same
        // fixed colour.
        holder.item_nslv_order_rl.setBackgroundResource(R.color.color_eeeeee);
        
		return view;
	}
	/**
	 * Caches the row's child views so that the layout lookups run only once per inflated row.
	 */
	public class ViewHolder{
		private RelativeLayout item_nslv_order_rl;
		private ImageView item_nslv_order_img;
		private TextView item_nslv_order_name,
						 item_nslv_order_type_txt,
						 item_nslv_order_money_txt,
						 item_nslv_order_num_txt,
						 item_nslv_order_isreturn_txt;
		private TextView stateTextView;

	}

}
