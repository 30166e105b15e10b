package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * One store group of the cart. choosed is the client-side check state, not sent by the server.
 */
public class ShopCartDataInfo {
    private String store_name;
    private List<ShopCartListInfo> list;
    private transient boolean choosed;

    public String getStore_name() {
        return store_name;
    }

    public List<ShopCartListInfo> getList() {
        return list;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
