package com.lanvevo.wentoubao.info;

/**
 * One points record (wap_inter/integral/index and integral_del): {desc, addtime, points}.
 */
public class UserPointDataInfo {
    private String desc;
    private String addtime;
    private String points;

    public String getDesc() {
        return desc;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getPoints() {
        return points;
    }
}
