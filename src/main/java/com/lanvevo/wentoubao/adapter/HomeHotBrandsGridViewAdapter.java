/*
 * Fills the home page's hot-brands grid, showing at most four leading items; a list of three is
 * trimmed to two. Each cell shows the title, a yuan-prefixed price and an asynchronously loaded
 * square image. getCount decides how many items appear. getView sizes each image to one column's
 * width after removing the column spacing and the grid's side padding. A null list shows nothing.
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

public class HomeHotBrandsGridViewAdapter extends BaseAdapter {
    private List<HomeRecommendInfo> data;
    private MyApplication myApplication;
    private Context context;

    public HomeHotBrandsGridViewAdapter(Context context, List<HomeRecommendInfo> data, Application application) {
        this.data = data;
        this.context = context;
        this.myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {

        if (data == null) {
            return 0;
        }
        // Traced cases: 0 items give 0, 1 gives 1, 2 or 3 give 2 (3 / 2 * 2 = 2), and 4 or more
        // give 4. Only the first items of the list are ever shown.
        if (data.size() >= 4) {
            return 4;
        } else {
            // Because of integer division, size / 2 equals 1 only for sizes 2 and 3.
            if (data.size() / 2 == 1) {
                return data.size() / 2 * 2;
            } else {
                return data.size();
            }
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

    @SuppressLint({"NewApi", "LocalSuppress"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_hot_brands_gridview, null);
            holder.hot_brands_img = (ImageView) convertView.findViewById(R.id.hot_brands_img);
            holder.hot_brands_title_txt = (TextView) convertView.findViewById(R.id.hot_brands_title_txt);
            holder.hot_brands_cash_txt = (TextView) convertView.findViewById(R.id.hot_brands_cash_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The parent must be a GridView, or the cast throws ClassCastException.
        GridView gridview = (GridView) parent;
        int hSpacing = gridview.getHorizontalSpacing();
        int column = gridview.getNumColumns();
        // Example: a 720 px width with 16 px padding on each side and 2 columns with 8 px spacing
        // gives (720 - 8 - 32) / 2 = 340 px per square image.
        int itemWidth = ((gridview.getWidth() - hSpacing * (column - 1))
                - (gridview.getPaddingLeft() + gridview.getPaddingRight())) / column;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        holder.hot_brands_img.setLayoutParams(params);
        // getCount never exceeds the list size, so data.get(position) stays within range here.
        holder.hot_brands_title_txt.setText(data.get(position).getTitle());
        holder.hot_brands_cash_txt.setText("￥ " + data.get(position).getPrice());
        ImageLoader.getInstance().displayImage("http://images.example/" + data.get(position).getImage(), holder.hot_brands_img,
                MyApplication.options);
        return convertView;
    }

    class ViewHolder {
        private ImageView hot_brands_img;
        private TextView hot_brands_title_txt;
        private TextView hot_brands_cash_txt;
    }
}
