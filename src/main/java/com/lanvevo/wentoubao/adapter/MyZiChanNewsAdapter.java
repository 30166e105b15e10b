/*
 * Shows the attributes of a single item (DanpinBean) as a flat list using two row layouts. An
 * attribute whose type is "file" shows its name next to an image loaded from a fixed host plus
 * default_value. Every other attribute shows its name and value as text. getItemViewType picks the
 * layout and getViewTypeCount declares two, so the list hands a recycled view only to a row of the
 * same type. Each type keeps its own holder class in the view tag.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.AssetDetailsForQRcodeActivityBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyZiChanNewsAdapter extends BaseAdapter {

    //两个Item类型
    public static final int ITEM_PICTURE = 0;
    /**
     * The type values must stay within 0 to getViewTypeCount()-1, which here means 0 and 1, as
     * ListView requires.
     */
    public static final int ITEM_TEXT = 1;


    private Context context;
    //封装好的数据集合.
    private List<AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.DanpinBean> danpinBeans = new ArrayList<AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.DanpinBean>();
    private MyApplication myApplication;

    /**
     * This constructor leaves context and myApplication null. getView reads both, so rows can only
     * be drawn by an adapter built with the three-argument constructor.
     */
    public MyZiChanNewsAdapter() {
    }

    public MyZiChanNewsAdapter(Context context, List<AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.DanpinBean> danpinBeans,Application application) {
        this.context = context;
        // The caller's list replaces the default empty one by reference, so later changes to it
        // appear after notifyDataSetChanged.
        this.danpinBeans = danpinBeans;
        myApplication=(MyApplication) application;
    }


    @Override
    public int getCount() {
        return danpinBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return danpinBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    //返回所用Item类型的总数
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /*
     * 获取每项Item是什么类型
     */
    @Override
    public int getItemViewType(int position) {

        // Putting the constant first means a null type compares false. For example, "file" gives
        // ITEM_PICTURE (0), while "text" or null gives ITEM_TEXT (1).
        if ("file".equals(danpinBeans.get(position).getType())) {
            return ITEM_PICTURE;
        } else {
            return ITEM_TEXT;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int currentType = getItemViewType(position);


        switch (currentType) {
            case ITEM_PICTURE:
                PictureViewHolder pictureViewHolder = null;
                // A non-null convertView here always came from a row of the same type, which is
                // why the tag can be cast to PictureViewHolder.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_special_goods, null);
                    pictureViewHolder = new PictureViewHolder();
                    pictureViewHolder.mPictureKey = (TextView) convertView.findViewById(R.id.tv_special_goods_picture_key);
                    pictureViewHolder.mPictureValue = (ImageView) convertView.findViewById(R.id.iv_special_goods_picture_value);
                    convertView.setTag(pictureViewHolder);
                } else {
                    pictureViewHolder = (PictureViewHolder) convertView.getTag();
                }

                pictureViewHolder.mPictureKey.setText(danpinBeans.get(position).getAttribute_name());
                // For file attributes, default_value holds an image path that is appended to the
                // fixed host prefix; the application's shared display options are reused.
                ImageLoader.getInstance().displayImage("http://image-bucket.example/"+danpinBeans.get(position).getDefault_value(), pictureViewHolder.mPictureValue,myApplication.options);
                break;

            case ITEM_TEXT:
                TextViewHolder textViewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_text_special_goods, null);
                    textViewHolder = new TextViewHolder();
                    textViewHolder.mTextKey = (TextView) convertView.findViewById(R.id.tv_special_goods_text_key);
                    textViewHolder.mTextValue = (TextView) convertView.findViewById(R.id.tv_special_goods_text_value);
                    convertView.setTag(textViewHolder);
                } else {
                    textViewHolder = (TextViewHolder) convertView.getTag();
                }
                textViewHolder.mTextKey.setText(danpinBeans.get(position).getAttribute_name());
                // For non-file attributes, default_value is shown verbatim as the value text.
                textViewHolder.mTextValue.setText(danpinBeans.get(position).getDefault_value());

                break;
        }
        return convertView;
    }

    private class PictureViewHolder {
        private TextView mPictureKey;
        private ImageView mPictureValue;
    }

    private class TextViewHolder {
        private TextView mTextKey;
        private TextView mTextValue;
    }
}
