package com.lanvevo.wentoubao.info;

/**
 * One top category of the classify tab.
 */
public class ClassfyCategoryInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
