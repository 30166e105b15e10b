/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.lanvevo.wentoubao.utils;

public class HotMoneyUtils {
}
