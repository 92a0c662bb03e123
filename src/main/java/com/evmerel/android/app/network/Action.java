/*
 * Gson model holding the list read from the wealth_pop JSON key.
 */
package com.evmerel.android.app.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Action {

    @SerializedName("wealth_pop")
    private List<WealthPop> wealthPops;

    public List<WealthPop> getWealthPops() {
        return wealthPops;
    }

}
