/*
 * Shows the recommended goods in a ShopCartRecommendBean as grid cells with an image, a title, a
 * price and a sales count, reading each item from the bean's data list by position. The views of
 * item_home_bottom_gridview are looked up once per new cell and kept in a ViewHolder tag, and
 * getView fills every one of them on each call so that recycled cells show the right item.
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
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.ShopCartRecommendBean;

public class ShopCartGridViewAdapter extends BaseAdapter {
    private Context context;
    private ShopCartRecommendBean bean;
    private MyApplication myApplication;

    public ShopCartGridViewAdapter(Context context, ShopCartRecommendBean bean,Application myApplication) {
        this.context = context;
        this.bean = bean;
        this.myApplication = (MyApplication) myApplication;
    }

    @Override
    public int getCount() {
        // A null data list counts as zero cells.
        if (this.bean.getData() == null) {
            return 0;
        }
        return this.bean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return this.bean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_bottom_gridview, null);
            viewHolder.gridview_img = (ImageView) convertView.findViewById(R.id.gridview_img);
            viewHolder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
            viewHolder.old_cash_txt = (TextView) convertView.findViewById(R.id.old_cash_txt);
            viewHolder.new_cash_txt = (TextView) convertView.findViewById(R.id.new_cash_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The item's image path is relative and gets the image host prefix added before loading.
        String ss = "http://shop-images.example/" + bean.getData().get(position).getImage();
        imageLoader.displayImage(ss, viewHolder.gridview_img, myApplication.options);
        viewHolder.title_txt.setText(bean.getData().get(position).getTitle());
        // The price goes through BaseActivity.setFloatTwoZero, and the result is turned into text
        // with String.valueOf.
        viewHolder.new_cash_txt.setText(String.valueOf(BaseActivity.setFloatTwoZero(bean.getData().get(position).getPrice())));
        // The view named old_cash_txt holds the sales count here, after the 销量 label, not a price.
        viewHolder.old_cash_txt.setText("销量  " + bean.getData().get(position).getSales());
        return convertView;
    }

    /**
     * Caches one cell's four views so a recycled cell is rebound without lookups.
     */
    public class ViewHolder {
        private ImageView gridview_img;
        private TextView title_txt;
        private TextView old_cash_txt;
        private TextView new_cash_txt;
    }
}
