package com.lanvevo.wentoubao.info;

/**
 * One saved delivery address. address is the region text, detail the street part; is_default "1"
 * marks the default one. choosed is the client-side tick, not sent by the server.
 */
public class MyAddressDataInfo {
    private String id;
    private String consignee;
    private String mobile;
    private String address;
    private String detail;
    private String is_default;
    private transient boolean choosed;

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

    public String getIs_default() {
        return is_default;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
