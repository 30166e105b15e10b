package com.lanvevo.wentoubao.info;

import com.lanvevo.wentoubao.utils.RefundGoods;

import java.util.List;

/**
 * One refund in the refund list (wap_inter/member/listOrderRefund). refund_state 0 pending,
 * 1 refunded, 2 refused; isbak 1/2 tells money-only from goods-return while pending;
 * refund_channel 0/1 is where the money goes back.
 */
public class MyOrderRefoundDataInfo {
    private String refund_id;
    private String order_sn;
    private int refund_state;
    private int isbak;
    private String refund_money;
    private int refund_channel;
    private List<OrderRefundGoods> refund_goods;

    public String getRefund_id() {
        return refund_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getRefund_state() {
        return refund_state;
    }

    public int getIsbak() {
        return isbak;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public int getRefund_channel() {
        return refund_channel;
    }

    public List<OrderRefundGoods> getRefund_goods() {
        return refund_goods;
    }

    /**
     * A refunded goods line: the refund detail's goods line plus its unit and is_refund
     * (0 not refunded, 1 refunded).
     */
    public static class OrderRefundGoods extends RefundGoods {
        private String unit_title;
        private int is_refund;

        public String getUnit_title() {
            return unit_title;
        }

        public int getIs_refund() {
            return is_refund;
        }
    }
}
