/*
 * Binds a list of trace records to rows built from item_zi_chan_info, showing each record's
 * creation time, owner and transaction id. Tapping the id opens TransactionActivity with that id
 * as the "did" extra. Each new row stores its child views in a ViewHolder tag, so recycled rows
 * skip the lookups. The first row gets the red progress icon and every other row gets the gray
 * one.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.TransactionActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ZiChansuyuanLieBiaoBean;

import java.util.List;

public class ZiChansuyuanListViewAdapter extends BaseAdapter {
    private MyApplication myApplication;   //放置全局变量
    private List<ZiChansuyuanLieBiaoBean.DataBean> data;
    private Context context;

    /**
     * The caller's list is kept by reference, not copied, so changes to it show after the adapter
     * is told the data changed. The cast requires the passed Application to be a MyApplication, or
     * it throws ClassCastException.
     */
    public ZiChansuyuanListViewAdapter(Context context, List<ZiChansuyuanLieBiaoBean.DataBean>data, int screenWidth, Application application) {
        this.context=context;
        this.data=data;
        this.myApplication = (MyApplication) application;

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks for a view.
        return data == null ? 0 : data.size();
    }


    @Override
    public Object getItem(int position) {
        // Relies on the ListView passing only positions below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Log.i("data.size()-adapter",String.valueOf(data.size()));
        // A new row inflates the layout and finds its four child views once. A recycled row gets
        // them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_zi_chan_info, null);



            holder.suyuan_time=(TextView)convertView.findViewById(R.id.suyuan_time);
            holder.suyuan_name=(TextView)convertView.findViewById(R.id.suyuan_name);
            holder.suyuan_jincheng =(ImageView)convertView.findViewById(R.id.suyuan_jincheng);
            holder.tv_qukuanlian_id=(TextView)convertView.findViewById(R.id.tv_qukuanlian_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //时间
        holder.suyuan_time.setText(data.get(position).getCreated());
        //描述
        holder.suyuan_name.setText(data.get(position).getOwner());
        holder.tv_qukuanlian_id.setText(data.get(position).getJiaoyi_did());
        // The underline flag is added to the paint's existing flags. It is reapplied
        // on every bind.
        holder.tv_qukuanlian_id.getPaint().setFlags(holder.tv_qukuanlian_id.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        //每次绑定都重设点击事件，保证复用的条目跳转到当前位置的数据
        holder.tv_qukuanlian_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the click opens the record shown
                // at that moment.
                Intent intent = new Intent(context, TransactionActivity.class);
                intent.putExtra("did",data.get(position).getJiaoyi_did());
                context.startActivity(intent);
            }
        });
        //进程
        if(position==0){
            holder.suyuan_jincheng.setImageResource(R.mipmap.red_jincheng);

        }
        else{
            holder.suyuan_jincheng.setImageResource(R.mipmap.gray_jincheng);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView suyuan_time;   //时间
        private TextView suyuan_name;    //公司名称
        private ImageView suyuan_jincheng;     //进程
        private TextView tv_qukuanlian_id;     //取款链ID
    }
}
