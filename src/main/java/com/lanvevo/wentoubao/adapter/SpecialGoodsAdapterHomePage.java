/*
 * Lists one asset's parameter rows for the home page. Rows whose type is "file" show a caption and
 * an image fetched from a storage address, and all other rows show a caption and a text value. The
 * two declared view types keep recycled rows within their own layout. getView fetches or builds
 * the matching holder first and binds the bean's fields after. The no-arg constructor leaves the
 * list empty, so getCount reports 0 and getView is never reached.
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

/**
 * 物品参数的基础Adapter
 */

public class SpecialGoodsAdapterHomePage extends BaseAdapter {


    //代表图片的
    public static final int ITEM_PICTURE = 0;

    //代表文字的
    public static final int ITEM_TEXT = 1;

    /**
     * Overwritten by the constructor argument. The adapter then reads the caller's list directly,
     * without copying it.
     */
    private List<AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.DanpinBean> danpinBeans = new ArrayList<>();
    private Context context;
    private MyApplication myApplication;

    public SpecialGoodsAdapterHomePage(Context context,
                                       List<AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.DanpinBean> danpinBeans, Application application) {
        this.context = context;
        this.danpinBeans = danpinBeans;
        myApplication = (MyApplication) application;
    }

    public SpecialGoodsAdapterHomePage() {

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
        // Calling equals on the literal means a null type does not throw. Every type except "file"
        // falls through to the text layout.
        if ("file".equals(danpinBeans.get(position).getType())) {
            return ITEM_PICTURE;//图片
        } else {
            return ITEM_TEXT;//文字
        }
    }

    //返回条目种类
    @Override
    public int getViewTypeCount() {
        // The ListView relies on this matching the number of distinct getItemViewType results, 0
        // and 1, when it keeps per-type recycle pools.
        return 2;//图片 + 文字
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int itemViewType = getItemViewType(position);

        final AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.DanpinBean dataBean = danpinBeans.get(position);

        PictureViewHolder pictureViewHolder = null;
        TextViewHolder textViewHolder = null;

        // With no view to reuse, the layout for this row's type is inflated and its views are
        // cached in a holder set as the tag. A reused view comes from the same type's pool, so its
        // tag casts to the matching holder.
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

        // Exactly one of the two holders was filled above, chosen by itemViewType.
        switch (itemViewType) {
            case ITEM_PICTURE:
                pictureViewHolder.mPictureKey.setText(dataBean.getAttribute_name());

                ImageLoader imageLoader = ImageLoader.getInstance();
                // The image path in default_value is joined onto a fixed host prefix. A value of
                // "p/1.png" loads from the host followed by "p/1.png".
                String url = "http://wentoubao.oss-cn-beijing.aliyuncs.com/" + dataBean.getDefault_value();
                imageLoader.displayImage(url, pictureViewHolder.mPictureValue, MyApplication.options);
                break;

            case ITEM_TEXT:
                textViewHolder.mTextKey.setText(dataBean.getAttribute_name());
                // Text rows show default_value as plain text beside the caption.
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
