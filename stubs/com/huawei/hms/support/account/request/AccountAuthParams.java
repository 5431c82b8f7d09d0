// 替身: 华为帐号服务的授权参数
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    /**
     * Carries no request settings here, unlike the HMS constant.
     */
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
