/*
 * Shows a list of area entries with one text row per item, each row holding the item's name. Rows
 * reuse recycled views through a tag holder, and no click handling is set here.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ChooseAreaDataInfo;

import java.util.List;

public class CAWListViewAdapter extends BaseAdapter {
    private List<ChooseAreaDataInfo> data;
    private Context context;
    private MyApplication myApplication;

    /**
     * The cast requires the application to be a MyApplication.
     */
    public CAWListViewAdapter(Context context, List<ChooseAreaDataInfo> data, Application application) {
        this.context = context;
        this.data = data;
        myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        // A null data list shows as an empty list.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, not an id from the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Each row is inflated once and then rebound through the holder kept in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_choose_address_window_listview, null);
            viewHolder.item_cawl_txt = (TextView) convertView.findViewById(R.id.item_cawl_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the name is bound, so a recycled row keeps no other state.
        viewHolder.item_cawl_txt.setText(data.get(position).getName());


        return convertView;
    }

    public class ViewHolder {
        private TextView item_cawl_txt;
    }
}
