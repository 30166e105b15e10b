package com.lanvevo.wentoubao.info;

/**
 * A delivery address offered on the confirm-order page; address is the region text, detail the
 * street part.
 */
public class PayOrderAddressDataInfo {
    private String id;
    private String consignee;
    private String mobile;
    private String address;
    private String detail;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }
}
