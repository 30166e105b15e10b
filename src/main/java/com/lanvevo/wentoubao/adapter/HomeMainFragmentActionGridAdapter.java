/*
 * Fills a grid with one cell per HomeActionInfo plus a trailing "more" cell, whose label and icon
 * come from the HomeActionBean. getCount adds that extra position, and getView picks the source by
 * comparing the position with data.size(). Rows are recycled through a ViewHolder kept in the view
 * tag, and images load through ImageLoader with the options on MyApplication.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.HomeActionBean;
import com.lanvevo.wentoubao.info.HomeActionInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeMainFragmentActionGridAdapter extends BaseAdapter {
	private List<HomeActionInfo> data;
	private MyApplication myApplication;
	private Context context;
	private HomeActionBean bean;
	
	
	
	public HomeMainFragmentActionGridAdapter(Application app,Context context,List<HomeActionInfo> data,HomeActionBean bean ) {
		super();
		this.bean = bean;
		this.context = context;
		this.data = data;
		this.myApplication = (MyApplication) app;
	}

	@Override 
	public int getCount() {

		if (data == null) {
			return 0;
		} else {
			// The +1 reserves the last position for the "more" cell, so three actions give four
			// cells. A null list gives no cells, so the bean is never read in that case.
			return data.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewholder;
		if(view==null){
			viewholder = new ViewHolder();
			view = View.inflate(context, R.layout.homemain_gridviewitem_action, null);
			viewholder.iv = (ImageView) view.findViewById(R.id.actionIv);
			viewholder.tv = (TextView) view.findViewById(R.id.actionTv);
			view.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) view.getTag();
		}
		// The position equal to data.size() is the extra cell, so the bean and its getMore() must
		// be non-null whenever the list is.
		if(position ==data.size()){//获取最后一个元素位置，设置动态为更多
			viewholder.tv.setText(bean.getMore().getMore_name());
			
			String actionImg = bean.getMore().getMore_img();
			actionImg = actionImg.replace("https:", "");
			ImageLoader.getInstance().displayImage("https:"+actionImg, viewholder.iv, myApplication.options);
			
			Log.i("actionImgmore-----", bean.getMore().getMore_img());
			Log.i("actionImgggg-----", bean.getMore().getMore_img());
			
		}else{
			viewholder.tv.setText(data.get(position).getName());
			
			// Ordinary cells build their URL from a fixed host prefix plus the action's mobile
			// picture path.
			ImageLoader.getInstance().displayImage("http://img-bucket.example/" + data.get(position).getMobile_pic(), viewholder.iv, myApplication.options);
			Log.v("actionImg-----", "http://img-bucket.example/" + data.get(position).getMobile_pic());
		}
		return view;
	}




	private class ViewHolder {
		private ImageView iv;
		private TextView tv;
	}

}
