package com.lanvevo.wentoubao.info;

/**
 * One province, city or district in the region picker; area_id is sent to fetch its children.
 */
public class ChooseAreaDataInfo {
    private String area_id;
    private String name;

    public String getArea_id() {
        return area_id;
    }

    public String getName() {
        return name;
    }
}
