/*
 * Lists records from a contract's data, one row each, showing a start time, an end time followed
 * by a fixed suffix, and an amount. Recycled rows are rebound through a tag holder.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.ContractInfoBean;

import java.util.List;

public class ContractInfoWeiYueAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount calls size directly.
     */
    private List<ContractInfoBean.DataBean.WeiyueBean> weiyue;
    private Context context;

    public ContractInfoWeiYueAdapter(Context context, List<ContractInfoBean.DataBean.WeiyueBean> weiyue) {
        this.context = context;
        this.weiyue = weiyue;
    }

    @Override
    public int getCount() {
        return weiyue.size();
    }

    @Override
    public Object getItem(int i) {
        return weiyue.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and the view lookups happen only for a new row, and later binds reuse the
        // holder in the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view=View.inflate(context, R.layout.item_treasure_weiyue,null);
            viewHolder.mStartView = view.findViewById(R.id.tv_buy_time_info);
            viewHolder.mEndView = view.findViewById(R.id.tv_end_time_info);
            // The amount view is looked up under tv_baozang_info, the same id used for the amount
            // in ContractInfoBaoZangAdapter.
            viewHolder.mWeiYueCount = view.findViewById(R.id.tv_baozang_info);
            view.setTag(viewHolder);

        } else {
           viewHolder= (ViewHolder) view.getTag();
        }
        ContractInfoBean.DataBean.WeiyueBean weiyueBean = weiyue.get(i);
        viewHolder.mStartView.setText(weiyueBean.getStarttime());
        // A fixed suffix is appended to the end time, so the value is always shown with that word
        // after it.
        viewHolder.mEndView.setText(weiyueBean.getEndtime()+"期间");
        // Concatenating with an empty string makes a numeric amount display as text, so 50 shows
        // as "50".
        viewHolder.mWeiYueCount.setText(weiyueBean.getMoney()+"");
        return view;
    }

    private class ViewHolder {
        private TextView mStartView;
        private TextView mEndView;
        private TextView mWeiYueCount;
    }
}
