package com.lanvevo.wentoubao.info;

/**
 * One entry of the account reply's data (wap_inter/member/account): {nickname, username, pic}.
 */
public class UserManagerDataInfo {
    private String nickname;
    private String username;
    private String pic;

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getPic() {
        return pic;
    }
}
