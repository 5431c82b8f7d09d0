// 替身: 华为帐号服务, 退出帐号总是成功
package com.huawei.hms.support.account.service;

import com.huawei.hmf.tasks.Task;

public class AccountAuthService {
    /**
     * Returns an already succeeded task without signing anyone out, unlike HMS.
     */
    public Task<Void> signOut() {
        return new Task<Void>(null);
    }
}
