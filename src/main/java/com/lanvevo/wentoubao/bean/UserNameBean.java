package com.lanvevo.wentoubao.bean;

/**
 * The data part of wap_inter/member/information: {nickname}.
 */
public class UserNameBean {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
