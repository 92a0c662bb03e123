// Plain stand-in for the Alipay share SDK, for this project: no Alipay client is present, so nothing is sent.
package com.alipay.share.sdk.openapi;

public class APMediaMessage {
    public String title;
    public String description;
    public String thumbUrl;
    public Object mediaObject;
}
