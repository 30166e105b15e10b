/*
 * Builds the top level of the payment page's three-level list, with one row per activity. Each row
 * shows the activity's title, goods amount, activity discount, shipping, coupon amount and total,
 * plus a nested ListView of its stores. Each bind creates a PayOrderActivityListViewAdapter for
 * the stores, which in turn creates a goods adapter per store. Coupon amounts come from
 * shopCouponMoney and coupon maps from activityCouponMap, both indexed by activity row position,
 * so both must stay aligned with aList. Taps on a store title travel up through
 * CouponShopPositionInterface as (activity position, store position, view) to the owner of this
 * adapter.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.PayActivityInfo;
import com.lanvevo.wentoubao.info.PayActivityStoreInfo;
import com.lanvevo.wentoubao.utils.GetOrderStringBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayOrderActivityTopListViewAdapter extends BaseAdapter {

    private List<PayActivityInfo> aList;
    /**
     * Keyed by activity row position; each value is the coupon map handed to that activity's store
     * adapter.
     */
    private Map<Integer, Map<Integer, Map<String, Object>>> activityCouponMap;
    /**
     * One map per activity row, read by position; each map must hold a Float under
     * "voucher_money".
     */
    private List<Map<String, Object>> shopCouponMoney;
    private boolean isOneActivityStore;//是否为单独活动订单标志
    /**
     * Shared across rows and overwritten in initNsAdapter on each bind, so it holds the map of the
     * row bound most recently.
     */
    private Map<Integer, Map<String, Object>> shopCouponMap;
    private Context context;
    private MyApplication myApplication;

    /**
     * The application must be a MyApplication instance, or the cast throws ClassCastException.
     */
    public PayOrderActivityTopListViewAdapter(Context context, List<PayActivityInfo> aList, Map<Integer, Map<Integer, Map<String, Object>>> activityCouponMap, List<Map<String, Object>>
            shopCouponMoney, boolean isOneActivityStore, Application application) {
        this.context = context;
        this.aList = aList;
        this.activityCouponMap = activityCouponMap;
        this.shopCouponMoney = shopCouponMoney;
        this.isOneActivityStore = isOneActivityStore;
        this.myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        return aList != null ? aList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return aList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_payorder2_listview, null);
            holder.item_order_img = (ImageView) convertView.findViewById(R.id.item_order_img);
            holder.item_order_title_txt = (TextView) convertView.findViewById(R.id.item_order_title_txt);
            holder.order_two_listview = (ListView) convertView.findViewById(R.id.order_two_listview);
            holder.item_order_money_rl = (RelativeLayout) convertView.findViewById(R.id.item_order_money_rl);
            holder.item_order_all_money_rl = (RelativeLayout) convertView.findViewById(R.id.item_order_all_money_rl);
            holder.item_order_goodsmoney_txt = (TextView) convertView.findViewById(R.id.item_order_goodsmoney_txt);
            holder.item_order_coupons_txt = (TextView) convertView.findViewById(R.id.item_order_coupons_txt);
            holder.item_order_full_txt = (TextView) convertView.findViewById(R.id.item_order_full_txt);
            holder.item_order_take_money_txt = (TextView) convertView.findViewById(R.id.item_order_take_money_txt);
            holder.item_order_all_money_txt = (TextView) convertView.findViewById(R.id.item_order_all_money_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PayActivityInfo payActivityInfo = aList.get(position);
        holder.item_order_title_txt.setText(payActivityInfo.getTitle());
        //商品金额
        holder.item_order_goodsmoney_txt.setText("商品金额: ￥"
                + BaseActivity.setFloatTwoZero(payActivityInfo.getGoods_price()));
        holder.item_order_full_txt.setText("活动优惠: -￥ "
                + BaseActivity.setFloatTwoZero(payActivityInfo.getDiscount()));
        holder.item_order_take_money_txt.setText("运费: ￥ "
                + BaseActivity.setFloatTwoZero(payActivityInfo.getShipping_price()));

        // The cast unboxes an Object, so the stored value must be a Float. A missing entry or key
        // makes this line throw. The same amount is shown here and subtracted from the total
        // below.
        float voucher_money = (float) shopCouponMoney.get(position).get("voucher_money");
        holder.item_order_coupons_txt.setText("优惠券: -￥ "
                + BaseActivity.setFloatTwoZero(voucher_money));

        // The coupon amount is taken off the order price; for example, order_price 120.00 with
        // voucher_money 20.00 gives 100.00. GetOrderStringBuilder.getGivePoint combines that total
        // with the give_point value into the styled total text.
        float totalMoney = payActivityInfo.getOrder_price() - voucher_money;
        //合计
        SpannableStringBuilder builder = GetOrderStringBuilder.getGivePoint(context, payActivityInfo
                .getGive_point(), totalMoney);
        holder.item_order_all_money_txt.setText(builder);


        // Rebuilding the store list on every bind means a recycled row never shows another
        // activity's stores.
        initNsAdapter(position, holder);

        return convertView;
    }

    /**
     * @param position
     * @param holder
     * @method 获取当前订单中所有的店铺
     */
    private void initNsAdapter(int position, ViewHolder holder) {
        PayActivityInfo payActivityInfo = aList.get(position);
        Map<String, PayActivityStoreInfo> store = payActivityInfo.getStores();

        List<PayActivityStoreInfo> sList = new ArrayList<>();
        // Stores appear in the nested list in the map's own iteration order.
        for (Map.Entry<String, PayActivityStoreInfo> entry : store.entrySet()) {
            sList.add(entry.getValue());
        }

        // When activityCouponMap is empty, the field keeps whatever an earlier row set, which
        // starts as null. When it is not empty, a position with no entry yields null.
        if (!activityCouponMap.isEmpty())
            shopCouponMap = activityCouponMap.get(position);
        PayOrderActivityListViewAdapter nsAdapter = new PayOrderActivityListViewAdapter(context, sList, shopCouponMap, myApplication);
        holder.order_two_listview.setAdapter(nsAdapter);
        // Wraps the store-level callback so the outer position is added; for example, a tap on the
        // third store of the second activity reaches couponShopPosition as (1, 2, view).
        nsAdapter.setCouponShow(new PayOrderActivityListViewAdapter.CouponShowInterface() {
            @Override
            public void couponShow(int position2, View view) {
                // setCouponShopPosition must have been called before a tap, or this call throws
                // NullPointerException.
                couponShopPosition.couponShopPosition(position, position2, view);
            }
        });

    }

    private class ViewHolder {
        private ImageView item_order_img;//活动图标
        private TextView item_order_title_txt;//活动名称
        private ListView order_two_listview;//商铺列表
        private RelativeLayout item_order_money_rl;
        private RelativeLayout item_order_all_money_rl;
        private TextView item_order_goodsmoney_txt;//商品金额
        private TextView item_order_coupons_txt;//优惠券
        private TextView item_order_full_txt;//活动优惠
        private TextView item_order_take_money_txt;//运费
        private TextView item_order_all_money_txt;//合计
    }


    /**
     * position1 is the activity row and position2 is the store row inside it.
     */
    public interface CouponShopPositionInterface {
        void couponShopPosition(int position1, int position2, View view);
    }

    private CouponShopPositionInterface couponShopPosition;

    public void setCouponShopPosition(CouponShopPositionInterface couponShopPosition) {
        this.couponShopPosition = couponShopPosition;
    }
}
