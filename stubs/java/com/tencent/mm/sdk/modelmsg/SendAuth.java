/*
 * Stand-in for the WeChat SDK (a login/share service of the WeChat app; not served): the WeChat
 * login request and its answer (an authorisation code).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
