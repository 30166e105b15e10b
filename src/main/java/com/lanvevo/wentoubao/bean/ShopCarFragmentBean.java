package com.lanvevo.wentoubao.bean;

/**
 * Reply of wap_inter/cart/CheckData: result 200 lets the chosen lines go to checkout.
 */
public class ShopCarFragmentBean {
    private int result;
    private String usermessge;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }
}
