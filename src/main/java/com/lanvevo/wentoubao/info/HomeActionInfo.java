package com.lanvevo.wentoubao.info;

/**
 * One cell of the home category grid (HomeActionBean.data).
 */
public class HomeActionInfo {
    private String id;
    private String name;
    private String mobile_pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile_pic() {
        return mobile_pic;
    }
}
