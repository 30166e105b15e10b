package com.lanvevo.wentoubao.bean;

/**
 * data of wap_inter/member/editaddress: one address to edit. province, city and area are the
 * region ids sent back on save; address is their display text; is_default "1" marks the default;
 * lng and lat are its stored position, sent back unless the location screen gives a new one.
 */
public class EditAddressBean {
    private String id;
    private String consignee;
    private String mobile;
    private String detail;
    private String address;
    private String province;
    private String city;
    private String area;
    private String is_default;
    private String lng;
    private String lat;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDetail() {
        return detail;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
