/*
 * Builds one ListView row per order, showing the order number, a status label, a price summary and
 * a nested list of that order's goods. getView fills each row from the MyOrderOrderInfo2 at its
 * position and hands the order's goods to a fresh MyAONBListViewAdapter. Taps on the goods list or
 * on the order number pass the order id to the GotoOrderInfoInterface callback. The status label
 * comes from OrderState, which reads the contractState and isSelf fixed at construction.
 * setGotoOrderInfo has to be called before any row is tapped, because the listeners call the
 * callback directly.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyOrderOrderGoodsInfo;
import com.lanvevo.wentoubao.info.MyOrderOrderInfo2;
import com.lanvevo.wentoubao.utils.GetOrderStringBuilder;

import java.util.List;

/**
 * 我的订单的适配器
 */
public class MyAOListViewAdapter extends BaseAdapter {
    /**
     * Used only by the log call at the start of OrderState.
     */
    private static final String TAG = "contractState1";
    private Context context;
    private List<MyOrderOrderInfo2> orders;
    private MyApplication myApplication;
    /**
     * Contract state given to the five-argument constructor. It stays 0 when the three-argument
     * constructor is used, because int fields default to 0.
     */
    private int contractState;
    /**
     * String form of contractState. OrderState rewrites it on every call where isSelf is "1", then
     * compares it against "0", "10", "20", "30", "40" and "50".
     */
    private String contractState1;
    /**
     * Only the exact value "1" selects the contract-state label table in OrderState. Null, which
     * is what the three-argument constructor leaves, or any other value uses the plain order-state
     * table.
     */
    private String isSelf;

    /**
     * Builds the string from contractState directly rather than reading contractState1, so it has
     * a value even before OrderState has run.
     */
    public String getContractState1() {
       return String.valueOf(contractState);
    }

    public MyAOListViewAdapter(Context context, List<MyOrderOrderInfo2> orders,
                               MyApplication myApplication, int contractState, String isSelf) {
        this.context = context;
        this.orders = orders;
        this.myApplication = myApplication;
        this.contractState = contractState;
        this.isSelf = isSelf;
    }
    /**
     * Leaves contractState at 0 and isSelf null, so adapters built this way always get the plain
     * order-state labels.
     */
    public MyAOListViewAdapter(Context context, List<MyOrderOrderInfo2> orders,
                               MyApplication myApplication) {
        this.context = context;
        this.orders = orders;
        this.myApplication = myApplication;
    }

    @Override
    public int getCount() {
        // A null order list counts as empty, so the ListView shows no rows.
        return (orders != null) ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated only when the ListView offers no recycled view. The ViewHolder stored
        // as the tag saves the findViewById lookups when the row is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_ao_listview, null);

            viewHolder.item_aons_num_txt = (TextView) convertView.findViewById(R.id.item_aons_num_txt);
            viewHolder.item_aons_state_txt = (TextView) convertView.findViewById(R.id.item_aons_state_txt);
            viewHolder.item_aons_listview = (ListView) convertView.findViewById(R.id.item_aons_listview);
            viewHolder.item_aons_poitn_txt = (TextView) convertView.findViewById(R.id.item_aons_poitn_txt);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its old holder. Each of the four views is set again below, so
            // nothing from the previous order stays visible.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final MyOrderOrderInfo2 myOrderOrderInfo2 = orders.get(position);
        myOrderOrderInfo2.getVoucher_price();
        float point_price = myOrderOrderInfo2.getPoint_price();
        // With goods_num 3, this gives "共计 3件 应付款:￥ " followed by order_amount as formatted by
        // BaseActivity.setFloatTwoZero.
        String sumTxt = "共计 "+myOrderOrderInfo2.getGoods_num()+"件 应付款:￥ "
                + BaseActivity.setFloatTwoZero(myOrderOrderInfo2.getOrder_amount());
        // The third argument is promotion total minus point price, both taken through
        // Float.valueOf. For a promotion total of 15 and a point price of 5, the builder gets 10.0
        // and then 5 as the separate point amount.
        SpannableStringBuilder builder = GetOrderStringBuilder.getActivityString(context,
                myOrderOrderInfo2.getShipping_fee(),
                Float.valueOf(myOrderOrderInfo2.getPromotion_total())
                        -Float.valueOf(myOrderOrderInfo2.getPoint_price()),point_price,sumTxt);
        viewHolder.item_aons_poitn_txt.setText(builder);

        viewHolder.item_aons_num_txt.setText("订单号: "+myOrderOrderInfo2.getOrder_sn());

        final int order_state = myOrderOrderInfo2.getOrder_state();
        viewHolder.item_aons_state_txt.setText(OrderState(order_state));

        // Captured as final so the listeners made for this bind report this order. Each later bind
        // of the recycled row replaces both listeners.
        final String order_id = myOrderOrderInfo2.getOrder_id();

        List<MyOrderOrderGoodsInfo> goods = myOrderOrderInfo2.getGoods();
        // A new inner adapter is created on every bind, so the nested list always shows the
        // current order's goods rather than those of the recycled row.
        final MyAONBListViewAdapter myAONBListViewAdapter =
                new MyAONBListViewAdapter(context,goods,myApplication);
        viewHolder.item_aons_listview.setAdapter(myAONBListViewAdapter);


        // Tapping any goods line opens the whole order; the inner click position is ignored.
        viewHolder.item_aons_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               gotoOrderInfoInterface.gotoOrderInfo(order_id);
            }
        });
        viewHolder.item_aons_num_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOrderInfoInterface.gotoOrderInfo(order_id);
            }
        });
        return convertView;
    }

    /**
     * With isSelf "1", the label is chosen first by the adapter-wide contractState and then by
     * order_state; otherwise order_state alone decides. For example, contract state 20 with order
     * state 30 gives "已发货", while order state 10 under contract 20 falls to "待结束". Combinations
     * not listed, such as contract state 5, or order state 15 in the plain table, return "".
     */
    private String  OrderState (int order_state) {
        // Prints contractState1 as left by the previous call, which is null on the first call,
        // because the assignment comes after this line.
        Log.e(TAG,""+contractState1);
        if ("1".equals(isSelf)) {
            contractState1 = String.valueOf(contractState);
            if ("0".equals(contractState1)) {

                if (order_state == 10) {
                    return "待付款";
                }
                return "已取消";
            } else if ("10".equals(contractState1)) {
                if (order_state == 10) {
                    return "待付款";
                } else if (order_state == 20) {
                    return "待开始";
                }
                return "待开始";
            } else if ("20".equals(contractState1)) {
                if (order_state == 20) {
                    return "待结束";
                } else if (order_state == 25) {
                    return "已提货";
                } else if (order_state == 30) {
                    return "已发货";
                }else if (order_state == 40) {
                    return "已收货";
                }
                return "待结束";
            } else if ("30".equals(contractState1)) {
                if (order_state == 20) {
                    return "已结束";
                } else if (order_state == 25) {
                    return "已提货";
                } else if (order_state == 30) {
                    return "已发货";
                }else if (order_state == 40) {
                    return "已收货";
                }
                return "已结束";
            } else if ("40".equals(contractState1)) {
                if (order_state == 60) {
                    return "申请退款";
                } else if (order_state == 70) {
                    return "退款审核成功";
                } else if (order_state == 23) {
                    return "已完成";
                }
                return "提前解约";
            }else if ("50".equals(contractState1)) {
                if (order_state == 60) {
                    return "申请退款";
                } else if (order_state == 70) {
                    return "退款审核成功";
                } else if (order_state == 23) {
                    return "已完成";
                }
                return "到期解约";
            }

        } else {
            // Plain table: each listed order_state maps to one label. Any other code reaches the
            // final return "".
            if (order_state == 0) {
                return "交易关闭";
            } else if (order_state == 10) {
                return "待付款";
            } else if (order_state == 20) {
                return "已付款";
            } else if (order_state == 23) {
                return "订单完成";
            } else if (order_state == 25) {
                return "已提货";
            } else if (order_state == 30) {
                return "已发货";
            } else if (order_state == 40) {
                return "已收货";
            } else if (order_state == 50) {
                return "拒收";
            } else if (order_state == 60) {
                return "申请退款";
            } else if (order_state == 70) {
                return "退款审核成功";
            }
        }
        return "";

    }

    /**
     * Receives the order id when a row is tapped. It stays null until setGotoOrderInfo is called.
     */
    private GotoOrderInfoInterface gotoOrderInfoInterface;
    public void setGotoOrderInfo(GotoOrderInfoInterface get) {
        gotoOrderInfoInterface = get;
    }

    public interface GotoOrderInfoInterface {
        void gotoOrderInfo(String order_id);
    }

     /**
      * Holds the four child views of an order row.
      */
     private class ViewHolder {
        private TextView item_aons_num_txt;
         //金额
        private TextView item_aons_poitn_txt;
         //状态
        private TextView item_aons_state_txt;
        private ListView item_aons_listview;

    }
}
