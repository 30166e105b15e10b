/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): what a request returns; the
 * outcome goes to the callback set on it.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
