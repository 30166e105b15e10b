/*
 * Callback pair for an HTTP request: onFinish gets the response text, onError the exception.
 */
package com.lanvevo.wentoubao.utils;

public interface HttpCallBackListener {
    void onFinish(String response);

    void onError(Exception e);
}
