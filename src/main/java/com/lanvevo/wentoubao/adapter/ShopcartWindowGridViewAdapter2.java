/*
 * Fills a grid with images named by the values of the other map, and colors each cell's rounded
 * frame by a selection flag. selectMap holds, for each outer index, a map from cell position to a
 * Boolean; mySelect picks which inner map applies. Only a true flag gets the selected color. A
 * missing inner map, a missing entry or false gets the neutral color.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.widget.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopcartWindowGridViewAdapter2 extends BaseAdapter {

    private Context context;
    private List<Map.Entry<String, String>> childMapList;
    /**
     * -1 selects no inner map unless selectMap has a key of -1.
     */
    private int mySelect = -1;
    private Map<Integer, Map<Integer, Boolean>> selectMap;
    private Map<String, String> other;
    private List<String> otherList = new ArrayList<>();
    private MyApplication myApplication;

    public ShopcartWindowGridViewAdapter2(Context context, List<Map.Entry<String, String>> childMapList, Map<String, String> other, Map<Integer, Map<Integer, Boolean>> selectMap, MyApplication myApplication) {
        this.context = context;
        this.childMapList = childMapList;
        this.other = other;
        this.selectMap = selectMap;
        this.myApplication = myApplication;
    }

    /**
     * Changing the outer index redraws every cell against a different inner map.
     */
    public void setMySelect(int p) {
        mySelect = p;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_window_type_gridview_img, null);
        }
        XCRoundRectImageView roundImage = (XCRoundRectImageView) view.findViewById(R.id.item_wtgi_img);
        // The values of other are appended on every call, so the list keeps growing. The first
        // pass stays at the front, however, so position keeps indexing it in the map's iteration
        // order.
        for (Map.Entry<String, String> map : other.entrySet()) {
            otherList.add(map.getValue());

        }
        // Example: mySelect 1 with selectMap {1: {0: true, 1: false}} colors cell 0 with the
        // selected color and cells 1 and 2 with the neutral one.
        if (selectMap.get(mySelect) == null) {
            roundImage.setPaintColor("#f2f2f2");
        } else {
            if (selectMap.get(mySelect).get(position) == null) {
                roundImage.setPaintColor("#f2f2f2");
            } else {
                if (selectMap.get(mySelect).get(position)) {
                    roundImage.setPaintColor("#a242ea");
                } else {
                    roundImage.setPaintColor("#f2f2f2");
                }
            }

        }

        // The inflated row itself is cast to the ImageView that receives the image.
        ImageLoader.getInstance().displayImage("http://cdn.shopcart.example/" + otherList.get(position), ((ImageView) view), myApplication.options);

        return view;
    }

}
