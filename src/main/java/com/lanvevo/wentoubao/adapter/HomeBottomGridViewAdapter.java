/*
 * Fills the home page's bottom grid of suggested goods. Each cell shows the title, the sales
 * count, the raw price text and an asynchronously loaded image. Before binding, getView sizes each
 * image as a square whose side is the grid width, minus the gaps between columns, divided by the
 * column count, so images line up with the columns. A null list gives no cells, and recycled cells
 * reuse their ViewHolder.
 */
package com.lanvevo.wentoubao.adapter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.HomeGoodsLikeInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeBottomGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HomeGoodsLikeInfo> data;
    private MyApplication myApplication;

    public HomeBottomGridViewAdapter(Context context, List<HomeGoodsLikeInfo> data, Application application) {
        this.context = context;
        this.data = data;
        this.myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
            convertView = View.inflate(context, R.layout.item_home_bottom_gridview, null);
            holder.gridview_img = (ImageView) convertView.findViewById(R.id.gridview_img);
            holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
            holder.new_cash_txt = (TextView) convertView.findViewById(R.id.new_cash_txt);
            holder.old_cash_txt = (TextView) convertView.findViewById(R.id.old_cash_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast assumes this adapter is attached only to a GridView; any other parent throws
        // ClassCastException.
        GridView gridview = (GridView) parent;
        int hSpacing = gridview.getHorizontalSpacing();
        int column = gridview.getNumColumns();
        // Example: a 1000 px grid with 3 columns and 15 px spacing gives (1000 - 30) / 3 = 323 px
        // after integer truncation. Unlike the group-buying and hot-brands adapters, this one does
        // not subtract the grid's padding.
        int itemWidth = (gridview.getWidth() - hSpacing * (column - 1)) / column;
        // Equal width and height make the image square. The params type assumes the image sits
        // directly inside a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        holder.gridview_img.setLayoutParams(params);

        holder.title_txt.setText(data.get(position).getTitle());
        holder.old_cash_txt.setText("销量  " + data.get(position).getSales());
        // The price is shown exactly as received, with no currency prefix or formatting.
        holder.new_cash_txt.setText(data.get(position).getPrice());
        // Logs the full image address on every bind, including rebinds of recycled cells.
        Log.i("tagssss----", "http://images.example/" + data.get(position).getImage());
        ImageLoader.getInstance().displayImage("http://images.example/" + data.get(position).getImage(), holder.gridview_img,
                MyApplication.options);
        return convertView;
    }

    private class ViewHolder {
        private ImageView gridview_img;
        private TextView title_txt;
        private TextView new_cash_txt;
        private TextView old_cash_txt;
    }
}
