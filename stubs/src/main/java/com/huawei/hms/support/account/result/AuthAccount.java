// Plain stand-in for the Huawei HMS account SDK, for this project: no Huawei service is reached, so no account is
// handed out (silent sign-in fails, the sign-in result reads as cancelled).
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String authorizationCode;

    public AuthAccount(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
