/*
 * Plain holder for three string values named jd, taobao and tmall, each with a getter and a
 * setter. @Keep stops code shrinking from removing or renaming the fields, so reflection-based
 * JSON mapping still finds them.
 */
package com.evmerel.android.app.bean.ad;

import androidx.annotation.Keep;

@Keep
public class AppJumpRule {

    private String jd;
    private String taobao;
    private String tmall;

    public String getJd() {
        return jd;
    }

    public String getTaobao() {
        return taobao;
    }

    public String getTmall() {
        return tmall;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public void setTaobao(String taobao) {
        this.taobao = taobao;
    }

    public void setTmall(String tmall) {
        this.tmall = tmall;
    }
}
