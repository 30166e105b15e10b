/*
 * Shows the goods of an order as rows the user can tick for a return, each with image, name, sku
 * name, price and quantity. Goods whose record id appears in refund_goods get their checkbox
 * hidden. Goods whose is_refund flag is anything but 0 get it unchecked and disabled. Ticking an
 * enabled box does not change selection here. Instead it reports the row, the new checked state
 * and the whole goods list through CheckBoxInterface, and the next bind reads the checked state
 * back from each item's isChoosed.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyOrderInfoGoodsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReturnGoodsListViewAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderInfoGoodsInfo> goods;
    /**
     * Record ids of goods already refunded; each row's rec_id is compared against them to decide
     * checkbox visibility.
     */
    private String[] refund_goods;
    private MyApplication myApplication;
    private CheckBoxInterface checkBoxInterface;
    /**
     * The toast is static, so a new message replaces the text of the toast already shown instead
     * of stacking a new one. It is created with the application context.
     */
    private static Toast toast;
    public ReturnGoodsListViewAdapter(Context context, List<MyOrderInfoGoodsInfo> goods, String[] refund_goods, Application application) {
        this.context = context;
        this.goods=goods;
        this.refund_goods=refund_goods;
        myApplication = (MyApplication)application;

    }
    /**
     * Registers the selection callback. It has to be set before a user taps an enabled checkbox,
     * because the click handler calls it directly.
     */
    public void checkBoxState(CheckBoxInterface Interface){
        this.checkBoxInterface=Interface;
    }
    @Override
    public int getCount() {
        return goods==null?0:goods.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_return_goods_listview, null);
            holder.item_return_cb = (CheckBox) convertView.findViewById(R.id.item_return_cb);
            holder.item_return_img = (ImageView) convertView.findViewById(R.id.item_return_img);
            holder.item_return_title_txt = (TextView) convertView.findViewById(R.id.item_return_title_txt);
            holder.item_return_type_txt = (TextView) convertView.findViewById(R.id.item_return_type_txt);
            holder.item_return_new_money_txt = (TextView) convertView.findViewById(R.id.item_return_new_money_txt);
            holder.item_return_num_txt = (TextView) convertView.findViewById(R.id.item_return_num_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyOrderInfoGoodsInfo info = goods.get(position);
        ImageLoader.getInstance().displayImage("http://img.example/" + info.getGoods_image(), holder.item_return_img, MyApplication.options);

        holder.item_return_title_txt.setText(info.getGoods_name());
        holder.item_return_type_txt.setText(info.getGoods_sku_name());
        holder.item_return_new_money_txt.setText("￥ " + BaseActivity.setFloatTwoZero(info.getGoods_price()));
        holder.item_return_num_txt.setText("x" + info.getGoods_num());


             // Any match hides the box and stops the scan; each mismatch before it sets the box
             // visible. For ids 7 and 9 with rec_id 9, index 0 sets VISIBLE, then index 1 sets
             // INVISIBLE and breaks. With a null or empty array, visibility is not set here, so
             // the view keeps the visibility it already had.
             if (refund_goods!=null&&refund_goods.length>0){
                 for (int i=0;i<refund_goods.length;i++){
                     if (refund_goods[i].equals(info.getRec_id())){
                         holder.item_return_cb.setVisibility(View.INVISIBLE);
                         break;
                     }else {
                         holder.item_return_cb.setVisibility(View.VISIBLE);
                     }
                 }
             }
            // Compared as a string, so is_refund must not be null; only the value 0 leaves the box
            // usable.
            if (goods.get(position).getIs_refund().equals("0")){
                holder.item_return_cb.setEnabled(true);
                // Restored from the model on each bind, because a recycled view still carries the
                // previous row's checked state.
                holder.item_return_cb.setChecked(info.isChoosed());
                holder.item_return_cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb=(CheckBox)v;
                         // A CheckBox toggles before its click listener runs, so this is the state
                         // after the tap.
                         boolean checked =cb.isChecked();
                        checkBoxInterface.collectCheckBox(position, checked,goods, true);

                    }
                });
            }else {
                holder.item_return_cb.setChecked(false);
                holder.item_return_cb.setEnabled(false);
            }


        return convertView;
    }

    private class ViewHolder {
        private CheckBox item_return_cb;
        private ImageView item_return_img;
        private TextView item_return_title_txt, item_return_type_txt, item_return_new_money_txt, item_return_num_txt;
    }

    public void toastMessage(String toastMessage) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), toastMessage, Toast.LENGTH_SHORT);
        } else {
            toast.setText(toastMessage);
        }
        toast.show();
    }

    public interface CheckBoxInterface {
        void collectCheckBox(int position, boolean isChoosed,List<MyOrderInfoGoodsInfo> mainList_item, boolean isSelected);
    }
}
