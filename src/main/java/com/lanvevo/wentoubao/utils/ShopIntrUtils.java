/*
 * Shop intro response: status fields plus name, mobile, pic and logo strings.
 */
package com.lanvevo.wentoubao.utils;

public class ShopIntrUtils {
    public String usermessge;
    public String message;
    public int result;
    public String name;
    public String mobile;
    public String pic;
    public String logo;
}
