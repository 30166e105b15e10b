/*
 * Shows activity goods in a grid, one cell per HomeActivityInfoDataInfo. Each cell shows the
 * title, a yuan-prefixed price formatted through BaseActivity.setFloatTwoZero, the sales count and
 * an asynchronously loaded image. It inflates the same cell layout as HomeBottomGridViewAdapter
 * but leaves the image size to the layout. A null list yields no cells, and the ViewHolder tag
 * lets recycled cells skip the view lookups.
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
import com.lanvevo.wentoubao.info.HomeActivityInfoDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeActivityListGridViewAdapter extends BaseAdapter {
    private MyApplication myApplication;
    private Context context;
    private List<HomeActivityInfoDataInfo> infoDataList;

    public HomeActivityListGridViewAdapter(Context context, List<HomeActivityInfoDataInfo> infoDataList, Application application) {
        this.context = context;
        this.infoDataList = infoDataList;
        // The passed Application must be a MyApplication instance; any other type throws
        // ClassCastException here.
        myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        return infoDataList != null ? infoDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return infoDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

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
        HomeActivityInfoDataInfo dataInfo = infoDataList.get(position);
        holder.title_txt.setText(dataInfo.getTitle());
        // The price goes through BaseActivity.setFloatTwoZero before the yuan sign is prepended.
        // HomeActivityGridViewAdapter, by contrast, prints getPrice exactly as received.
        holder.new_cash_txt.setText("￥ " + BaseActivity.setFloatTwoZero(dataInfo.getPrice()));
        // old_cash_txt displays the sales count here, behind a label prefix.
        holder.old_cash_txt.setText("销量: " + dataInfo.getSales());
        // The image path is appended to the fixed host prefix. Reissuing the load on each bind
        // replaces whatever image a recycled cell showed before.
        ImageLoader.getInstance().displayImage("http://images.example/" + dataInfo.getImage(), holder.gridview_img,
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
