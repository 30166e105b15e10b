package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeActivityAdvBanner;
import com.lanvevo.wentoubao.info.HomeActivityInfo;

import java.util.List;
import java.util.Map;

/**
 * The "data" part of wap_inter/Storegoods/index (an activity page).
 */
public class HomeActivityDataBean {
    private String activity_id;
    private String activity_name;
    private String activity_type; // "7" coupon, "8" code gate
    private String ver_code; // MD5 of the gate code
    private List<HomeActivityAdvBanner> adv_banner;
    private Map<String, HomeActivityInfo> info; // sections by column id

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public String getVer_code() {
        return ver_code;
    }

    public List<HomeActivityAdvBanner> getAdv_banner() {
        return adv_banner;
    }

    public Map<String, HomeActivityInfo> getInfo() {
        return info;
    }
}
