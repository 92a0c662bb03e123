// Plain stand-in for the Huawei HMS account SDK, for this project: no Huawei service is reached, so no account is
// handed out (silent sign-in fails, the sign-in result reads as cancelled).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
