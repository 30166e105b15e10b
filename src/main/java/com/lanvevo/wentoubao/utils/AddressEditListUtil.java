/*
 * Reply holder whose data stays an untyped Gson JsonObject, so callers read the address attributes
 * by key; result and the two message strings sit beside it.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class AddressEditListUtil {

    public JsonObject data;
    /**
     * data : {"id":"227","address":"32","name":"1","tel":"3","mobile":"3","regionid":"1-3-291-13194","type":"0","remark":"bd","isdefault":"0","create_user":"468","create_time":"1464310456","lng":"0","lat":"0","source_type":"0"}
     * result : 1
     * userMessge :
     * message : GET
     */

    public int result;
    public String usermessge;
    public String message;
}
