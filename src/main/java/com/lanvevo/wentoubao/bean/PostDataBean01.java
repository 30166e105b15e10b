/*
 * Carries a name together with integer order and evaluate states, and its accessors do no
 * checking.
 */
package com.lanvevo.wentoubao.bean;

public class PostDataBean01 {
    private String name;
    /**
     * Both state ints read 0 until set, the same default as the matching int fields in
     * MyOrderInfoBean, so values copy across field by field.
     */
    private int order_state;
    private int evaluate_state;
    public int getEvaluate_state() {
        return evaluate_state;
    }

    public void setEvaluate_state(int evaluate_state) {
        this.evaluate_state = evaluate_state;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
