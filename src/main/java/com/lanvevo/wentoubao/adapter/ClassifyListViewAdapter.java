/*
 * Shows category names and highlights one chosen row with red text, a visible marker view and a
 * white background; other rows get black text, a hidden marker and a grey background. A non-empty
 * actionId picks the highlighted row by matching category id. Otherwise the position set through
 * getPosition decides. defaultPosition takes over only until its row is drawn for the first time.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ClassfyCategoryInfo;

import java.util.List;

public class ClassifyListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ClassfyCategoryInfo> categoryData;
    /**
     * Used only while state is still true.
     */
    private int defaultPosition;
    private MyApplication myApplication;
    /**
     * Starts true and is cleared the first time the defaultPosition row is bound. After that, only
     * selectePsition picks the highlight.
     */
    private boolean state = true;
    /**
     * Must be non-null, because getView calls isEmpty on it.
     */
    private String actionId;

    public ClassifyListViewAdapter(Context context, List<ClassfyCategoryInfo> categoryData, int defaultPosition, String actionId, Application application) {
        this.context = context;
        this.categoryData = categoryData;
        this.defaultPosition = defaultPosition;
        this.actionId = actionId;
        myApplication = (MyApplication) application;
    }


    @Override
    public int getCount() {
        if (categoryData == null) {
            return 0;
        }
        return categoryData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the category at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Defaults to 0 until getPosition is called.
     */
    private int selectePsition;

    /**
     * Stores the chosen position. Rows change style only when they are bound again.
     */
    public void getPosition(int position) {
        this.selectePsition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_classify_listview, null);
            viewHolder.item_classify_txt = (TextView) convertView.findViewById(R.id.item_classify_txt);
            viewHolder.item_classify_view = convertView.findViewById(R.id.item_classify_view);
            viewHolder.item_classify_rl = (RelativeLayout) convertView.findViewById(R.id.item_classify_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.item_classify_txt.setText(categoryData.get(position).getName());
        if (!actionId.isEmpty()) {
            // Category ids are compared with equals, so getId must not return null here.
            if (categoryData.get(position).getId().equals(actionId)) {
                showItem(viewHolder, true);
            } else {
                showItem(viewHolder, false);
            }
        } else {
            // This result can still be overridden by the state block below while state is true.
            if (selectePsition == position) {
                showItem(viewHolder, true);
            } else {
                showItem(viewHolder, false);
            }

            // With defaultPosition 2, selectePsition 0 and state true: row 0 is first highlighted,
            // then reset by this block, and row 1 is left plain. Row 2 is highlighted and clears
            // state. From then on, every bind follows selectePsition.
            if (state) {
                if (defaultPosition == position) {
                    showItem(viewHolder, true);
                    state = false;
                } else {
                    showItem(viewHolder, false);
                }
            }
        }


        return convertView;
    }


    /**
     * Both branches set colour, marker visibility and background, so a recycled row never keeps
     * styling from its earlier position.
     */
    private void showItem(ViewHolder viewHolder, boolean show) {
        if (show) {
            viewHolder.item_classify_txt.setTextColor(Color.parseColor("#DB392E"));
            viewHolder.item_classify_view.setVisibility(View.VISIBLE);
            viewHolder.item_classify_rl.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.item_classify_txt.setTextColor(Color.parseColor("#000000"));
            viewHolder.item_classify_view.setVisibility(View.INVISIBLE);
            viewHolder.item_classify_rl.setBackgroundColor(Color.parseColor("#ededed"));
        }
    }


    private static final class ViewHolder {
        private TextView item_classify_txt;
        private View item_classify_view;
        private RelativeLayout item_classify_rl;
    }
}
