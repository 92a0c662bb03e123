package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One PRO membership right from payment/vipRights/list: an icon and a title, shown four to a row.
 */
@Keep
public class ProRight2 implements Serializable {

    @Expose
    private Object image;
    @Expose
    private String title;

    /**
     * The icon may come as a URL string or a sized-image object; either gives one URL.
     */
    public String getImage() {
        return JsonUtil.getFirstUrl(image);
    }

    public String getTitle() {
        return title;
    }
}
