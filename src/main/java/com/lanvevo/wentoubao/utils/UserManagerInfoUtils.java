package com.lanvevo.wentoubao.utils;

/**
 * Reply of wap_inter/member/account:
 * {result, usermessge, image_allow_ext ("png,jpg"), image_max_filesize, data:[{nickname, username, pic}]}.
 */
public class UserManagerInfoUtils<T> {
    public int result;
    public T data;
    private String image_allow_ext;
    private int image_max_filesize;

    public T getData() {
        return data;
    }

    public String getImage_allow_ext() {
        return image_allow_ext;
    }

    public int getImage_max_filesize() {
        return image_max_filesize;
    }
}
