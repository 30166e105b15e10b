/*
 * Lists point records, one row per item, showing a description, a time string and the point value.
 * The point value is parsed as a double and formatted to six decimal places. The state value is
 * fixed at construction and is checked when each row is bound.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.info.BaoZangBean;

import java.util.List;

public class BaoZangAdapter extends BaseAdapter {
    private List<BaoZangBean.DataBean> data;
    private Context context;
    private int state;

    /**
     * data is kept by reference; the caller's list is the one shown.
     */
    public BaoZangAdapter(Context context, List<BaoZangBean.DataBean> data, int state) {
        this.context = context;
        this.data = data;
        this.state = state;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viemHolder;
        // The list size is logged on every row bind.
        Log.i("data.size()-adapter", String.valueOf(data.size()));
        // A row is inflated only when no recycled view exists; after that the holder in the tag is
        // reused.
        if (convertView == null) {
            viemHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_userpoint_listview, null);
            viemHolder.item_userpoint_title_txt = (TextView) convertView.findViewById(R.id.item_userpoint_title_txt);
            viemHolder.item_userpoint_time_txt = (TextView) convertView.findViewById(R.id.item_userpoint_time_txt);
            viemHolder.item_userpoint_txt = (TextView) convertView.findViewById(R.id.item_userpoint_txt);
            convertView.setTag(viemHolder);
        } else {
            viemHolder = (ViewHolder) convertView.getTag();
        }

        viemHolder.item_userpoint_title_txt.setText(data.get(position).getDesc());
        viemHolder.item_userpoint_time_txt.setText(data.get(position).getAddtime());
        if (state == 0){
            // getPoints is parsed with Double.valueOf, so "2.5" is shown as "2.500000" and a
            // non-numeric value throws NumberFormatException. String.format uses the default
            // locale, so some locales show a comma as the decimal separator.
            viemHolder.item_userpoint_txt.setText(String.format( "%.6f", Double.valueOf(data.get(position).getPoints())));
        }else{
            viemHolder.item_userpoint_txt.setText(String.format( "%.6f", Double.valueOf(data.get(position).getPoints())));
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView item_userpoint_title_txt;
        private TextView item_userpoint_time_txt;
        private TextView item_userpoint_txt;
    }
}
