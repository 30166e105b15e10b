/*
 * Holds a home page response: status fields plus one raw JsonObject per section, such as store,
 * category, the wapbanner variants, activity_group, activity_seckill, goods_like and wapslide.
 * Each section stays unparsed for callers to read.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class HomeUtils {
    public String message;
    public int result;
    public String usermessge;
    public JsonObject store;
    public JsonObject goods_recommend_self_other;
    public JsonObject category;
    public JsonObject wapbanner_two;
    public JsonObject activity_group;
    public JsonObject activity_seckill;
    public JsonObject goods_recommend_self;
    public JsonObject wapbanner;
    public JsonObject goods_recommend;
    public JsonObject store_recommend;
    public JsonObject wapbanner_four;
    public JsonObject wapbanner_three;
    public JsonObject goods_like;
    public JsonObject wapslide;
}
