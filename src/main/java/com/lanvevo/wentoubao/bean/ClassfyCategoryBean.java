/*
 * Groups three sections of category data, each a nested static holder that repeats a result code,
 * a message, a usermessge text and a typed data list. category carries ClassfyCategoryInfo entries
 * plus an optional recommend block, category_sub carries ClassifyCategoryItemInfo entries, and
 * wapbanner carries ClassifywapbannerInfo entries. The outer bean only stores and returns
 * references to these three holders and does no checking, so each one stays null until its setter
 * runs. The nested class names are lower case and match the outer field names, so the accessors
 * write qualified names such as ClassfyCategoryBean.category to refer to the nested types rather
 * than the fields.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.ClassfyCategoryInfo;
import com.lanvevo.wentoubao.info.ClassifyCategoryItemInfo;
import com.lanvevo.wentoubao.info.ClassifywapbannerInfo;

import java.util.List;

public class ClassfyCategoryBean {

    private category category;
    private category_sub category_sub;
    private wapbanner wapbanner;

    public ClassfyCategoryBean.category_sub getCategory_sub() {
        return category_sub;
    }

    public void setCategory_sub(ClassfyCategoryBean.category_sub category_sub) {
        this.category_sub = category_sub;
    }

    public ClassfyCategoryBean.category getCategory() {
        return category;
    }

    public void setCategory(ClassfyCategoryBean.category category) {
        this.category = category;
    }

    public ClassfyCategoryBean.wapbanner getWapbanner() {
        return wapbanner;
    }

    public void setWapbanner(ClassfyCategoryBean.wapbanner wapbanner) {
        this.wapbanner = wapbanner;
    }

    /**
     * result stays 0 and the other fields stay null until set; an empty data list and a null one
     * are kept exactly as given, so readers must check for both.
     */
    public static class category{

        private int result;
        private String message;
        private String usermessge;
        private List<ClassfyCategoryInfo> data;
        /**
         * Optional block holding only a recommend_name string; it is null unless setRecommend has
         * stored one.
         */
        private recommend recommend;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUsermessge() {
            return usermessge;
        }

        public void setUsermessge(String usermessge) {
            this.usermessge = usermessge;
        }

        public ClassfyCategoryBean.category.recommend getRecommend() {
            return recommend;
        }

        public void setRecommend(ClassfyCategoryBean.category.recommend recommend) {
            this.recommend = recommend;
        }

        public List<ClassfyCategoryInfo> getData() {
            return data;
        }

        /**
         * Stores the reference it is given, not a copy, so later changes to the caller's list show
         * through getData.
         */
        public void setData(List<ClassfyCategoryInfo> data) {
            this.data = data;
        }

        public static class recommend{
            private String recommend_name;

            public String getRecommend_name() {
                return recommend_name;
            }

            public void setRecommend_name(String recommend_name) {
                this.recommend_name = recommend_name;
            }
        }
    }

    /**
     * Same result, message and usermessge layout as category, but its list holds
     * ClassifyCategoryItemInfo entries and it has no recommend block.
     */
    public static class category_sub{

        private int result;
        private String message;
        private String usermessge;
        private List<ClassifyCategoryItemInfo> data;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUsermessge() {
            return usermessge;
        }

        public void setUsermessge(String usermessge) {
            this.usermessge = usermessge;
        }

        public List<ClassifyCategoryItemInfo> getData() {
            return data;
        }

        public void setData(List<ClassifyCategoryItemInfo> data) {
            this.data = data;
        }
    }

    /**
     * Third section with the same layout; its list holds ClassifywapbannerInfo entries and starts
     * null.
     */
    public static class wapbanner{

        private int result;
        private String message;
        private String usermessge;
        private List<ClassifywapbannerInfo> data;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUsermessge() {
            return usermessge;
        }

        public void setUsermessge(String usermessge) {
            this.usermessge = usermessge;
        }

        public List<ClassifywapbannerInfo> getData() {
            return data;
        }

        public void setData(List<ClassifywapbannerInfo> data) {
            this.data = data;
        }
    }
}
