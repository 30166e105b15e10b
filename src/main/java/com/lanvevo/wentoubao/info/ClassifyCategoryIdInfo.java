package com.lanvevo.wentoubao.info;

/**
 * One leaf category cell of the classify tab.
 */
public class ClassifyCategoryIdInfo {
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
