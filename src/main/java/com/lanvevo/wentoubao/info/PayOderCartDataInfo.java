/*
 * Groups one store's share of a checkout: its id and name, a shipping price, the goods to pay for,
 * and lists of voucher and full_cut entries. All fields are private with plain accessors.
 */
package com.lanvevo.wentoubao.info;

import java.util.List;

public class PayOderCartDataInfo {
	private String store_id;
	private String store_name;
	/**
	 * This is a float, so fractional prices are approximate. free_shipping is a separate String,
	 * and nothing here zeroes this price when that String is set.
	 */
	private float shipping_price;
	private List<PayOderCartDataGoodsInfo> goods;
	/**
	 * The voucher, full_cut and goods lists are null until set and are returned by reference, so
	 * edits through a getter change this object.
	 */
	private List<PayOrderCartDataGoodsVoucherInfo> voucher;
	private List<PayOrderCartDataGoodsFull_cutInfo>full_cut;
	private String free_shipping;
	public String getFree_shipping() {
		return free_shipping;
	}

	public void setFree_shipping(String free_shipping) {
		this.free_shipping = free_shipping;
	}

	public List<PayOrderCartDataGoodsVoucherInfo> getVoucher() {
		return voucher;
	}

	public void setVoucher(List<PayOrderCartDataGoodsVoucherInfo> voucher) {
		this.voucher = voucher;
	}

	public List<PayOrderCartDataGoodsFull_cutInfo> getFull_cut() {
		return full_cut;
	}

	public void setFull_cut(List<PayOrderCartDataGoodsFull_cutInfo> full_cut) {
		this.full_cut = full_cut;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public float getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(float shipping_price) {
		this.shipping_price = shipping_price;
	}

	public List<PayOderCartDataGoodsInfo> getGoods() {
		return goods;
	}

	public void setGoods(List<PayOderCartDataGoodsInfo> goods) {
		this.goods = goods;
	}

}
