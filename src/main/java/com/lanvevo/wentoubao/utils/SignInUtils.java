/*
 * Status-only response: message, usermessge and an int result, with no payload.
 */
package com.lanvevo.wentoubao.utils;

public class SignInUtils {
    public String usermessge;
    public String message;
    public int result;
}
