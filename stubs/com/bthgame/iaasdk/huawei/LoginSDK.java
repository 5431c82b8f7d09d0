// 替身: 广告和登录 SDK 的登录回调
package com.bthgame.iaasdk.huawei;

public class LoginSDK {
    public interface LoginResult {
        void OnLoginFinish(String accessToken, int errorCode, String msg);
    }
}
