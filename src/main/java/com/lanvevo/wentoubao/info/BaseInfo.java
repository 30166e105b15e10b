package com.lanvevo.wentoubao.info;

/**
 * An item with an id and a name.
 */
public class BaseInfo {
    private String id;
    private String name;

    public BaseInfo() {
    }

    public BaseInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
