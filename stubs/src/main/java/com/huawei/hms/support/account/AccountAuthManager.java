// Plain stand-in for the Huawei HMS account SDK, for this project: no Huawei service is reached, so no account is
// handed out (silent sign-in fails, the sign-in result reads as cancelled).
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(params);
    }

    /** Nothing signs in, so a sign-in result always reads as cancelled. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return Task.cancelled();
    }
}
