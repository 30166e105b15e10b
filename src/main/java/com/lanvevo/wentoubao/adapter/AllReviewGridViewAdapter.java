/*
 * Shows review images in a grid, one ImageView per image, loaded from a fixed base URL plus each
 * item's path. A tap on a cell reports the cell's position and the tapped view to the
 * ShowImageInterface set through setShowImage.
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
import com.lanvevo.wentoubao.info.AllReViewDataImgInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AllReviewGridViewAdapter extends BaseAdapter {
    private List<AllReViewDataImgInfo> images;
    private Context context;
    private MyApplication myApplication;

    /**
     * The cast throws unless the application passed in is a MyApplication.
     */
    public AllReviewGridViewAdapter(Context context, List<AllReViewDataImgInfo> images, Application application) {
        this.context = context;
        this.images = images;
        myApplication = (MyApplication) application;

    }

    @Override
    public int getCount() {
        // A null image list gives zero cells.
        if (images == null) {
            return 0;
        }
        return images.size();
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
        ViewHolder viewHolder;
        // Only a missing convertView leads to inflating; recycled cells reuse the holder kept in
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_review_gridview, null);
            viewHolder.review_gridview_item_img = (ImageView) convertView.findViewById(R.id.review_gridview_item_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage("http://img-bucket.example/" + images.get(position).getImage(), viewHolder.review_gridview_item_img, MyApplication.options);
        // The listener is replaced on every bind, so a recycled cell reports the position it now
        // shows.
        viewHolder.review_gridview_item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageInterface.showImage(position, view);
            }
        });

        return convertView;
    }

    /**
     * This field is null until setShowImage is called, and a tap before that reaches a null
     * receiver.
     */
    private ShowImageInterface showImageInterface;

    public void setShowImage(ShowImageInterface showImageInterface) {
        this.showImageInterface = showImageInterface;
    }

    public interface ShowImageInterface {
        /**
         * view is the ImageView that was tapped.
         */
        void showImage(int position, View view);
    }

    public class ViewHolder {
        private ImageView review_gridview_item_img;
    }
}
