/*
 * Target of queryCategory: category, wapbanner and category_sub stay raw Gson JsonObjects read by
 * key, next to the integer result code and the two message strings.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class CategoryUtils {

    /**
     * category : [{"id":"1","name":"购物优惠","parent_id":"0","is_nav":"0","image":"test20141020001key_upload/920afee3fd76253ddeb753c637be7998.jpg","nav_order":"0","remark":"每日热销商品，值得购买！"},{"id":"2","name":"便民服务","parent_id":"0","is_nav":"0","image":"test20141020001key_upload/8ef3c4f1fa2c3e8df67c76c5e5b67c54.jpg","nav_order":"0","remark":"家政服务，为生活提供每一分便利！"},{"id":"3","name":"投资理财","parent_id":"0","is_nav":"0","image":"test20141020001key_upload/c1b6f981a0799a3787a75036a61c1138.jpg","nav_order":"0","remark":"投资理财，实现每一种梦想！"}]
     * result : 1
     * userMessge :
     * message : GET
     * category_sub : {}
     */

    public JsonObject category;
    /**
     * wapbanner appears in neither sample above; when a reply omits it, Gson leaves the field
     * null.
     */
    public JsonObject wapbanner;
    public int result;
    public String usermessge;
    public String message;
    public JsonObject category_sub;
}
