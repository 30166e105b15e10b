/*
 * Binds a shopping cart held in a ShopCartBean to an expandable list: each group is a store from
 * getData(), and each child is an item from that store's getList(). Group and child rows reuse
 * their inflated views through holder objects kept in the view tags. Every bind replaces the click
 * listeners, so they capture the current positions. Checkbox, quantity, spec and detail clicks set
 * the choosed flags on the bean where shown, then pass the positions and the bean to the callback
 * interfaces registered through the setters. A counter that grows on each child bind triggers the
 * loading callback when it reaches the group count.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.ShopCartBean;
import com.lanvevo.wentoubao.info.ShopCartDataInfo;
import com.lanvevo.wentoubao.info.ShopCartListInfo;
import com.lanvevo.wentoubao.utils.GetOrderStringBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopcartExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ShopCartBean bean;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private GoToGoodsInfoInterface goToGoodsInfoInterface;
    private TypeInterface typeInterface;
    private LoadingInfoInterface loadingInfoInterface;
    /**
     * When true, spec rows show no drop-down arrow and getChildView attaches no spec click
     * listener; setIselectType changes it, and rows pick up the new value on their next bind.
     */
    private boolean isSelectType;
    private MyApplication myApplication;
    /**
     * Counts child binds; getChildView raises loadingInfo when it equals the number of groups, and
     * setSize overwrites it from outside.
     */
    private int dataSize=0;

    /**
     * The application is cast to MyApplication, so passing any other Application subclass throws
     * ClassCastException; its options object is used for every product image load.
     */
    public ShopcartExpandableListViewAdapter(Context context, ShopCartBean bean, Application application, boolean isSelectType) {
        this.bean = bean;
        this.context = context;
        this.isSelectType = isSelectType;
        myApplication =(MyApplication) application;
    }

    /**
     * Takes effect only for rows bound after the call; the adapter does not refresh itself here.
     */
    public void setIselectType(boolean isSelectType){
        this.isSelectType=isSelectType;
    }

    /**
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition 组元素位置
         * @param isChecked     组元素选中与否
         */
        void checkGroup(int groupPosition, boolean isChecked, ShopCartBean bean);

        /**
         * 子选框状态改变时触发的事件
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param isChecked     子元素选中与否
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked, ShopCartBean bean);
    }


    /**
     * The quantity buttons only forward the row, the count TextView and the checkbox state at
     * click time; changing the count and its text is left to the implementation.
     */
    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked, ShopCartBean bean);

        /**
         * 删减操作
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked, ShopCartBean bean);

    }

    /**
     * Called from the product name, the image and the price area of a child row.
     */
    public interface GoToGoodsInfoInterface {
        void gotoGoodsInfo(int groupPosition, int childPosition);
    }

    /**
     * Raised from getChildView when the dataSize counter reaches the group count.
     */
    public interface LoadingInfoInterface{
        void loadingInfo();
    }


    /**
     * Receives the clicked view and the spec layout, which getChildView disables just before this
     * call.
     */
    public interface TypeInterface {
        void selectType(int groupPosition, int childPosition, ShopCartBean bean, View v, RelativeLayout skuRelative);
    }


    /**
     * All callbacks are used without null checks, so each one must be set before the rows it
     * serves can be clicked.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }


    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }


    public void setTypeInterface(TypeInterface typeInterface) {
        this.typeInterface = typeInterface;
    }

    public void setGoToGoodsInfo(GoToGoodsInfoInterface goToGoodsInfoInterface) {
        this.goToGoodsInfoInterface = goToGoodsInfoInterface;
    }

    public void setLoadingInfoInterface(LoadingInfoInterface loadingInfoInterface){
        this.loadingInfoInterface=loadingInfoInterface;
    }

    /**
     * Overwrites the bind counter that decides when loadingInfo fires.
     */
    public void setSize(int i){
        dataSize=i;
    }

    @Override
    public int getGroupCount() {
        // A null store list means an empty cart, shown as zero groups.
        if (bean.getData() == null) {
            return 0;
        } else {
            return bean.getData().size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A store whose item list is null shows no children.
        if (bean.getData().get(groupPosition).getList() == null) {
            return 0;
        } else {
            return bean.getData().get(groupPosition).getList().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return bean.getData().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return bean.getData().get(groupPosition).getList().get(childPosition);
    }

    /**
     * Every group and child reports id 0, which is why hasStableIds returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // Views are inflated and looked up only for a fresh row; recycled rows reuse the holder
        // kept in the tag.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = View.inflate(context, R.layout.shopcart_listgroup, null);
            groupHolder.shopFirstCartView=convertView.findViewById(R.id.shopFirstCartView);
            groupHolder.cb_check = (CheckBox) convertView.findViewById(R.id.groupCheckBox);
            groupHolder.tv_group_name = (TextView) convertView.findViewById(R.id.groupName);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        final ShopCartDataInfo group = (ShopCartDataInfo) getGroup(groupPosition);
        // The divider view appears above each store except the first; both branches set visibility
        // because a recycled row keeps its last state.
        if(groupPosition==0){
            groupHolder.shopFirstCartView.setVisibility(View.GONE);
        }
        else{
            groupHolder.shopFirstCartView.setVisibility(View.VISIBLE);
        }
        groupHolder.tv_group_name.setText(bean.getData().get(groupPosition).getStore_name());
        // An onClick listener is used rather than a checked-change listener, so the setChecked
        // call below, which syncs a recycled box to the model, does not fire the callback. The
        // model flag is written before checkGroup reads the bean.
        groupHolder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.setChoosed(((CheckBox) v).isChecked());
                checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked(), bean);
            }
        });
        groupHolder.cb_check.setChecked(group.isChoosed());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder cholder;
        if (convertView == null) {
            cholder = new ChildHolder();
            convertView = View.inflate(context, R.layout.shopcart_listchild, null);
            cholder.cb_check = (CheckBox) convertView.findViewById(R.id.childCheckBox);
            cholder.tv_product_desc = (TextView) convertView.findViewById(R.id.childName);
            cholder.tv_price = (TextView) convertView.findViewById(R.id.childAfterMoney);
            cholder.iv_increase = (RelativeLayout) convertView.findViewById(R.id.btnAdd);
            cholder.iv_decrease = (RelativeLayout) convertView.findViewById(R.id.btnCut);
            cholder.tv_count = (TextView) convertView.findViewById(R.id.num_txt);
            cholder.childNameDetail = (TextView) convertView.findViewById(R.id.childNameDetail);
            cholder.childBeforeMoney = (TextView) convertView.findViewById(R.id.childBeforeMoney);
            cholder.childImg = (ImageView) convertView.findViewById(R.id.childImg);
            cholder.textLimit = (TextView) convertView.findViewById(R.id.textLimit);
            cholder.skuImgDown = (ImageView) convertView.findViewById(R.id.skuImgDown);
            cholder.RelativeSku = (RelativeLayout) convertView.findViewById(R.id.RelativeSku);
            cholder.relativeMoney = (RelativeLayout) convertView.findViewById(R.id.relativeMoney);
            cholder.add_rl = (RelativeLayout) convertView.findViewById(R.id.add_rl);
            cholder.is_valid_txt = (TextView) convertView.findViewById(R.id.is_valid_txt);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildHolder) convertView.getTag();
        }

        // getChild and the direct lookup below return the same list element.
        final ShopCartListInfo product = (ShopCartListInfo) getChild(groupPosition, childPosition);


        final ShopCartListInfo info = bean.getData().get(groupPosition).getList().get(childPosition);

        // Is_valid 1 shows the quantity controls; any other value shows the invalid label and
        // hides the controls with INVISIBLE, so the row keeps its layout.
        if(product.getIs_valid()==1){
            cholder.is_valid_txt.setVisibility(View.GONE);
            cholder.add_rl.setVisibility(View.VISIBLE);

        }
        else{
            cholder.is_valid_txt.setVisibility(View.VISIBLE);
            cholder.add_rl.setVisibility(View.INVISIBLE);
        }

        cholder.tv_product_desc.setText(info.getGoods_name());
        // Listeners are replaced on each bind so that a recycled row reports its current group and
        // child positions.
        cholder.tv_product_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGoodsInfoInterface.gotoGoodsInfo(groupPosition, childPosition);
            }
        });
        // The price passes through BaseActivity.setFloatTwoZero and gets the yuan sign; the count
        // text comes from GetOrderStringBuilder.getShopCarNum.
        cholder.tv_price.setText("￥" + BaseActivity.setFloatTwoZero(info.getGoods_price()));
        cholder.tv_count.setText(GetOrderStringBuilder.getShopCarNum(context, info.getGoods_num()));


        // Items with spec text show it, using the alias string when it is not null. Items without
        // spec text hide the text and the arrow, and drop any spec listener left from a recycled
        // row.
        if (!info.getGoods_sku_v().isEmpty()) {
            cholder.childNameDetail.setVisibility(View.VISIBLE);
            if(info.getAlias_sku_str()==null) {
                cholder.childNameDetail.setText(info.getGoods_sku_v());
            }
            else {
                cholder.childNameDetail.setText(info.getAlias_sku_str());
            }
            if(isSelectType){
                cholder.skuImgDown.setVisibility(View.GONE);
            }

            else {
                cholder.skuImgDown.setVisibility(View.VISIBLE);
                // The spec area is disabled on the first tap, so repeated taps cannot start a
                // second selection; it is passed to selectType, and re-enabling it is left to the
                // code that receives it.
                cholder.RelativeSku.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cholder.RelativeSku.setEnabled(false);
                        typeInterface.selectType(groupPosition, childPosition, bean, v, cholder.RelativeSku);
                    }
                });
            }
        } else {
            cholder.childNameDetail.setVisibility(View.INVISIBLE);
            cholder.skuImgDown.setVisibility(View.GONE);
            cholder.RelativeSku.setOnClickListener(null);
        }

        cholder.childBeforeMoney.setText("￥" + BaseActivity.setFloatTwoZero(info.getGoods_oprice()));
        // Strike-through is added to the original price's existing paint flags.
        cholder.childBeforeMoney.getPaint().setFlags(cholder.childBeforeMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The image path is appended to a fixed host prefix and loaded with the display options
        // from MyApplication.
        ImageLoader.getInstance().displayImage("http://cdn.shopcart.example/" + info.getGoods_image(), cholder.childImg, myApplication.options);
        cholder.childImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGoodsInfoInterface.gotoGoodsInfo(groupPosition,
                        childPosition);
            }
        });

        // The price area calls the same detail callback as the name and the image.
        cholder.relativeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGoodsInfoInterface.gotoGoodsInfo(groupPosition,
                        childPosition);
            }
        });

        // The checkbox is synced before its listener is attached, and as with the group box,
        // setChecked does not fire onClick. A click writes the new state to the item before
        // checkChild reads the bean.
        cholder.cb_check.setChecked(product.isChoosed());
        cholder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                product.setChoosed(((CheckBox) v).isChecked());
                cholder.cb_check.setChecked(((CheckBox) v).isChecked());
                checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked(), bean);
            }
        });

        // Both buttons pass the checkbox state read at click time, not at bind time.
        cholder.iv_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.doIncrease(groupPosition, childPosition, cholder.tv_count, cholder.cb_check.isChecked(), bean);
            }
        });

        cholder.iv_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.doDecrease(groupPosition, childPosition, cholder.tv_count, cholder.cb_check.isChecked(), bean);
            }
        });
       // Example: with 3 stores and dataSize at 0, the third child bind makes it 3 and fires
       // loadingInfo once. Later binds push it past 3, so it does not fire again until setSize
       // lowers it.
       dataSize++;
       if(dataSize==bean.getData().size()){
           loadingInfoInterface.loadingInfo();
       }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no list item clicks; all interaction goes through the per-view listeners
        // set in getChildView.
        return false;
    }

    /**
     * Caches a store row's views in its tag.
     */
    private class GroupHolder {
        CheckBox cb_check;
        TextView tv_group_name;
        private View shopFirstCartView;
    }

    /**
     * Caches an item row's views in its tag so that rebinding skips findViewById.
     */
    private class ChildHolder {
        CheckBox cb_check;
        TextView tv_product_desc;
        TextView tv_price;
        RelativeLayout iv_increase;
        RelativeLayout iv_decrease;
        TextView tv_count;
        RelativeLayout add_rl;

        TextView childNameDetail;
        TextView childBeforeMoney;
        ImageView childImg;
        TextView textLimit;

        ImageView skuImgDown;
        RelativeLayout RelativeSku;
        RelativeLayout relativeMoney;
        TextView is_valid_txt;
    }
}
