/*
 * Holder for a reply's integer result code and two message strings, bound by field name.
 */
package com.lanvevo.wentoubao.utils;

public class AddressSetDefaultUtil {
    /**
     * result : 1
     * userMessge :
     * message : POST
     */

    public int result;
    public String usermessge;
    public String message;
}
