/*
 * Shows one asset entry per DataBean item with its goods image, name, did and jiaoyi_did, and
 * makes three text views in each row act as links. Each link starts its own activity
 * (TransactionActivity, MyZiChanNewsActivity or MyZiChanInfoActivity) with the row's order and
 * goods ids, plus jiaoyi_did or rec_id where that activity takes one.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.MyZiChanInfoActivity;
import com.lanvevo.wentoubao.activity.MyZiChanNewsActivity;
import com.lanvevo.wentoubao.activity.TransactionActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ZiChanLieBiaoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZiChanListViewAdapter extends BaseAdapter {

    private Context context;
    private List<ZiChanLieBiaoBean.DataBean> data;
    private MyApplication myApplication;

    /**
     * application must be a MyApplication, whose image options are used for every row; pos is not
     * stored.
     */
    public ZiChanListViewAdapter(Context context, List<ZiChanLieBiaoBean.DataBean> data, int pos, Application application) {
        this.context = context;
        this.data = data;
        myApplication = (MyApplication) application;
    }

    /**
     * A null list shows no rows.
     */
    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();

        }
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses the inflated view through the holder tag, then rebinds text and listeners on every
     * call, so a recycled view never keeps the previous row's data or handlers.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("data.size()-adapter", data.size() + "");
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_zichanliebiao_new, null);
            holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.tv_zichan_id = (TextView) convertView.findViewById(R.id.tv_zichan_id);
            holder.tv_qukuanlian_id = (TextView) convertView.findViewById(R.id.tv_qukuanlian_id);
            holder.tv_zichan_info = (TextView) convertView.findViewById(R.id.tv_zichan_info);
            holder.tv_suyuan_info = (TextView) convertView.findViewById(R.id.tv_suyuan_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image URL is the fixed host prefix followed by the item's goods_image path, loaded
        // by the shared ImageLoader into the holder's image view.
        ImageLoader.getInstance().displayImage("http://assets.example/" + data.get(position).getGoods_image(), holder.goods_image, myApplication.options);

        holder.goods_name.setText(data.get(position).getGoods_name());
        holder.tv_zichan_id.setText(data.get(position).getDid());
        holder.tv_qukuanlian_id.setText(data.get(position).getJiaoyi_did());

        //查看交易链
        holder.tv_qukuanlian_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TransactionActivity.class);
                // TransactionActivity gets order_id, goods_id, and jiaoyi_did under the key "did".
                intent.putExtra("order_id", data.get(position).getOrder_id());
                intent.putExtra("goods_id", data.get(position).getGoods_id());
                intent.putExtra("did", data.get(position).getJiaoyi_did());
                context.startActivity(intent);
            }
        });
        //资产消息
        holder.tv_zichan_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyZiChanNewsActivity also gets rec_id, while MyZiChanInfoActivity below gets
                // only order_id and goods_id.
                Intent intent = new Intent(context, MyZiChanNewsActivity.class);
                intent.putExtra("order_id", data.get(position).getOrder_id());
                intent.putExtra("rec_id", data.get(position).getRec_id());
                intent.putExtra("goods_id", data.get(position).getGoods_id());
                context.startActivity(intent);
            }
        });
        //资产溯源
        holder.tv_suyuan_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyZiChanInfoActivity.class);
                intent.putExtra("order_id", data.get(position).getOrder_id());
                intent.putExtra("goods_id", data.get(position).getGoods_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the six row views found once when the row layout is inflated.
     */
    private class ViewHolder {
        private ImageView goods_image;
        private TextView goods_name;
        private TextView tv_zichan_id;
        private TextView tv_qukuanlian_id;
        private TextView tv_zichan_info;
        private TextView tv_suyuan_info;
    }
}
