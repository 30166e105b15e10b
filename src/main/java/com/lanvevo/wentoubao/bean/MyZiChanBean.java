/*
 * Pairs an int image value with a name string. A new instance starts with image 0 and name null
 * until the setters are called.
 */
package com.lanvevo.wentoubao.bean;

public class MyZiChanBean {
    private int zichan_image;
    private String zichan_name;

    public MyZiChanBean() {
        this.zichan_image = zichan_image;
        this.zichan_name = zichan_name;
    }
    public int getZichan_image() {
        return zichan_image;
    }

    public void setZichan_image(int zichan_image) {
        this.zichan_image = zichan_image;
    }

    public String getZichan_name() {
        return zichan_name;
    }

    public void setZichan_name(String zichan_name) {
        this.zichan_name = zichan_name;
    }
}
