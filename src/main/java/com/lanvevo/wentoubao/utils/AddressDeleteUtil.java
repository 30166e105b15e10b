package com.lanvevo.wentoubao.utils;

public class AddressDeleteUtil {
    /**
     * result : 1
     * userMessge : 已删除
     * message : GET
     */

    public int result;
    public String usermessge;
    public String message;
}
