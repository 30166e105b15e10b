/*
 * Stand-in for the Weibo SDK (sharing through the Weibo app; not served): helpers; generateGUID
 * gives a fresh unique id (32 hex digits).
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
