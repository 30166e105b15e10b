package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.MyAddressDataInfo;

import java.util.List;

/**
 * 收货地址列表: the "address" object of wap_inter/member/address, {result, data:[address]}.
 */
public class MyAddressBean {
    private int result;
    private List<MyAddressDataInfo> data;

    public int getResult() {
        return result;
    }

    public List<MyAddressDataInfo> getData() {
        return data;
    }
}
