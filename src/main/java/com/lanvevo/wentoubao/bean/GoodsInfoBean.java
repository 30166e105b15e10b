/*
 * Holds the detail of one goods item together with its comment summary. The outer bean carries
 * comment counts and a list of GoodsCommentInfo entries; the nested goods holder carries the
 * item's own fields, its images, its SKU and stock maps, a num_count holder and an optional
 * activity holder. Every member only stores or returns a value or reference, with no checks and no
 * derived values. Most comment counts are Strings while comment_ratecount is an int, so they
 * default differently: the Strings to null and comment_ratecount to 0.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.GoodsCommentInfo;
import com.lanvevo.wentoubao.info.GoodsImageInfo;
import com.lanvevo.wentoubao.info.ShopCartDetailSkuListInfo;
import com.lanvevo.wentoubao.info.ShopCartDetailStockInfo;

import java.util.List;
import java.util.Map;

public class GoodsInfoBean {

    /**
     * These counts are kept as text, so a caller must parse them before arithmetic;
     * Integer.parseInt on null or on non-numeric text throws NumberFormatException.
     */
    private String comment_count;
    private String comment_imagescount;
    private String comment_goodcount;
    private String comment_incount;
    private String comment_Badcount;
    private goods goods;
    private List<GoodsCommentInfo> comment;
    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from a real zero.
     */
    private int comment_ratecount;

    public int getComment_ratecount() {
        return comment_ratecount;
    }

    public void setComment_ratecount(int comment_ratecount) {
        this.comment_ratecount = comment_ratecount;
    }

    public GoodsInfoBean.goods getGoods() {
        return goods;
    }

    public void setGoods(GoodsInfoBean.goods goods) {
        this.goods = goods;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getComment_imagescount() {
        return comment_imagescount;
    }

    public void setComment_imagescount(String comment_imagescount) {
        this.comment_imagescount = comment_imagescount;
    }

    public String getComment_goodcount() {
        return comment_goodcount;
    }

    public void setComment_goodcount(String comment_goodcount) {
        this.comment_goodcount = comment_goodcount;
    }

    public String getComment_incount() {
        return comment_incount;
    }

    public void setComment_incount(String comment_incount) {
        this.comment_incount = comment_incount;
    }

    public String getComment_Badcount() {
        return comment_Badcount;
    }

    public void setComment_Badcount(String comment_Badcount) {
        this.comment_Badcount = comment_Badcount;
    }

    /**
     * Returns the stored list itself; it is null until setComment runs, and an empty list stays
     * empty.
     */
    public List<GoodsCommentInfo> getComment() {
        return comment;
    }

    public void setComment(List<GoodsCommentInfo> comment) {
        this.comment = comment;
    }

    /**
     * Static nested holder for the item itself; it can be created without an outer GoodsInfoBean,
     * and getGoods returns null until setGoods stores one.
     */
    public static class goods{

        private String id;
        private String code;
        /**
         * A single String despite the plural name; nothing here splits it into separate ids.
         */
        private String store_ids;
        private String sort;
        /**
         * price and oprice are float primitives that default to 0.0, while aprice is a String that
         * stays null until set, so aprice must be converted before the three can be compared.
         */
        private float price;
        private float oprice;
        private String aprice;
        private String column;
        private String title;
        private String recommend;
        private String unit;
        private String type;
        private String state;
        private String content;
        private String date;
        private String use_points;
        private String give_points;
        /**
         * Both maps are keyed by String, with ShopCartDetailSkuListInfo and
         * ShopCartDetailStockInfo values; nothing in this class ties the keys of sku_list to those
         * of stock, so a key found in one is not checked against the other.
         */
        private Map<String,ShopCartDetailSkuListInfo> sku_list;
        private List<GoodsImageInfo> images;
        /**
         * Held in a lower-case nested type of the same name; that type is an inner class, so each
         * instance needs an enclosing goods object.
         */
        private num_count num_count;
        private Map<String, ShopCartDetailStockInfo> stock;
        private String status;
        /**
         * status, state and removed are three separate String fields; nothing here derives one
         * from another.
         */
        private String removed;
        private String is_self;//是否是自营商品
        private String collect_id;
        private String recommend_verify;
        /**
         * An int that reads 0 when unset, whereas the activity holder's limit_num is a String; the
         * two are separate fields and neither is checked against the other.
         */
        private int activity_max_num;
        private String im_user;
        /**
         * Optional activity details; getActivity returns null until setActivity runs, so callers
         * check it before reading its fields.
         */
        private activity activity;
        private String logistics_id;
        private String sales;
        /**
         * goods_num is an int defaulting to 0, while sales is kept as a String.
         */
        private int goods_num;
        private String cg_id;
        private String goods_type_id;
        private String content_phone;
        /**
         * Each key maps to a list of strings; the map and its lists are stored and returned as the
         * same references, so edits made through the getter change this bean.
         */
        private Map<String, List<String>> sku_checked ;

        public String getGoods_type_id() {
            return goods_type_id;
        }

        public void setGoods_type_id(String goods_type_id) {
            this.goods_type_id = goods_type_id;
        }

        public String getContent_phone() {
            return content_phone;
        }

        public void setContent_phone(String content_phone) {
            this.content_phone = content_phone;
        }

        public String getCg_id() {
            return cg_id;
        }

        public void setCg_id(String cg_id) {
            this.cg_id = cg_id;
        }

        public Map<String, List<String>> getSku_checked() {
            return sku_checked;
        }

        public void setSku_checked(Map<String, List<String>> sku_checked) {
            this.sku_checked = sku_checked;
        }

        public int getActivity_max_num() {
            return activity_max_num;
        }

        public void setActivity_max_num(int activity_max_num) {
            this.activity_max_num = activity_max_num;
        }

        /**
         * Qualified names such as GoodsInfoBean.goods.activity refer to the nested types, which
         * share their names with the fields.
         */
        public GoodsInfoBean.goods.activity getActivity() {
            return activity;
        }

        public void setActivity(GoodsInfoBean.goods.activity activity) {
            this.activity = activity;
        }

        public String getIm_user() {
            return im_user;
        }

        public void setIm_user(String im_user) {
            this.im_user = im_user;
        }

        public String getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }

        public String getStore_ids() {
            return store_ids;
        }

        public void setStore_ids(String store_ids) {
            this.store_ids = store_ids;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getRemoved() {
            return removed;
        }

        public void setRemoved(String removed) {
            this.removed = removed;
        }

        public String getIs_self() {
            return is_self;
        }

        public void setIs_self(String is_self) {
            this.is_self = is_self;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getAprice() {
            return aprice;
        }

        public void setAprice(String aprice) {
            this.aprice = aprice;
        }

        public String getLogistics_id() {
            return logistics_id;
        }

        public void setLogistics_id(String logistics_id) {
            this.logistics_id = logistics_id;
        }

        public String getUse_points() {
            return use_points;
        }

        public void setUse_points(String use_points) {
            this.use_points = use_points;
        }

        public String getGive_points() {
            return give_points;
        }

        public void setGive_points(String give_points) {
            this.give_points = give_points;
        }

        public String getRecommend_verify() {
            return recommend_verify;
        }

        public void setRecommend_verify(String recommend_verify) {
            this.recommend_verify = recommend_verify;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getColumn() {
            return column;
        }

        public void setColumn(String column) {
            this.column = column;
        }


        public Map<String, ShopCartDetailSkuListInfo> getSku_list() {
            return sku_list;
        }

        /**
         * Replaces the whole map reference; it does not merge with any earlier map.
         */
        public void setSku_list(Map<String, ShopCartDetailSkuListInfo> sku_list) {
            this.sku_list = sku_list;
        }

        public Map<String, ShopCartDetailStockInfo> getStock() {
            return stock;
        }

        public void setStock(Map<String, ShopCartDetailStockInfo> stock) {
            this.stock = stock;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns 0.0f when no price was set, the same value as a real zero price.
         */
        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getOprice() {
            return oprice;
        }

        public void setOprice(float oprice) {
            this.oprice = oprice;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the stored list itself, or null if setImages never ran.
         */
        public List<GoodsImageInfo> getImages() {
            return images;
        }

        public void setImages(List<GoodsImageInfo> images) {
            this.images = images;
        }
        /**
         * Returns null until setNum_count stores an instance, and that instance must already
         * belong to a goods object.
         */
        public GoodsInfoBean.goods.num_count getNum_count() {
            return num_count;
        }

        public void setNum_count(GoodsInfoBean.goods.num_count num_count) {
            this.num_count = num_count;
        }

        /**
         * An inner (non-static) class, unlike activity: each instance belongs to an enclosing
         * goods object, so code outside goods creates it as someGoods.new num_count(), and the
         * count is held as a String.
         */
        public class num_count{
            private String num;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }

        /**
         * Static nested holder for activity data; every field, including limit_num, start_time and
         * end_time, is a String, so any number or time handling needs parsing by the caller.
         */
        public static class activity{

            private String activity_id;
            private String limit_num;
            private String activity_name;
            private String start_time;
            private String end_time;
            private String rule;
            private String ver_code;
            private String activity_type;

            public String getActivity_type() {
                return activity_type;
            }

            public void setActivity_type(String activity_type) {
                this.activity_type = activity_type;
            }

            public String getVer_code() {
                return ver_code;
            }

            public void setVer_code(String ver_code) {
                this.ver_code = ver_code;
            }

            public String getRule() {
                return rule;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public String getLimit_num() {
                return limit_num;
            }

            public void setLimit_num(String limit_num) {
                this.limit_num = limit_num;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public void setActivity_name(String activity_name) {
                this.activity_name = activity_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }
}
