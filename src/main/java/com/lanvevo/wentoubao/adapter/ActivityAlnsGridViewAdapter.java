/*
 * Fills each cell of one activity's item grid with an image, a title, a price and a sales count.
 * Views are kept in a tag holder, so recycled cells are only rebound with new data. Clicks are not
 * handled here; the list row that owns the grid sets the grid's item listener.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.HomeActivityInfoDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActivityAlnsGridViewAdapter extends BaseAdapter {
    private List<HomeActivityInfoDataInfo> nsDataList;
    private Context context;
    private MyApplication myApplication;

    /**
     * The list is kept by reference, and the cast requires the application to be a MyApplication.
     */
    public ActivityAlnsGridViewAdapter(Context context, List<HomeActivityInfoDataInfo> nsDataList, Application application) {
        this.context = context;
        this.nsDataList = nsDataList;
        myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return nsDataList != null ? nsDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return nsDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder wViewHolder;
        // A cell is inflated and its views are looked up only when no recycled view is given.
        if (convertView == null) {
            wViewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_bottom_gridview, null);
            wViewHolder.gridview_img = (ImageView) convertView.findViewById(R.id.gridview_img);
            wViewHolder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
            wViewHolder.new_cash_txt = (TextView) convertView.findViewById(R.id.new_cash_txt);
            wViewHolder.old_cash_txt = (TextView) convertView.findViewById(R.id.old_cash_txt);
            convertView.setTag(wViewHolder);
        } else {
            wViewHolder = (ViewHolder) convertView.getTag();
        }

        HomeActivityInfoDataInfo info = nsDataList.get(position);
        wViewHolder.title_txt.setText(info.getTitle());
        // Appending an empty string gives setText a String. An int passed to setText would be read
        // as a resource id, so a price of 12 shows as "12".
        wViewHolder.new_cash_txt.setText(info.getPrice() + "");
        // The sales number follows a fixed label, so 35 sales shows the label and then "35".
        wViewHolder.old_cash_txt.setText("销量 " + info.getSales());
        Log.i("old_cash_txt---", info.getSales() + "-----");
        // The image path is joined to a fixed base URL and loaded with the shared display options
        // from MyApplication.
        ImageLoader.getInstance().displayImage("http://img-bucket.example/" + info.getImage(), wViewHolder.gridview_img, MyApplication.options);


        return convertView;
    }

    private class ViewHolder {
        private ImageView gridview_img;
        private TextView title_txt;
        private TextView new_cash_txt;
        private TextView old_cash_txt;
    }
}
