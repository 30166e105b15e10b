/*
 * Lists records from a contract's data, one row each, showing a start time, an end time and an
 * amount. Rows reuse recycled views through a tag holder, and nothing is clickable.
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

public class ContractInfoBaoZangAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount calls size on it without a check.
     */
    private List<ContractInfoBean.DataBean.BaozangBean> baozang;
    private Context context;


    public ContractInfoBaoZangAdapter(Context context, List<ContractInfoBean.DataBean.BaozangBean> baozang) {
        this.context = context;
        this.baozang = baozang;
    }

    @Override
    public int getCount() {
        return baozang.size();
    }

    @Override
    public Object getItem(int i) {
        return baozang.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder  viewholder;
        // The view is inflated and its three text views found only when there is no recycled view.
        if (view == null){
          viewholder = new Viewholder();
            view=View.inflate(context, R.layout.item_treasure_recycleview,null);
            viewholder.mStartView = view.findViewById(R.id.tv_buy_time_info);
            viewholder.mEndView = view.findViewById(R.id.tv_end_time_info);
            viewholder.mBaoZangCount = view.findViewById(R.id.tv_baozang_info);
            view.setTag(viewholder);
        }else {
            viewholder= (Viewholder) view.getTag();
        }
      // Each bind reads the record at index i and overwrites all three fields.
      ContractInfoBean.DataBean.BaozangBean baozangBean= baozang.get(i);
      viewholder.mStartView.setText(baozangBean.getStarttime());
      viewholder.mEndView.setText(baozangBean.getEndtime());
      // The amount is turned into a String, so a numeric value is not taken as a resource id; 100
      // shows as "100".
      viewholder.mBaoZangCount.setText(baozangBean.getMoney()+"");
        return view;
    }

    private class Viewholder {
        private TextView mStartView;
        private TextView mEndView;
        private TextView mBaoZangCount;
    }


}
