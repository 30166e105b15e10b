/*
 * Response holder with private status fields behind getters and setters. Its data field is the
 * nested static class, whose image field maps string keys to lists of strings.
 */
package com.lanvevo.wentoubao.utils;

import java.util.List;
import java.util.Map;

public class LoadingUtils {
    private int result;
    private String message;
    private String usermessge;
    private data data;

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

    /**
     * The field and the nested class share the name data, and the accessors spell the type as
     * LoadingUtils.data.
     */
    public LoadingUtils.data getData() {
        return data;
    }

    public void setData(LoadingUtils.data data) {
        this.data = data;
    }

    public static class data {
        private Map<String,List<String>> image;

        /**
         * Returns the stored map itself, so changes made through it alter this object.
         */
        public Map<String, List<String>> getImage() {
            return image;
        }

        public void setImage(Map<String, List<String>> image) {
            this.image = image;
        }
    }
}
