package com.lanvevo.wentoubao.bean;

/**
 * The data part of wap_inter/cardidentity/index: {card_name, card_no, mobile, sex} (sex 0 = male).
 */
public class UserRealBean {
    private String card_name;
    private String card_no;
    private String mobile;
    private int sex;

    public String getCard_name() {
        return card_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }
}
