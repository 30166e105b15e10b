package com.lanvevo.wentoubao.utils;

public class GetCouponUtils {
    /**
     * result : 3
     * userMessge : 对不起，参数错误
     * message : GET
     */

    public int result;
    public String usermessge;
    public String message;
}
