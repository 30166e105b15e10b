/*
 * Shows the images attached to a goods review in a grid, loading each from a fixed base address
 * plus the item's image path. Tapping an image does not open it here. It passes the cell position
 * and the tapped view to ShowImageInterface, which must be set through setShowImage before any
 * tap.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.GoodsCommentImgInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReviewGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsCommentImgInfo> images;
    private MyApplication myApplication;
    private ShowImageInterface showImageInterface;
    public ReviewGridViewAdapter(Context context, List<GoodsCommentImgInfo> images, Application application) {
        this.context = context;
        this.images=images;
        myApplication = (MyApplication)application;
    }
    public void setShowImage(ShowImageInterface Interface){
        this.showImageInterface=Interface;
    }
    @Override
    public int getCount() {
        // A null image list shows an empty grid.
        return images==null?0:images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null) {
            holder=new ViewHolder();
            convertView = View.inflate(context, R.layout.item_review_gridview, null);
            holder.review_gridview_item_img=(ImageView)convertView.findViewById(R.id.review_gridview_item_img);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        ImageLoader.getInstance().displayImage("http://img.example/" + images.get(position).getImage(), holder.review_gridview_item_img, MyApplication.options);
        // A new listener is set on every bind, so a recycled view reports its current position,
        // captured through the final parameter.
        holder.review_gridview_item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageInterface.showImage(position,v);
            }
        });
        return convertView;
    }
    public class ViewHolder{
        private ImageView review_gridview_item_img;
    }
    public interface ShowImageInterface{
        /**
         * Receives the index into the image list and the ImageView that was tapped.
         */
        void showImage(int position,View view);
    }
}
