/*
 * Holds one order record as plain fields, each with a getter and setter pair. Every field is
 * public, so other code can read or write it directly, and the accessors add no checks or
 * conversion. Two nested lists hold the order's goods and its MyOrderOrderInfo2 entries, and each
 * list is kept by reference exactly as it was set.
 */
package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * 订单管理
 *
 */
public class MyOredrListDataInfo2 {
	public String order_id;// 订单id
	public String order_sn;// 订单编号
	public String buyer_id;// 买家id
	public String store_id;// 店铺id
	public String payment_code;// 支付方式
	/**
	 * Amounts are stored as float, so a decimal price such as 0.1 is held only approximately, and
	 * a sum of several prices can drift from the exact total in its last digits.
	 */
	public float order_amount;// 订单金额
	public float shipping_fee;// 物流费用
	/**
	 * order_state and contract_state are ints, but the refund and evaluation states are Strings,
	 * so the states are compared with == and the Strings with equals.
	 */
	public int order_state;// 订单状态
	public int contract_state;// 契约状态
	public String order_refund;// 退款状态
	/**
	 * These are separate from order_refund, and the class does not relate or sync these three
	 * refund fields.
	 */
	public String refund;
	public String refund_state;
	public String evaluate_state;// 评价状态
	/**
	 * This is null until it is set, and the getter returns the same list object, so changes made
	 * through it alter this order's goods.
	 */
	public List<MyOrderGoodsInfo2> goods;// 商品集合
	public List<MyOrderOrderInfo2> orders;
	public String activity_name;// 活动title;
	public String activity_id;// 活动ID
	/**
	 * The quantity is kept as text, so a caller must parse it before doing arithmetic, for example
	 * "3" to 3.
	 */
	public String goods_num;//商品数量;
	public String store_order;
	public String promotion_total;
	public String  point_num;
	/**
	 * Point and voucher amounts are floats like order_amount, while point_num and promotion_total
	 * stay Strings.
	 */
	public float  point_price;
	public String voucher_code;
	public float voucher_price;

	public int getContract_state() {
		return contract_state;
	}

	public void setContract_state(int contract_state) {
		this.contract_state = contract_state;
	}

	public float getVoucher_price() {
		return voucher_price;
	}

	public void setVoucher_price(float voucher_price) {
		this.voucher_price = voucher_price;
	}

	public String getVoucher_code() {
		return voucher_code;
	}

	public void setVoucher_code(String voucher_code) {
		this.voucher_code = voucher_code;
	}

	public String getPoint_num() {
		return point_num;
	}
	public void setPoint_num(String point_num) {
		this.point_num = point_num;
	}
	public float getPoint_price() {
		return point_price;
	}
	public void setPoint_price(float point_price) {
		this.point_price = point_price;
	}
	public String getPromotion_total() {
		return promotion_total;
	}
	public void setPromotion_total(String promotion_total) {
		this.promotion_total = promotion_total;
	}
	public String getStore_order() {
		return store_order;
	}
	public void setStore_order(String store_order) {
		this.store_order = store_order;
	}
	public String getGoods_num() {
		return goods_num;
	}
	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
	public String getActivity_name() {
		return activity_name;
	}
	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}
	public String getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getBuyer_id() {
		return buyer_id;
	}
	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getPayment_code() {
		return payment_code;
	}
	public void setPayment_code(String payment_code) {
		this.payment_code = payment_code;
	}
	public float getOrder_amount() {
		return order_amount;
	}
	public void setOrder_amount(float order_amount) {
		this.order_amount = order_amount;
	}
	public float getShipping_fee() {
		return shipping_fee;
	}
	public void setShipping_fee(float shipping_fee) {
		this.shipping_fee = shipping_fee;
	}
	public int getOrder_state() {
		return order_state;
	}
	public void setOrder_state(int order_state) {
		this.order_state = order_state;
	}
	public String getOrder_refund() {
		return order_refund;
	}
	public void setOrder_refund(String order_refund) {
		this.order_refund = order_refund;
	}

	public String getEvaluate_state() {
		return evaluate_state;
	}
	public void setEvaluate_state(String evaluate_state) {
		this.evaluate_state = evaluate_state;
	}

	public List<MyOrderGoodsInfo2> getGoods() {
		return goods;
	}

	public void setGoods(List<MyOrderGoodsInfo2> goods) {
		this.goods = goods;
	}

	public List<MyOrderOrderInfo2> getOrders() {
		return orders;
	}
	public void setOrders(List<MyOrderOrderInfo2> orders) {
		this.orders = orders;
	}
	public String getRefund() {
		return refund;
	}
	public void setRefund(String refund) {
		this.refund = refund;
	}
	public String getRefund_state() {
		return refund_state;
	}
	public void setRefund_state(String refund_state) {
		this.refund_state = refund_state;
	}
	
}
