/*
 * Shows an order list with two row layouts. Rows whose getGoods() is non-null get a goods layout
 * with a nested goods ListView; other rows get an activity layout whose nested list holds the
 * child orders from getOrders(). getView picks the type, builds or reuses a holder and fills the
 * texts. It then calls orderState, which sets the two bottom buttons and lets isAllButtonShow hide
 * the bar when both are gone. Every click goes to the OrderInterface given to setInterface, which
 * must be set before rows are shown. The constructor's state string is passed unchanged to
 * gotoOrderInfoHy.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyOrderGoodsInfo2;
import com.lanvevo.wentoubao.info.MyOrderOrderInfo2;
import com.lanvevo.wentoubao.info.MyOredrListDataInfo2;
import com.lanvevo.wentoubao.utils.GetOrderStringBuilder;

import java.util.List;

public class MyOrderListViewAdapter2Hy extends BaseAdapter {
    /**
     * Row type for entries without a goods list. ListView uses these values as indexes into its
     * recycle pools, so they must stay within 0..TYPE_COUNT-1.
     */
    private static final int A_TYPE = 0;// 单行可滑动模式；
    private static final int S_TYPE = 1;// 单行不可滑动模式；
    private static final int TYPE_COUNT = 2;// 代表单行布局的数量；

    private Context context; //上下文环境
    /**
     * May be null, in which case getCount reports no rows; entries are only read by index here,
     * never changed.
     */
    private List<MyOredrListDataInfo2> data; //全部列表数据
    private MyApplication myApplication; //全局变量
    /**
     * Handed in by the caller and only passed back through gotoOrderInfoHy; nothing in this class
     * reads its value.
     */
    private String state;

    /**
     * The application object is cast straight to MyApplication, so it must be one; that instance
     * is also handed to each nested adapter.
     */
    public MyOrderListViewAdapter2Hy(Context context, List<MyOredrListDataInfo2> data, Application application, String state) {
        this.context = context;
        this.data = data;
        this.state = state;
        myApplication = (MyApplication) application;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A non-null goods list, even an empty one, selects the goods layout; only null selects
        // the activity layout. Example: goods = [] gives S_TYPE.
        if (data.get(position).getGoods() != null) {
            return S_TYPE;
        } else {
            return A_TYPE;
        }
    }

    @Override
    public int getCount() {
        return (data != null) ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        SviewHolder sHolder = null;
        AviewHolder aHolder = null;
        //数据缓存类的初始化
        if (convertView == null) {
            switch (type) {
                case A_TYPE:
                    aHolder = new AviewHolder();
                    convertView = View.inflate(context, R.layout.item_my_activityorder_listview, null);
                    aHolder.item_ao_order_txt = (TextView) convertView.findViewById(R.id.item_ao_order_txt);
                    aHolder.item_ao_title_txt = (TextView) convertView.findViewById(R.id.item_ao_title_txt);
                    aHolder.item_ao_listview = (ListView) convertView.findViewById(R.id.item_ao_listview);
                    aHolder.item_ao_bottom_rl = (RelativeLayout) convertView.findViewById(R.id.item_ao_bottom_rl);
                    aHolder.item_ao_right_btn = (Button) convertView.findViewById(R.id.item_ao_right_btn);
                    aHolder.item_ao_left_btn = (Button) convertView.findViewById(R.id.item_ao_left_btn);
                    convertView.setTag(aHolder);
                    break;
                case S_TYPE:
                    sHolder = new SviewHolder();
                    convertView = View.inflate(context, R.layout.item_my_order_listview, null);
                    sHolder.item_order_order_num_txt = (TextView) convertView.findViewById(R.id.item_order_order_num_txt);//订单号
                    sHolder.item_order_state_txt = (TextView) convertView.findViewById(R.id.item_order_state_txt);//订单状态
                    sHolder.item_order_listview = (ListView) convertView.findViewById(R.id.item_order_listview);//产品列表
                    sHolder.item_order_poitn_txt = (TextView) convertView.findViewById(R.id.item_order_poitn_txt);//支付信息
                    sHolder.item_two_btn_rl = (RelativeLayout) convertView.findViewById(R.id.item_two_btn_rl);//支付——取消 布局
                    sHolder.item_right_btn = (Button) convertView.findViewById(R.id.item_right_btn);//支付
                    sHolder.item_left_btn = (Button) convertView.findViewById(R.id.item_left_btn);//取消
                    convertView.setTag(sHolder);
                    break;
            }
        } else {
            switch (type) {
                case A_TYPE:
                    aHolder = (AviewHolder) convertView.getTag();
                    break;
                case S_TYPE:
                    sHolder = (SviewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case A_TYPE:
                MyOredrListDataInfo2 orderInfo = data.get(position);
                // Activity rows take contract_state from the first child order, so getOrders()
                // must hold at least one entry or get(0) throws.
                int contract_state = data.get(position).getOrders().get(0).getContract_state();
                aHolder.item_ao_order_txt.setText("统一支付号:" + orderInfo.getOrder_sn());
                aHolder.item_ao_title_txt.setText(orderInfo.getActivity_name());
                final List<MyOrderOrderInfo2> listSonOrder = data.get(position).getOrders();
                // The bottom buttons are set again on every bind because the holder may come from
                // a recycled row that still has another order's buttons and listeners.
                orderState(position, aHolder.item_ao_right_btn, aHolder.item_ao_left_btn, aHolder.item_ao_bottom_rl);
                // A new nested adapter is built on each bind from the child orders and the first
                // child's contract state. Its callback below forwards the child's order_id
                // together with this row's position and the adapter's state.
                MyAOListViewAdapter myAOListViewAdapter = new MyAOListViewAdapter(context, listSonOrder, myApplication, contract_state, "1");
                aHolder.item_ao_listview.setAdapter(myAOListViewAdapter);
                myAOListViewAdapter.setGotoOrderInfo(new MyAOListViewAdapter.GotoOrderInfoInterface() {
                    @Override
                    public void gotoOrderInfo(String order_id) {
                        //去订单详情
                        orderInterface.gotoOrderInfoHy(position,order_id,state);
                    }
                });
                break;
            case S_TYPE:
                MyOredrListDataInfo2 order2Info = data.get(position);
                int contract_state_info = order2Info.getContract_state();
                // The voucher, points and shipping values are turned into floats. They are then
                // passed with the summary text to GetOrderStringBuilder, whose result fills the
                // payment line.
                float voucher_price = Float.valueOf(order2Info.getVoucher_price());//优惠券价格
                float pointdiscount = Float.valueOf(order2Info.getPoint_price());//积分价格
                float shipping_fee = Float.valueOf(order2Info.getShipping_fee());//运费


                // Example: goods_num 3 and order_amount 99.00 give "共计 3件 应付款: 99.00".
                String info = "共计 " + order2Info.getGoods_num() + "件 应付款: " + order2Info.getOrder_amount();
                sHolder.item_order_poitn_txt.setText(GetOrderStringBuilder.getString(context, shipping_fee, voucher_price, pointdiscount, info));//显示订单详情
                sHolder.item_order_order_num_txt.setText("订单号: " + data.get(position).getOrder_sn());
                int order_state = data.get(position).getOrder_state();
                final String order_id = data.get(position).getOrder_id();
                sHolder.item_order_state_txt.setText(OrderState(Integer.valueOf(order_state), contract_state_info));
                orderState(position, sHolder.item_right_btn, sHolder.item_left_btn, sHolder.item_two_btn_rl);
                // 产品的ListView
                final List<MyOrderGoodsInfo2> goods = data.get(position).getGoods();
                MyOrderNSListviewAdapter2 myOrderNSListviewAdapter = new MyOrderNSListviewAdapter2(context, goods, myApplication);
                sHolder.item_order_listview.setAdapter(myOrderNSListviewAdapter);// 为该item中的ListView添加适配器
                // The outer position is copied because onItemClick's own position parameter
                // shadows it and would give the tapped goods line instead of the order row.
                final int orderPosition = position;
                sHolder.item_order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        orderInterface.gotoOrderInfoHy(orderPosition,order_id,state);
                    }
                });
                // Tapping the order number opens the same order details as tapping any goods line.
                sHolder.item_order_order_num_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInterface.gotoOrderInfoHy(position,order_id,state);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Chooses where the order data comes from. When activity_id equals "0" the row's own fields
     * are used; otherwise the first child order's fields are used, and that child list must then
     * be non-empty. Example: activity_id "7" with a first child in state 10 shows "去支付", which
     * pays with that child's p_order_id, and "取消订单", which cancels with its order_id.
     */
    private void orderState(final int position, Button right_btn, Button left_btn, RelativeLayout bottom_btn_rl) {// 底部按钮状态
        final String order_id;
        final String p_order_id;
        final int order_state;
        final int contract_state;
        if ("0".equals(data.get(position).getActivity_id())) {
            order_id = data.get(position).getOrder_id();
            p_order_id = null;
            order_state = data.get(position).getOrder_state();
            contract_state = data.get(position).getContract_state();
        } else {
            order_id = data.get(position).getOrders().get(0).getOrder_id();
            p_order_id = data.get(position).getOrders().get(0).getP_order_id();
            order_state = data.get(position).getOrders().get(0).getOrder_state();
            contract_state = data.get(position).getOrders().get(0).getContract_state();
        }
        Log.i("orderstate---", order_state + "");
        // State 0 offers deletion only, with the left button hidden.
        if (order_state == 0) {
            right_btn.setVisibility(View.VISIBLE);
            right_btn.setText("删除订单");
            right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderInterface.deleteOrderHy(position, order_id);
                }
            });
            left_btn.setVisibility(View.GONE);
        } else if (order_state == 10) {
            right_btn.setVisibility(View.VISIBLE);
            left_btn.setVisibility(View.VISIBLE);
            right_btn.setText("去支付");
            right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(data.get(position).getActivity_id())) {
                        orderInterface.gotoPayHy(position, order_id);
                    } else {
                        orderInterface.gotoPayHy(position, p_order_id);
                    }
                }
            });
            left_btn.setText("取消订单");
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderInterface.cancelOrderHy(position, order_id);
                }
            });
        } else if (order_state == 20) {
            // Every listed state from 20 up hides both buttons, and any text set on a hidden
            // button is not seen. A state missing from this chain leaves both buttons as the
            // recycled view had them.
            right_btn.setVisibility(View.GONE);
            left_btn.setVisibility(View.GONE);
        } else if (order_state == 25) {//已提货
            right_btn.setVisibility(View.GONE);
            left_btn.setVisibility(View.GONE);
        } else if (order_state == 23) {//订单完成状态
            right_btn.setVisibility(View.GONE);
            right_btn.setText("删除订单");
            left_btn.setVisibility(View.GONE);
        } else if (order_state == 30) {//已发货
            right_btn.setVisibility(View.GONE);
            left_btn.setVisibility(View.GONE);
        } else if (order_state == 40) {//已收货
            right_btn.setVisibility(View.GONE);
            right_btn.setText("删除订单");
            right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            left_btn.setVisibility(View.GONE);
        } else if (order_state == 50) {
            right_btn.setVisibility(View.GONE);
            left_btn.setVisibility(View.GONE);
        } else if (order_state == 60) {//申请退款
            right_btn.setVisibility(View.GONE);
            left_btn.setVisibility(View.GONE);
        } else if (order_state == 70) {//退款审核
            right_btn.setVisibility(View.GONE);
            left_btn.setVisibility(View.GONE);
        }
        // Runs after the buttons are set, so the bar follows their final visibility; when both are
        // hidden, the whole bar collapses.
        isAllButtonShow(right_btn, left_btn, bottom_btn_rl);
    }

    /**
     * Null until setInterface is called, and every click handler in this class dereferences it.
     */
    private OrderInterface orderInterface;

    public void setInterface(OrderInterface orderInterface) {
        this.orderInterface = orderInterface;
    }

    /**
     * Implemented by the hosting screen. Each callback receives the row position in data plus the
     * order id chosen by orderState or by a nested list.
     */
    public interface OrderInterface {
        void cancelOrderHy(int position, String order_id);

        void deleteOrderHy(int position, String order_id);

        void gotoPayHy(int position, String order_id);

        void gotoOrderInfoHy(int position, String order_id, String state);
    }


    /**
     * Caches the activity layout's views so findViewById runs only when the view is first
     * inflated.
     */
    private class AviewHolder {//可滑动模式的ViewHolder
        private TextView item_ao_order_txt, item_ao_title_txt;//统一支付号 标题
        private ListView item_ao_listview;
        private RelativeLayout item_ao_bottom_rl;
        private Button item_ao_right_btn, item_ao_left_btn;
    }

    private class SviewHolder {//不可滑动模式的ViewHolder
        private TextView item_order_order_num_txt, item_order_state_txt, item_order_poitn_txt;
        private ListView item_order_listview;
        private RelativeLayout item_two_btn_rl;
        private Button item_right_btn, item_left_btn;
    }

    private void isAllButtonShow(Button right_btn, Button left_btn, RelativeLayout bottom_rl) {
        // Only GONE counts as hidden; any other visibility on either button keeps the bar shown.
        if (right_btn.getVisibility() == View.GONE && left_btn.getVisibility() == View.GONE) {
            bottom_rl.setVisibility(View.GONE);
        } else {
            bottom_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the contract state first and then the order state, and each contract branch has its
     * own fallback label. Examples: contract 0 with order 10 gives "待付款", and any other order
     * state gives "已取消"; contract 20 with order 30 gives "已发货"; contract 40 with order 50 falls
     * through to "提前解约". A contract state outside 0, 10, 20, 30, 40 and 50 yields an empty string.
     */
    private String OrderState(int order_state, int contract_state) {// 按合约状态和订单状态返回状态文字
        if (contract_state == 0) {//本地订单
            if (10 == order_state) {
                return "待付款";
            } else {
                return "已取消";
            }
        }
        if (10 == contract_state) {//未开始
            if (10 == order_state) {//未付款
                return "待付款";
            } else if (20 == order_state) {//已付款
                return "待开始";
            }
            return "待开始";
        }
        if (20 == contract_state) {//进行中
            if (20 == order_state) {
                return "待结束";
            } else if (25 == order_state) {
                return "已提货";
            } else if (30 == order_state) {
                return "已发货";
            } else if (40 == order_state) {
                return "已收货";
            }
            return "待结束";
        }
        if (30 == contract_state) {//已结束
            if (20 == order_state) {
                return "已结束";
            } else if (25 == order_state) {
                return "已提货";
            } else if (30 == order_state) {
                return "已发货";
            } else if (40 == order_state) {
                return "已收货";
            }
            return "已结束";
        }
        if (40 == contract_state) {//提前解约
            if (60 == order_state) {
                return "申请退款";
            } else if (70 == order_state) {
                return "退款审核成功";
            } else if (23 == order_state) {
                return "已完成";
            }
            return "提前解约";
        }
        // Makes the same order-state checks as the contract-40 branch and differs only in its
        // fallback label.
        if (50 == contract_state) {
            if (60 == order_state) {
                return "申请退款";
            } else if (70 == order_state) {
                return "退款审核成功";
            } else if (23 == order_state) {
                return "已完成";
            }
            return "到期解约";
        }
        return "";
    }

}
