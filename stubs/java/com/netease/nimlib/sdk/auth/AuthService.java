/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): IM login. There is no IM server,
 * so the answer comes from the account and token given: both non-empty succeed, otherwise the
 * callback's onFailed gets an error code. Obtained through NIMClient.getService.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);
}
