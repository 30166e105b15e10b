/*
 * Shows the sub-item parameters of an asset as a two-level expandable list. Each group is one
 * sub-item, titled by its 1-based position, and each child is one parameter of that sub-item. The
 * outer list in taopin supplies the groups and each inner list supplies the children; every count
 * and lookup reads straight from it. Children come in two row kinds chosen by getChildType. A
 * parameter whose type is "file" shows its name and an image loaded through the shared
 * ImageLoader, and any other parameter shows its name and value as text.
 */
package com.lanvevo.wentoubao.adapter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.AssetDetailsForQRcodeActivityBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 专属物品子物品展开区适配器
 */
public class SpecialGoodsSonAdapterHomePage extends BaseExpandableListAdapter {

    /**
     * The outer index is the group position and the inner index is the child position. It must not
     * be null, because getGroupCount calls size() on it directly.
     */
    private List<List<AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.TaopinBean>> taopin;
    private Context context;
    /**
     * Held only to read the shared image display options in getChildView.
     */
    private MyApplication myApplication;
    /**
     * Row type codes returned by getChildType. They must stay within 0 to getChildTypeCount() - 1,
     * because the list uses them to pick a recycled view of the same kind.
     */
    public static final int ITEM_PICTURE = 0;
    public static final int ITEM_TEXT = 1;

    public SpecialGoodsSonAdapterHomePage(Context context, List<List<AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.TaopinBean>> taopin, Application application) {
        this.context = context;
        this.taopin = taopin;
        this.myApplication = (MyApplication) application;
    }

    @Override
    public int getGroupCount() {
        return taopin.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return taopin.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return taopin.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return taopin.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. With hasStableIds false, the list does not rely on them to keep
        // views across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Only the exact lowercase string "file" selects the picture row. A null type or any other
        // value, such as "text", falls to the text row.
        if ("file".equals(taopin.get(groupPosition).get(childPosition).getType())) {
            return ITEM_PICTURE;
        } else {
            return ITEM_TEXT;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_son_goods_title, null);
            groupHolder = new GroupHolder();
            groupHolder.tv_special_son_goods_title = convertView.findViewById(R.id.tv_special_son_goods_title);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Positions are 0-based, so group 0 is titled 子物品1 and group 2 is titled 子物品3.
        groupHolder.tv_special_son_goods_title.setText("子物品" + (groupPosition + 1));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The list hands back a convertView of the same child type it asks for, so the tag casts
        // below always match the holder kind stored for that type.
        int itemType = getChildType(groupPosition, childPosition);
        ItemOneHolder itemOneHolder = null;
        ItemTwoHolder itemTwoHolder = null;
        AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.TaopinBean taopinBean = taopin.get(groupPosition).get(childPosition);
        // A new view is inflated from the layout that matches the row type, and its holder is
        // stored as the tag so later reuse skips findViewById.
        if (convertView == null) {
            switch (itemType) {
                case ITEM_PICTURE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_special_son_goods_img, null);
                    itemOneHolder = new ItemOneHolder();
                    itemOneHolder.txt = convertView.findViewById(R.id.tv_special_son_goods_picture_key);
                    itemOneHolder.img = convertView.findViewById(R.id.iv_special_son_goods_picture_value);
                    convertView.setTag(itemOneHolder);
                    break;
                case ITEM_TEXT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_special_son_goods_text, null);
                    itemTwoHolder = new ItemTwoHolder();
                    itemTwoHolder.textKey = convertView.findViewById(R.id.tv_special_son_goods_text_key);
                    itemTwoHolder.textValue = convertView.findViewById(R.id.tv_special_son_goods_text_value);
                    convertView.setTag(itemTwoHolder);
                    break;
            }
        } else {
            switch (itemType) {
                case ITEM_PICTURE:
                    itemOneHolder = (ItemOneHolder) convertView.getTag();
                    break;
                case ITEM_TEXT:
                    itemTwoHolder = (ItemTwoHolder) convertView.getTag();
                    break;
            }
        }
        // At this point only the holder matching itemType is non-null, so each case uses just its
        // own holder.
        switch (itemType) {
            case ITEM_PICTURE:
                itemOneHolder.txt.setText(taopinBean.getAttribute_name());
                ImageLoader imageLoader = ImageLoader.getInstance();
                // default_value holds a path that is appended to a fixed base URL. The
                // application's shared options control how the image is displayed.
                imageLoader.displayImage("http://wentoubao.oss-cn-beijing.aliyuncs.com/" + taopinBean.getDefault_value(), itemOneHolder.img, myApplication.options);
                break;
            case ITEM_TEXT:
                itemTwoHolder.textKey.setText(taopinBean.getAttribute_name());
                itemTwoHolder.textValue.setText(taopinBean.getDefault_value());
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        public TextView tv_special_son_goods_title;
    }

    class ItemOneHolder {
        public TextView txt;
        public ImageView img;
    }

    class ItemTwoHolder {
        public TextView textKey;
        public TextView textValue;
    }
}
