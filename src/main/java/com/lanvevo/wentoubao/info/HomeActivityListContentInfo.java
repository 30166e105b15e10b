/*
 * Holds two float values, full and cut, each 0.0f until set; the accessors copy them unchanged.
 */
package com.lanvevo.wentoubao.info;

public class HomeActivityListContentInfo {
    public float full;
    public float cut;

    public float getFull() {
        return full;
    }

    public void setFull(float full) {
        this.full = full;
    }

    public float getCut() {
        return cut;
    }

    public void setCut(float cut) {
        this.cut = cut;
    }
}
