/*
 * Binds a list of order records to RecyclerView rows and forwards row taps to caller-supplied
 * callbacks. Each row shows the order number, a state label from OrderState, a shop discount line
 * and a nested ListView of the order's goods. The order state code decides which of the two action
 * buttons appear, what they say and which callback they fire. Afterwards isAllButtonShow hides the
 * button bar when neither button is visible. The five callbacks are called without null checks, so
 * each matching setter must be called before rows can be tapped.
 */
package com.lanvevo.wentoubao.activity;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.MyOrderNSListviewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyOrderListCommonInfo;
import com.lanvevo.wentoubao.info.MyOrderListDataGoodsInfo;
import com.lanvevo.wentoubao.info.MyOredrListDataInfo;

import java.util.List;

public class MyOrderRecAdapter extends RecyclerView.Adapter<MyOrderRecAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind; the order-number callback receives this same list.
     */
    private List<MyOredrListDataInfo> data;
    private Context context;
    private MyApplication myApplication;

    /**
     * The application argument is cast to MyApplication, so passing any other Application subclass
     * throws ClassCastException.
     */
    public MyOrderRecAdapter(Context context, List<MyOredrListDataInfo> data, Application myApplication) {
        this.context = context;
        this.data = data;
        this.myApplication = (MyApplication) myApplication;
    }

    /**
     * Each callback is set through its own setter and stays null until then.
     */
    private OrderNumInterface orderNumInterface;
    private GoPayOrderInterface goPayOrderInterface;
    private CheckFlowInterface checkFlowInterface;
    private SureDeliveryInterface sureDeliveryInterface;
    private ReviewInterface reviewInterface;

    public interface OrderNumInterface {
        void OredrNum(int new_position, List<MyOredrListDataInfo> newData);
    }

    public void setOrderNum(OrderNumInterface orderNumInterface) {
        this.orderNumInterface = orderNumInterface;
    }

    public interface GoPayOrderInterface {
        void goPayOrder(int new_position, String orderId);
    }

    public void setGoPayOrer(GoPayOrderInterface goPayOrderInterface) {
        this.goPayOrderInterface = goPayOrderInterface;
    }

    public interface CheckFlowInterface {
        void checkFlow(int new_position, String orderId);
    }

    public void setCheckFlow(CheckFlowInterface checkFlowInterface) {
        this.checkFlowInterface = checkFlowInterface;
    }

    public interface SureDeliveryInterface {
        void sureDelivery(int new_position, String orderId);
    }

    public void setSureDelivery(SureDeliveryInterface sureDeliveryInterface) {
        this.sureDeliveryInterface = sureDeliveryInterface;
    }

    public interface ReviewInterface {
        void review(int new_position, String orderId);
    }

    public void setReview(ReviewInterface reviewInterface) {
        this.reviewInterface = reviewInterface;
    }

    @Override
    public MyOrderRecAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建一个布局文件，转化成 VIewHolder；
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order_listview, null);
        // The ViewHolder looks up every child view once here, so onBindViewHolder only reassigns
        // content.
        return new MyOrderRecAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyOrderRecAdapter.ViewHolder holder, final int position) {
        //参入数据
        holder.item_order_order_num_txt.setText("订单号:  " + data.get(position).getOrder_sn());
        // The listener captures the position from this bind, so the callback gets the index the
        // row had when it was last bound.
        holder.item_order_order_num_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //接口回调，跳转；
                orderNumInterface.OredrNum(position, data);
            }
        });

        // Unknown state codes yield an empty label.
        String orderState = OrderState(data.get(position).getOrder_state());
        holder.item_order_state_txt.setText(orderState);

        List<MyOrderListCommonInfo> orderListCommonInfo = data.get(position).getCommon();
        // Only the first entry of common is read, so each order must carry at least one.
        MyOrderListCommonInfo commonInfo = orderListCommonInfo.get(0);
        // Only the exact text "0.00" hides the discount; a total of "5.00" shows as "店铺优惠:-¥5.00".
        if (!commonInfo.getPromotion_total().equals("0.00")) {
            holder.item_order_poitn_txt.setText("店铺优惠:-¥" + commonInfo.getPromotion_total());
        } else {
            // Cleared explicitly because a recycled row may still show a discount from another
            // order.
            holder.item_order_poitn_txt.setText("");
        }

        // The id and evaluate flag are final so the anonymous click listeners below can capture
        // them.
        int order_state = data.get(position).getOrder_state();
        final String evaluate_state = data.get(position).getEvaluate_state();
        final String order_id = data.get(position).getOrder_id();

        /**
         * 0 已取消 10 待付款 20待发货  30待收货  40 完成
         * 0(已取消)10(待付款)20(待发货)30(待收货)40(完成)
         */
        if (order_state == 0) {
            // Cancelled orders (0) get no actions.
            holder.item_right_btn.setVisibility(View.GONE);
            holder.item_left_btn.setVisibility(View.GONE);
        } else if (order_state == 10) {
            //右侧按钮
            holder.item_right_btn.setVisibility(View.VISIBLE);
            holder.item_left_btn.setVisibility(View.VISIBLE);

            // Awaiting payment (10): the right button pays, and the left button stays visible but
            // is blanked with a transparent background and no listener, clearing whatever a
            // recycled row left there.
            holder.item_right_btn.setBackgroundResource(R.drawable.delete_button_shape);
            holder.item_right_btn.setText("去支付");
            holder.item_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        goPayOrderInterface.goPayOrder(position, order_id);

                }
            });
            holder.item_left_btn.setText("");
            holder.item_left_btn.setBackgroundResource(R.color.color_00000000);
            holder.item_left_btn.setOnClickListener(null);

        } else if (order_state == 20) {
            // Awaiting shipment (20) gets no actions.
            holder.item_right_btn.setVisibility(View.GONE);
            holder.item_left_btn.setVisibility(View.GONE);

        } else if (order_state == 30) {
            //右侧按钮
            holder.item_right_btn.setVisibility(View.VISIBLE);
            holder.item_left_btn.setVisibility(View.VISIBLE);

            // Awaiting receipt (30): the right button opens logistics and the left confirms
            // receipt, both keyed by order_id.
            holder.item_right_btn.setBackgroundResource(R.drawable.delete_button_shape);
            holder.item_right_btn.setText("查看物流");
            holder.item_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkFlowInterface.checkFlow(position, order_id);
                }
            });

            holder.item_left_btn.setBackgroundResource(R.drawable.delete_button_shape);
            holder.item_left_btn.setText("确认收货");
            holder.item_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureDeliveryInterface.sureDelivery(position, order_id);
                }
            });

        } else if (order_state == 40) {
            //右侧按钮
            holder.item_right_btn.setVisibility(View.VISIBLE);
            holder.item_left_btn.setVisibility(View.VISIBLE);
            // A completed order (40) offers review only while evaluate_state is "0"; any other
            // value hides both buttons.
            if (evaluate_state.equals("0")) {
                holder.item_right_btn.setBackgroundResource(R.drawable.delete_button_shape);
                holder.item_right_btn.setText("评价");
                holder.item_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reviewInterface.review(position, order_id);
                    }
                });

                holder.item_left_btn.setText("");
                holder.item_left_btn.setBackgroundResource(R.color.color_00000000);
                holder.item_left_btn.setOnClickListener(null);
            } else {
                holder.item_right_btn.setVisibility(View.GONE);
                holder.item_left_btn.setVisibility(View.GONE);
            }

        }
        // Runs after the state branches, because it reads the visibility they just set; a code
        // with no branch keeps the recycled row's previous buttons.
        isAllButtonShow(holder);

        //该订单下的所有小订单
        final ViewHolder viewHolder = holder;
        List<MyOrderListDataGoodsInfo> goods = data.get(position).getGoods();

        // A new goods adapter is built on each bind from the order's own goods list.
        MyOrderNSListviewAdapter myOrderReclyViewAdapter = new MyOrderNSListviewAdapter(context, goods, myApplication);
        viewHolder.item_order_listview.setAdapter(myOrderReclyViewAdapter);
        // Tapping any goods item fires the same order-number callback as the order number;
        // itemPosition is not used.
        viewHolder.item_order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                orderNumInterface.OredrNum(position, data);

            }
        });
    }

    /**
     * 两个按钮都隐藏，该控件也隐藏
     *
     * @param holder
     */
    private void isAllButtonShow(ViewHolder holder) {
        // Only when both buttons are GONE is the surrounding layout collapsed; a visible but blank
        // left button keeps it shown.
        if (holder.item_left_btn.getVisibility() == View.GONE && holder.item_right_btn.getVisibility() == View.GONE) {
            holder.item_two_btn_rl.setVisibility(View.GONE);
        } else {
            holder.item_two_btn_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 该位置商品的详情个数
     *
     * @param position
     */
    private int allGoodsNum(int position) {
        // Adds goods_num across the order's goods, e.g. quantities 2 and 3 give 5.
        int goodsNum = 0;
        List<MyOrderListDataGoodsInfo> goodsInfo = data.get(position).getGoods();
        for (int i = 0; i < goodsInfo.size(); i++) {
            MyOrderListDataGoodsInfo goodsInfo1 = goodsInfo.get(i);
            goodsNum += goodsInfo1.getGoods_num();
        }
        return goodsNum;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }


    /**
     * Holds the row's views so each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {//初始化数据

        private TextView item_order_order_num_txt;//订单号

        private TextView item_order_state_txt;//订单状态

        private TextView item_order_poitn_txt;//优惠金额数

        /**
         * Container of both action buttons, hidden as a whole by isAllButtonShow.
         */
        private RelativeLayout item_two_btn_rl;

        private Button item_left_btn;

        private Button item_right_btn;

        private ListView item_order_listview;

        public ViewHolder(View itemView) {
            super(itemView);
            item_order_order_num_txt = (TextView) itemView.findViewById(R.id.item_order_order_num_txt);
            item_order_state_txt = (TextView) itemView.findViewById(R.id.item_order_state_txt);
            item_order_poitn_txt = (TextView) itemView.findViewById(R.id.item_order_poitn_txt);
            item_two_btn_rl = (RelativeLayout) itemView.findViewById(R.id.item_two_btn_rl);
            item_left_btn = (Button) itemView.findViewById(R.id.item_left_btn);
            item_right_btn = (Button) itemView.findViewById(R.id.item_right_btn);
            item_order_listview = (ListView) itemView.findViewById(R.id.item_order_listview);
        }

    }


    /**
     * Maps the state codes 0, 10, 20, 30 and 40 to display labels and returns "" for any other
     * code.
     */
    private String OrderState(int order_state) {
        /**
         * 0(已取消)10(待付款)20(待发货)30(待收货)40(完成)
         */
        String stateStr = "";
        if (order_state == 0) {
            stateStr = "已取消";
        } else if (order_state == 10) {
            stateStr = "待支付";
        } else if (order_state == 20) {
            stateStr = "待发货";
        } else if (order_state == 30) {
            stateStr = "待收货";
        } else if (order_state == 40) {
            stateStr = "已完成";

        }
        return stateStr;
    }


}
