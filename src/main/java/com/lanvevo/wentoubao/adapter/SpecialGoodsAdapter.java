/*
 * Shows one item's attribute rows in a ListView. Each row is a caption plus an image loaded from a
 * storage address when the row type is "file", or a caption plus a text value otherwise. It
 * declares two view types so the ListView recycles picture rows only into picture rows and text
 * rows only into text rows. getView reads or creates the holder that matches the row's type and
 * then binds the bean's fields. With the no-arg constructor the list stays empty, so getCount
 * returns 0 and no view is built.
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
import com.lanvevo.wentoubao.utils.SpecialGoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品参数的基础Adapter
 */

public class SpecialGoodsAdapter extends BaseAdapter {


    //代表图片的
    public static final int ITEM_PICTURE = 0;

    //代表文字的
    public static final int ITEM_TEXT = 1;

    /**
     * Replaced by the constructor argument, so the adapter shows the caller's list as it is, not a
     * copy.
     */
    private List<SpecialGoodsBean.DataBean.DanpinBean> danpinBeans = new ArrayList<>();
    private Context context;
    private MyApplication myApplication;

    public SpecialGoodsAdapter(Context context, List<SpecialGoodsBean.DataBean.DanpinBean> danpinBeans, Application myApplication) {
        this.context = context;
        this.danpinBeans = danpinBeans;
        this.myApplication = (MyApplication) myApplication;
    }

    public SpecialGoodsAdapter() {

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

    @Override
    public int getItemViewType(int position) {
        // "file".equals tolerates a null type. Any type other than "file", including null, is
        // treated as text.
        if ("file".equals(danpinBeans.get(position).getType())) {
            return ITEM_PICTURE;//图片
        } else {
            return ITEM_TEXT;//文字
        }
    }

    //返回条目种类
    @Override
    public int getViewTypeCount() {
        // Must match the two distinct values getItemViewType returns (0 and 1), because the
        // ListView uses them to pick recycle pools.
        return 2;//图片 + 文字
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int itemViewType = getItemViewType(position);

        final SpecialGoodsBean.DataBean.DanpinBean dataBean = danpinBeans.get(position);

        PictureViewHolder pictureViewHolder = null;
        TextViewHolder textViewHolder = null;

        // Inflate a layout for the row's type and cache its views in the tag. A recycled
        // convertView always comes from the same type's pool, so its tag is the matching holder
        // class.
        if (convertView == null) {
            switch (itemViewType) {
                case ITEM_PICTURE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_special_goods, null);

                    pictureViewHolder = new PictureViewHolder();
                    pictureViewHolder.mPictureKey = (TextView) convertView.findViewById(R.id.tv_special_goods_picture_key);
                    pictureViewHolder.mPictureValue = (ImageView) convertView.findViewById(R.id.iv_special_goods_picture_value);

                    convertView.setTag(pictureViewHolder);
                    break;

                case ITEM_TEXT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_text_special_goods, null);

                    textViewHolder = new TextViewHolder();
                    textViewHolder.mTextKey = (TextView) convertView.findViewById(R.id.tv_special_goods_text_key);
                    textViewHolder.mTextValue = (TextView) convertView.findViewById(R.id.tv_special_goods_text_value);
                    convertView.setTag(textViewHolder);
                    break;

                default:

                    break;
            }
        } else {
            switch (itemViewType) {
                case ITEM_PICTURE:
                    pictureViewHolder = (PictureViewHolder) convertView.getTag();
                    break;

                case ITEM_TEXT:
                    textViewHolder = (TextViewHolder) convertView.getTag();
                    break;

                default:
                    break;
            }
        }

        // Only one holder is non-null here, the one matching itemViewType.
        switch (itemViewType) {
            case ITEM_PICTURE:
                pictureViewHolder.mPictureKey.setText(dataBean.getAttribute_name());

                ImageLoader imageLoader = ImageLoader.getInstance();
                // The stored default value is a relative path appended to a fixed host. For
                // example, "img/a.jpg" becomes the host followed by "img/a.jpg".
                String url = "http://wentoubao.oss-cn-beijing.aliyuncs.com/" + dataBean.getDefault_value();
                imageLoader.displayImage(url, pictureViewHolder.mPictureValue, MyApplication.options);
                break;

            case ITEM_TEXT:
                textViewHolder.mTextKey.setText(dataBean.getAttribute_name());
                // For text rows, default_value is shown directly as the value.
                textViewHolder.mTextValue.setText(dataBean.getDefault_value());
                break;

            default:

                break;
        }

        return convertView;
    }

    //图片的holder
    private class PictureViewHolder {
        private TextView mPictureKey;
        private ImageView mPictureValue;
    }

    //文字的holder
    private class TextViewHolder {
        private TextView mTextKey;
        private TextView mTextValue;
    }
}
