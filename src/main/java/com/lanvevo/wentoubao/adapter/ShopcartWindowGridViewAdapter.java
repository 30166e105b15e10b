/*
 * Shows one spec group's option values as grid cells and highlights at most one of them, the cell
 * at selectPosition. Each entry's value is the cell text; the key is not read here. The owner sets
 * the position and then refreshes the grid.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;

import java.util.List;
import java.util.Map;

public class ShopcartWindowGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<Map.Entry<String, String>> childMapList;
    /**
     * -1 matches no position, so no cell is highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public ShopcartWindowGridViewAdapter(Context context, List<Map.Entry<String, String>> childMapList) {
        this.context = context;
        this.childMapList = childMapList;
    }

    /**
     * Does not notify the grid; callers follow it with notifyDataSetChanged to redraw.
     */
    public void setSelectPosition(int position){
        selectPosition=position;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        if (childMapList == null) {
            return 0;
        } else {
            return childMapList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return childMapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ShopcartWindowGridViewAdapter.ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_window_type_gridview, null);
            holder.window_type_txt = (TextView) view.findViewById(R.id.window_type_txt);
            view.setTag(holder);
        } else {
            holder = (ShopcartWindowGridViewAdapter.ViewHolder) view.getTag();
        }
        holder.window_type_txt.setText(childMapList.get(position).getValue());
        parent.getChildCount();
        // Both branches set the background and the text color, so a recycled cell never keeps an
        // old highlight. Example: with selectPosition 2, only the third cell gets the selected
        // background and white text.
        if (selectPosition == position) {
            holder.window_type_txt.setBackgroundResource(R.drawable.window_txt_shapafter);
            holder.window_type_txt.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            holder.window_type_txt.setBackgroundResource(R.drawable.window_txt_shape);
            holder.window_type_txt.setTextColor(context.getResources().getColor(R.color.color_999999));
        }


        return view;
    }

    public class ViewHolder {
        private TextView window_type_txt;
    }

}
