/*
 * Adds nothing to BaseInfo; both constructors only forward to the superclass.
 */
package com.lanvevo.wentoubao.info;

public class GroupInfo extends BaseInfo{
    public GroupInfo() {
        super();
    }

    public GroupInfo(String id, String name) {
        super(id, name);
    }
}
