/*
 * Maps the step-3 registration reply with Gson. The public fields carry explicit SerializedName
 * keys, so they can be renamed without breaking parsing, while DataBean's private fields must
 * match their keys by name.
 */
package com.lanvevo.wentoubao.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of register step 3 (wap_inter/member/reg_three): {result, usermessge, data:{userid, token}}.
 */
public class Registerin03Bean {
    /**
     * message is read from its own key but has no getter, unlike usermessge.
     */
    @SerializedName("message")
    public String message;
    @SerializedName("usermessge")
    public String usermessge;
    /**
     * Left at 0 when the key is absent.
     */
    @SerializedName("result")
    public int result;
    /**
     * A JSON null leaves it null.
     */
    @SerializedName("data")
    public DataBean data;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userid;
        private String token;

        public String getUserid() {
            return userid;
        }

        public String getToken() {
            return token;
        }
    }
}
