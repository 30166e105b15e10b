/*
 * Fills the home page's group-buying grid. Each cell shows the goods name, the yuan-prefixed price
 * of its sku, and an image loaded asynchronously from the fixed image host. Like the other home
 * grid adapters, getView sizes the image as a square that fits one column. This one also removes
 * the grid's left and right padding from the available width first. A null goods list gives no
 * cells, and recycled cells reuse their ViewHolder tag.
 */
package com.lanvevo.wentoubao.adapter;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.HomeGroupInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeGroupBuyingGridViewAdapter extends BaseAdapter {

    private List<HomeGroupInfo> goods;
    private MyApplication myApplication;
    public Context context;

    public HomeGroupBuyingGridViewAdapter(Context context, List<HomeGroupInfo> goods, Application application) {
        this.goods = goods;
        this.context = context;
        this.myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_grop_buying_gridview, null);
            holder.group_buying_img = (ImageView) convertView.findViewById(R.id.group_buying_img);
            holder.group_buying_title_txt = (TextView) convertView.findViewById(R.id.group_buying_title_txt);
            holder.group_buying_cash_txt = (TextView) convertView.findViewById(R.id.group_buying_cash_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The parent must be a GridView; binding into any other container throws
        // ClassCastException.
        GridView gridview = (GridView) parent;
        int hSpacing = gridview.getHorizontalSpacing();
        int column = gridview.getNumColumns();
        // Example: a 1000 px width with 20 px padding on each side and 2 columns with 10 px
        // spacing gives (1000 - 10 - 40) / 2 = 475 px per square image. Integer division drops any
        // remainder.
        int itemWidth = ((gridview.getWidth() - hSpacing * (column - 1))
                - (gridview.getPaddingLeft() + gridview.getPaddingRight())) / column;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        // The square size is set on every bind, so a recycled cell takes the current grid width
        // even if the grid has since been resized.
        holder.group_buying_img.setLayoutParams(params);
        holder.group_buying_title_txt.setText(goods.get(position).getGoods_name());
        // getSku must return a non-null object for every item, or this bind throws
        // NullPointerException.
        holder.group_buying_cash_txt.setText("￥ " + goods.get(position).getSku().getPrice());
        // getImages is appended to the host prefix exactly as returned.
        ImageLoader.getInstance().displayImage("http://images.example/" + goods.get(position).getImages(), holder.group_buying_img,
                MyApplication.options);
        return convertView;
    }

    class ViewHolder {
        private ImageView group_buying_img;
        private TextView group_buying_title_txt;
        private TextView group_buying_cash_txt;
    }
}
