/*
 * Shows the sub-items (taopin) as an expandable list. Each outer list is one group, titled by its
 * 1-based index, and each inner TaopinBean is one child attribute row. Children use two layouts:
 * type "file" renders the name with a remote image, and anything else renders name and value text.
 * getChildTypeCount and getChildType make the list recycle a child view only within its type, and
 * getChildView relies on this when casting tags. Image loads reuse the display options held by
 * MyApplication.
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

public class MyZiChanNewsSonAdapter extends BaseExpandableListAdapter {
    //两个Item类型
    public static final int ITEM_PICTURE = 0;
    /**
     * The child type values must stay within 0 to getChildTypeCount()-1.
     */
    public static final int ITEM_TEXT = 1;

    private Context context;
    /**
     * The outer index selects the group and the inner index selects the child. Both the outer list
     * and each inner list must be non-null, since the count methods call size on them directly.
     */
    private List<List<AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.TaopinBean>> taopin;
    private MyApplication myApplication;


    public MyZiChanNewsSonAdapter(Context context, List<List<AssetDetailsForQRcodeActivityBean.DataBean.CanshuBean.TaopinBean>> taopin,Application application) {
        this.context = context;
        this.taopin = taopin;
        // The Application must be a MyApplication, or this cast throws ClassCastException.
        myApplication=(MyApplication)application;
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift whenever the data changes, so they are reported as
        // not stable.
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_son_goods_title, null);
            holder = new GroupHolder();
            holder.tv_special_son_goods_title = (TextView) convertView.findViewById(R.id.tv_special_son_goods_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The title comes from the position, not the data. For example, groupPosition 0 shows 子物品1
        // (sub-item 1) and groupPosition 2 shows 子物品3.
        holder.tv_special_son_goods_title.setText("子物品"+(groupPosition+1));
        return convertView;
    }

    /**
     * Caches the group title view so a recycled group header skips the lookup.
     */
    class GroupHolder{
        public TextView tv_special_son_goods_title;
    }

    /**
     * Holder for the picture child layout: the attribute name and its image.
     */
    class ItemOneHolder{
        public TextView txt;
        public ImageView img;
    }
    /**
     * Holder for the text child layout: the attribute name and its value.
     */
    class ItemTwoHolder{
        public TextView textKey;
        public TextView textValue;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks from the expandable list.
        return true;
    }

    //返回所用Item类型的总数
    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /*
     * 获取每项Item是什么类型
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Putting the constant first keeps a null type from throwing; such a child is treated as
        // text.
        if ("file".equals(taopin.get(groupPosition).get(childPosition).getType())) {
            return ITEM_PICTURE;
        } else {
            return ITEM_TEXT;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        int currentType = getChildType(groupPosition,childPosition);
        // Only the holder that matches currentType is filled; the other one stays null and is not
        // touched in this call.
        ItemOneHolder holderOne = null;
        ItemTwoHolder holderTwo = null;
        if(convertView == null){
            switch (currentType){
                case ITEM_PICTURE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_special_son_goods_img,null);
                    holderOne = new ItemOneHolder();
                    holderOne.txt = (TextView) convertView.findViewById(R.id.tv_special_son_goods_picture_key);
                    holderOne.img = (ImageView) convertView.findViewById(R.id.iv_special_son_goods_picture_value);
                    convertView.setTag(holderOne);
                    break;

                case ITEM_TEXT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_special_son_goods_text,null);
                    holderTwo = new ItemTwoHolder();
                    holderTwo.textKey = (TextView) convertView.findViewById(R.id.tv_special_son_goods_text_key);
                    holderTwo.textValue = (TextView) convertView.findViewById(R.id.tv_special_son_goods_text_value);
                    convertView.setTag(holderTwo);
                    break;
            }
        }else {
            // The cast relies on the list passing back only a view that was inflated for the same
            // child type.
            switch (currentType){
                case ITEM_PICTURE:
                    holderOne = (ItemOneHolder) convertView.getTag();
                    break;

                case ITEM_TEXT:
                    holderTwo = (ItemTwoHolder) convertView.getTag();
                    break;
            }
        }


        switch (currentType) {
            case ITEM_PICTURE:

                holderOne.txt.setText(taopin.get(groupPosition).get(childPosition).getAttribute_name());
                // The image URL is the fixed host prefix plus the child's default_value path.
                ImageLoader.getInstance().displayImage("http://image-bucket.example/"+taopin.get(groupPosition).get(childPosition).getDefault_value(), holderOne.img,myApplication.options);
                break;

            case ITEM_TEXT:
                holderTwo.textKey.setText(taopin.get(groupPosition).get(childPosition).getAttribute_name());
                // For text children, the value is shown exactly as stored.
                holderTwo.textValue.setText(taopin.get(groupPosition).get(childPosition).getDefault_value());
                break;
        }
        return convertView;
    }






}
