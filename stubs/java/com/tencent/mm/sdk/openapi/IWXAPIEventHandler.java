/*
 * Stand-in for the WeChat SDK (a login/share service of the WeChat app; not served): receives
 * what WeChat sends back through IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
