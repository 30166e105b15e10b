/*
 * Stores one name and content pair of strings, each returned exactly as set and null before its
 * setter runs.
 */
package com.lanvevo.wentoubao.bean;

public class SpecificBean {//产品型号属性
    private String specific_name;//属性名称
    private String specific_info;//属性内容
    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public String getSpecific_info() {
        return specific_info;
    }

    public void setSpecific_info(String specific_info) {
        this.specific_info = specific_info;
    }
}
