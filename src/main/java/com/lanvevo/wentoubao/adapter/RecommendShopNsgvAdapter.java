/*
 * Backs the small goods grid inside each recommended-store cell and always exposes exactly two
 * cells, whatever the size of the goods list. With two goods, both cells load images and report
 * the tapped item's code and category id through ImgClickInterface. With one good, only the first
 * cell does, and the second shows a placeholder. With none, or more than two, both cells show the
 * placeholder. setImgClick must be called before an image can be tapped, since the handler calls
 * it directly.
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
import com.lanvevo.wentoubao.info.HomeOtherStoreGoodsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendShopNsgvAdapter extends BaseAdapter {
    private Context context;
    private MyApplication myApplication;
    private List<HomeOtherStoreGoodsInfo> goods;
    private ImgClickInterface imgClickInterface;
    public RecommendShopNsgvAdapter(Context context, List<HomeOtherStoreGoodsInfo> goods, Application application) {
        this.context = context;
        myApplication = (MyApplication)application;
        this.goods=goods;
    }

    @Override
    public int getCount() {
        // Fixed at two so the grid always has two slots; getView decides per slot whether it shows
        // a real image or the placeholder.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView  = View.inflate(context, R.layout.item__nsgv_recommendshop, null);
            holder.nsgv_img = (ImageView) convertView.findViewById(R.id.nsgv_img);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Checked on every bind. A list of three goods matches neither size test, so it falls to
        // the final branch and shows two placeholders, not the first two images.
        if (goods.size() == 2) {
            final HomeOtherStoreGoodsInfo  info=goods.get(position);
            // The item's image path is appended to a fixed base address and loaded asynchronously
            // with the application's shared display options.
            ImageLoader.getInstance().displayImage("http://img.example/" + info.getImage(), holder.nsgv_img, MyApplication.options);
            holder.nsgv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {   
                   imgClickInterface.imgClick(info.getCode(),info.getCg_id());
                }
            });
        } else if (goods.size() == 1){
            if(position == 0){
                final HomeOtherStoreGoodsInfo info=goods.get(position);
                ImageLoader.getInstance().displayImage("http://img.example/" + info.getImage(), holder.nsgv_img, MyApplication.options);

                holder.nsgv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgClickInterface.imgClick(info.getCode(),info.getCg_id());
                    }
                });
            }else{
                holder.nsgv_img.setImageResource(R.mipmap.morentu3);
            }
        }else {
            holder.nsgv_img.setImageResource(R.mipmap.morentu3);
        }
        return convertView;
    }

    private class ViewHolder{
        private ImageView nsgv_img;
    }

    public void setImgClick(ImgClickInterface imgClickInterface){
        this.imgClickInterface=imgClickInterface;
    }
    public interface ImgClickInterface{
         void imgClick(String code,String cgId);
    }
}
