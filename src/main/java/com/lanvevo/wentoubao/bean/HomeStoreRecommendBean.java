/*
 * Holds a store recommendation response in public fields with no accessors; content starts null.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeStoreRecommendContentInfo;

import java.util.List;

public class HomeStoreRecommendBean {

        public String message;
        public int result;
        public String usermessge;
        public List<HomeStoreRecommendContentInfo> content ;
}
