/*
 * Backs a list whose getCount returns 0, so an AdapterView bound to it shows no rows and does not
 * call getView. getView inflates home_main_shop_listitem when no recycled view is given. It stores
 * a ViewHolder with the row's text, container, four image and four title views, and two pairs of
 * price views in the view's tag. Once cached, it returns the row without setting any content.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;

public class HomeMainShopListAdapter extends BaseAdapter {
	private Context context;
	public HomeMainShopListAdapter(Context context) {
		super();
		this.context = context;
	}
	@Override
	public int getCount() {

		// With a count of 0, getItem and getItemId are never reached through normal list use, and
		// they return null and 0.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A recycled row already carries its holder in the tag, so the lookups run only once for
		// each inflated view.
		if(convertView==null){
			viewholder = new ViewHolder();
			convertView = View.inflate(context, R.layout.home_main_shop_listitem,null);
			
			viewholder.item_cawl_txt = (TextView) convertView.findViewById(R.id.item_cawl_txt);
			viewholder.shop_rl = (LinearLayout) convertView.findViewById(R.id.shop_rl);
			
			// The ids are written as "R.id. ShopShopIv01", and the space after the dot is legal
			// Java whitespace.
			viewholder.ShopShopIv01 = (ImageView) convertView.findViewById(R.id. ShopShopIv01);
			viewholder.ShopShopIv02 = (ImageView) convertView.findViewById(R.id. ShopShopIv02);
			viewholder.ShopShopIv03 = (ImageView) convertView.findViewById(R.id. ShopShopIv03);
			viewholder.ShopShopIv04 = (ImageView) convertView.findViewById(R.id. ShopShopIv04);
			
			viewholder.ShopShopTv01 = (TextView) convertView.findViewById(R.id. ShopShopTv01);
			viewholder.ShopShopTv02 = (TextView) convertView.findViewById(R.id. ShopShopTv02);
			viewholder.ShopShopTv03 = (TextView) convertView.findViewById(R.id. ShopShopTv03);
			viewholder.ShopShopTv04 = (TextView) convertView.findViewById(R.id. ShopShopTv04);
			
			viewholder.ShopShopMoyBef01 = (TextView) convertView.findViewById(R.id. ShopShopMoyBef01);
			viewholder.ShopShopMoyBef04 = (TextView) convertView.findViewById(R.id. ShopShopMoyBef04);
			
			viewholder.ShopShopMoyAft01 = (TextView) convertView.findViewById(R.id. ShopShopMoyAft01);
			viewholder.ShopShopMoyAft04 = (TextView) convertView.findViewById(R.id. ShopShopMoyAft04);
			
			
		
			convertView.setTag(viewholder);   
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}

		
		return convertView;
	}
	  /**
	   * Only indices 01 and 04 exist for the before and after price views, while images and titles
	   * have all four indices.
	   */
	  public class ViewHolder{
           private TextView item_cawl_txt;
           private LinearLayout shop_rl;
           
           private ImageView ShopShopIv01,ShopShopIv02,ShopShopIv03,ShopShopIv04;
           
           private TextView ShopShopTv01,ShopShopTv02,ShopShopTv03,ShopShopTv04;
           
           private TextView ShopShopMoyBef01,ShopShopMoyBef04;
           
           private TextView ShopShopMoyAft01,ShopShopMoyAft04;
	   }

}
