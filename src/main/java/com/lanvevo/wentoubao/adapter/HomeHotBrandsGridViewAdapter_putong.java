/*
 * Binds up to four recommended items into a GridView, each with a square image, a title and a
 * price prefixed with "￥ ", using the item_home_hot_brands_gridview layout. Rows are recycled
 * through a ViewHolder in the view tag. Each call measures the parent grid to size the image, and
 * loads the picture through ImageLoader with the options on MyApplication.
 */
package com.lanvevo.wentoubao.adapter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.HomeRecommendInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeHotBrandsGridViewAdapter_putong extends BaseAdapter {
	private List<HomeRecommendInfo> data;
	private MyApplication myApplication;
	private Context context;
	

	public HomeHotBrandsGridViewAdapter_putong(Context context, List<HomeRecommendInfo> data, Application app) {
		super();
		this.data = data;
		this.context = context;
		this.myApplication = (MyApplication) app;
	}

	@Override
	public int getCount() {
		// Caps the grid at 4. Three items drop to 2, because 3 / 2 == 1 doubles back to 2, while a
		// list of 0, 1 or 2 shows every item.
		if (data == null) {
			return 0;
		} else {
			if(data.size()>=4){
				return 4;
			}else{
				if(data.size() / 2 == 1){
					return (data.size() / 2) * 2;
				}else{
					return data.size();          
				}
			}
		}
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list directly and does no checking of its own.
		return data.get(position);
	}

	@SuppressLint({ "NewApi", "LocalSuppress" })
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewholder;
		if(view==null){
			viewholder = new ViewHolder();
			view = View.inflate(context, R.layout.item_home_hot_brands_gridview, null);
			viewholder.hot_brands_img = (ImageView) view.findViewById(R.id.hot_brands_img);
			viewholder.hot_brands_title_txt = (TextView) view.findViewById(R.id.hot_brands_title_txt);
			viewholder.hot_brands_cash_txt = (TextView) view.findViewById(R.id.hot_brands_cash_txt);

			view.setTag(viewholder);   
		}else{
			viewholder = (ViewHolder) view.getTag();
		}

		// The column width depends on the grid's measured width, so it is recomputed on every bind
		// rather than cached in the holder.
		GridView mGridView = (GridView) parent;
		int horizontalSpacing = mGridView.getHorizontalSpacing();
		int numRows = mGridView.getNumColumns();  
		int parentWidth = mGridView.getWidth();
		// Example: a 720-wide grid with 2 columns, spacing 16 and no padding gives (720 - 16) / 2
		// = 352 for each image side.
		int childWidth = (parentWidth - (numRows - 1) * horizontalSpacing
				- mGridView.getPaddingLeft() - mGridView.getPaddingRight())
						/ numRows;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				childWidth,childWidth);
		viewholder.hot_brands_img.setLayoutParams(params);

		viewholder.hot_brands_title_txt.setText(data.get(position).getTitle());
		viewholder.hot_brands_cash_txt.setText("￥ " + data.get(position).getPrice());
		// The image URL is the fixed host prefix followed by the item's image path, with no
		// separator added.
		ImageLoader.getInstance().displayImage("http://img-bucket.example/" + data.get(position).getImage(), viewholder.hot_brands_img, myApplication.options);
		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView hot_brands_img;
		private TextView hot_brands_title_txt,hot_brands_cash_txt;
	}

}
