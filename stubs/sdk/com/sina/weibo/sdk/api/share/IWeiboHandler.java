// Stand-in for the Sina Weibo share SDK 3.x IWeiboHandler (no registry serves the SDK).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
