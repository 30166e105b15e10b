/*
 * Lists category names and highlights rows: a highlighted row has red text, a visible left line
 * and a white background, while every other row has black text, a hidden line and a grey
 * background. The highlighted row is the index stored through getPosition, and defaultPosition as
 * well when it is nonzero, so two rows can be highlighted at the same time. getPosition only
 * stores the index, and rows show the change once the list binds them again.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.info.ShopGoodsClassifyDataInfo;

import java.util.List;

public class ShopClassifyListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ShopGoodsClassifyDataInfo> data;
    /**
     * Set once at construction; a value of 0 adds no extra highlight.
     */
    private int defaultPosition;

    public ShopClassifyListViewAdapter(Context context, List<ShopGoodsClassifyDataInfo> data, int defaultPosition) {
        this.context = context;
        this.data = data;
        this.defaultPosition = defaultPosition;
    }

    /**
     * Starts at 0, so the first row is highlighted until getPosition stores a different index.
     */
    private int selectePsition;

    public void getPosition(int selectePsition) {
        this.selectePsition = selectePsition;
    }

    @Override
    public int getCount() {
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

    /**
     * A single field shared by all getView calls, so it is valid only during the call that sets
     * it.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_classify_listview, null);
            holder.item_classify_view = convertView.findViewById(R.id.item_classify_view);//分类-左侧线条
            holder.item_classify_txt = (TextView) convertView.findViewById(R.id.item_classify_txt);//分类-文字
            holder.item_classify_rl = (RelativeLayout) convertView.findViewById(R.id.item_classify_rl);//分类-右侧背景
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_classify_txt.setText(data.get(position).getName());
        // Both branches set all three views, so a recycled row never keeps the highlight from its
        // previous position.
        if (selectePsition == position) {
            holder.item_classify_txt.setTextColor(Color.parseColor("#ff0000"));
            holder.item_classify_view.setVisibility(View.VISIBLE);
            holder.item_classify_rl.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.item_classify_txt.setTextColor(Color.parseColor("#000000"));
            holder.item_classify_view.setVisibility(View.INVISIBLE);
            holder.item_classify_rl.setBackgroundColor(Color.parseColor("#ededed"));
        }
        // This runs after the selection styling and overrides it, e.g. with defaultPosition 3 and
        // a selection of 1, rows 1 and 3 are both red; a defaultPosition of 0 never applies.
        if (defaultPosition == position && defaultPosition != 0) {
            holder.item_classify_txt.setTextColor(Color.parseColor("#ff0000"));
            holder.item_classify_view.setVisibility(View.VISIBLE);
            holder.item_classify_rl.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    private class ViewHolder {
        private View item_classify_view;
        private TextView item_classify_txt;
        private RelativeLayout item_classify_rl;
    }
}
