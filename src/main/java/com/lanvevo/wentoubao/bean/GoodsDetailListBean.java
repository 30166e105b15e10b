/*
 * Holds one page of goods list results: a result code, message and usermessge text, the
 * GoodListDetailInfo entries, and the paging figures total_rows and page_size. The paging figures
 * are boxed Integer values that stay null until set, so unboxing one into an int without a null
 * check throws a NullPointerException, while result is a primitive that defaults to 0.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.GoodListDetailInfo;

import java.util.List;

public class GoodsDetailListBean {

    private int result;
    private String message;
    private String usermessge;
    private List<GoodListDetailInfo> data;
    private Integer total_rows;
    private Integer page_size;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUsermessge() {
        return usermessge;
    }

    public void setUsermessge(String usermessge) {
        this.usermessge = usermessge;
    }

    public List<GoodListDetailInfo> getData() {
        return data;
    }

    public void setData(List<GoodListDetailInfo> data) {
        this.data = data;
    }

    public Integer getTotal_rows() {
        return total_rows;
    }

    public void setTotal_rows(Integer total_rows) {
        this.total_rows = total_rows;
    }

    public Integer getPage_size() {
        return page_size;
    }

    public void setPage_size(Integer page_size) {
        this.page_size = page_size;
    }
}
