/*
 * Plain reply holder: integer result and two message strings, matched by field name.
 */
package com.lanvevo.wentoubao.utils;

public class AddressSaveEditUtil {
    /**
     * result : 1
     * userMessge :
     * message : POST
     */

    public int result;
    public String usermessge;
    public String message;
}
