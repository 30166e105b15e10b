/*
 * Reply holder with an integer result and two message strings, bound by field name.
 */
package com.lanvevo.wentoubao.utils;

public class AddShopCarUtils {
    /**
     * result : 1
     * userMessge :
     * message : GET
     */

    public int result;
    public String usermessge;
    public String message;
}
