/*
 * Holds a quantity and a self flag, both as strings, for one entry, and reads and writes them
 * through plain accessors.
 */
package com.lanvevo.wentoubao.bean;

public class MyOrderZengSongBean {
    private String num_num;//数量
    private String is_self;
    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public String getNum_num() {
        return num_num;
    }

    public void setNum_numv(String num_num) {
        this.num_num = num_num;
    }
}
