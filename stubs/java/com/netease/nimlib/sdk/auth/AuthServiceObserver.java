/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): the observer service of login
 * events. Only its name is used (as an event key in the SDK internals left out of the build).
 */
package com.netease.nimlib.sdk.auth;

public interface AuthServiceObserver {
}
