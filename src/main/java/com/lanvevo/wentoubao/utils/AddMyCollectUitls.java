/*
 * Plain reply holder: integer result code plus two message strings, matched by field name.
 */
package com.lanvevo.wentoubao.utils;

public class AddMyCollectUitls {
    /**
     * result : 1
     * userMessge :
     * message : GET
     */

    public int result;
    public String usermessge;
    public String message;
}
