/*
 * Holds the full string names of two custom permissions as constants in a nested permission class.
 */
package com.lanvevo.wentoubao;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lanvevo.wentoubao.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.lanvevo.wentoubao.permission.RECEIVE_MSG";
    }
}
