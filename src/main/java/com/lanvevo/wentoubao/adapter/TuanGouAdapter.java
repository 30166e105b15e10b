/*
 * Shows a list of deal goods as grid cells. Each cell has an image, a name, a price, a review
 * count and a positive rating. Data is read from the list given at construction, and images load
 * through the shared ImageLoader with the application's display options.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MiaoShaInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TuanGouAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<MiaoShaInfo> data;
    private MyApplication myApplication;

    public TuanGouAdapter(Context context, List<MiaoShaInfo> data, Application application) {
        this.myApplication = (MyApplication) application;
        this.context = context;
        this.data = data;

    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = null;
        // The cell is inflated once and its views are cached in a Viewholder tag for reuse.
        if (convertView == null) {
            viewholder = new Viewholder();
            //实例化和引用
            convertView = View.inflate(context, R.layout.item_goods_gridview, null);
            viewholder.item_goods_img = (ImageView) convertView.findViewById(R.id.item_goods_img);
            viewholder.item_goods_title_txt = (TextView) convertView.findViewById(R.id.item_goods_title_txt);
            viewholder.item_goods_cash_txt = (TextView) convertView.findViewById(R.id.item_goods_cash_txt);
            viewholder.item_goods_review_txt = (TextView) convertView.findViewById(R.id.item_goods_review_txt);
            viewholder.item_goods_review2_txt = (TextView) convertView.findViewById(R.id.item_goods_review2_txt);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();

        }
        //赋值
        MiaoShaInfo tuanGouBean = data.get(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // getImages holds a path that is appended to a fixed base URL. The image is set again on
        // every bind, because a recycled cell still shows the image of its previous item.
        imageLoader.displayImage("http://wentoubao.oss-cn-beijing.aliyuncs.com/" + tuanGouBean.getImages(), viewholder.item_goods_img, myApplication.options);

        viewholder.item_goods_title_txt.setText(tuanGouBean.getGoods_name());
        // A price of 59.9 shows as ￥ 59.9, 12 comments show as 12条评论, and a rating of 98 shows as
        // 好评率:98%.
        viewholder.item_goods_cash_txt.setText("￥ " + tuanGouBean.getGoods_price());
        viewholder.item_goods_review_txt.setText(tuanGouBean.getComments() + "条评论");
        viewholder.item_goods_review2_txt.setText("好评率:" + tuanGouBean.getGood_conment() + "%");

        return convertView;
    }

    private class Viewholder {
        private ImageView item_goods_img;
        private TextView item_goods_title_txt;
        private TextView item_goods_cash_txt;
        private TextView item_goods_review_txt;
        private TextView item_goods_review2_txt;
    }
}
