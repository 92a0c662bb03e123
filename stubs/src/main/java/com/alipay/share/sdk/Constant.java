// Plain stand-in for the Alipay share SDK, for this project: no Alipay client is present, so nothing is sent.
package com.alipay.share.sdk;

public class Constant {
    public static final String EXTRA_MESSAGE_APP_PACKAGE_NAME = "_alipay_sdk_app_package";
}
