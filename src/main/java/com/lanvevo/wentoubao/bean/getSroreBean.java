package com.lanvevo.wentoubao.bean;

import java.util.List;

/**
 * Reply of wap_inter/cart/list_physical_store: the shops where an order can be paid in person.
 */
public class getSroreBean {
    private int result;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String address;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }
    }
}
