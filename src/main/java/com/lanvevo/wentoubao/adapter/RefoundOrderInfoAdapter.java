/*
 * Lists the goods of one refund order. Every row is read straight from the refund bean's goods
 * list on each bind, with no copy kept. Each row shows the item image, the name, the price
 * formatted to two decimals after a yuan sign, and the quantity prefixed with x. The holder also
 * looks up a return-status text and a container, which getView leaves as inflated.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.OrderRefoundInfoBean;
import com.lanvevo.wentoubao.utils.RefundGoods;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class RefoundOrderInfoAdapter extends BaseAdapter {
    private Context context;
    private OrderRefoundInfoBean bean;
    private MyApplication myApplication;
    public RefoundOrderInfoAdapter(Context context, OrderRefoundInfoBean bean, Application application) {
        this.context = context;
        this.bean=bean;
        myApplication = (MyApplication)application;
    }

    @Override
    public int getCount() {
        // A null goods list counts as zero rows; the bean itself must not be null.
        return bean.getRefund_goods()==null?0:bean.getRefund_goods().size();
    }

    @Override
    public Object getItem(int position) {
        return bean.getRefund_goods().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(context, R.layout.item_my_order_no_scroll_listview,null);
            holder.item_nslv_order_img=(ImageView)convertView.findViewById(R.id.item_nslv_order_img);
            holder.item_nslv_order_name=(TextView)convertView.findViewById(R.id.item_nslv_order_name);
            holder.item_nslv_order_type_txt=(TextView)convertView.findViewById(R.id.item_nslv_order_type_txt);
            holder.item_nslv_order_money_txt=(TextView)convertView.findViewById(R.id.item_nslv_order_money_txt);
            holder.item_nslv_order_num_txt=(TextView)convertView.findViewById(R.id.item_nslv_order_num_txt);
            holder.item_nslv_order_isreturn_txt=(TextView)convertView.findViewById(R.id.item_nslv_order_isreturn_txt);
            holder.item_nslv_order_rl=(RelativeLayout)convertView.findViewById(R.id.item_nslv_order_rl);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Elements are cast to RefundGoods on each access, so the list must hold that type. The
        // image path is appended to a fixed base address.
        ImageLoader.getInstance().displayImage("http://img.example/" + ((RefundGoods) bean.getRefund_goods().get(position)).getGoods_image(), holder.item_nslv_order_img, MyApplication.options);

        holder.item_nslv_order_name.setText(((RefundGoods) bean.getRefund_goods().get(position)).getGoods_name());
        holder.item_nslv_order_type_txt.setText(((RefundGoods) bean.getRefund_goods().get(position)).getGoods_name());
        holder.item_nslv_order_money_txt.setText("￥ "+setFloatTwoZero(((RefundGoods) bean.getRefund_goods().get(position)).getGoods_price()));
        // Shown as x followed by the count, so a quantity of 3 becomes x3.
        holder.item_nslv_order_num_txt.setText("x"+((RefundGoods) bean.getRefund_goods().get(position)).getGoods_num());
        return convertView;
    }
    public class ViewHolder{
        private TextView item_nslv_order_name,item_nslv_order_type_txt, item_nslv_order_money_txt,item_nslv_order_num_txt,item_nslv_order_isreturn_txt;
        private ImageView item_nslv_order_img;
        private RelativeLayout item_nslv_order_rl;

    }
    /**
     * Formats with at least one integer digit and exactly two decimals, so 5f gives 5.00 and 0.5f
     * gives 0.50. The decimal separator follows the device's default locale, because the format is
     * built from a pattern alone.
     */
    public static String setFloatTwoZero(float b){
        DecimalFormat a=new DecimalFormat("0.00");
        return  a.format(b);
    }
}
