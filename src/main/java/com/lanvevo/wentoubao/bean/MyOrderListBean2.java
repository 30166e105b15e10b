package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.MyOredrListDataInfo2;

import java.util.List;

/**
 * 订单列表: the "orders" object of wap_inter/member/order and goods/contract_order,
 * {result, data:[order]}. It carries its own result, apart from the reply's.
 */
public class MyOrderListBean2 {
    private int result;
    private List<MyOredrListDataInfo2> data;

    public int getResult() {
        return result;
    }

    public List<MyOredrListDataInfo2> getData() {
        return data;
    }
}
