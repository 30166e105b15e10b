/*
 * Fills a GridView with up to four recommended items, each shown as a square image, a title and a
 * price followed by " 宝藏". getCount sets how many positions the grid asks for, so getView and
 * getItem see only positions below that limit. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag and sizes the image from the parent grid's current width. It then loads
 * the picture through the shared ImageLoader, using display options held on MyApplication.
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

public class HomeHotBrandsGridViewAdapterOther  extends BaseAdapter {
	private List<HomeRecommendInfo> data;
	private MyApplication myApplication;
	private Context context;
	

	public HomeHotBrandsGridViewAdapterOther(Context context, List<HomeRecommendInfo> data, Application app) {
		super();
		this.data = data;
		this.context = context;
		// The cast needs the caller to pass the app's MyApplication instance, because getView
		// reads its options field for every image load.
		this.myApplication = (MyApplication) app;
	}

	@Override
	public int getCount() {
		// A null list gives 0 and four or more items give 4. Below four, size / 2 == 1 holds only
		// for sizes 2 and 3, and both give 2, so 3 items show just 2 (3 / 2 = 1, then 1 * 2 = 2).
		// Sizes 0 and 1 are returned as they are.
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
		return data.get(position);
	}

	@SuppressLint({ "NewApi", "LocalSuppress" })
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewholder;
		// The three views are looked up only when a new row is inflated, and later calls read them
		// back from the tag.
		if(view==null){
			viewholder = new ViewHolder();
			view = View.inflate(context, R.layout.item_home_hot_brands_gridview_other, null);
			viewholder.hot_brands_img = (ImageView) view.findViewById(R.id.hot_brands_img);
			viewholder.hot_brands_title_txt = (TextView) view.findViewById(R.id.hot_brands_title_txt);
			viewholder.hot_brands_cash_txt = (TextView) view.findViewById(R.id.hot_brands_cash_txt);

			view.setTag(viewholder);   
		}else{
			viewholder = (ViewHolder) view.getTag();
		}

		// The parent must be a GridView, or this cast throws.
		GridView mGridView = (GridView) parent;
		int horizontalSpacing = mGridView.getHorizontalSpacing();
		int numRows = mGridView.getNumColumns();  
		int parentWidth = mGridView.getWidth();
		// Subtracts the gaps between columns and both side paddings, then splits the rest evenly,
		// so width 1080, 2 columns, spacing 20 and padding 10 each give (1080 - 20 - 20) / 2 =
		// 520.
		int childWidth = (parentWidth - (numRows - 1) * horizontalSpacing
				- mGridView.getPaddingLeft() - mGridView.getPaddingRight())
						/ numRows;

		// Width and height are both set to childWidth, which makes the image square.
		// RelativeLayout params assume the image sits directly inside a RelativeLayout in the item
		// layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				childWidth,childWidth);
		viewholder.hot_brands_img.setLayoutParams(params);

		viewholder.hot_brands_title_txt.setText(data.get(position).getTitle());
		viewholder.hot_brands_cash_txt.setText(data.get(position).getPrice() + " 宝藏");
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
