/*
 * Holds a name, an integer progress value and a time string, all set and read through plain
 * accessors without checks.
 */
package com.lanvevo.wentoubao.bean;

public class SuYuanBean {
    private String suyuan_name;
    /**
     * Reads 0 until set.
     */
    private int suyuan_jincheng;//溯源进程
    /**
     * Kept as given text, not parsed or validated here, so comparing two times compares strings.
     */
    private String suyuan_time;//时间
    public String getSuyuan_time() {
        return suyuan_time;
    }

    public void setSuyuan_time(String suyuan_time) {
        this.suyuan_time = suyuan_time;
    }

    public int getSuyuan_jincheng() {
        return suyuan_jincheng;
    }

    public void setSuyuan_jincheng(int suyuan_jincheng) {
        this.suyuan_jincheng = suyuan_jincheng;
    }

    public String getSuyuan_name() {
        return suyuan_name;
    }

    public void setSuyuan_name(String suyuan_name) {
        this.suyuan_name = suyuan_name;
    }
}
