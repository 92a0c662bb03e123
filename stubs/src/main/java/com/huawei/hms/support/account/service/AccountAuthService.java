// Plain stand-in for the Huawei HMS account SDK, for this project: no Huawei service is reached, so no account is
// handed out (silent sign-in fails, the sign-in result reads as cancelled).
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    public static final String SIGN_IN_ACTION = "com.huawei.hms.account.signIn";
    private final AccountAuthParams params;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    /** No signed-in Huawei account exists here: fails with "sign in required". */
    public Task<AuthAccount> silentSignIn() {
        return Task.failed(new ApiException(2002, "sign in required"));
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }
}
