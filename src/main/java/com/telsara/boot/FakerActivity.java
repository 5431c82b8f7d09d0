package com.telsara.boot;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bthgame.iaasdk.callback.AdShowCallback;
import com.bthgame.iaasdk.huawei.LoginSDK;
import com.bthgame.mix.MixSDK;
import com.telsara.boot.floatbutton.FloatWindow;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class FakerActivity extends UnityPlayerActivity implements JniBridge {
    public static FloatWindow dialog;
    int BtnNum,mapsNum;
    View splashLayout;
    FakerActivity myActivity;
    AlertDialog.Builder builder;
    ViewGroup mNativeView;


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        this.fakeDex(newBase);
    }

    static{
        System.loadLibrary("native-lib");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.registerCallBack(this);
        this.myActivity = this;
        this.fakeApp(this);
        //初始化
        MixSDK.init(myActivity,false);

        //默认展示一个启动页
        splashLayout = LayoutInflater.from(myActivity).inflate(R.layout.applovin_consent_flow_gdpr_are_you_sure_screen, null);
        ImageView mImage = splashLayout.findViewById(R.id.applovin_native_ad_content_linear_layout);
        mImage.setImageResource(R.drawable.mbridge_cm_backward_disabled);
        mUnityPlayer.addViewToPlayer(splashLayout,false);
        //这个是启动页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //去掉这个启动页 换成登录背景
                mUnityPlayer.removeViewFromPlayer(splashLayout);
                LoginBackGround();
            }
        }, 3000);

    }

    /**
     * 登录罩
     */
    public void LoginBackGround(){
        if (mNativeView == null) {
            mNativeView = (ViewGroup) LayoutInflater.from(myActivity).inflate(R.layout.applovin_exo_list_divider, null);
            myActivity.addContentView(mNativeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mNativeView.setVisibility(View.VISIBLE);
            checkLogin();//非登陆无法进入游戏
        }
    }

    /**
     * 登录弹窗
     */
    public void checkLogin() {
        myActivity.runOnUiThread(new Runnable() {
            public void run() {
                builder = new AlertDialog.Builder(myActivity);
                builder.setCancelable(false);
                builder.setTitle("账号登录");
                builder.setMessage("请点击 [登录] 按钮进行登录，登录成功方可开始游戏.");
                builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Login();//点击登录到执行真正的登录逻辑了
                    }
                });
                builder.create().show();
            }
        });
    }


    /**
     * 真正的登录逻辑
     */
    public void Login(){
        runOnUiThread(new Runnable() {
            public void run() {
                MixSDK.getInstance().Login(new LoginSDK.LoginResult() {
                    @Override
                    public void OnLoginFinish(String accessToken, int errorCode, String msg) {
                        if(errorCode == 0){
                            //打开banner...
                            MixSDK.getInstance().showBanner();
                            FloatWindow();
                            if(builder != null) {
                                builder.create().cancel();
                            }
                            if(mNativeView != null){mNativeView.setVisibility(View.GONE);}
                        }else {
                            checkLogin();
                        }
                        JSONObject obj = new JSONObject();
                        try {
                            if (accessToken != null) {
                                obj.put("ret", 0);
                            } else {
                                obj.put("ret", -1);
                                obj.put("code", errorCode);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    public void FloatWindow() {

        dialog = new FloatWindow(myActivity, 0, 500, new FloatWindow.IOnItemClicked() {
            @Override
            public void onCloseItemClick() {
                dialog.openOrCloseMenu();

                Intent webIntent = new Intent(myActivity, WebViewActivity.class);
                webIntent.putExtra("url", "http://privacy.example/h5/help/id/98");
                webIntent.putExtra("title", "隐私政策");
                myActivity.startActivity(webIntent);


            }

            @Override
            public void onBackItemClick() {
                Logger.log("退出账号");
                MixSDK.getInstance().Logout();
                finish();
                System.exit(0);
                dialog.openOrCloseMenu();
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onExpand() {

            }
        });
        dialog.dismiss();
        dialog.show("");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MixSDK.getInstance();
        MixSDK.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MixSDK.getInstance().onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        MixSDK.getInstance().onResume(myActivity);
    }


    // 回调
    ///////////////////////////////////////////////////////
    static final int HANDLER_MSG_CALLJAVA = 1000;
    @Override
    public void onJniCall(String val) {
        Message msg = new Message();
        msg.what = HANDLER_MSG_CALLJAVA;
        msg.obj = val;
        handler.sendMessage(msg);
    }
    private void callJava(final String val) {
        Logger.log(val);
        if (val.equals("StartButtonAd")){
            ShowCustomAd();
        }
        if (val.equals("ShowConstomFirst")){
            ShowCustomAd();
        }
        if (val.equals("ShowSpecialPoint")){
            ShowCustomAd();
        }
        if (val.equals("ShowCustomAd")){
            ShowCustomAd();
        }
        if (val.equals("SelectMapsAd")){
            mapsNum ++;
            if(mapsNum >= 2){
                mapsNum = 0;
                ShowCustomAd();//每选择两次展示一次广告
            }
        }
        if (val.equals("SelectBtnAd")){
             BtnNum ++;
             if(BtnNum >= 8){
                 BtnNum = 0;
                 ShowCustomAd();
             }

        }
        if (val.equals("WatchAdsBtnAd")){
            ShowRewardVideoAd();
        }
    }

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MSG_CALLJAVA) {
                callJava((String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };
    ///////////////////////////////////////////////////////


    private static AccountAuthService service;
    public void signOut() {
        myActivity.runOnUiThread(new Runnable() {
            public void run() {
                AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
                service = AccountAuthManager.getService(myActivity, authParams);
                Task<Void> signOutTask = service.signOut();
                signOutTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void arg) {
                        Logger.log("signOut Success");
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.log("signOut fail");
                    }
                }).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> arg0) {
                        myActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        });
    }
    public DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE: // 取消
                    Logger.log("取消关闭弹窗");
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    Logger.log("确定退出游戏");
                    signOut();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            final AlertDialog tips = new AlertDialog.Builder(myActivity).create();
            tips.setTitle("系统提示");
            tips.setMessage("你是否想退出游戏?");
            tips.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialogListener);
            tips.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", dialogListener);
            tips.show();
            tips.setCancelable(false);
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }



    // 加壳相关的
    ///////////////////////////////////////////////////////
    private native void fakeApp(FakerActivity act);
    private native void fakeDex(Context ctx);
    public native void registerCallBack(Object obj);


    public void ShowRewardVideoAd() {
        MixSDK.getInstance().showReward(new AdShowCallback() {
            @Override
            public void onShow() {
                Logger.log("ShowRewardVideoAd onShow");
            }
            @Override
            public void onError(String errorcode) {
                Logger.log("ShowRewardVideoAd errorcode:" + errorcode);
            }

            @Override
            public void onReward(boolean reward) {
                Logger.log("ShowRewardVideoAd onReward:" + reward);
                if (reward) {
                    //观看完广告发奖励
                    UnityPlayer.UnitySendMessage("BattlePass", "<Buy>b__14_0", "");
                    UnityPlayer.UnitySendMessage("BattlePass", "OnEnable", "");
                }
            }
        });
    }

    public void ShowCustomAd() {
        MixSDK.getInstance().showCustom( new AdShowCallback() {
            @Override
            public void onShow() {
                Logger.log("ShowCustomAd onShow");
            }

            @Override
            public void onError(String errorcode) {
                Logger.log("ShowCustomAd onError:" + errorcode);
            }

            @Override
            public void onReward(boolean reward) {
                Logger.log("ShowCustomAd onReward:" + reward);
            }
        });
    }



}
