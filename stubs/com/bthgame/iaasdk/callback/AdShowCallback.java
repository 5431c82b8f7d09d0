// 替身: 广告和登录 SDK 的广告回调
package com.bthgame.iaasdk.callback;

public interface AdShowCallback {
    void onShow();
    void onError(String errorcode);
    void onReward(boolean reward);
}
