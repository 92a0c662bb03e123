// Plain stand-in for the Weibo SDK (io.github.sinaweibosdk:core is served, but its core loads Weibo's native
// library and signs in through Weibo's servers, neither of which this host has): no Weibo client is installed,
// so shares are not offered and sign-in is refused.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject extends BaseMediaObject {
    public byte[] imageData;

    public void setImageData(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            imageData = out.toByteArray();
        }
    }
}
