/*
 * Sign-in status response: status fields, an int sign and integral as text.
 */
package com.lanvevo.wentoubao.utils;

public class IsSignInUtils {
    public String usermessge;
    public String message;
    public int result;
    public int sign;
    public String integral;
}
