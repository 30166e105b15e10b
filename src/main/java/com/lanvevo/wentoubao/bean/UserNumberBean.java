package com.lanvevo.wentoubao.bean;

import java.util.List;

/**
 * Reply of wap_inter/member/numerical_info: {result, usermessge, data:[{did, qrcode}]}.
 * Also read as the reply of wap_inter/member/wechat_inform (result and usermessge only).
 */
public class UserNumberBean {
    private int result;
    private String usermessge;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String did;
        private String qrcode;

        public String getDid() {
            return did;
        }

        public String getQrcode() {
            return qrcode;
        }
    }
}
