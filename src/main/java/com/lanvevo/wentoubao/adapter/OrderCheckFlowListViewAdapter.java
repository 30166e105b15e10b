/*
 * Shows a logistics tracking list in which each row holds an entry's time, its context text and a
 * marker icon. Rows are reused through a ViewHolder kept in the view tag, and a null list shows as
 * empty.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.info.OrderCheckFlowDataContentInfo;

import java.util.List;

public class OrderCheckFlowListViewAdapter extends BaseAdapter {
	
	private Context context;
	private List<OrderCheckFlowDataContentInfo> info;

	public OrderCheckFlowListViewAdapter(Context context,List<OrderCheckFlowDataContentInfo> info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public int getCount() {
		if(info==null){
			return 0;
		}
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_cf_listview, null);

			holder.item_cf_time_txt = (TextView) view
					.findViewById(R.id.item_cf_time_txt);
			holder.item_cf_address_txt=(TextView) view.findViewById(R.id.item_cf_address_txt);
			holder.item_cf_point_img=(ImageView) view.findViewById(R.id.item_cf_point_img);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.item_cf_time_txt.setText(info.get(position).getTime());
		// The entry's context text is what fills the address field.
		holder.item_cf_address_txt.setText(info.get(position).getContext());
		// The icon cycles by position modulo 3: positions 0, 3 and 6 show shaobing1; 1 and 4 show
		// shaobing3; 2 and 5 show shaobing2. A non-negative position always gives a remainder of 0
		// to 2, so every bind sets an icon, and a recycled row never keeps the old one.
		int postion1 = position%3;
		if(postion1 == 0){
			holder.item_cf_point_img.setImageResource(R.mipmap.shaobing1);
		}else if (postion1 == 1){
			holder.item_cf_point_img.setImageResource(R.mipmap.shaobing3);
		}else if (postion1 == 2){
			holder.item_cf_point_img.setImageResource(R.mipmap.shaobing2);
		}

		return view;
	}

	/**
	 * Caches the time and address text views and the marker image so that they are looked up only
	 * once per inflated row.
	 */
	private class ViewHolder {
		//物流时间,物流地址
		private TextView item_cf_time_txt,
						 item_cf_address_txt;
		private ImageView item_cf_point_img;
	}

}
