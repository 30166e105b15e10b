/*
 * Holds the invitation reply: a result code, the user's own invite code and one InvitationInfoBean
 * per invited friend. The outer class has only getters, while each entry also has setters, so
 * entries can be built or changed on the client. Any field the reply does not set keeps the Java
 * default: null for the strings and the list, 0 for result.
 */
package com.lanvevo.wentoubao.bean;

import java.util.List;

/**
 * Reply of wap_inter/invitation/index:
 * {result, code, invitation_info:[{username, code_time, integral, treasure}]}.
 */
public class YaoFriendListBean {
    private int result;
    private String code;
    private List<InvitationInfoBean> invitation_info;

    public int getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made by one caller is seen by every
     * later reader.
     */
    public List<InvitationInfoBean> getInvitation_info() {
        return invitation_info;
    }

    public static class InvitationInfoBean {
        private String username;
        private String code_time;
        // Numbers on the wire; kept as text, shown after "+".
        private String integral;
        private String treasure;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCode_time() {
            return code_time;
        }

        public void setCode_time(String code_time) {
            this.code_time = code_time;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getTreasure() {
            return treasure;
        }

        public void setTreasure(String treasure) {
            this.treasure = treasure;
        }
    }
}
