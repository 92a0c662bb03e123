package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A product's financing stage, as the product detail carries it; the product header shows its name.
 */
@Keep
public class Stage implements Serializable {
    private String stage_name;

    public String getStage_name() {
        return stage_name;
    }
}
