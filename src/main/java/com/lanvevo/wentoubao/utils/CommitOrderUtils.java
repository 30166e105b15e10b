/*
 * Generic reply holder whose data type L is chosen by the caller; because L is erased at runtime,
 * the caller must hand Gson the concrete type when parsing, while result and the message strings
 * bind by field name.
 */
package com.lanvevo.wentoubao.utils;

public class CommitOrderUtils<L> {
    /**
     * result : 0
     * userMessge : 对不起，参数错误
     * message : GET
     * data : [{"name":"pdt_sns","value":"{\"1\":[\"1881\"]}"},{"name":"payzs","value":true},{"name":"quantity","value":"1"},{"name":"bonus","value":0},{"name":"card_id","value":""},{"name":"card_password","value":""},{"name":"orderkey","value":"20160627bd7"},{"name":"paymenttype","value":"3"},{"name":"payzs","value":true}]
     */

    public int result;
    public String usermessge;
    public String message;
    public L data;

    public L getData() {
        return data;
    }

    public void setData(L data) {
        this.data = data;
    }
}
