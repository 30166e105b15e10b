/*
 * Status fields plus cartcount, an int that stays 0 unless assigned.
 */
package com.lanvevo.wentoubao.utils;

public class ShopCarShapeNumberUtils {
    public String usermessge;
    public String message;
    public int result;
    public int cartcount;
}
