/*
 * Stand-in for the WeChat SDK (a login/share service of the WeChat app; not served): WeChat's
 * answer to a request. errCode 0 is success.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    /** The kind of request answered (SendAuth: 1). */
    public abstract int getType();
}
