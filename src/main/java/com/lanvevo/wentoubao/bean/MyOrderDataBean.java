/*
 * Collects the pieces of an order data response: a top-level result, message and usermessge, plus
 * nested holders for points, an integral_money amount, the address list and the cart contents. The
 * outer fields and those of point, integral_money and cart are public and also have getters and
 * setters, so they can be changed either way, while address keeps its fields private. cart and
 * address each keep their own result, message and usermessge, separate from the outer ones.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.PayActivityInfo;
import com.lanvevo.wentoubao.info.PayOrderAddressDataInfo;
import com.lanvevo.wentoubao.info.PayStoreInfo;

import java.util.List;
import java.util.Map;

public class MyOrderDataBean {


    /**
     * Each nested field shares its name with its lower-case type, so the accessors name the type
     * as MyOrderDataBean.point and so on; all four fields start null.
     */
    public point point;
    public integral_money integral_money;

    public address address;
    public int result;
    public String message;
    public String usermessge;
    public MyOrderDataBean.cart cart;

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

    public MyOrderDataBean.address getAddress() {
        return address;
    }

    public void setAddress(MyOrderDataBean.address address) {
        this.address = address;
    }

    public MyOrderDataBean.cart getCart() {
        return cart;
    }

    public void setCart(MyOrderDataBean.cart cart) {
        this.cart = cart;
    }

    public MyOrderDataBean.point getPoint() {
        return point;
    }

    public void setPoint(MyOrderDataBean.point point) {
        this.point = point;
    }

    public MyOrderDataBean.integral_money getIntegral_money() {
        return integral_money;
    }

    public void setIntegral_money(MyOrderDataBean.integral_money integral_money) {
        this.integral_money = integral_money;
    }

    /**
     * Wraps a single int; when never set it reads 0, the same as a real zero amount.
     */
    public static class integral_money {
        public int data;

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }
    }

    /**
     * Holds an int count named like the class itself and a separate push_state String; neither is
     * derived from the other.
     */
    public static class point {
        public int point;
        public String push_state;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getPush_state() {
            return push_state;
        }

        public void setPush_state(String push_state) {
            this.push_state = push_state;
        }
    }

    /**
     * Both maps are keyed by String, activity to PayActivityInfo and store to PayStoreInfo; the
     * setters store the given map references, so later changes to those maps show through the
     * getters.
     */
    public static class cart{

        public int result;
        public String message;
        public String usermessge;
        public Map<String, PayActivityInfo> activity;
        public Map<String, PayStoreInfo> store;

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

        public Map<String, PayActivityInfo> getActivity() {
            return activity;
        }

        public void setActivity(Map<String, PayActivityInfo> activity) {
            this.activity = activity;
        }

        public Map<String, PayStoreInfo> getStore() {
            return store;
        }

        public void setStore(Map<String, PayStoreInfo> store) {
            this.store = store;
        }

    }

    /**
     * Unlike cart, address keeps its fields private and exposes them only through accessors; its
     * data list holds PayOrderAddressDataInfo entries and is null until set.
     */
    public static class address{
        private int result;
        private String message;
        private String usermessge;
        private List<PayOrderAddressDataInfo> data;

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

        public List<PayOrderAddressDataInfo> getData() {
            return data;
        }

        public void setData(List<PayOrderAddressDataInfo> data) {
            this.data = data;
        }
    }
}
