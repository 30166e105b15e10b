/*
 * Shows an item's sub-items in an ExpandableListView. Each outer list in taopin is one group,
 * titled with its 1-based number, and its entries are attribute rows shown as a caption with an
 * image when the type is "file", or a caption with a text value otherwise. Two child types keep
 * picture and text child views in separate recycle pools. Groups and children are looked up by
 * position in taopin on every call, so the caller's lists are read directly.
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
import com.lanvevo.wentoubao.utils.SpecialGoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SpecialGoodsSonAdapter extends BaseExpandableListAdapter {

    //代表图片的
    public static final int ITEM_PICTURE = 0;

    //代表文字的
    public static final int ITEM_TEXT = 1;


    /**
     * The outer index is the group and the inner index is the child within that group.
     */
    private List<List<SpecialGoodsBean.DataBean.TaopinBean>> taopin;
    private MyApplication myApplication;
    private Context context;

    public SpecialGoodsSonAdapter(Context context,List<List<SpecialGoodsBean.DataBean.TaopinBean>> taopin,Application application){
        this.context = context;
        this.taopin = taopin;
        myApplication = (MyApplication) application;
    }

    @Override
    public int getGroupCount() {
        // One group per inner list, so an empty outer list shows nothing.
        return taopin.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty inner list gives a group header with no children.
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
    public int getChildType(int groupPosition, int childPosition) {
        // Comparing against the literal keeps a null type from throwing. Anything but "file" is
        // shown as text.
        if ("file".equals(taopin.get(groupPosition).get(childPosition).getType())) {
            return ITEM_PICTURE;//图片
        } else {
            return ITEM_TEXT;//文字
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group. hasStableIds returning false keeps the list
        // from relying on them to track rows across data changes.
        return childPosition;
    }

    @Override
    public int getChildTypeCount() {
        // Must equal the count of values getChildType returns (0 and 1), since the list keeps one
        // recycle pool per child type.
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children accept clicks.
        return true;
    }

    /*
     父布局中的内容
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // Group headers share a single layout, so the tag is always a GroupHolder.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_son_goods_title,null);
            groupHolder = new GroupHolder();
            groupHolder.tv_special_son_goods_title = (TextView) convertView.findViewById(R.id.tv_special_son_goods_title);//标题
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // Title is a fixed label plus groupPosition + 1, so group 0 is labelled with 1.
        groupHolder.tv_special_son_goods_title.setText("子物品"+(groupPosition+1));
        return convertView;
    }
    /*
    子布局中的内容
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int itemViewType = getChildType(groupPosition,childPosition);

        final SpecialGoodsBean.DataBean.TaopinBean dataBean = taopin.get(groupPosition).get(childPosition);

        ItemOneHolder pictureViewHolder = null;
        ItemTwoHolder textViewHolder = null;

        // A new child view is inflated for this child's type. A reused convertView comes from that
        // type's pool, so its tag casts to the matching holder.
        if (convertView == null) {
            switch (itemViewType) {
                case ITEM_PICTURE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_special_son_goods_img, null);

                    pictureViewHolder = new ItemOneHolder();
                    pictureViewHolder.txt = (TextView) convertView.findViewById(R.id.tv_special_son_goods_picture_key);
                    pictureViewHolder.img = (ImageView) convertView.findViewById(R.id.iv_special_son_goods_picture_value);

                    convertView.setTag(pictureViewHolder);
                    break;

                case ITEM_TEXT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_special_son_goods_text, null);

                    textViewHolder = new ItemTwoHolder();
                    textViewHolder.textKey = (TextView) convertView.findViewById(R.id.tv_special_son_goods_text_key);
                    textViewHolder.textValue = (TextView) convertView.findViewById(R.id.tv_special_son_goods_text_value);
                    convertView.setTag(textViewHolder);
                    break;

                default:

                    break;
            }
        } else {
            switch (itemViewType) {
                case ITEM_PICTURE:
                    pictureViewHolder = (ItemOneHolder) convertView.getTag();
                    break;

                case ITEM_TEXT:
                    textViewHolder = (ItemTwoHolder) convertView.getTag();
                    break;

                default:
                    break;
            }
        }

        // Only the holder for itemViewType was set above, so each case uses just its own.
        switch (itemViewType) {
            case ITEM_PICTURE:
                pictureViewHolder.txt.setText(dataBean.getAttribute_name());

                ImageLoader imageLoader = ImageLoader.getInstance();
                // The stored path is appended to a fixed host prefix. For example, "s/2.jpg" loads
                // from the host followed by "s/2.jpg", using MyApplication's shared display
                // options.
                String url = "http://wentoubao.oss-cn-beijing.aliyuncs.com/" + dataBean.getDefault_value();

                imageLoader.displayImage(url, pictureViewHolder.img, MyApplication.options);
                break;

            case ITEM_TEXT:
                textViewHolder.textKey.setText(dataBean.getAttribute_name());
                // Text children show default_value directly next to their attribute name.
                textViewHolder.textValue.setText(dataBean.getDefault_value());
                break;

            default:

                break;
        }
        return convertView;
    }

    //图片的holder
    class ItemOneHolder{
        public TextView txt;
        public ImageView img;
    }
    //文字的holder
    class ItemTwoHolder{
        public TextView textKey;
        public TextView textValue;
    }

    /**
     * Caches the title view of a group header.
     */
    class GroupHolder{
        public TextView tv_special_son_goods_title;
    }
}
