// 替身: 广告和登录 SDK; 有网络时登录成功、广告展示 (激励广告给奖励), 没有网络时失败
package com.bthgame.mix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.bthgame.iaasdk.callback.AdShowCallback;
import com.bthgame.iaasdk.huawei.LoginSDK;

import java.util.UUID;

public class MixSDK {
    public static final String TAG = "MixSDK";
    private static final MixSDK instance = new MixSDK();
    private Activity activity;

    public static MixSDK getInstance() {
        return instance;
    }

    public static void init(Activity activity, boolean debug) {
        Log.i(TAG, "init");
        instance.activity = activity;
    }

    private boolean online() {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void Login(LoginSDK.LoginResult result) {
        if (online()) {
            result.OnLoginFinish(UUID.randomUUID().toString(), 0, "ok");
        } else {
            result.OnLoginFinish(null, -1, "no network");
        }
    }

    private void show(String ad, AdShowCallback callback, boolean reward) {
        Log.i(TAG, ad);
        if (!online()) {
            callback.onError("no network");
            return;
        }
        callback.onShow();
        if (reward) {
            callback.onReward(true);
        }
    }

    public void showBanner() {
        Log.i(TAG, "showBanner");
    }

    public void showCustom(AdShowCallback callback) {
        show("showCustom", callback, false);
    }

    public void showReward(AdShowCallback callback) {
        show("showReward", callback, true);
    }

    public void Logout() {
        Log.i(TAG, "Logout");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
