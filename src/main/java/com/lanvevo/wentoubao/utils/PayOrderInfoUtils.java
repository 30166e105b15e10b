package com.lanvevo.wentoubao.utils;

/**
 * One entry of PayInfoUtils' data list. No code reads its contents yet, so it holds none.
 */
public class PayOrderInfoUtils {
}
