package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * One sub-category group of the classify tab, with its leaf categories.
 */
public class ClassifyCategoryItemInfo {
    private String name;
    private String p_id; // id of the top category
    private List<ClassifyCategoryIdInfo> list;

    public String getName() {
        return name;
    }

    public String getP_id() {
        return p_id;
    }

    public List<ClassifyCategoryIdInfo> getList() {
        return list;
    }
}
