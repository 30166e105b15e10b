/*
 * Carries one public int field, code, which reads 0 until assigned.
 */
package com.lanvevo.wentoubao.info;

/**
 * 公用的基类，用于解析公共数据
 */
public class BaseResponse {
    public int code;
}
