/*
 * Supplies a fixed two-cell share grid. Each cell pairs an icon from shareImg with the label at
 * the same index in shareTxt. getView reuses recycled cells through a ViewHolder stored as the
 * view tag.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;

public class GoodsShareGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * The icons and the labels in shareTxt are parallel arrays. getCount reads only this array's
     * length, so every icon needs a label at the same index for getView to read.
     */
    private int[] shareImg = new int[]{R.mipmap.weixinshare, R.mipmap.pengyouquanshare};
    private String[] shareTxt = new String[]{"微信好友", "微信朋友圈"};

    public GoodsShareGridViewAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        return shareImg.length;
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
        ViewHolder holder = null;
        // Only a freshly inflated cell looks up its child views. A recycled cell already carries
        // its holder in its tag, and both paths then rebind the icon and label for the current
        // position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_share_window_gridview, null);
            holder.item_share_gv_img = (ImageView) convertView.findViewById(R.id.item_share_gv_img);
            holder.item_share_gv_txt = (TextView) convertView.findViewById(R.id.item_share_gv_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_share_gv_img.setImageResource(shareImg[position]);
        holder.item_share_gv_txt.setText(shareTxt[position]);
        return convertView;
    }

    private class ViewHolder {
        private ImageView item_share_gv_img;
        private TextView item_share_gv_txt;
    }
}
