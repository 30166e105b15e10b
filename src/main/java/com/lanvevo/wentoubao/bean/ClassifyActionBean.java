/*
 * Holds one id in a static field, shared by every instance.
 */
package com.lanvevo.wentoubao.bean;

//分类分配类id
public class ClassifyActionBean {

    public static String id;

    public static String getId() {
        return id;
    }

    public void setId(String id) {
        ClassifyActionBean.id = id;
    }
}
