/*
 * Declares an empty public type with no fields or methods.
 */
package com.lanvevo.wentoubao.info;

public class GoodsUsedskuInfo {
}
