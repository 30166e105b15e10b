/*
 * Shows a user's point records in a ListView, with each row displaying one UserPointDataInfo's
 * description, time and point value. The state flag fixed at construction picks how points appear:
 * unchanged when 0, otherwise with a leading plus sign. Rows are recycled through a ViewHolder
 * stored as the view's tag, so the text views are looked up only when a row is first inflated.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.info.UserPointDataInfo;

import java.util.List;

public class UserPointListViewAdapter extends BaseAdapter {
    private Context context;
    private List<UserPointDataInfo> data;
    private int state;

    public UserPointListViewAdapter(Context context, List<UserPointDataInfo> data, int state) {
        this.context = context;
        this.data = data;
        this.state = state;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks getView for no rows.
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mholder;
        Log.i("data.size()-adapter", String.valueOf(data.size()));
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // three text views are cached in a new holder kept as the view's tag.
        if (convertView == null) {
            mholder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_userpoint_listview, null);
            mholder.item_userpoint_title_txt = (TextView) convertView.findViewById(R.id.item_userpoint_title_txt);
            mholder.item_userpoint_time_txt = (TextView) convertView.findViewById(R.id.item_userpoint_time_txt);
            mholder.item_userpoint_txt = (TextView) convertView.findViewById(R.id.item_userpoint_txt);
            convertView.setTag(mholder);
        } else {
            // A recycled row already carries its holder, so only the texts below are rewritten.
            mholder = (ViewHolder) convertView.getTag();
        }
        mholder.item_userpoint_title_txt.setText(data.get(position).getDesc());
        mholder.item_userpoint_time_txt.setText(data.get(position).getAddtime());

        if(state==0) {
            mholder.item_userpoint_txt.setText(data.get(position).getPoints());
        } else{
            // For example, a record with points 20 reads "+20" in any state other than 0.
            mholder.item_userpoint_txt.setText("+" + data.get(position).getPoints());
        }
        return convertView;
    }

    //列表项
    private class ViewHolder {
        private TextView item_userpoint_title_txt;
        private TextView item_userpoint_time_txt;
        private TextView item_userpoint_txt;
    }
}
