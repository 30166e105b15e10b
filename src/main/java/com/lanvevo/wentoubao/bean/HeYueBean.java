package com.lanvevo.wentoubao.bean;

/**
 * Reply of wap_inter/goods/contract_info: the contract of one order goods, either as a page url
 * or, when url is "", as text.
 */
public class HeYueBean {
    private int result;
    /**
     * "" when the key is absent, since the screen calls equals on it.
     */
    private String url = "";
    private String contract;

    public int getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getContract() {
        return contract;
    }
}
