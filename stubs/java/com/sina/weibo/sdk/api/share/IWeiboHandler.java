/*
 * Stand-in for the Weibo SDK (sharing through the Weibo app; not served): receivers of what the
 * Weibo app sends back.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
