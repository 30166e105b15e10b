/*
 * Shows category entries in a grid, each cell with the entry's name and an image loaded from a
 * fixed media host plus the entry's mobile picture path. Cells are recycled through a tag-held
 * ViewHolder.
 */
package com.lanvevo.wentoubao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ClassifyCategoryIdInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendGridViewAdapter extends BaseAdapter {
	private List<ClassifyCategoryIdInfo> list;
	private Context mContext;
	private MyApplication myApplication;


	public RecommendGridViewAdapter(Context mContext,
			List<ClassifyCategoryIdInfo> list,MyApplication myApplication) {
		this.mContext = mContext;
		this.list = list;
		this.myApplication=myApplication;
	}
	@Override
	public int getCount() {
	
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there is no list rather than throwing; an out-of-range position still
		// throws.
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=null;
		
		ViewHolder holder;
		if (convertView == null) {
			holder=new ViewHolder();
			// Inflating with a null parent and attachToRoot false returns the cell root
			// unattached, so the grid can add it itself.
			view=LayoutInflater.from(mContext).inflate(R.layout.item_recommend_gridview, null, false);
			holder.img=(ImageView)view.findViewById(R.id.grid_img);
			holder.grid_txt=(TextView)view.findViewById(R.id.grid_txt);
			view.setTag(holder);
		}
		else {
			holder=(ViewHolder)convertView.getTag();
			view=convertView;
		}
		
		holder.grid_txt.setText(list.get(position).getName());
		// Writes a verbose log line with the name and id on every bind, including when a cell is
		// recycled.
		Log.v("beanMessage-----", "name==" +list.get(position).getName()+ "id=="+list.get(position).getId());
	
		// MyApplication.options supplies the ImageLoader display options, and the load target is
		// the recycled cell's image view.
		ImageLoader.getInstance().displayImage(
				"http://media.example/"+list.get(position).getMobile_pic(),
				holder.img, MyApplication.options);
		return view;
	}
	private class ViewHolder
	{
		public TextView grid_txt;
		public ImageView img;
	}

}
