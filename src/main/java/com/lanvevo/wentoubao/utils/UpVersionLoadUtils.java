package com.lanvevo.wentoubao.utils;

/**
 * Reply of wap_inter/other/get_app_version: the newest app version on the server.
 */
public class UpVersionLoadUtils {
    public int result;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version_code; // compared with the installed versionCode
        private String version_name;
        private String upgrade_url; // where the new package is downloaded from
        private String type;

        public String getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getUpgrade_url() {
            return upgrade_url;
        }

        public String getType() {
            return type;
        }
    }
}
