/*
 * Binds a list of MiaoShaInfo goods into a grid cell layout showing an image, name, price, comment
 * count and positive-review rate. getView reuses rows through a Viewholder kept in the view tag,
 * reads the item at the given position, and formats its fields into labelled text. The image is
 * loaded through the shared ImageLoader with the options from MyApplication, so the app passed in
 * must be a MyApplication.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MiaoShaInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MiaoShaAdapter extends BaseAdapter {
	private List<MiaoShaInfo> data;
	private MyApplication myApplication;
	private Context context;

	public MiaoShaAdapter(Context context, List<MiaoShaInfo> data,
			Application app) {
		super();
		this.myApplication = (MyApplication) app;
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid, and otherwise every item gets a cell.
		if (data == null) {
			return 0;
		} else {
			return data.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Viewholder viewholder;
		if (view == null) {
			viewholder = new Viewholder();
			view = View.inflate(context, R.layout.item_goods_gridview, null);
			viewholder.item_goods_img = (ImageView) view
					.findViewById(R.id.item_goods_img);
			viewholder.item_goods_title_txt = (TextView) view
					.findViewById(R.id.item_goods_title_txt);
			viewholder.item_goods_cash_txt = (TextView) view
					.findViewById(R.id.item_goods_cash_txt);
			viewholder.item_goods_review_txt = (TextView) view
					.findViewById(R.id.item_goods_review_txt);
			viewholder.item_goods_review2_txt = (TextView) view
					.findViewById(R.id.item_goods_review2_txt);

			view.setTag(viewholder);
		} else {
			// A recycled view's tag holds the Viewholder set when it was inflated, so the five
			// views are not looked up again.
			viewholder = (Viewholder) view.getTag();
		}

		MiaoShaInfo info = data.get(position);

		// The URL is the fixed host prefix joined directly to getImages(), and ImageLoader loads
		// it into the recycled ImageView.
		ImageLoader.getInstance().displayImage(
				"http://img-bucket.example/"
						+ info.getImages(), viewholder.item_goods_img,
				myApplication.options);
		viewholder.item_goods_title_txt.setText(info.getGoods_name());
		// Prefixes "￥", with no space, to the price as returned.
		viewholder.item_goods_cash_txt.setText("￥" + info.getGoods_price());
		viewholder.item_goods_review_txt.setText(info.getComments() + "条评论");
		// Wraps the rate with "好评率:" before it and "%" after it, so 95 shows as "好评率:95%".
		viewholder.item_goods_review2_txt.setText("好评率:"
				+ info.getGood_conment() + "%");
		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class Viewholder {
		private ImageView item_goods_img;
		private TextView item_goods_title_txt, item_goods_cash_txt,
				item_goods_review_txt, item_goods_review2_txt;
	}

}
