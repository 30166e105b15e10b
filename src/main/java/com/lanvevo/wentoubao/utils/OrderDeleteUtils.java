/*
 * Status-only response: message, usermessge and an int result, with no payload.
 */
package com.lanvevo.wentoubao.utils;

public class OrderDeleteUtils {
    public String message;
    public int result;
    public String usermessge;
}
