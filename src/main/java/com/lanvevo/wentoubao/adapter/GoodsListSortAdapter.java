/*
 * Backs a list of sort-option names in which one entry is highlighted. The caller supplies the
 * names through setStrNames and the chosen index through setPosition. getView then gives the
 * selected row the title_wc color and shows its img marker, while every other row gets the grey
 * color and a hidden marker. Neither setter notifies the list, so the caller must refresh the view
 * before a change appears.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;

import java.util.List;

public class GoodsListSortAdapter extends BaseAdapter {
    private Context context;
    private List<String> strNames;
    /**
     * Index of the highlighted row. It defaults to 0, so the first name is highlighted until
     * setPosition is called.
     */
    private int selectPosition;

    public GoodsListSortAdapter(Context context) {
        this.context = context;
    }

    public void setStrNames(List<String> strNames) {
        this.strNames = strNames;
    }


    public void setPosition(int position) {
        this.selectPosition = position;
    }

    @Override
    public int getCount() {
        // A null or empty name list yields zero rows, so getView is never asked for a name in that
        // case.
        if (strNames == null || strNames.isEmpty()) {
            return 0;
        }
        return strNames.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        viewHolder = new ViewHolder();

        // A new row is inflated on every call and convertView is not reused, so each row's color
        // and marker come only from the branch below.
        convertView = LayoutInflater.from(context).inflate(R.layout.goodslistsort, null);
        viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
        viewHolder.textName = (TextView) convertView.findViewById(R.id.textName);
        viewHolder.textName.setText(strNames.get(position));
        convertView.setTag(viewHolder);
        if (position == selectPosition) {
            viewHolder.textName.setTextColor(context.getResources().getColor(R.color.title_wc));
            viewHolder.img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textName.setTextColor(context.getResources().getColor(R.color.color_999999));
            viewHolder.img.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView textName;

    }
}
