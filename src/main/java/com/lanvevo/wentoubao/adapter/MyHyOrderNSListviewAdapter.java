/*
 * Fills a non-scrolling ListView inside an order with that order's goods, one row per GoodsBean.
 * Each row shows the image, name, SKU name, price, quantity with unit, and a returned marker. Rows
 * are inflated once and recycled through a ViewHolder kept in the view's tag. Every field is
 * rewritten on each call, so recycled rows carry nothing over from earlier goods. Images come from
 * the shared ImageLoader with display options from the MyApplication passed in. Prices are parsed
 * as floats and formatted by BaseActivity.setFloatTwoZero.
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
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.MyOrderListBeanHY;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyHyOrderNSListviewAdapter extends BaseAdapter {

    private Context context;
    private List<MyOrderListBeanHY.DataBean.GoodsBean> goods;
    private MyApplication myApplication;

    /**
     * The goods list is kept as given. The Application must be a MyApplication, or the cast
     * throws.
     */
    public MyHyOrderNSListviewAdapter(Context context, List<MyOrderListBeanHY.DataBean.GoodsBean> goods, Application mApplication) {
        this.context = context;
        this.goods = goods;
        myApplication = (MyApplication) mApplication;
    }

    @Override
    public int getCount() {
        // A null goods list shows no rows. getItem and getView still need a non-null list and a
        // valid index.
        if (goods == null) {
            return 0;
        }
        return goods.size();
    }

    @Override
    public Object getItem(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {

            holder = new ViewHolder();

            //要把item的layout转换成view
            view = View.inflate(context, R.layout.item_my_order_no_scroll_listview, null);

            holder.item_nslv_order_img = (ImageView) view.findViewById(R.id.item_nslv_order_img);
            holder.item_nslv_order_name = (TextView) view.findViewById(R.id.item_nslv_order_name);
            holder.item_nslv_order_type_txt = (TextView) view.findViewById(R.id.item_nslv_order_type_txt);
            holder.item_nslv_order_money_txt = (TextView) view.findViewById(R.id.item_nslv_order_money_txt);
            holder.item_nslv_order_num_txt = (TextView) view.findViewById(R.id.item_nslv_order_num_txt);
            holder.item_nslv_order_isreturn_txt = (TextView) view.findViewById(R.id.item_nslv_order_isreturn_txt);
            holder.item_nslv_order_rl = (RelativeLayout) view.findViewById(R.id.item_nslv_order_rl);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        ImageLoader imageloader = ImageLoader.getInstance();
        // The stored image name is appended to a fixed base URL, the same way as the other product
        // adapters.
        String imgUrl = "http://wentoubao.oss-cn-beijing.aliyuncs.com/" +goods.get(i).getGoods_image();
        imageloader.displayImage(imgUrl, holder.item_nslv_order_img, myApplication.options);



        holder.item_nslv_order_name.setText(goods.get(i).getGoods_name());
        holder.item_nslv_order_type_txt.setText(goods.get(i).getGoods_sku_name());
        // The price string must parse with Float.valueOf, so a null or non-numeric value throws
        // here. The formatted result is shown after a currency sign and a space.
        holder.item_nslv_order_money_txt.setText("\uffe5 " + BaseActivity.setFloatTwoZero(Float.valueOf(goods.get(i).getGoods_price())));
        // The quantity and unit are joined after an "x". For example, goods_num 3 with unit "box"
        // shows "x3box".
        holder.item_nslv_order_num_txt.setText("x" + goods.get(i).getGoods_num() + goods.get(i).getUnit_title());

        // getIs_refund must not be null. Only the exact value "0" counts as not returned, and any
        // other value takes the returned branch.
        if (goods.get(i).getIs_refund().equals("0")) {
            //未退货
            holder.item_nslv_order_isreturn_txt.setText("");
            // Both branches set the label and the background, so a recycled row never keeps the
            // previous row's returned styling.
            holder.item_nslv_order_rl.setBackgroundResource(R.color.color_F9F9F9);
        } else {
            //已退货
            holder.item_nslv_order_isreturn_txt.setText("已退货");
            holder.item_nslv_order_rl.setBackgroundResource(R.color.color_eeeeee);
        }

        return view;
    }

    public class ViewHolder {
        private ImageView item_nslv_order_img;
        private TextView item_nslv_order_name;
        private TextView item_nslv_order_type_txt;
        private TextView item_nslv_order_money_txt;
        private TextView item_nslv_order_num_txt;
        private TextView item_nslv_order_isreturn_txt;
        private RelativeLayout item_nslv_order_rl;
    }
}
