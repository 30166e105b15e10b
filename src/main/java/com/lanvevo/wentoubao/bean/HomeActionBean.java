/*
 * Holds one response of home activity data: result code, message, usermessge, an error text, a
 * list of HomeActionInfo entries and an optional More block with image, url and name strings. The
 * bean and More both implement Serializable, so a filled bean can be written with Java
 * serialization as long as its list and entries are serializable too. getData/setData and
 * getListInfo/setListInfo read and write the same data field, so either pair sees the other's
 * changes.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeActionInfo;

import java.io.Serializable;
import java.util.List;

public class HomeActionBean implements Serializable {

    private String usermessge;//用户提示信息
    private String error;
    private List<HomeActionInfo> data;//活动标签所属活动列表
    private String  message;
    private int result;
    private More more;

    public More getMore() {
        return more;
    }

    public void setMore(More more) {
        this.more = more;
    }

    /**
     * Explicit no-argument constructor that sets nothing, so every reference field starts null and
     * result starts 0.
     */
    public HomeActionBean() {
    }

    public List<HomeActionInfo> getData() {
        return data;
    }

    public void setData(List<HomeActionInfo> data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<HomeActionInfo> getListInfo() {
        return data;
    }

    public void setListInfo(List<HomeActionInfo> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getUsermessge() {
        return usermessge;
    }

    public void setUsermessge(String usermessge) {
        this.usermessge = usermessge;
    }

    public static class More implements Serializable {
        private String more_img;
        private String url;
        private String more_name;

        public String getMore_img() {
            return more_img;
        }

        public void setMore_img(String more_img) {
            this.more_img = more_img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMore_name() {
            return more_name;
        }

        public void setMore_name(String more_name) {
            this.more_name = more_name;
        }
    }
}
