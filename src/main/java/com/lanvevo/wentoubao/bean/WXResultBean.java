package com.lanvevo.wentoubao.bean;

/**
 * Reply of the WeChat login (wap_inter/member/wechat_login):
 * {result, usermessge, data:{userid, token}}, the shape of register step 3's reply.
 */
public class WXResultBean extends Registerin03Bean {
}
