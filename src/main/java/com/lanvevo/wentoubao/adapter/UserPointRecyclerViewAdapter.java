/*
 * Shows a user's point records in a RecyclerView. onCreateViewHolder inflates the row layout, and
 * the ViewHolder looks up its three text views once. onBindViewHolder then writes a record's
 * description, time and points into those cached views. The state passed to the constructor
 * selects plain points when 0, or a leading plus sign otherwise.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.info.UserPointDataInfo;

import java.util.List;

public class UserPointRecyclerViewAdapter extends RecyclerView.Adapter<UserPointRecyclerViewAdapter.ViewHolder> {

    private List<UserPointDataInfo> data;
    private Context context;
    private int state;

    public UserPointRecyclerViewAdapter(List<UserPointDataInfo> data, Context context, int state) {
        this.data = data;
        this.context = context;
        this.state = state;
    }

    @Override
    public UserPointRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout, because viewType is not consulted.
        View root = LayoutInflater.from(context).inflate(R.layout.item_userpoint_listview, null);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_userpoint_title_txt.setText(data.get(position).getDesc());
        holder.item_userpoint_time_txt.setText(data.get(position).getAddtime());

        if(state==0) {
            holder.item_userpoint_txt.setText(data.get(position).getPoints());
        } else{
            // With any state other than 0, such as 1, points 5 is shown as "+5".
            holder.item_userpoint_txt.setText("+" + data.get(position).getPoints());
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is not called while data is null.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_userpoint_title_txt;
        TextView item_userpoint_time_txt;
        TextView item_userpoint_txt;
        /**
         * Looks up the text views once per holder, so binding a recycled row skips findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            item_userpoint_title_txt = (TextView) itemView.findViewById(R.id.item_userpoint_title_txt);
            item_userpoint_time_txt = (TextView) itemView.findViewById(R.id.item_userpoint_time_txt);
            item_userpoint_txt = (TextView) itemView.findViewById(R.id.item_userpoint_txt);
        }
    }
}
